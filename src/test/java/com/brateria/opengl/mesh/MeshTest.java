/*
 * Draws mesh classes on the device object, whose recorded draw counts, last call arguments and
 * enabled states the assertions read. The tests cover one draw call per shape, the pick pass,
 * distinct pick colours, texture mapping, overlay blending, unlit plain colours, effect removal
 * and the idle spin.
 */
package com.brateria.opengl.mesh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brateria.vo.GameRun;
import com.brateria.vo.Position;

import device.StandInGL10;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeshTest {

	/**
	 * JUnit builds a new test instance for each test, so each test starts with a fresh device.
	 */
	private StandInGL10 device = new StandInGL10();

	/**
	 * Counts by difference, so calls made by earlier draws on the same device do not matter.
	 */
	private int draws(Mesh mesh) {
		int before = device.drawCalls;
		mesh.draw(device.gl);
		return device.drawCalls - before;
	}

	@Test
	public void everyShapeDrawsAndTheTilePicks() {
		Background1 tile = new Background1(true);
		Mesh[] meshes = { new Background1(10, 10, 2, 2), tile, new Background1(50), new Background1(50, 4),
				new Background1("noPickColor"), new Background1(20f, 20f), new Plane(50, 50, 1, 1),
				new BillBoard(50, 1), new Surface(4000, 1), new ArrowMaker(new Position(100, 100, 0)),
				new PointMaker(Arrays.asList(new Position(0, 0, 0), new Position(50, 0, 0))) };
		for (Mesh mesh : meshes) {
			// Each shape, the pickable tile included, issues exactly one draw call for a plain
			// draw.
			assertEquals(1, draws(mesh));
		}
		int before = device.drawCalls;
		tile.pick(device.gl);
		// A pick pass also costs exactly one draw call.
		assertEquals(before + 1, device.drawCalls);
		// Two new pickable tiles get different rgba values, so each can be told apart in the pick
		// pass.
		assertFalse(Arrays.equals(tile.getRgba(), new Background1(true).getRgba()));
		// the texture lies flat on the grid's quad: the corners 0 and 3 sum to what 1 and 2 do
		FloatBuffer uv = meshes[5].textBuffer;
		for (int k = 0; k < 2; k++) {
			// The corners sit at offsets 0, 2, 4 and 6. A flat mapping makes u0+u3 equal u1+u2,
			// for example 0+1 = 1+0, and delta 0 demands exact equality.
			assertEquals(uv.get(k) + uv.get(6 + k), uv.get(2 + k) + uv.get(4 + k), 0);
		}
	}

	/**
	 * A square's overlay blends over its texture; the flat meshes face up; an arrow and a line
	 * draw in their colour, untextured and unlit, and leave texture and light on for the next.
	 */
	@Test
	public void overlayBlendsAndPlainColoursShowUnlit() {
		Group root = new Group();
		Plane square = new Plane(50, 50, 1, 1);
		square.setName("square");
		square.setTextureId(1);
		square.setOverlayTextureId(2);
		root.add(square);
		root.draw(device.gl);
		// Argument 1 is the texture id: the overlay, id 2, was bound after the base texture, id 1.
		assertEquals(2, device.last.get("glBindTexture " + GL10.GL_TEXTURE_2D)[1]);
		assertTrue(device.enabledAtDraw.contains(GL10.GL_BLEND));
		// Blending is on during the draw but off afterwards, so later meshes do not inherit it.
		assertFalse(device.enabled.contains(GL10.GL_BLEND));
		// The last normal sent is +z, the board's up.
		assertArrayEquals(new Object[] { 0f, 0f, 1f }, device.last.get("glNormal3f"));

		Mesh arrow = new ArrowMaker(new Position(100, 100, 0));
		Mesh line = new PointMaker(Arrays.asList(new Position(0, 0, 0), new Position(50, 0, 0)));
		for (Mesh plain : new Mesh[] { arrow, line }) {
			plain.setColor(1f, 0f, 0f, 1f);
			plain.draw(device.gl);
			assertFalse(device.enabledAtDraw.contains(GL10.GL_LIGHTING));
			assertFalse(device.enabledAtDraw.contains(GL10.GL_TEXTURE_2D));
			assertArrayEquals(new Object[] { 1f, 0f, 0f, 1f }, device.last.get("glColor4f"));
			// Light and texture are both on again after the draw, so the next mesh is not left
			// unlit or untextured.
			assertTrue(device.enabled.containsAll(Arrays.asList(GL10.GL_LIGHTING, GL10.GL_TEXTURE_2D)));
		}
	}

	@Test
	public void effectLeavesItsGroupWhenDone() throws InterruptedException {
		Group root = new Group();
		Mesh effect = new CreationParticleSystem();
		effect.setName("effect");
		root.add(effect);
		root.draw(device.gl);
		assertEquals(1, root.getAllChildren().size());
		// a normal for every vertex that GL reads
		Buffer normals = (Buffer) device.last.get("glNormalPointer")[2];
		// The normal buffer's capacity matches the vertex buffer's, so there is a normal for each
		// vertex read.
		assertEquals(((Buffer) device.last.get("glVertexPointer")[3]).capacity(), normals.capacity());
		// Sleeps just past the effect's life; the two draws that follow let a removal made on
		// either pass show.
		Thread.sleep(1100);
		root.draw(device.gl);
		root.draw(device.gl);
		assertTrue(root.getAllChildren().isEmpty());
	}

	@Test
	public void idleBaseSpinsUntilStopped() {
		GameRun run = new GameRun();
		Mesh base = run.mesh("base");
		run.frames(1);
		float angle = base.mAngle;
		run.frames(1);
		// After the first frame the angle grows from one frame to the next.
		assertTrue(base.mAngle > angle);
		run.game.idleDefender(false);
		angle = base.mAngle;
		run.frames(2);
		// Once idleDefender(false) is called, two more frames leave the angle exactly unchanged.
		assertEquals(angle, base.mAngle, 0);
	}
}
