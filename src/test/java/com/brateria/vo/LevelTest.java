package com.brateria.vo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brateria.opengl.manager.GameManagerPTE;
import com.brateria.opengl.mesh.Mesh;
import com.brateria.vo.ingame.Defender;
import com.brateria.vo.ingame.Tower;
import com.brateria.vo.ingame.Wall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

	@Test
	public void startBuildsLevelOneAndTellsTheHud() {
		// The constructor has already created and sized the surface and run the main looper, so
		// the load message has arrived; exactly one is expected before any frame is drawn.
		GameRun run = new GameRun();
		assertEquals(1, run.messages.size());
		assertTrue(run.last().getBoolean("doneLoading"));
		assertEquals("Health 10  Gold 100  Wave 0  Timer 10000", run.activity.hud.getText().toString());

		GameManagerPTE game = run.game;
		assertNotNull(run.mesh("base"));
		assertNotNull(run.mesh("falsebase"));
		assertNotNull(run.mesh("attackbase"));
		assertEquals(3 + 1, run.count("square"));
		assertEquals(6, game.getLevelWalls().size());
		for (Wall wall : game.getLevelWalls()) {
			assertTrue(wall.getMesh().isPickable());
			assertNotNull(wall.getMesh().getHighLightIndicator());
			assertTrue(game.platforms.containsKey(wall.getName()));
		}
		assertEquals(7, game.uiIndicators.size());
		// one route per launch point, ending at the base and keeping off walls and obstacles
		List<Position> blocked = new ArrayList<Position>(game.getLevelObstacles());
		// Wall locations join the obstacles; route points are compared with equals, so a point
		// counts as blocked when its coordinates match either.
		for (Wall wall : game.getLevelWalls()) {
			blocked.add(new Position(wall.getLocation()));
		}
		for (String side : Arrays.asList("north", "west", "east")) {
			for (int i = 0; i < 2; i++) {
				// Keys are built from side, "path" and index, for example "northpath0" through
				// "eastpath1", six routes in all.
				ArrayList<Position> route = game.route.get(side + "path" + i);
				assertEquals(new Position(500, 500, 0), route.get(route.size() - 1));
				for (Position p : route) {
					assertFalse(side + i + " crosses " + p, blocked.contains(p));
				}
			}
		}
	}

	/**
	 * What Group.draw turns on is set up: light 0 from above, fog in the clear colour beyond every
	 * tile of the board as the camera sees it, depth that lets a mesh drawn at the same depth show,
	 * and blending by alpha.
	 */
	@Test
	public void rendererSetsUpLightFogAndDepthForTheBoard() {
		GameRun run = new GameRun();
		Object[] blend = run.device.last.get("glBlendFunc");
		run.frames(1);
		assertArrayEquals(new Object[] { GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA }, blend);
		assertEquals(GL10.GL_LEQUAL, run.device.last.get("glDepthFunc")[0]);
		assertTrue(run.device.enabled.containsAll(Arrays.asList(GL10.GL_LIGHTING, GL10.GL_LIGHT0, GL10.GL_NORMALIZE)));
		float[] light = (float[]) run.device.last.get("glLightfv " + GL10.GL_LIGHT0)[2];
		assertTrue(light[2] > 0 && light[3] == 0);

		assertEquals(GL10.GL_LINEAR, run.device.last.get("glFogx " + GL10.GL_FOG_MODE)[1]);
		Object[] clear = run.device.last.get("glClearColor");
		float[] fog = (float[]) run.device.last.get("glFogfv " + GL10.GL_FOG_COLOR)[1];
		assertArrayEquals(clear, new Object[] { fog[0], fog[1], fog[2], fog[3] });
		GameManagerPTE game = run.game;
		double farthest = 0;
		// Each tile corner, at z = 0, is measured against the point 600 back in x and y from the
		// look values and at height zCameraLook; the largest distance is kept.
		for (Mesh tile : game.getLevelGameBoardPlane().getAllChildren()) {
			// a tile covers from x - 50 to x and from y to y + 50
			for (float x : new float[] { tile.x - 50, tile.x }) {
				for (float y : new float[] { tile.y, tile.y + 50 }) {
					farthest = Math.max(farthest, Math.sqrt(Math.pow(x - (game.xCameraLook - 600), 2)
							+ Math.pow(y - (game.yCameraLook - 600), 2) + Math.pow(game.zCameraLook, 2)));
				}
			}
		}
		// With linear fog GL leaves anything nearer than the start unfogged, so every tile corner
		// keeps its full colour.
		assertTrue((Float) run.device.last.get("glFogf " + GL10.GL_FOG_START)[1] >= farthest);
	}

	@Test
	public void resetRebuildsTheLevelFromItsSettings() {
		GameRun run = new GameRun();
		GameManagerPTE game = run.game;
		run.firstWave();
		game.setCreateDefender1(true);
		run.frames(1);

		game.reset();
		// Reset posts its load message through the handler; running the looper records it before
		// last() is read.
		run.idle();
		assertTrue(game.getAttackerManager().isEmpty());
		assertEquals(2, game.getDefenderManager().size());
		assertEquals(10, game.getBaseHealth());
		assertEquals(100, game.getGold());
		assertEquals(0, game.getAttackWave());
		assertEquals("wall0", game.getLevelWalls().get(0).getName());
		assertEquals(3 + 1, run.count("square"));
		assertTrue(run.last().getBoolean("doneLoading"));
		// pick colours start again
		assertArrayEquals(new float[] { 0, 0, 1 / 255f, 1 }, game.getLevelGameBoardPlane().getAllChildren().get(0).getRgba(), 0);
	}

	@Test
	public void aSavedGameIsRebuilt() {
		GameRun run = new GameRun();
		GameManagerPTE game = run.game;
		Wall platform = game.getLevelWalls().get(2);
		ArrayList<TowerDefenseObject> saved = new ArrayList<TowerDefenseObject>();
		Defender defender = new Defender(new Position(600, 300, 0), "defender2_8");
		defender.setHealth(12);
		saved.add(defender);
		Tower tower = new Tower(new Position(platform.getLocation()), "tower3_9", 0);
		// The co-object is a separate Wall carrying the platform's location and name; the checks
		// below show the load marks the level's own wall occupied and hangs the rebuilt tower on
		// it.
		tower.setCoTowerDefenseObject(new Wall(platform.getLocation(), platform.getName()));
		tower.setUpgradeLevel(2);
		saved.add(tower);
		game.setSavedDefenderManager(saved);
		game.setSavedGold(55);
		game.setSavedBaseHealth(7);
		game.setSavedAttackWave(3);
		game.setSavedDifficulty(2.0);
		game.setSavedWaveCounter(4);
		game.setSavedAltwave(3);

		game.loadSavedResults();
		assertEquals(55, game.getGold());
		assertEquals(7, game.getBaseHealth());
		assertEquals(3, game.getAttackWave());
		assertEquals(20, game.getTotalWaves());
		assertEquals(4, game.getWaveCounter());
		assertEquals(3, game.getAltwave());
		TowerDefenseObject troop = game.getDefenderManager().get(2);
		assertTrue(troop.getName().startsWith("defender2_"));
		assertEquals(12, troop.getHealth(), 0);
		assertEquals(new Position(600, 300, 0), troop.getLocation());
		assertTrue(platform.isOccupied());
		TowerDefenseObject rebuilt = platform.getCoTowerDefenseObject();
		assertTrue(rebuilt.getName().startsWith("tower3_"));
		assertEquals(2, rebuilt.getUpgradeLevel());
		// The saved tower's health was never set, so this value comes from the rebuild, not from
		// the saved object.
		assertEquals(30, rebuilt.getHealth(), 0);
	}

	@Test
	public void uiIndicatorsAttachAndLeave() {
		GameRun run = new GameRun();
		GameManagerPTE game = run.game;
		game.showUiIndicator("arrowToTower");
		// The call is repeated before counting, so the six checked below must hold after a second
		// show of the same indicator.
		game.showUiIndicator("arrowToTower");
		assertEquals(6, run.count("arrowToTower"));
		game.showUiIndicator("arrowToRadar");
		String radar = run.mesh("arrowToRadar").getName();
		// Removal takes the full name of the mesh found by prefix; no mesh with that prefix
		// remains after it.
		game.removeUiIndicator(radar);
		assertEquals(0, run.count("arrowToRadar"));
		game.removeAllUiIndicators();
		assertEquals(0, run.count("arrow"));
		game.clearAllUiIndicators();
		game.showUiIndicator("arrow");
		assertEquals(0, run.count("arrow"));
		run.frames(1);
	}
}
