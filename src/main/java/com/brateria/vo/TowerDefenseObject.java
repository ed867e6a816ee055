/*
 * Holds the state every game object shares (location, destination, stats, flags, meshes, bounds, a
 * route and the lists of other objects it deals with), and adds two behaviours to the plain
 * accessors. checkCollision scans objectManager in order. On the first collideable, destructable
 * object that CollisionUtility finds in attack range, it hands that object's location to the
 * projectile handler, and to the alternate one when set. setList swaps in a new route and, for a
 * pickable object, replaces the path mesh in the group of its own mesh. init and update do nothing
 * here; subclasses override them.
 */
package com.brateria.vo;

import android.media.SoundPool;

import com.brateria.opengl.manager.ProjectileHandler;
import com.brateria.opengl.mesh.Mesh;
import com.brateria.opengl.mesh.PointMaker;
import com.brateria.utility.CollisionUtility;

import java.util.ArrayList;

/**
 * Base of every game object: where it is, where it heads, its stats, its mesh and the objects it
 * fights. The mesh calls update() each frame.
 */
public class TowerDefenseObject {

	/**
	 * One counter for all instances; it is public and not locked, so any code can reset it.
	 */
	public static int uniqueID = 0;

	protected String name;
	protected Position location;
	protected Position destination;
	/**
	 * Starts empty rather than null, so string checks on the status work before any setStatus.
	 */
	protected String status = "";
	protected String modelName;
	protected String textureName;
	protected double health;
	protected double speed;
	protected double maxSpeed;
	protected double impact;
	protected double maxRange;
	protected double rate = 10;
	protected boolean guided;
	protected boolean track;
	protected boolean collideable;
	protected boolean destructable;
	protected boolean pickable;
	protected boolean occupied;
	protected boolean reachedPath;
	protected int upgradeLevel;
	protected int textureID;
	protected int altTextureID;
	protected int soundKey;
	protected SoundPool sounds;
	protected Mesh mesh;
	protected Mesh path;
	protected Mesh particleSystem;
	protected Bounds collisionBounds;
	protected Bounds attackBounds;
	/**
	 * The route; empty by default and replaced, not copied, by setList.
	 */
	protected ArrayList<Position> list = new ArrayList<Position>();
	/**
	 * The objects checkCollision scans; setObjectManager shares the caller's list, so entries
	 * added there are seen on the next scan.
	 */
	protected ArrayList<TowerDefenseObject> objectManager = new ArrayList<TowerDefenseObject>();
	protected ArrayList<TowerDefenseObject> projectileManager = new ArrayList<TowerDefenseObject>();
	/**
	 * checkCollision calls this handler without a null check, so it must be set before any target
	 * can be found; the alternate handler is optional.
	 */
	protected ProjectileHandler projectileHandler;
	protected ProjectileHandler altProjectileHandler;
	protected TowerDefenseObject coTowerDefenseObject;

	/**
	 * Leaves location and name null, so code that reads the location needs setLocation first.
	 */
	public TowerDefenseObject() {

	}

	public TowerDefenseObject(Position location, String name) {
		this.location = location;
		this.name = name;
	}

	/**
	 * Returns the current value and then advances it, so the first call gives 0 and the next gives
	 * 1.
	 */
	public static int getUniqueID() {
		return uniqueID++;
	}

	public void init() {

	}

	public void update() {

	}

