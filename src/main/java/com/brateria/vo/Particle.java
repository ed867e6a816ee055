package com.brateria.vo;

/**
 * One particle of a particle system: place, velocity, colour, size and life.
 */
public class Particle {

	public float x, y, z;
	public float dx, dy, dz;
	public float red, green, blue, alpha;
	public float scale;
	public float timeToLive;
	public float maxToLive;

	public Particle(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
