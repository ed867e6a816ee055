/*
 * Builds flat rectangular meshes in the z = 0 plane with a single +z normal, and hands their
 * indices, vertices and texture coordinates to Mesh through its setters. Each constructor makes a
 * different shape: a centered grid of given size and segment count, a unit square, a square of
 * given side with 0..1 or 0..texc texture coordinates, or a fixed 50 by 50 square. Pick draws the
 * geometry with translation, uniform scale and x, y, z rotations in the rgba color, while draw
 * leaves all rendering to Mesh.
 */
package com.brateria.opengl.mesh;

import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

public class Background1 extends Mesh{

	public boolean iterate;
	public boolean rotate = false;
	public Background1(float width, float height, int widthSegments, int heightSegments){
		
		//---construct the indicies
		short[] indices = new short[(widthSegments + 1) * (heightSegments + 1) * 6];
		
		//---construct the vertices
		float[] vertices = new float[(widthSegments + 1) * (heightSegments + 1) * 3];
		// The offsets center the grid on the origin: for example, width 4 with 2 segments gives
		// xWidth 2 and columns at -2, 0 and 2.
		float xOffset = -width / 2;
		float yOffset = -height / 2;
		float xWidth = width / widthSegments;
		float yHeight = height / heightSegments;
		int currentVertex = 0;
		int currentIndex = 0;
		short w = (short) (widthSegments + 1);
		
		for(int y=0; y < heightSegments + 1; y++){
			for(int x=0; x < widthSegments + 1; x++){
				vertices[currentVertex] = x *xWidth + xOffset;
				vertices[currentVertex + 1] = y * yHeight + yOffset;
				vertices[currentVertex + 2] = 0;
				
				currentVertex += 3;
				
				// n is the vertex index of the cell's lower-left corner in row-major order, with w
				// vertices per row.
				int n = (widthSegments + 1) * y + x;
				// Only vertices left of the last column and below the last row start a cell, and
				// each cell gets two triangles: with one segment each way, w = 2 and n = 0 yield
				// 0,1,2 and 1,3,2.
				if(y < heightSegments && x < widthSegments){
					indices[currentIndex] = (short)n;
					indices[currentIndex + 1] = (short)(n + 1);
					indices[currentIndex + 2] = (short)(n + w);
					
					indices[currentIndex + 3] = (short)(n + 1);
					indices[currentIndex + 4] = (short)(n  + 1 + w);
					indices[currentIndex + 5] = (short)(n + 1 + w - 1);
					
					currentIndex += 6;
				}
			}
		}
		
		// Every index and vertex coordinate is written to the log at warn level.
		for(int x=0; x<indices.length; x++){
			Log.w("Background1", "indices="+indices[x]);
		}
		
		for(int x=0; x<vertices.length; x++){
			Log.w("Background1", "vertices="+vertices[x]);
		}
		float[] tex = new float[8];
		tex[0] = 1;
		tex[1] = 0;
		tex[2] = 1;
		tex[3] = 1;
		tex[4] = 0;
		tex[5] = 0;
		tex[6] = 0;
		tex[7] = 1;
		
		float[] normals = new float[3];
		normals[0] = 0;
		normals[1] = 0;
		normals[2] = 1;
		
		this.setIndices(indices);
		this.setVertices(vertices);
		this.setTextures(tex);
		this.setNormals(normals);
	}
	public Background1(boolean pickable){
		super(pickable);
		// The unset entries stay 0, so the two triangles are 0,1,2 and 0,2,3 over the four
		// corners.
		short[] icoords = new short[6];
		icoords[1] = 1;
		icoords[2] = 2;
		icoords[4] = 2;
		icoords[5] = 3;
		
		//---set the indices to the mesh
		this.setIndices(icoords);
		
		//---set the vertices to the mesh
		float[] vertices = new float[12];
		// This is a unit square spanning x -1..0 and y 0..1, not centered on the origin.
		vertices[0] = -1F;
		vertices[1] = 1F;
		vertices[2] = 0;
		
		vertices[3] = -1F;
		vertices[4] = 0F;
		vertices[5] = 0;
		
		vertices[6] = 0F;
		vertices[7] = 0F;
		vertices[8] = 0;
		
		vertices[9] = 0F;
		vertices[10] = 1F;
		vertices[11] = 0;
		
		this.setVertices(vertices);
		
		float[] texture = new float[8];
		texture[0] = 1F;
		texture[1] = 0F;
		
		texture[2] = 1F;
		texture[3] = 1F;
		
		texture[4] = 0F;
		texture[5] = 1F;
		
		texture[6] = 0F;
		texture[7] = 0F;
		
		this.setTextures(texture);
		
		//---set the normals to the mesh
		float[] normals = new float[3];
		normals[0] = 0F;
		normals[1] = 0F;
		normals[2] = 1F;
		
		this.setNormals(normals);
	}
	public Background1(int sqr){
		short[] icoords = new short[6];
		icoords[1] = 1;
		icoords[2] = 2;
		icoords[4] = 2;
		icoords[5] = 3;
		
		//---set the indices to the mesh
		this.setIndices(icoords);
		
		//---set the vertices to the mesh
		float inc = sqr / 2f;
		
		float[] vertices = {
				-inc, -inc, 0,
				inc, -inc, 0,
				inc, inc, 0,
				-inc, inc, 0
		};
		
		this.setVertices(vertices);
		
		float[] texture = new float[8];
		texture[0] = 1F;
		texture[1] = 0F;
		
		texture[2] = 1F;
		texture[3] = 1F;
		
		texture[4] = 0F;
		texture[5] = 1F;
		
		texture[6] = 0F;
		texture[7] = 0F;
		
		this.setTextures(texture);
		
		//---set the normals to the mesh
		float[] normals = new float[3];
		normals[0] = 0F;
		normals[1] = 0F;
		normals[2] = 1F;
		
		this.setNormals(normals);
	}
	public Background1(int sqr, int texc){
		short[] icoords = new short[6];
		icoords[1] = 1;
		icoords[2] = 2;
		icoords[4] = 2;
		icoords[5] = 3;
		
		//---set the indices to the mesh
		this.setIndices(icoords);
		float inc = sqr / 2f;
		
		float[] vertices = {
				-inc, -inc, 0,
				inc, -inc, 0,
				inc, inc, 0,
				-inc, inc, 0
		};
		
		this.setVertices(vertices);
		
		float[] texture = new float[8];
		// The UVs span 0..texc instead of 0..1, so with repeat wrapping the texture tiles texc
		// times across each axis.
		texture[0] = texc;
		texture[1] = 0F;
		
		texture[2] = texc;
		texture[3] = texc;
		
		texture[4] = 0F;
		texture[5] = texc;
		
		texture[6] = 0F;
		texture[7] = 0F;
		
		this.setTextures(texture);
		
		//---set the normals to the mesh
		float[] normals = new float[3];
		normals[0] = 0F;
		normals[1] = 0F;
		normals[2] = 1F;
		
		this.setNormals(normals);
	}
	public Background1(String noPickColor){
		short[] indices = new short[6];
		indices[1] = 1;
		indices[2] = 2;
		indices[4] = 2;
		indices[5] = 3;
		
		this.setIndices(indices);
		
		float[] vertices = new float[12];
		// This is a fixed square of side 50 centered on the origin.
		vertices[0] = -25F;
		vertices[1] = -25F;
		vertices[2] = 0F;
		
		vertices[3] = 25F;
		vertices[4] = -25F;
		vertices[5] = 0F;
		
		vertices[6] = 25F;
		vertices[7] = 25F;
		vertices[8] = 0F;
		
		vertices[9] = -25F;
		vertices[10] = 25F;
		vertices[11] = 0F;
		
		this.setVertices(vertices);
		
		float[] texture = new float[8];
		texture[0] = 1.0F;
		texture[1] = 0.0F;
		
		texture[2] = 1.0F;
		texture[3] = 1.0F;
		
		texture[4] = 0.0F;
		texture[5] = 1.0F;
		
		texture[6] = 0.0F;
		texture[7] = 0.0F;
		this.setTextures(texture);
		
		float[] normals = new float[3];
		normals[0] = 0F;
		normals[1] = 0F;
		normals[2] = 1F;
		
		this.setNormals(normals);
	}
	public Background1(float width, float height){
		// One segment each way produces a single cell of four vertices and two triangles.
		this(width, height, 1, 1);
	}
	@Override
	public void pick(GL10 gl) {
		super.pick(gl);
		
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);
		
		gl.glPushMatrix();
		// Transforms apply in the order translate, scale, then rotations about x, y and z, and the
		// mesh is filled with the rgba color.
		gl.glTranslatef(x, y, z);
		gl.glScalef(scale, scale, scale);
		gl.glRotatef(rx, 1.0f, 0.0F, 0.0F);
		gl.glRotatef(ry, 0f, 1f, 0f);
		gl.glRotatef(rz, 0f, 0f, 1f);
		gl.glColor4f(rgba[0], rgba[1], rgba[2], rgba[3]);
		gl.glDrawElements(GL10.GL_TRIANGLES, numOfIndices, GL10.GL_UNSIGNED_SHORT, indicesBuffer);
		gl.glPopMatrix();
	}
	@Override
	public void draw(GL10 gl) {
		super.draw(gl);
	}
	public boolean isRotate() {
		return rotate;
	}
	public void setRotate(boolean rotate) {
		this.rotate = rotate;
	}
}
