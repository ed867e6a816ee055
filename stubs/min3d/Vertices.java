// Stand-in for the vendored min3d library (no registry serves it): only what this game calls.
package min3d;

import java.nio.FloatBuffer;

/**
 * The vertex data of a model: points (x, y, z), texture coordinates (u, v) and normals (x, y, z).
 */
public class Vertices {

	private final BufferList<FloatBuffer> points;
	private final BufferList<FloatBuffer> uvs;
	private final BufferList<FloatBuffer> normals;

	public Vertices(FloatBuffer points, FloatBuffer uvs, FloatBuffer normals) {
		int count = points.capacity() / 3;
		this.points = new BufferList<FloatBuffer>(points, count);
		this.uvs = new BufferList<FloatBuffer>(uvs, count);
		this.normals = new BufferList<FloatBuffer>(normals, count);
	}

	public BufferList<FloatBuffer> points() {
		return points;
	}

	public BufferList<FloatBuffer> uvs() {
		return uvs;
	}

	public BufferList<FloatBuffer> normals() {
		return normals;
	}
}
