package com.brateria.vo.ingame;

import com.brateria.vo.Position;
import com.brateria.vo.TowerDefenseObject;

/**
 * A tower on a platform. It fires at attackers in range: through its handler, or through both
 * firing points when it has an alternate handler (the flame tower).
 */
public class Tower extends TowerDefenseObject {

	public Tower(Position location, String name, int textureID) {
		super(location, name);
		this.textureID = textureID;
	}

	@Override
	public void update() {
		if (checkCollision() && health > 0) {
			if (altProjectileHandler != null) {
				projectileHandler.initDual(this);
				altProjectileHandler.initDual(this);
			} else {
				projectileHandler.init(this);
			}
		}
		projectileHandler.update();
		if (altProjectileHandler != null)
			altProjectileHandler.update();
	}
}
