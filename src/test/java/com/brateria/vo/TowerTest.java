/*
 * Builds towers and defenders in a fresh game, starts waves and checks the results: shots that
 * hurt or slow attackers, both flame turrets firing, upgrade stats per level, and attackers
 * wearing down towers and defenders until they are removed. build taps a platform and sets one
 * tower flag for the next frame; hurt looks for any attacker below a given health.
 */
package com.brateria.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brateria.opengl.manager.GameManagerPTE;
import com.brateria.vo.ingame.Defender;
import com.brateria.vo.ingame.Tower;
import com.brateria.vo.ingame.Wall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TowerTest {

	/**
	 * JUnit makes a new instance for each test method, so every test gets its own activity and
	 * game.
	 */
	private GameRun run = new GameRun();
	private GameManagerPTE game = run.game;

	/**
	 * Taps a platform and builds the tower that the flag asks for, as the tower dialog does.
	 */
	private Tower build(int platform, int type) {
		Wall wall = game.getLevelWalls().get(platform);
		run.tap(wall.getMesh());
		// All three flags are set, only one of them true, so no flag from an earlier build stays
		// on.
		game.setCreateTower1(type == 1);
		game.setCreateTower2(type == 2);
		game.setCreateTower3(type == 3);
		run.frames(1);
		return (Tower) wall.getCoTowerDefenseObject();
	}

	/**
	 * Returns false for an empty attacker list.
	 */
	private boolean hurt(double health) {
		for (TowerDefenseObject attacker : game.getAttackerManager()) {
			if (attacker.getHealth() < health) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void towersOnThePickedPlatformShootAndFreezeAttackersInRange() {
		Wall platform = game.getLevelWalls().get(0);
		Tower laser = build(0, 1);
		assertTrue(laser.getName().startsWith("tower1_"));
		assertTrue(platform.isOccupied());
		assertSame(platform, laser.getCoTowerDefenseObject());
		Tower jammer = build(1, 2);
		assertTrue(jammer.getName().startsWith("tower2_"));
		assertEquals(2, game.getTotalTowers());

		run.firstWave();
		boolean slowed = false;
		for (int i = 0; i < 300 && !(hurt(10) && slowed); i++) {
			run.frames(1);
			for (TowerDefenseObject attacker : game.getAttackerManager()) {
				// Kept with |=, so a speed below 2 seen in any frame counts even if the attacker
				// is faster later.
				slowed |= attacker.getSpeed() < 2;
			}
		}
		assertTrue(hurt(10));
		assertTrue(slowed);
	}

	@Test
	public void flameTowerFiresFromBothTurrets() {
		Tower flame = build(0, 3);
		assertTrue(flame.getName().startsWith("tower3_"));
		run.firstWave();
		boolean left = false;
		boolean right = false;
		for (int i = 0; i < 300 && !(left && right && hurt(10)); i++) {
			run.frames(1);
			left |= !flame.getProjectileHandler().getProjectileManager().isEmpty();
			right |= !flame.getAltProjectileHandler().getProjectileManager().isEmpty();
		}
		assertTrue(left && right);
		// The second turret aims at the same list object that holds the attackers.
		assertSame(game.getAttackerManager(), flame.getAltProjectileHandler().getObjectManager());
		assertTrue(hurt(10));
	}

	@Test
	public void defendersAppearBesideTheBaseSelectedAndShoot() {
		// Each flag gets its own frame; the defender made last ends up as the picked object.
		game.setCreateDefender1(true);
		run.frames(1);
		game.setCreateDefender2(true);
		run.frames(1);
		game.setCreateDefender3(true);
		run.frames(1);
		assertEquals(3, game.getTotalTroops());
		Defender third = (Defender) game.getPickedObject();
		assertTrue(third.getName().startsWith("defender3_"));
		assertEquals(new Position(550, 500, 0), third.getLocation());
		assertTrue(game.isOpenStatDialog());

		run.firstWave();
		for (int i = 0; i < 400 && !hurt(10); i++) {
			run.frames(1);
		}
		assertTrue(hurt(10));
	}

	@Test
	public void upgradesTakeTheirStatsFromTheSettings() {
		Tower laser = build(0, 1);
		for (int level = 1; level <= 3; level++) {
			game.setUpgradeLevel(level);
			game.setUpgradeTower1(true);
			run.frames(1);
			assertEquals(level, laser.getUpgradeLevel());
			// Worked values: level 1 gives health 15, impact 2 and range 150; level 3 gives 25, 4
			// and 200.
			assertEquals(10 + 5 * level, laser.getHealth(), 0);
			assertEquals(1 + level, laser.getProjectileHandler().getImpact(), 0);
			assertEquals(125 + 25 * level, laser.getProjectileHandler().getMaxRange(), 0);
			// The flag is cleared once used, so each pass sets it again.
			assertFalse(game.isUpgradeTower1());
		}
		// the jammer keeps its freeze impact at every level
		Tower jammer = build(1, 2);
		game.setUpgradeLevel(2);
		// The same upgrade flag is used for the jammer; the tap in build made its platform the
		// picked one.
		game.setUpgradeTower1(true);
		run.frames(1);
		assertEquals(25, jammer.getHealth(), 0);
		assertEquals(0.5, jammer.getProjectileHandler().getImpact(), 0);
	}

	@Test
	public void attackersShootTowersAndDefendersUntilTheyAreRemoved() {
		Wall platform = game.getLevelWalls().get(0);
		Tower laser = build(0, 1);
		Defender defender = game.createDefender(game.object3dDefender1, "defender1_", new Position(550, 900, 0));
		// Both waves are started directly, with no countdown.
		game.createTowerAttackWave(game.object3dTowerAttacker);
		game.createAttackWave(game.object3dAttacker);
		for (int i = 0; i < 300 && (laser.getHealth() == 10 || defender.getHealth() == 10); i++) {
			run.frames(1);
		}
		assertTrue(laser.getHealth() < 10);
		assertTrue(defender.getHealth() < 10);

		// Zero health is enough: a single frame removes both.
		laser.setHealth(0);
		defender.setHealth(0);
		run.frames(1);
		assertFalse(game.getDefenderManager().contains(laser));
		assertFalse(game.getDefenderManager().contains(defender));
		assertEquals(0, game.getTotalTowers());
		assertEquals(0, game.getTotalTroops());
		assertFalse(platform.isOccupied());
		assertNotNull(run.mesh("effectExplosion"));
	}
}
