package com.brateria.vo.ingame;

import com.brateria.vo.Position;
import com.brateria.vo.TowerDefenseObject;

/**
 * The base the attackers walk to.
 */
public class Base extends TowerDefenseObject {

	public Base(Position location, String name) {
		super(location, name);
	}
}
