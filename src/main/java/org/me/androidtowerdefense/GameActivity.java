package org.me.androidtowerdefense;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brateria.opengl.manager.GameManagerPTE;
import com.brateria.opengl.mesh.Group;
import com.brateria.utility.OpenGLUtility;
import com.brateria.vo.ingame.GameBoard;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import min3d.Shared;

/**
 * The start: runs level 1 in a GLSurfaceView and shows the HUD values that the game manager sends.
 */
public class GameActivity extends Activity {

	public Group root;
	public GameManagerPTE gameManager;
	public Renderer renderer;
	public TextView hud;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Shared.context(this);
		root = new Group();
		gameManager = new GameManagerPTE(root);
		gameManager.setmHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Bundle data = msg.getData();
				hud.setText("Health " + data.getInt("health") + "  Gold " + data.getInt("gold") + "  Wave "
						+ data.getInt("wave") + "  Timer " + data.getInt("timer"));
			}
		});
		gameManager.setLevelMap(R.xml.level1);

		GLSurfaceView view = new GLSurfaceView(this);
		renderer = new Renderer();
		view.setRenderer(renderer);
		view.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				renderer.tap((int) event.getX(), v.getHeight() - (int) event.getY());
			}
			return true;
		});
		hud = new TextView(this);
		FrameLayout layout = new FrameLayout(this);
		layout.addView(view);
		layout.addView(hud);
		setContentView(layout);
	}

	/**
	 * Loads and starts the level on the GL thread, then runs a frame of the game for each draw. A
	 * tap is answered in the next frame by a pick pass: every pickable mesh drawn in its own
	 * colour, and the colour under the tap read back.
	 */
	public class Renderer implements GLSurfaceView.Renderer {

		/** The camera stands this far back from the point it looks at, on x and on y. */
		private static final float BACK = 600f;
		private static final float FAR = 5000f;
		private final float[] clearColor = { 0f, 0f, 0f, 1f };
		/** Light 0 shines from above the board, leaning towards the camera. */
		private final float[] lightDirection = { -0.5f, -0.5f, 1f, 0f };
		private boolean started = false;
		private volatile int[] tap;

		public void tap(int x, int y) {
			tap = new int[] { x, y };
		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			OpenGLUtility.setGl(gl);
			gl.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
			gl.glEnable(GL10.GL_DEPTH_TEST);
			// A mesh drawn at the depth of one drawn before it (an overlay, a highlight ring) shows.
			gl.glDepthFunc(GL10.GL_LEQUAL);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			// Group.draw turns lighting on: light 0 lights the meshes, and the normals of scaled
			// meshes (the board's tiles) are made unit length again.
			gl.glEnable(GL10.GL_LIGHT0);
			gl.glEnable(GL10.GL_NORMALIZE);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			if (!started) {
				started = true;
				gameManager.loadsResources();
				gameManager.init();
				gameManager.play();
			}
			fog(gl);
		}

		/**
		 * Group.draw turns fog on: it is linear, in the clear colour, and starts beyond the board's
		 * farthest corner as the camera sees it (its tiles reach a 50-unit step past each edge), so
		 * the whole board stays clear.
		 */
		private void fog(GL10 gl) {
			GameBoard board = gameManager.getLevelGameboard();
			float eyeX = gameManager.xCameraLook - BACK;
			float eyeY = gameManager.yCameraLook - BACK;
			float x = Math.max(Math.abs(-50 - eyeX), Math.abs(board.getWidth() + 50 - eyeX));
			float y = Math.max(Math.abs(-50 - eyeY), Math.abs(board.getHeight() + 50 - eyeY));
			float z = gameManager.zCameraLook;
			gl.glFogx(GL10.GL_FOG_MODE, GL10.GL_LINEAR);
			gl.glFogfv(GL10.GL_FOG_COLOR, clearColor, 0);
			gl.glFogf(GL10.GL_FOG_START, (float) Math.sqrt(x * x + y * y + z * z));
			gl.glFogf(GL10.GL_FOG_END, FAR);
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			gl.glViewport(0, 0, width, height);
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			GLU.gluPerspective(gl, 45f, (float) width / Math.max(height, 1), 10f, FAR);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			int[] at = tap;
			if (at != null) {
				tap = null;
				camera(gl);
				root.pick(gl);
				ByteBuffer pixel = ByteBuffer.allocateDirect(4);
				gl.glReadPixels(at[0], at[1], 1, 1, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixel);
				gameManager.setPickResults(new float[] { (pixel.get(0) & 0xff) / 255f,
						(pixel.get(1) & 0xff) / 255f, (pixel.get(2) & 0xff) / 255f, (pixel.get(3) & 0xff) / 255f });
				gameManager.processPickResults();
			}
			camera(gl);
			gameManager.update();
			root.draw(gl);
		}

		private void camera(GL10 gl) {
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			gl.glLoadIdentity();
			GLU.gluLookAt(gl, gameManager.xCameraLook - BACK, gameManager.yCameraLook - BACK, gameManager.zCameraLook,
					gameManager.xCameraLook, gameManager.yCameraLook, 0f, 0f, 0f, 1f);
			// Set after the camera, so the light keeps its direction over the board.
			gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, lightDirection, 0);
		}
	}
}
