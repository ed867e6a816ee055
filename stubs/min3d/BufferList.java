// Stand-in for the vendored min3d library (no registry serves it): only what this game calls.
package min3d;

import java.nio.Buffer;

/**
 * A direct buffer and the number of items (triangles, vertices) it holds.
 */
public class BufferList<B extends Buffer> {

	private final B buffer;
	private final int size;

	public BufferList(B buffer, int size) {
		this.buffer = buffer;
		this.size = size;
	}

	public B buffer() {
		return buffer;
	}

	public int size() {
		return size;
	}
}
