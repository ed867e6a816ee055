package com.brateria.vo.ingame;

/**
 * A rectangle of obstacles: x from ia up to ib, y from ja up to jb, upper bounds excluded.
 */
public class MultiObstacleVO {

	private int ia;
	private int ib;
	private int ja;
	private int jb;

	public MultiObstacleVO(int ia, int ib, int ja, int jb) {
		this.ia = ia;
		this.ib = ib;
		this.ja = ja;
		this.jb = jb;
	}

	public int getIa() {
		return ia;
	}

	public int getIb() {
		return ib;
	}

	public int getJa() {
		return ja;
	}

	public int getJb() {
		return jb;
	}
}
