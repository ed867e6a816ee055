package com.brateria.vo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brateria.opengl.manager.GameManagerPTE;
import com.brateria.opengl.mesh.Mesh;

import device.StandInGL10;

import java.util.ArrayList;
import java.util.List;

import org.me.androidtowerdefense.GameActivity;
import org.robolectric.Robolectric;

/**
 * Test helper: starts GameActivity and plays the host's part, driving its renderer with the
 * stand-in GL. It keeps a copy of each HUD message.
 */
public class GameRun {

	public final GameActivity activity;
	public final GameManagerPTE game;
	public final StandInGL10 device = new StandInGL10();
	public final List<Bundle> messages = new ArrayList<Bundle>();

	public GameRun() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		game = activity.gameManager;
		final Handler shown = game.getmHandler();
		game.setmHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(new Bundle(msg.getData()));
				shown.handleMessage(msg);
			}
		});
		activity.renderer.onSurfaceCreated(device.gl, null);
		activity.renderer.onSurfaceChanged(device.gl, 800, 480);
		idle();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			activity.renderer.onDrawFrame(device.gl);
			idle();
		}
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public Bundle last() {
		return messages.get(messages.size() - 1);
	}

	/**
	 * Moves the wave clock and the group clock back, so the countdown runs out in about ten frames
	 * and the next group is due at once.
	 */
	public void hurry() {
		game.waveLastTime -= 1000000;
		game.lastTime -= 100000000;
	}

	/**
	 * Runs frames until the first group is on the board.
	 */
	public void firstWave() {
		hurry();
		for (int i = 0; i < 30 && game.getAttackerManager().isEmpty(); i++) {
			frames(1);
		}
	}

	/**
	 * Taps the mesh: the screen shows its pick colour under the tap.
	 */
	public void tap(Mesh mesh) {
		for (int i = 0; i < 4; i++) {
			device.pixel[i] = (byte) Math.round(mesh.getRgba()[i] * 255);
		}
		activity.renderer.tap(10, 10);
		frames(1);
	}

	public Mesh mesh(String name) {
		for (Mesh mesh : game.getRoot().getAllChildren()) {
			if (mesh.getName() != null && mesh.getName().startsWith(name)) {
				return mesh;
			}
		}
		return null;
	}

	public int count(String name) {
		int count = 0;
		for (Mesh mesh : game.getRoot().getAllChildren()) {
			if (mesh.getName() != null && mesh.getName().startsWith(name)) {
				count++;
			}
		}
		return count;
	}
}
