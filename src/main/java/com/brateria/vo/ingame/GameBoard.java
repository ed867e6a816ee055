package com.brateria.vo.ingame;

import com.brateria.vo.TowerDefenseObject;

/**
 * The board's size, over which the routes are searched.
 */
public class GameBoard extends TowerDefenseObject {

	private int width;
	private int height;

	public GameBoard(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