	/**
	 * Looks for a collideable, destructable object of objectManager inside the attack bounds and
	 * points the projectile handlers at it.
	 */
	public boolean checkCollision() {
		// Walks the list in order, so when several objects are in range the earliest entry is
		// chosen.
		for (int i = 0; i < objectManager.size(); i++) {
			TowerDefenseObject other = objectManager.get(i);
			// True selects the attack-range test against this object's attack bounds. For example,
			// a tower at z 100 with radius 120 reaches (180, 100, 100) but not (180, 100, 0),
			// which is about 128 away.
			if (other.isCollideable() && other.isDestructable()
					&& CollisionUtility.checkCollision(this, other, true)) {
				projectileHandler.setDestination(other.getLocation());
				if (altProjectileHandler != null)
					altProjectileHandler.setDestination(other.getLocation());
				// Stops at the first hit, so at most one target is set per call.
				return true;
			}
		}
		// With no match, or an empty list, the handlers keep their previous destinations.
		return false;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Position getLocation() {
		return location;
	}

	public void setLocation(Position location) {
		this.location = location;
	}

	public Position getDestination() {
		return destination;
	}

	public void setDestination(Position destination) {
		this.destination = destination;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getTextureName() {
		return textureName;
	}

	public void setTextureName(String textureName) {
		this.textureName = textureName;
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public double getSpeed() {
		return speed;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	public void setMaxSpeed(double maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public double getImpact() {
		return impact;
	}

	public void setImpact(double impact) {
		this.impact = impact;
	}

	public double getMaxRange() {
		return maxRange;
	}

	public void setMaxRange(double maxRange) {
		this.maxRange = maxRange;
	}

	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public void setGuided(boolean guided) {
		this.guided = guided;
	}

	public boolean isTrack() {
		return track;
	}

	public void setTrack(boolean track) {
		this.track = track;
	}

	public boolean isCollideable() {
		return collideable;
	}

	public void setCollideable(boolean collideable) {
		this.collideable = collideable;
	}

	public boolean isDestructable() {
		return destructable;
	}

	public void setDestructable(boolean destructable) {
		this.destructable = destructable;
	}

	public boolean isPickable() {
		return pickable;
	}

	public void setPickable(boolean pickable) {
		this.pickable = pickable;
	}

	public boolean isOccupied() {
		return occupied;
	}

	public void setOccupied(boolean occupied) {
		this.occupied = occupied;
	}

	public boolean isReachedPath() {
		return reachedPath;
	}

	public void setReachedPath(boolean reachedPath) {
		this.reachedPath = reachedPath;
	}

	public int getUpgradeLevel() {
		return upgradeLevel;
	}

	public void setUpgradeLevel(int upgradeLevel) {
		this.upgradeLevel = upgradeLevel;
	}

	public int getTextureID() {
		return textureID;
	}

	public void setTextureID(int textureID) {
		this.textureID = textureID;
	}

	public int getAltTextureID() {
		return altTextureID;
	}

	public void setAltTextureID(int altTextureID) {
		this.altTextureID = altTextureID;
	}

	public int getSoundKey() {
		return soundKey;
	}

	public void setSoundKey(int soundKey) {
		this.soundKey = soundKey;
	}

	public SoundPool getSounds() {
		return sounds;
	}

	public void setSounds(SoundPool sounds) {
		this.sounds = sounds;
	}

	public Mesh getMesh() {
		return mesh;
	}

	public void setMesh(Mesh mesh) {
		this.mesh = mesh;
	}

	public Mesh getPath() {
		return path;
	}

	public Mesh getParticleSystem() {
		return particleSystem;
	}

	public Bounds getCollisionBounds() {
		return collisionBounds;
	}

	public void setCollisionBounds(Bounds collisionBounds) {
		this.collisionBounds = collisionBounds;
	}

	public Bounds getAttackBounds() {
		return attackBounds;
	}

	public void setAttackBounds(Bounds attackBounds) {
		this.attackBounds = attackBounds;
	}

	public ArrayList<Position> getList() {
		return list;
	}

	/**
	 * A route set on a pickable unit, the one the player steers, is shown as a path mesh in the
	 * unit's group until the unit has walked it.
	 */
	public void setList(ArrayList<Position> list) {
		// Keeps the caller's list itself, so later edits to it change this route.
		this.list = list;
		// Takes the previous path mesh out of its group first, so the scene never holds two route
		// meshes for one object.
		if (path != null && path.getParentGroup() != null) {
			path.getParentGroup().removeMesh(path);
		}
		// Cleared even when no new path is built, so a non-pickable object holds no old route
		// mesh.
		path = null;
		if (pickable) {
			// Needs mesh to be set and already placed in a group, because that parent group
			// receives the new path.
			path = new PointMaker(list);
			// Each route mesh gets a fresh number from the shared counter, giving names such as
			// "path0" and then "path1".
			path.setName("path" + getUniqueID());
			mesh.getParentGroup().add(path);
		}
	}

	public ArrayList<TowerDefenseObject> getObjectManager() {
		return objectManager;
	}

	public void setObjectManager(ArrayList<TowerDefenseObject> objectManager) {
		this.objectManager = objectManager;
	}

	public ArrayList<TowerDefenseObject> getProjectileManager() {
		return projectileManager;
	}

	public ProjectileHandler getProjectileHandler() {
		return projectileHandler;
	}

	public void setProjectileHandler(ProjectileHandler projectileHandler) {
		this.projectileHandler = projectileHandler;
	}

	public ProjectileHandler getAltProjectileHandler() {
		return altProjectileHandler;
	}

	public void setAltProjectileHandler(ProjectileHandler altProjectileHandler) {
		this.altProjectileHandler = altProjectileHandler;
	}

	public TowerDefenseObject getCoTowerDefenseObject() {
		return coTowerDefenseObject;
	}

	public void setCoTowerDefenseObject(TowerDefenseObject coTowerDefenseObject) {
		this.coTowerDefenseObject = coTowerDefenseObject;
	}
}
