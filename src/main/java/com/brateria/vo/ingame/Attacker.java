package com.brateria.vo.ingame;

import com.brateria.vo.Position;

/**
 * Walks its route to the base like a Defender and fires at defenders in range. It reports
 * "onTarget" at the end of its route, and stands still once its location equals its destination.
 */
public class Attacker extends Defender {

	public Attacker(Position location, String name) {
		super(location, name);
	}

	@Override
	public void update() {
		if (getLocation().equals(getDestination()))
			return;
		super.update();
		if (getTo() == null && getFrom() != null)
			setStatus("onTarget");
	}
}
