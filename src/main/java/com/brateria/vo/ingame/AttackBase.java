package com.brateria.vo.ingame;

import com.brateria.vo.Position;

/**
 * The attackers' submarine: it rises from the ocean floor through the points of its list and
 * lowers again, moving in z by its speed.
 */
public class AttackBase extends Defender {

	private boolean moving = false;
	private boolean rising = false;

	public AttackBase(Position location, String name) {
		super(location, name);
	}

	/**
	 * Starts the list from its first point; the location is a copy, so the list keeps its points.
	 */
	@Override
	public void init() {
		super.init();
		setLocation(new Position(from));
		moving = true;
	}

	@Override
	public void update() {
		if (to == null)
			return;
		double z = getLocation().getZ();
		if (z < to.getZ())
			getLocation().setZ(Math.min(z + getSpeed(), to.getZ()));
		else if (z > to.getZ())
			getLocation().setZ(Math.max(z - getSpeed(), to.getZ()));
		if (getLocation().getZ() == to.getZ()) {
			from = to;
			to = iter.hasNext() ? iter.next() : null;
			if (to == null)
				setReachedPath(true);
		}
	}

	public boolean isMoving() {
		return moving;
	}

	public void setMoving(boolean moving) {
		this.moving = moving;
	}

	public void setRising(boolean rising) {
		this.rising = rising;
	}
}
