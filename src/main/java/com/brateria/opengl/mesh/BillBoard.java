package com.brateria.opengl.mesh;

/**
 * A square of the given size, its texture repeated texc times.
 */
public class BillBoard extends Background1 {

	public BillBoard(int sqr, int texc) {
		super(sqr, texc);
	}
}
