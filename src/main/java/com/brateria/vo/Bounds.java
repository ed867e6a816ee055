package com.brateria.vo;

/**
 * A sphere when made with a radius, else a box of the given sizes; both around centerPoint. The
 * centre is kept as given, so a bounds made from an object's location moves with the object.
 */
public class Bounds {

	private Position centerPoint;
	private double width;
	private double height;
	private double depth;
	private double radius;

	public Bounds(Position centerPoint, double radius) {
		this.centerPoint = centerPoint;
		this.radius = radius;
	}

	public Bounds(Position centerPoint, double width, double height, double depth) {
		this.centerPoint = centerPoint;
		this.width = width;
		this.height = height;
		this.depth = depth;
	}

	public Bounds(Position centerPoint, double width, double height, double depth, double radius) {
		this(centerPoint, width, height, depth);
		this.radius = radius;
	}

	public Position getCenterPoint() {
		return centerPoint;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	public double getDepth() {
		return depth;
	}

	public double getRadius() {
		return radius;
	}
}
