package com.brateria.opengl.mesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brateria.vo.GameRun;
import com.brateria.vo.Position;

import device.StandInGL10;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeshTest {

	private StandInGL10 device = new StandInGL10();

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
			assertEquals(1, draws(mesh));
		}
		int before = device.drawCalls;
		tile.pick(device.gl);
		assertEquals(before + 1, device.drawCalls);
		assertFalse(Arrays.equals(tile.getRgba(), new Background1(true).getRgba()));
	}

	@Test
	public void effectLeavesItsGroupWhenDone() throws InterruptedException {
		Group root = new Group();
		Mesh effect = new CreationParticleSystem();
		effect.setName("effect");
		root.add(effect);
		root.draw(device.gl);
		assertEquals(1, root.getAllChildren().size());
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
		assertTrue(base.mAngle > angle);
		run.game.idleDefender(false);
		angle = base.mAngle;
		run.frames(2);
		assertEquals(angle, base.mAngle, 0);
	}
}
