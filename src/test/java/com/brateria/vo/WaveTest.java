/*
 * Runs the wave clock with GameRun.hurry and checks the countdown, the attack base rising, five
 * groups in turn with their speeds, attackers reaching the base or paying gold when killed, and
 * the end of the level.
 */
package com.brateria.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.brateria.opengl.manager.GameManagerPTE;
import com.brateria.opengl.mesh.Mesh;
import com.brateria.vo.ingame.AttackBase;
import com.brateria.vo.ingame.AttackerTower;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WaveTest {

	@Test
	public void countdownRaisesTheAttackBaseThenGroupsComeInTurn() {
		GameRun run = new GameRun();
		GameManagerPTE game = run.game;
		AttackBase sub = (AttackBase) run.mesh("attackbase").getTowerDefenseObject();
		run.hurry();
		// After hurry, seven frames bring the timer from its start of 10000 to below 5000.
		run.frames(7);
		Bundle hud = run.last();
		assertTrue(hud.getInt("timer") < 5000);
		assertEquals(10, hud.getInt("health"));
		assertEquals(100, hud.getInt("gold"));
		assertEquals(0, hud.getInt("wave"));
		// the first side is north
		assertTrue(sub.isMoving());
		assertEquals(500, sub.getLocation().getX(), 0);
		assertEquals(1050, sub.getLocation().getY(), 0);
		double depth = sub.getLocation().getZ();
		run.frames(1);
		// The attack base rises by 5 in z each frame.
		assertEquals(depth + 5, sub.getLocation().getZ(), 0);

		List<Double> speeds = new ArrayList<Double>();
		List<TowerDefenseObject> previous = new ArrayList<TowerDefenseObject>();
		for (int group = 1; group <= 5; group++) {
			// A group counts only once the list's first attacker is one not seen in an earlier
			// group, so no group is counted twice.
			for (int i = 0; i < 30 && (game.getAttackerManager().isEmpty()
					|| previous.contains(game.getAttackerManager().get(0))); i++) {
				run.frames(1);
			}
			TowerDefenseObject first = game.getAttackerManager().get(0);
			previous.addAll(game.getAttackerManager());
			assertEquals(2, game.getAttackerManager().size());
			assertEquals(group, run.last().getInt("wave"));
			assertTrue(run.count("effect") > 0);
			speeds.add(first.getSpeed());
			if (group == 5) {
				assertTrue(first instanceof AttackerTower);
			}
			for (TowerDefenseObject attacker : game.getAttackerManager()) {
				attacker.setHealth(0);
			}
			// The whole group is killed and the clock moved back, so the next group is due at
			// once.
			run.hurry();
		}
		assertEquals(Arrays.asList(2.0, 5.0, 2.0, 2.0, 1.0), speeds);
	}

	@Test
	public void attackersWalkToTheBaseAndKilledOnesPay() {
		GameRun run = new GameRun();
		GameManagerPTE game = run.game;
		run.firstWave();
		TowerDefenseObject walker = game.getAttackerManager().get(0);
		TowerDefenseObject killed = game.getAttackerManager().get(1);
		Mesh body = killed.getMesh();
		killed.setHealth(0);
		run.frames(1);
		// One kill pays 2: gold goes from 100 to 102.
		assertEquals(102, game.getGold());
		assertEquals(2, run.count("test"));
		assertNotNull(run.mesh("effectExplosion"));
		assertTrue(game.getRoot().getAllChildren().contains(body));
		// the death run plays, then the body leaves the scene where it fell
		Position fell = new Position(killed.getLocation());
		// Five frames let the death run finish; the body then leaves the scene, and the attacker
		// keeps the place where it fell.
		run.frames(5);
		assertFalse(game.getRoot().getAllChildren().contains(body));
		assertEquals(fell, killed.getLocation());

		for (int i = 0; i < 600 && game.getBaseHealth() == 10; i++) {
			run.frames(1);
		}
		// One attacker reaching the base costs 1 health, from 10 to 9.
		assertEquals(9, game.getBaseHealth());
		assertEquals("onTarget", walker.getStatus());
		assertEquals(game.getLevelBase().getLocation(), walker.getLocation());
	}

	@Test
	public void clearingTheLastWaveCompletesTheLevel() {
		GameRun run = new GameRun();
		// Setting the wave to the total and drawing one frame is enough for the levelComplete
		// message.
		run.game.setAttackWave(run.game.getTotalWaves());
		run.frames(1);
		assertTrue(run.last().getBoolean("levelComplete"));

		run.game.removeBase();
		run.frames(5);
		assertEquals(null, run.mesh("base"));
		assertEquals(null, run.mesh("falsebase"));
	}
}
