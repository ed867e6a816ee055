package com.brateria.opengl.mesh;

/**
 * The burst shown where something is hit or destroyed; it leaves its group when done.
 */
public class ExplosionParticleSystem extends CreationParticleSystem {

}
