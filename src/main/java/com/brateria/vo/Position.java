/*
 * A mutable point with double coordinates, float views for GL calls, and equality by value with a
 * hash built from the same three fields. The copy constructor reads the other point's values into
 * a new object, so moving one afterwards does not move the other.
 */
package com.brateria.vo;

/**
 * A point in game space. Equal by value, so it can key the A* tables.
 */
public class Position {

	private double x;
	private double y;
	private double z;

	public Position(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Position(Position position) {
		this(position.getX(), position.getY(), position.getZ());
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public double getZ() {
		return z;
	}

	public void setZ(double z) {
		this.z = z;
	}

	public float getFx() {
		return (float) x;
	}

	public float getFy() {
		return (float) y;
	}

	public float getFz() {
		return (float) z;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Position)) {
			return false;
		}
		Position p = (Position) o;
		// Compares exactly, so a point reached by arithmetic equals a grid point only if every
		// coordinate lands on the same double.
		return x == p.x && y == p.y && z == p.z;
	}

	@Override
	public int hashCode() {
		// Weights x by 961 and y by 31, so points that swap coordinates usually hash apart. A
		// point kept as a hash key must not be moved with the setters while stored, or lookups
		// miss it.
		return Double.hashCode(x) * 31 * 31 + Double.hashCode(y) * 31 + Double.hashCode(z);
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
