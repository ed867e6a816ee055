// Stand-in for the device's OpenGL ES 1.0 (a device is not rebuilt here): draws nothing.
package device;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's OpenGL ES 1.0: answers every GL10 call and draws nothing. It counts
 * the calls and the draw calls, hands out texture ids, and glReadPixels reads back `pixel`, the
 * colour that the screen shows under a tap. It keeps the state that GL keeps: what is enabled, and
 * the last arguments of each call by its name, and also by its name and first argument where that
 * names a parameter (as in "glFogf " + GL_FOG_START).
 */
public class StandInGL10 implements InvocationHandler {

	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, this);
	public int calls = 0;
	public int drawCalls = 0;
	public byte[] pixel = new byte[] { 0, 0, 0, (byte) 255 };
	public final Set<Integer> enabled = new HashSet<Integer>();
	/** What was enabled at the last draw call. */
	public Set<Integer> enabledAtDraw = new HashSet<Integer>();
	public final Map<String, Object[]> last = new HashMap<String, Object[]>();
	private int nextTexture = 1;

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getDeclaringClass() == Object.class) {
			return method.getName().equals("equals") ? proxy == args[0]
					: method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "StandInGL10";
		}
		calls++;
		last.put(method.getName(), args);
		if (args != null && args.length > 1 && args[0] instanceof Integer) {
			last.put(method.getName() + " " + args[0], args);
		}
		switch (method.getName()) {
		case "glEnable":
			enabled.add((Integer) args[0]);
			break;
		case "glDisable":
			enabled.remove(args[0]);
			break;
		case "glDrawElements":
		case "glDrawArrays":
			drawCalls++;
			enabledAtDraw = new HashSet<Integer>(enabled);
			break;
		case "glGenTextures":
			int[] ids = (int[]) args[1];
			for (int i = 0; i < (Integer) args[0]; i++) {
				ids[(Integer) args[2] + i] = nextTexture++;
			}
			break;
		case "glReadPixels":
			((ByteBuffer) args[6]).put(0, pixel[0]).put(1, pixel[1]).put(2, pixel[2]).put(3, pixel[3]);
			break;
		default:
			break;
		}
		Class<?> type = method.getReturnType();
		return type == int.class ? 0 : type == String.class ? "stand-in" : null;
	}
}
