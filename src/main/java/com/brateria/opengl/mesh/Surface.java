package com.brateria.opengl.mesh;

/**
 * The sea under the board: a square of the given size, its texture repeated texc times.
 */
public class Surface extends Background1 {

	public Surface(int sqr, int texc) {
		super(sqr, texc);
	}
}
