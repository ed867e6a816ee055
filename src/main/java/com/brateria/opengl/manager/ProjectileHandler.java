package com.brateria.opengl.manager;

import com.brateria.opengl.mesh.Group;
import com.brateria.utility.CollisionUtility;
import com.brateria.vo.Position;
import com.brateria.vo.TowerDefenseObject;
import com.brateria.vo.ingame.Projectile;

import java.util.Iterator;

/**
 * Fires one projectile at a time: firing clears readyToFire, and update sets it again when the
 * projectile hits something or is removed.
 */
public class ProjectileHandler extends TowerDefenseObject{
	public static String LASER = "LASER";
	public static String ROCKET = "ROCKET";
	public static String FREEZE = "FREEZE";
	private boolean readyToFire = true;  //---can a new projectile be fired
	private boolean enableFreeze = true; //---gates the collision checks in update
	private float[] rgba = new float[] { 1, 1, 1, 1 };
	private String projectileType = LASER;
	private Group root; //---group the projectile meshes are added to
	public int sleepCount = 5;
	public int count = 5;
	
	private Iterator<Projectile> iter; //---projectile loop iterator
	private Iterator<TowerDefenseObject> objIter; //---all object manager loop iterator
	private Projectile projectile; //---projectile created
	private Position projectilePos; //---position of new projectile.
	
	public ProjectileHandler(){
	}
	public ProjectileHandler(Position location, String name, Group root){
		Position firePosition = new Position(location); //---create a position object
		
		//---set the translational position
		this.setLocation(firePosition);
		this.setName(name);
		this.setRoot(root);
	}
	/**
	 * Ignored while a projectile is in flight, so repeated calls before update re-arms readyToFire
	 * start nothing.
	 */
	public void init(int impact, TowerDefenseObject tower){
		if(readyToFire){
			initProjectile(impact, tower);
			readyToFire = false;
		}
	}
	public void init(TowerDefenseObject towerDefenseObject){
		if(readyToFire){
			// Throttles the fire sound. Count starts at 5 and the sound plays only when count >
			// sleepCount, so with sleepCount 5 it plays on shots 2, 8, 14 and so on, once every
			// sixth shot.
			if(count > sleepCount){
				//---SOUND
				if(towerDefenseObject.getSounds() != null && towerDefenseObject.getSoundKey() != 0){
					towerDefenseObject.getSounds().play(towerDefenseObject.getSoundKey(), 0.3f, 0.3f, 0, 0, 1);
				}
				count = 0;
			}
			count++;
			initProjectile(impact, towerDefenseObject);
			readyToFire = false;
		}
	}
	public void initDual(TowerDefenseObject towerDefenseObject){
		if(readyToFire){
			// Same sound throttle as init, shared through the same count.
			if(count > sleepCount){
				//---SOUND
				if(towerDefenseObject.getSounds() != null && towerDefenseObject.getSoundKey() != 0){
					towerDefenseObject.getSounds().play(towerDefenseObject.getSoundKey(), 0.3f, 0.3f, 0, 0, 1);
				}
				count = 0;
			}
			count++;
			initDualProjectile(impact, towerDefenseObject);
			readyToFire = false;
		}
	}
	/**
	 * Fires from where the shooter is now, since a moving unit's handler stays where the unit was
	 * made.
	 */
	private void initProjectile(double impact, TowerDefenseObject shooter){
		addProjectile(impact, new Position(shooter.getLocation()));
	}
	/**
	 * Fires from this handler's own firing point, such as one of the flame tower's two turrets.
	 */
	private void initDualProjectile(double impact, TowerDefenseObject shooter){
		addProjectile(impact, new Position(getLocation()));
	}
	private void addProjectile(double impact, Position start){
		projectile = new Projectile(start, getDestination(), getName() + "projectile" + getUniqueID(), root, rgba, getTextureID());
		projectile.setImpact(impact);
		projectile.setMaxRange(getMaxRange());
		projectile.setRate(getRate());
		projectile.setGuided(isTrack());
		getProjectileManager().add(projectile);
	}
	@Override
	public void update(){
		// Collision checks run only once a destination is set, but the removal pass below runs on
		// every update.
		if(getDestination() != null){
			for(int x=0; x<getProjectileManager().size(); x++){
				projectile = (Projectile) getProjectileManager().get(x);
				
				//---update the position and animation of the projectile
				projectile.updateProjectile();
				
				//---check if the projectile has hit anything
				objIter = super.getObjectManager().iterator();
				while(objIter.hasNext()){
					TowerDefenseObject gameObj = objIter.next();
					if(gameObj.isCollideable() && gameObj.isDestructable() && enableFreeze){
						boolean collide = CollisionUtility.checkCollision(gameObj, projectile, false);
						if(collide){
							//---FREEZE
							if(projectileType.equals(FREEZE)){
								// For freeze shots the impact is a speed multiplier, not damage.
								// For example, speed 2 with impact 0.5 goes to 1 and then 0.5, and
								// slows no further because 0.5 is not > .5.
								if(gameObj.getSpeed() > .5){
									gameObj.setSpeed(gameObj.getSpeed() * projectile.getImpact());
									gameObj.getMesh().setTextureId(gameObj.getAltTextureID());
								}
							}else{
								gameObj.setHealth(gameObj.getHealth() - projectile.getImpact());
							}
							// The mesh leaves the scene at once, but the list entry is only
							// flagged here. The indexed loop above would shift if entries were
							// removed while it runs.
							projectile.setRemove(true);
							root.remove(projectile.getMesh());
							readyToFire = true;
							// a spent projectile hits nothing more
							break;
						}
					}
				}
			}
		}
		//---Remove projectiles that are flagged for removal
		for(int x=0; x<getProjectileManager().size(); x++){
			projectile = (Projectile) getProjectileManager().get(x);
			if(projectile.isRemove()){
				removeProjectile(projectile);
				readyToFire = true;
				// the next entry has shifted into this index
				x--;
			}
		}
	}
	public void removeAllProjectiles(){
		//---always take the first one, since each removal shifts the list
		while(getProjectileManager().size() > 0){
			projectile = (Projectile) getProjectileManager().get(0);
			root.remove(projectile.getMesh());
			removeProjectile(projectile);
		}
	}
	/*****************************************************************************
	 * GET AND SETS
	 */
	public Group getRoot() {
		return root;
	}
	public void setRoot(Group root) {
		this.root = root;
	}
	/**
	 * Writes into the same array that getRgba returns, so callers holding that array see the new
	 * colour.
	 */
	public void setColor(float red, float green, float blue, float alpha){
		rgba[0] = red;
		rgba[1] = green;
		rgba[2] = blue;
		rgba[3] = alpha;
	}
	public float[] getRgba() {
		return rgba;
	}
	/**
	 * Matches by name, not by reference, so projectile names must be unique or other entries with
	 * the same name are dropped too.
	 */
	private void removeProjectile(Projectile p){
		for(int i=0; i<getProjectileManager().size(); i++){
			Projectile projectileInList = (Projectile) getProjectileManager().get(i);
			if(p.getName().equals(projectileInList.getName())){
				getProjectileManager().remove(i);
				if(p.getMesh() != null){
					root.remove(p.getMesh());
				}
			}
		}
	}
	public boolean isReadyToFire() {
		return readyToFire;
	}
	public void setReadyToFire(boolean readyToFire) {
		this.readyToFire = readyToFire;
	}
	public String getProjectileType() {
		return projectileType;
	}
	public void setProjectileType(String projectileType) {
		this.projectileType = projectileType;
	}
}
