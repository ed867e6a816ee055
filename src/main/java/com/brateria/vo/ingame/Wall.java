package com.brateria.vo.ingame;

import com.brateria.vo.Position;
import com.brateria.vo.TowerDefenseObject;

/**
 * A wall of the level: a build platform, the base camp or an obstacle. Platforms count their own
 * names.
 */
public class Wall extends TowerDefenseObject {

	public static int uniqueID = 0;

	public Wall(Position location, String name) {
		super(location, name);
	}

	public static int getUniqueWallID() {
		return uniqueID++;
	}
}
