package com.brateria.utility;

import com.brateria.vo.Bounds;
import com.brateria.vo.Position;
import com.brateria.vo.TowerDefenseObject;

/**
 * Tells whether one object's location lies inside another object's bounds.
 */
public class CollisionUtility {

	/**
	 * Whether other's location lies inside obj's collision bounds, or its attack bounds when
	 * useAttackBounds is set. A bounds with a radius is a sphere, measured in three dimensions, so
	 * height counts; one without is a box of width (x), height (y) and depth (z) centred on its
	 * centre point.
	 */
	public static boolean checkCollision(TowerDefenseObject obj, TowerDefenseObject other, boolean useAttackBounds) {
		Bounds bounds = useAttackBounds ? obj.getAttackBounds() : obj.getCollisionBounds();
		Position center = bounds.getCenterPoint();
		Position point = other.getLocation();
		double dx = point.getX() - center.getX();
		double dy = point.getY() - center.getY();
		double dz = point.getZ() - center.getZ();
		if (bounds.getRadius() > 0) {
			return dx * dx + dy * dy + dz * dz <= bounds.getRadius() * bounds.getRadius();
		}
		return Math.abs(dx) <= bounds.getWidth() / 2 && Math.abs(dy) <= bounds.getHeight() / 2
				&& Math.abs(dz) <= bounds.getDepth() / 2;
	}
}
