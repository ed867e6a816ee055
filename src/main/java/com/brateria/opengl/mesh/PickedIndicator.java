package com.brateria.opengl.mesh;

/**
 * The mark shown where the player sent a unit; it fades and leaves its group when done.
 */
public class PickedIndicator extends CreationParticleSystem {

}
