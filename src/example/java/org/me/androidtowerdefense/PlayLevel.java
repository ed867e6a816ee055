package org.me.androidtowerdefense;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import device.StandInGL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: runs GameActivity under Robolectric, playing the host's part. It feeds the
 * renderer the stand-in GL for some seconds of frames and prints each HUD message with the draw
 * calls made.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayLevel {

	@Test
	public void play() throws InterruptedException {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		StandInGL10 device = new StandInGL10();
		activity.renderer.onSurfaceCreated(device.gl, null);
		activity.renderer.onSurfaceChanged(device.gl, 800, 480);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("loaded: " + activity.hud.getText() + "  textures and models use "
				+ device.calls + " GL calls");
		long end = System.currentTimeMillis() + Long.getLong("seconds", 30) * 1000;
		for (int frame = 0; System.currentTimeMillis() < end; frame++) {
			int before = device.drawCalls;
			activity.renderer.onDrawFrame(device.gl);
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("frame " + frame + ": " + activity.hud.getText() + "  draw calls "
					+ (device.drawCalls - before));
			Thread.sleep(15);
		}
	}
}
