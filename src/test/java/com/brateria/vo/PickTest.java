package com.brateria.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brateria.opengl.manager.GameManagerPTE;
import com.brateria.opengl.mesh.Mesh;
import com.brateria.vo.ingame.Defender;
import com.brateria.vo.ingame.Wall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickTest {

	@Test
	public void tapsOpenTheTowerDialogsAndSelectUnits() {
		GameRun run = new GameRun();
		GameManagerPTE game = run.game;
		Wall wall = game.getLevelWalls().get(0);
		run.tap(wall.getMesh());
		assertTrue(game.isOpenTowerDialog());
		assertSame(wall, game.getPickedObject());
		Mesh ring = wall.getMesh().getHighLightIndicator();
		assertTrue(game.getRoot().getAllChildren().contains(ring));

		game.setCreateTower1(true);
		run.frames(1);
		// The dialog is closed by hand so that the next tap on the now built platform can open the
		// upgrade dialog.
		game.setOpenTowerDialog(false);
		run.tap(wall.getMesh());
		assertTrue(game.isOpenTowerUpgradeDialog1());
		assertFalse(game.isOpenTowerDialog());

		game.setCreateDefender1(true);
		run.frames(1);
		Defender defender = (Defender) game.getPickedObject();
		run.tap(wall.getMesh());
		// Picking the defender after the wall drops the wall's highlight ring from the scene.
		run.tap(defender.getMesh());
		assertSame(defender, game.getPickedObject());
		assertFalse(game.getRoot().getAllChildren().contains(ring));
	}

	@Test
	public void aTappedTileSendsTheSelectedDefenderThereByAStar() {
		GameRun run = new GameRun();
		GameManagerPTE game = run.game;
		game.setCreateDefender1(true);
		run.frames(1);
		Defender defender = (Defender) game.getPickedObject();
		Mesh tile = null;
		for (Mesh child : game.getLevelGameBoardPlane().getAllChildren()) {
			if (child.x == 600 && child.y == 300) {
				tile = child;
			}
		}
		run.tap(tile);
		assertNotNull(run.mesh("effect"));
		Mesh path = defender.getPath();
		assertTrue(game.getRoot().getAllChildren().contains(path));

		Position end = new Position(600, 300, 0);
		// Runs at most 100 frames and stops once the defender stands on the tile; two further
		// frames then show it stays there and its path mesh is gone.
		for (int i = 0; i < 100 && !end.equals(defender.getLocation()); i++) {
			run.frames(1);
		}
		assertEquals(end, defender.getLocation());
		run.frames(2);
		assertEquals(end, defender.getLocation());
		assertNull(defender.getPath());
		assertFalse(game.getRoot().getAllChildren().contains(path));
	}
}
