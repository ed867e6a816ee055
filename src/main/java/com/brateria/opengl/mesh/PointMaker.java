/*
 * Turns an ordered list of positions into one vertex each and draws them as a single line strip in
 * the mesh's rgba colour, with texturing and lighting off only for this draw.
 */
package com.brateria.opengl.mesh;

import com.brateria.vo.Position;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * A line through a list of positions, such as a unit's route or a projectile's trail, drawn unlit
 * in its colour.
 */
public class PointMaker extends Mesh {

	public PointMaker(List<Position> positions) {
		float[] vertices = new float[positions.size() * 3];
		short[] indices = new short[positions.size()];
		for (int i = 0; i < positions.size(); i++) {
			Position p = positions.get(i);
			vertices[i * 3] = p.getFx();
			vertices[i * 3 + 1] = p.getFy();
			vertices[i * 3 + 2] = p.getFz();
			// Index i names vertex i, so the strip joins the positions in list order; three
			// positions give two segments.
			indices[i] = (short) i;
		}
		setVertices(vertices);
		setIndices(indices);
	}

	@Override
	public void draw(GL10 gl) {
		followTowerDefenseObject();
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_LIGHTING);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);
		gl.glColor4f(rgba[0], rgba[1], rgba[2], rgba[3]);
		gl.glDrawElements(GL10.GL_LINE_STRIP, numOfIndices, GL10.GL_UNSIGNED_SHORT, indicesBuffer);
		// Switching these back on leaves GL in the state the other meshes' textured, lit draws
		// expect.
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_LIGHTING);
	}
}
