package com.brateria.opengl.mesh;

/**
 * The ground: one pickable tile per grid point of the board, each a Background1 quad covering the
 * cell whose top-left corner it stands on. A tap on the board picks a tile.
 */
public class GameBoardPlane extends Group {

	public GameBoardPlane(int width, int height, int step) {
		pickable = true;
		for (int i = 0; i <= width; i += step) {
			for (int j = 0; j <= height; j += step) {
				Background1 tile = new Background1(true);
				tile.setName("tile" + i + "_" + j);
				tile.x = i;
				tile.y = j;
				tile.scale = step;
				add(tile);
			}
		}
	}

	public void setTextureId(int textureId) {
		super.setTextureId(textureId);
		for (Mesh tile : allChildren) {
			tile.setTextureId(textureId);
		}
	}
}
