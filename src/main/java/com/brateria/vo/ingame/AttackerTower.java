package com.brateria.vo.ingame;

import com.brateria.vo.Position;

/**
 * An attacker that shoots towers: its reach is measured from its attack bounds' height above
 * where it is now.
 */
public class AttackerTower extends Attacker {

	public AttackerTower(Position location, String name) {
		super(location, name);
	}

	@Override
	public void update() {
		getAttackBounds().getCenterPoint().setX(getLocation().getX());
		getAttackBounds().getCenterPoint().setY(getLocation().getY());
		super.update();
	}
}
