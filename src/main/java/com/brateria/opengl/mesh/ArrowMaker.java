package com.brateria.opengl.mesh;

import com.brateria.vo.Position;

/**
 * A downward arrow hovering over a location, pointing the player at it.
 */
public class ArrowMaker extends Mesh {

	public ArrowMaker(Position location) {
		x = location.getFx();
		y = location.getFy();
		z = location.getFz() + 150;
		// a head touching the location and a shaft above it, one unit tall, drawn at scale
		setVertices(new float[] {
				0, 0, 0,
				-0.5f, 0, 1,
				0.5f, 0, 1,
				-0.2f, 0, 1,
				0.2f, 0, 1,
				0.2f, 0, 2,
				-0.2f, 0, 2 });
		setIndices(new short[] { 0, 1, 2, 3, 4, 5, 3, 5, 6 });
	}
}
