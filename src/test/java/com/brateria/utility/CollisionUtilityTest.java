/*
 * Checks CollisionUtility on single objects: with false it tests against the collision bounds, a
 * sphere or a box, and with true against the attack bounds, where height counts.
 */
package com.brateria.utility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brateria.vo.Bounds;
import com.brateria.vo.Position;
import com.brateria.vo.TowerDefenseObject;

import org.junit.Test;

public class CollisionUtilityTest {

	private static TowerDefenseObject at(double x, double y, double z) {
		return new TowerDefenseObject(new Position(x, y, z), "o");
	}

	@Test
	public void sphereHoldsPointsWithinItsRadius() {
		TowerDefenseObject unit = at(100, 100, 0);
		unit.setCollisionBounds(new Bounds(unit.getLocation(), 25));

		assertTrue(CollisionUtility.checkCollision(unit, at(115, 115, 0), false));
		// (115, 115) lies about 21.2 from the centre, inside the radius of 25; (120, 120) lies
		// about 28.3 away, outside it.
		assertFalse(CollisionUtility.checkCollision(unit, at(120, 120, 0), false));
	}

	@Test
	public void boxHoldsPointsWithinItsWidthHeightAndDepth() {
		TowerDefenseObject wall = at(100, 100, 0);
		wall.setCollisionBounds(new Bounds(wall.getLocation(), 50, 50, 1));

		assertTrue(CollisionUtility.checkCollision(wall, at(120, 80, 0), false));
		// Offsets of 20 on x and y fall inside the 50-wide box, and 30 on x falls outside.
		assertFalse(CollisionUtility.checkCollision(wall, at(130, 100, 0), false));
		// Ten units up is outside the box's depth of 1.
		assertFalse(CollisionUtility.checkCollision(wall, at(100, 100, 10), false));
	}

	@Test
	public void towerAttackRangeCountsItsHeightAboveGroundUnits() {
		TowerDefenseObject tower = at(100, 100, 100);
		tower.setAttackBounds(new Bounds(tower.getLocation(), 120));

		assertTrue(CollisionUtility.checkCollision(tower, at(180, 100, 100), true));
		assertFalse(CollisionUtility.checkCollision(tower, at(180, 100, 0), true));
		// At (150, 100, 0) the distance is about 111.8, inside the radius of 120, while (180, 100,
		// 0) is about 128 away.
		assertTrue(CollisionUtility.checkCollision(tower, at(150, 100, 0), true));
	}
}
