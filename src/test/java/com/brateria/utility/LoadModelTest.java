/*
 * Loads the base MD2 model through OpenGLUtility and checks its face count, vertex buffer size,
 * first uvs, corner positions and normal. It then checks that play followed by one update moves
 * the points to the second frame.
 */
package com.brateria.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.FloatBuffer;

import min3d.Shared;
import min3d.animation.AnimationObject3d;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadModelTest {

	@Before
	public void setUp() {
		// The model is read as a raw resource through the shared context, so the context is set
		// before each test.
		Shared.context(RuntimeEnvironment.getApplication());
	}

	/**
	 * The base is a 60-unit box: 12 triangles, one vertex per corner, uvs over the 64x64 skin, and
	 * its second frame lifts it by 2.
	 */
	@Test
	public void readsFramesTrianglesAndUvsFromTheFile() {
		AnimationObject3d model = OpenGLUtility.loadMD2("org.me.androidtowerdefense:raw/base");

		assertEquals(12, model.faces().size());
		// 12 triangles of 3 vertices with 3 floats each: 36 × 3 = 108 floats.
		assertEquals(36 * 3, model.vertices().points().buffer().capacity());
		// The first bottom triangle: corners (-30, -30, 0), (30, 30, 0), (30, -30, 0) with
		// texture coordinates (0, 0), (64, 64), (64, 0).
		assertArrayEquals(new float[] { 0, 0, 1, 1, 1, 0 }, read(model.vertices().uvs().buffer(), 6), 0f);
		float[] frame0 = read(model.vertices().points().buffer(), 9);
		assertArrayEquals(new float[] { -30, -30, 0, 30, 30, 0, 30, -30, 0 }, frame0, 1e-4f);
		// The bottom face's normal points down, along -z.
		assertArrayEquals(new float[] { 0, 0, -1 }, read(model.vertices().normals().buffer(), 3), 1e-6f);

		model.play();
		model.update();
		// One update after play moves to the second frame, raising each z from 0 to 2.
		assertArrayEquals(new float[] { -30, -30, 2, 30, 30, 2, 30, -30, 2 },
				read(model.vertices().points().buffer(), 9), 1e-4f);
	}

	/**
	 * Reads by absolute index, so the buffer's position is left unchanged.
	 */
	private static float[] read(FloatBuffer buffer, int count) {
		float[] values = new float[count];
		for (int i = 0; i < count; i++) {
			values[i] = buffer.get(i);
		}
		return values;
	}
}
