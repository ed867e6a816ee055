// Stand-in for the vendored min3d library (no registry serves it): an animated model as this game uses it.
package min3d.animation;

import com.brateria.opengl.mesh.Mesh;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import min3d.BufferList;
import min3d.Vertices;

/**
 * A model of triangles whose corners are its vertices, with one set of points and normals per
 * animation frame. The buffers hold the current frame; play() runs the frames from frame 0, one
 * step per update().
 */
public class AnimationObject3d extends Mesh {

	private final short[] indices;
	private final float[] uvs;
	private final float[][] framePoints;
	private final float[][] frameNormals;
	private final BufferList<ShortBuffer> faces;
	private final Vertices vertices;
	private Mesh mesh;
	private int frame = 0;
	private boolean playing = false;
	private boolean loop = false;
	private boolean reset = true;
	private boolean script = false;

	/**
	 * Three indices per triangle, two uvs per vertex, and per frame three floats of points and of
	 * normals per vertex. The arrays are shared, never changed; the buffers start at frame 0.
	 */
	public AnimationObject3d(short[] indices, float[] uvs, float[][] framePoints, float[][] frameNormals) {
		this.indices = indices;
		this.uvs = uvs;
		this.framePoints = framePoints;
		this.frameNormals = frameNormals;

		ShortBuffer indexBuffer = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		indexBuffer.put(indices);
		((Buffer) indexBuffer).position(0);
		faces = new BufferList<ShortBuffer>(indexBuffer, indices.length / 3);

		FloatBuffer uvBuffer = floatBuffer(uvs.length);
		uvBuffer.put(uvs);
		((Buffer) uvBuffer).position(0);
		vertices = new Vertices(floatBuffer(framePoints[0].length), uvBuffer, floatBuffer(frameNormals[0].length));
		showFrame(0);
	}

	/**
	 * A copy with its own buffers and play state, sharing this model's frame data. The argument is
	 * not read.
	 */
	public AnimationObject3d clone(boolean unused) {
		return new AnimationObject3d(indices, uvs, framePoints, frameNormals);
	}

	/**
	 * Steps a running animation by one frame. At the end of the frames a looping run starts again
	 * from frame 0; any other run stops, and a death run (setScript) then takes the mesh out of
	 * the parent group. A stopped animation goes back to frame 0 while reset is set, and holds its
	 * last frame otherwise.
	 */
	public void update() {
		if (playing) {
			frame++;
			if (frame == framePoints.length) {
				if (loop && !script) {
					frame = 0;
				} else {
					frame--;
					playing = false;
					if (script) {
						script = false;
						getParentGroup().remove(getMesh());
					}
				}
			}
			showFrame(frame);
		}
		if (!playing && reset && frame != 0) {
			frame = 0;
			showFrame(0);
		}
	}

	/**
	 * Starts the animation from frame 0.
	 */
	public void play() {
		frame = 0;
		playing = true;
		showFrame(0);
	}

	/**
	 * Stops the animation and drops its death run, so nothing plays or leaves the scene later.
	 */
	public void clear() {
		playing = false;
		loop = false;
		script = false;
	}

	private void showFrame(int index) {
		FloatBuffer points = vertices.points().buffer();
		((Buffer) points).position(0);
		points.put(framePoints[index]);
		((Buffer) points).position(0);
		FloatBuffer normals = vertices.normals().buffer();
		((Buffer) normals).position(0);
		normals.put(frameNormals[index]);
		((Buffer) normals).position(0);
	}

	private static FloatBuffer floatBuffer(int length) {
		return ByteBuffer.allocateDirect(length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	public BufferList<ShortBuffer> faces() {
		return faces;
	}

	public Vertices vertices() {
		return vertices;
	}

	public Mesh getMesh() {
		return mesh;
	}

	public void setMesh(Mesh mesh) {
		this.mesh = mesh;
	}

	/**
	 * A looping run starts again from frame 0 after the last frame.
	 */
	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	/**
	 * Whether a stopped animation goes back to frame 0 (true) or holds its last frame (false).
	 */
	public void setReset(boolean reset) {
		this.reset = reset;
	}

	/**
	 * Makes the next run a death run: it plays once, even when looping, and then the mesh leaves
	 * its parent group.
	 */
	public void setScript(boolean script) {
		this.script = script;
	}
}
