package com.brateria.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brateria.opengl.manager.GameManagerPTE;
import com.brateria.vo.ingame.Wall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

	@Test
	public void startBuildsLevelOneAndTellsTheHud() {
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
		for (Wall wall : game.getLevelWalls()) {
			blocked.add(new Position(wall.getLocation()));
		}
		for (String side : Arrays.asList("north", "west", "east")) {
			for (int i = 0; i < 2; i++) {
				ArrayList<Position> route = game.route.get(side + "path" + i);
				assertEquals(new Position(500, 500, 0), route.get(route.size() - 1));
				for (Position p : route) {
					assertFalse(side + i + " crosses " + p, blocked.contains(p));
				}
			}
		}
	}
}
