/*
 * Runs one game session of a tower-defense game on a min3d scene graph. loadsResources loads
 * models, textures and sounds; reset clears the scene and calls init, which reads tuning values
 * from integer resources, parses the level, creates the submerged attack base and posts the first
 * status Bundle to mHandler, so mHandler must be set before either runs. update is the per-frame
 * driver: it removes dead units, runs the wave countdown, raises and lowers the attack base, lets
 * randomWave choose among three wave builders, acts on create and upgrade flags, and posts status
 * again. Attackers and defenders live in the two lists inherited from GameManagerVO. Each creation
 * method re-points every object's objectManager at the opposite list, so targeting always sees the
 * newest members.
 */
package com.brateria.opengl.manager;

import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brateria.opengl.mesh.AnimatedModel1;
import com.brateria.opengl.mesh.BillBoard;
import com.brateria.opengl.mesh.CreationParticleSystem;
import com.brateria.opengl.mesh.ExplosionParticleSystem;
import com.brateria.opengl.mesh.GameBoardPlane;
import com.brateria.opengl.mesh.Group;
import com.brateria.opengl.mesh.Mesh;
import com.brateria.opengl.mesh.PickedIndicator;
import com.brateria.utility.AStarNode;
import com.brateria.utility.OpenGLUtility;
import com.brateria.vo.Bounds;
import com.brateria.vo.GameManagerVO;
import com.brateria.vo.Position;
import com.brateria.vo.TowerDefenseObject;
import com.brateria.vo.ingame.AttackBase;
import com.brateria.vo.ingame.Attacker;
import com.brateria.vo.ingame.AttackerTower;
import com.brateria.vo.ingame.Base;
import com.brateria.vo.ingame.Defender;
import com.brateria.vo.ingame.GameBoard;
import com.brateria.vo.ingame.Tower;
import com.brateria.vo.ingame.Wall;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import min3d.Shared;
import min3d.animation.AnimationObject3d;

import org.me.androidtowerdefense.R;

public class GameManagerPTE extends GameManagerVO{

	/**
	 * Colour of the last pick. processPickResults compares only indices 0 to 2 against each mesh's
	 * getRgba(), so this must be set before that method runs.
	 */
	private float[] pickResults;
	/**
	 * Receives a status Message at the end of init and of every update; obtainMessage on a null
	 * handler throws NullPointerException, so setmHandler must come first.
	 */
	private Handler mHandler;
	private Message msg;
	/**
	 * Built on first use and then reused; every key is written again before each send.
	 */
	private Bundle bundle;
	/**
	 * True while the wave countdown was still non-negative on the last update, false once it has
	 * gone below zero. It gates both raising and lowering of the attack base.
	 */
	private boolean waiting = false;
	private boolean doneLoading = false;
	/**
	 * Spawn points for the current quadrant, rebuilt by each wave builder. Index i also picks the
	 * route key, so spawn i follows route prefix+i.
	 */
	Position[] attackers = null;
	/**
	 * Current selection. processPickResults and createDefender set it, and update uses it as the
	 * platform for new towers and upgrades. It is dropped once it reaches its path or when
	 * removeDefender removes it or its co-object.
	 */
	private TowerDefenseObject pickedObject;
	/**
	 * Its children are searched together with root's children when matching picks and clearing
	 * pick flags.
	 */
	private GameBoardPlane gameBoardPlane;
	/**
	 * Level base from parseLevelDetails. It supplies every attacker's destination and the spawn
	 * point for new defenders.
	 */
	private Base base;
	private AttackBase attackBase;
	/**
	 * Each rise list holds a deep point at groundZ-600 and a near-surface point at groundZ-50
	 * above one rise location; the matching lower list holds the same two points in reverse.
	 * riselocations and lowerlocations point at whichever pair getQuadrant chose.
	 */
	private ArrayList<Position> riseNorthlocations;
	private ArrayList<Position> riseEastlocations;
	private ArrayList<Position> riseWestlocations;
	private ArrayList<Position> riselocations;
	private ArrayList<Position> lowerNorthlocations;
	private ArrayList<Position> lowerEastlocations;
	private ArrayList<Position> lowerWestlocations;
	private ArrayList<Position> lowerlocations;
	/**
	 * Created only by enablingSounds, and only when enable_sound is on. Every play call elsewhere
	 * is guarded only by enable_sound, so the pool must exist whenever that flag is true.
	 */
	public SoundPool sounds;
	/**
	 * Shared iterator reused by the creation methods for their re-wiring loops.
	 */
	private Iterator<TowerDefenseObject> it;
	
	//**** Sound Fx
	private int sLaser = 0;
	private int sMachineGun = 0;
	private int sExplosion = 0;
	private int sAcknowledge = 0;
	private int sCreate = 0;
	private int sCreate2 = 0;

	//*** Game Time/Wave Timers ****/
	private long nextWaveTime = 10000;
	/**
	 * Quadrant rotation index used by getQuadrant. reset sets it to 1, and loadSavedResults sets
	 * it to the saved quadrant minus one.
	 */
	int counter = 1;
	/**
	 * Countdown inside randomWave. A wave spawns once it drops below 0, and it is then set back to
	 * 10000.
	 */
	public long timeToLive = 0;
	/**
	 * Start time for randomWave's elapsed seconds. It is refreshed only by play, init and the end
	 * of a wave cycle in update.
	 */
	public long lastTime = System.currentTimeMillis();
	/**
	 * Start time for update's wave countdown. It is refreshed only by play, init and the end of a
	 * wave cycle.
	 */
	public long waveLastTime = System.currentTimeMillis();
	long currentWaveTime;
	long waveTimeFrame;
	
	
	/**
	 * Leaves root unset, so setRoot must be called before any method that adds to the scene.
	 */
	public GameManagerPTE(){
		
	}
	
	public GameManagerPTE(Group root){
		this.root = root;
	}
	
	public void playVictorySound(){
		
	}
	
	public void playDefeatSound(){
		
	}
	
	/**
	 * Restores a saved game when savedDefenderManager is present. It copies the saved scalars and
	 * then rebuilds each saved unit through the normal creation methods. init must already have
	 * run, because tower platforms come from platforms, which parseLevelDetails fills, and
	 * loadsResources must have loaded the models. Because createDefender selects what it creates,
	 * the last restored defender ends up selected with the stat dialog open.
	 */
	public void loadSavedResults(){
		
		if(this.savedDefenderManager != null){
		
			gold = savedGold;
			baseHealth = savedBaseHealth;
			attackWave = savedAttackWave;
			difficulty = savedDifficulty;
			altwave = savedAltwave;
			quadrant = savedQuadrant;
			// getQuadrant increments counter before choosing, so storing quadrant-1 makes the next
			// rotation land on the saved quadrant. Saved 2 gives counter 1, and getQuadrant then
			// returns 2.
			quadrant -= 1;
			counter = quadrant;
			waveCounter = savedWaveCounter;
			// The difficulty is cast to int before multiplying. A resource value of 10 with
			// difficulty 2.0 gives 20 waves; with 1.5 it gives 10.
			totalWaves = Shared.context().getResources().getInteger(
					R.integer.totalWaves)
					* (int) difficulty;
			
			for(TowerDefenseObject towerDefenseObject:savedDefenderManager){
				if(towerDefenseObject.getName().startsWith("defender")){
					// createDefender reads defenderHealth, so it is set to the saved health before
					// the call.
					defenderHealth = (int)towerDefenseObject.getHealth();
					// The name prefix picks the model, impact and range; every saved defender gets
					// the level2 texture.
					if(towerDefenseObject.getName().startsWith("defender1_")){
						defenderImpact = defenderImpact1;
						defenderRange = defenderRange1;
						defenderTextureID = level2;
						this.createDefender(this.object3dDefender1, "defender1_", new Position(towerDefenseObject.getLocation()));
					}else if(towerDefenseObject.getName().startsWith("defender2_")){
						defenderImpact = defenderImpact2;
						defenderRange = defenderRange2;
						defenderTextureID = level2;
						this.createDefender(this.object3dDefender2, "defender2_", new Position(towerDefenseObject.getLocation()));
					}else if(towerDefenseObject.getName().startsWith("defender3_")){
						defenderImpact = defenderImpact3;
						defenderRange = defenderRange3;
						defenderTextureID = level2;
						this.createDefender(this.object3dDefender3, "defender3_", new Position(towerDefenseObject.getLocation()));
					}
				}else if(towerDefenseObject.getName().startsWith("tower")){
					// The saved tower's co-object name is the key of the platform it stood on. The
					// platform, not the tower, is what the tower builders take.
					TowerDefenseObject pickedObject = platforms.get(towerDefenseObject.getCoTowerDefenseObject().getName());
					if(towerDefenseObject.getName().startsWith("tower1_")){
						createLaserTower(this.object3dLaser, pickedObject);	
					}else if(towerDefenseObject.getName().startsWith("tower2_")){
						createJammerTower(this.object3dJammer, pickedObject);
					}else if(towerDefenseObject.getName().startsWith("tower3_")){
						createFlameTower(this.object3dFlame, pickedObject);
					}
					
					// Marking the platform occupied makes a later tap on it open the upgrade
					// dialog instead of the build dialog.
					pickedObject.setOccupied(true);
					// The upgrade runs after creation because upgradeTower reaches the new tower
					// through the platform's co-object, which the create call links.
					if(towerDefenseObject.getUpgradeLevel()>0){
						upgradeTower(pickedObject, towerDefenseObject.getUpgradeLevel());
					}
				}
			
			}
		}
		
	}
	
	/**
	 * Each MD2 model loads only while its field is null, so repeated calls reuse models already
	 * loaded. Textures have no such guard and are loaded again on every call. Sounds are set up
	 * first through enablingSounds.
	 */
	public void loadsResources(){
		
		if(object3dBase == null)
			object3dBase = OpenGLUtility.loadMD2("org.me.androidtowerdefense:raw/base");
		if(object3dJammer == null)
			object3dJammer = OpenGLUtility.loadMD2("org.me.androidtowerdefense:raw/jammer1_turret");
		if(object3dLaser == null)
			object3dLaser = OpenGLUtility.loadMD2("org.me.androidtowerdefense:raw/laser1_turret");
		if(object3dFlame == null)
			object3dFlame = OpenGLUtility.loadMD2("org.me.androidtowerdefense:raw/flame1_turret");
		if(object3dAttacker == null)
			object3dAttacker = OpenGLUtility.loadMD2("org.me.androidtowerdefense:raw/machinegunner7a");
		if(object3dRadar == null)
			object3dRadar = OpenGLUtility.loadMD2("org.me.androidtowerdefense:raw/radar_2");
		if(object3dDefenderRadar == null)
			object3dDefenderRadar = OpenGLUtility.loadMD2("org.me.androidtowerdefense:raw/defenderbase1");
		if(object3dTowerAttacker == null)
			object3dTowerAttacker = OpenGLUtility.loadMD2("org.me.androidtowerdefense:raw/towerkiller1a");
		if(object3dAttackerBase == null)
			object3dAttackerBase = OpenGLUtility.loadMD2("org.me.androidtowerdefense:raw/sub_deepblade1");
		if(object3dDefender1 == null)
			object3dDefender1 = OpenGLUtility.loadMD2("org.me.androidtowerdefense:raw/defender1a");
		if(object3dDefender2 == null)
			object3dDefender2 = OpenGLUtility.loadMD2("org.me.androidtowerdefense:raw/defender2a");
		if(object3dDefender3 == null)
			object3dDefender3 = OpenGLUtility.loadMD2("org.me.androidtowerdefense:raw/defender3a");
		if(object3dFastAttacker == null)
			object3dFastAttacker = OpenGLUtility.loadMD2("org.me.androidtowerdefense:raw/speed_gunner");
		
		
		//*** Enabling Sound
		enablingSounds();
		//*** Load Textures
		testID2 = OpenGLUtility.loadGLTexture(R.drawable.tilefloor1);
		testID3 = OpenGLUtility.loadTexture(R.drawable.crate2);
		this.blueID = OpenGLUtility.loadTexture(R.drawable.flare2);
		this.redID = OpenGLUtility.loadTexture(R.drawable.explode1);
		this.ringID = OpenGLUtility.loadTexture(R.drawable.circle);

		this.turret08 = OpenGLUtility.loadTexture(R.drawable.turret08);
		this.naval01 = OpenGLUtility.loadTexture(R.drawable.naval01);
		this.naval_blue = OpenGLUtility.loadTexture(R.drawable.naval_blue);
		this.level1 = OpenGLUtility.loadTexture(R.drawable.turret08_green);
		this.level2 = OpenGLUtility.loadTexture(R.drawable.turret08_blue);
		this.level3 = OpenGLUtility.loadTexture(R.drawable.turret08_red);
		this.maskid1 = OpenGLUtility.loadTexture(R.drawable.circlemask);

		this.maskid2 = OpenGLUtility.loadTexture(R.drawable.tile2);
		this.surfaceID = OpenGLUtility.loadTexture(R.drawable.water);
		this.metal = OpenGLUtility.loadTexture(R.drawable.tile2);
		this.dollar = OpenGLUtility.loadTexture(R.drawable.restart_64);
				
	}
	
	/**
	 * Builds the SoundPool once, with at most 10 streams on the music stream and quality 0, and
	 * loads the six effects into it. If the pool already exists nothing is reloaded, even for ids
	 * still at 0.
	 */
	public void enablingSounds(){
		if(enable_sound){
			if(sounds == null){				
				sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				
				if(sAcknowledge == 0){
					sAcknowledge = sounds.load(Shared.context(), R.raw.gun_cock, 1);
				 }
				if(sCreate == 0){
					sCreate = sounds.load(Shared.context(), R.raw.mechanical_door, 1);
				 }
				if(sCreate2 == 0){
					sCreate2 = sounds.load(Shared.context(), R.raw.metal_roll, 1);
				 }
				if(sExplosion == 0){
					sExplosion = sounds.load(Shared.context(), R.raw.explosion, 1);
				 }
				if(sLaser == 0){
					sLaser = sounds.load(Shared.context(), R.raw.laser_1, 1);
				 }
				if(sMachineGun == 0){
					sMachineGun = sounds.load(Shared.context(), R.raw.machine_gun, 1);
				 }
			}
			
		}
	}
	
	/**
	 * Order matters here. The scene and both unit lists are emptied first, then the defaults and
	 * static id counters are restored, then every level list is replaced with an empty one. Only
	 * after that does init run, because init and parseLevelDetails append to these lists; reusing
	 * the old lists would duplicate camera points and level data.
	 */
	public void reset(){
		root.removeAll();
		removeAll();
		setTip1Showing(false);
		setTip3Showing(false);
		removeAllUiIndicators();
		clearAllUiIndicators();
		
		Resources res = Shared.context().getResources();
		this.baseHealth = res.getInteger(R.integer.baseHealth);
		this.attackWave = res.getInteger(R.integer.attackWave);
		this.gold = res.getInteger(R.integer.gold);
		this.nextWaveTime = 10000;
		this.levelComplete = false;
		this.counter = 1;
		this.openStatDialog = false;
		// These statics on Mesh, Wall and TowerDefenseObject are zeroed, so values derived from
		// them, such as the unique suffixes in object names, restart for the new level.
		Mesh.red = 0;
		Mesh.green = 0;
		Mesh.blue = 0;
		Wall.uniqueID = 0;
		TowerDefenseObject.uniqueID = 0;
		this.levelSquares = new ArrayList<>(1);
		this.levelRectangles = new ArrayList<>(1);
		this.levelWalls = new ArrayList<Wall>(1);
		this.levelObstacles = new ArrayList<Position>(1);
		this.levelLaunchLocations = new ArrayList<Position>(1);
		this.northAttack = new ArrayList<Position>(1);
		this.westAttack = new ArrayList<Position>(1);
		this.eastAttack = new ArrayList<Position>(1);
		this.southAttack = new ArrayList<Position>(1);
		this.cameraLocations = new ArrayList<Position>();
		init();
	}
	
	/**
	 * Restarts both timers from now, so time spent while the game was not updating is not charged
	 * to the countdowns. waveTimeFrame is computed from the old base just before that base is
	 * overwritten.
	 */
	public void play(){
		
		this.nextWaveTime = 10000;
		currentWaveTime = System.currentTimeMillis();
		waveTimeFrame= (currentWaveTime - waveLastTime)/1000;
		lastTime = System.currentTimeMillis();
		waveLastTime = System.currentTimeMillis();
	}
	
	/**
	 * Chooses the upgrade by the prefix of the tower standing on the given platform. A prefix
	 * other than tower1_, tower2_ or tower3_ does nothing, and upgradeTower1 then stays set.
	 */
	public void upgradeTower(TowerDefenseObject pickedObject,int upgradeLevel) {
		if (pickedObject.getCoTowerDefenseObject().getName().startsWith("tower1_")) {
			this.upgradeLaserTower(pickedObject, upgradeLevel);
		} else if (pickedObject.getCoTowerDefenseObject().getName().startsWith("tower2_")) {
			this.upgradeJammerTower(pickedObject, upgradeLevel);
		} else if (pickedObject.getCoTowerDefenseObject().getName().startsWith("tower3_")) {
			this.upgradeFlameTower(pickedObject, upgradeLevel);
		}

	}
	
	/**
	 * pickedObject is the platform; every change is made on the tower linked as its co-object.
	 * Levels 1 to 3 choose the stat set and a texture. Any other level keeps health, impact and
	 * range at 0, and update then removes the tower because its health is below 1. Health is
	 * replaced, not added to, so an upgrade also fully heals the tower.
	 */
	public void upgradeLaserTower(TowerDefenseObject pickedObject,
			int upgradeLevel) {
		int towerHealth = 0;
		int towerImpact = 0;
		int towerRange = 0;
		if(upgradeLevel == 1){
			towerHealth = upgradeTower1Health1;
			towerImpact = upgradeTower1Impact1;
			towerRange = upgradeTower1Range1;
			pickedObject.getCoTowerDefenseObject().getMesh().setTextureId(level1);
		}else if(upgradeLevel == 2){
			towerHealth = upgradeTower1Health2;
			towerImpact = upgradeTower1Impact2;
			towerRange = upgradeTower1Range2;
			pickedObject.getCoTowerDefenseObject()
					.getMesh().setTextureId(level2);
		}else if(upgradeLevel == 3){
			towerHealth = upgradeTower1Health3;
			towerImpact = upgradeTower1Impact3;
			towerRange = upgradeTower1Range3;
			pickedObject.getCoTowerDefenseObject()
					.getMesh().setTextureId(level3);
		}
		
		Position tempPosition = new Position(pickedObject
				.getCoTowerDefenseObject().getLocation());
		// The attack sphere is centred 25 above the tower's location. A tower at z 100 gets a
		// centre at z 125.
		tempPosition.setZ(tempPosition.getZ() + 25);
		pickedObject.getCoTowerDefenseObject()
				.setAttackBounds(new Bounds(tempPosition, towerRange));
		pickedObject.getCoTowerDefenseObject()
				.setHealth(towerHealth);
		pickedObject.getCoTowerDefenseObject()
				.setImpact(towerImpact);
		pickedObject.getCoTowerDefenseObject()
				.setMaxRange(towerRange);
		// Range and impact are copied to the projectile handler too, since the handler keeps its
		// own values from creation.
		pickedObject.getCoTowerDefenseObject()
				.getProjectileHandler().setMaxRange(towerRange);
		pickedObject.getCoTowerDefenseObject()
				.getProjectileHandler().setImpact(towerImpact);
		pickedObject.getCoTowerDefenseObject()
				.setUpgradeLevel(upgradeLevel);
		
		// Clearing the flag stops update from applying the same upgrade again on the next frame.
		upgradeTower1 = false;
		
	}

	/**
	 * Same procedure as the laser upgrade, but impact stays 0.5 at every level, the same value the
	 * freeze handler gets at creation. It clears the shared upgradeTower1 flag as well.
	 */
	public void upgradeJammerTower(TowerDefenseObject pickedObject,
			int upgradeLevel) {
		int towerHealth = 0;
		double towerImpact = 0;
		int towerRange = 0;
		if(upgradeLevel == 1){
			towerHealth = upgradeTower2Health1;
			towerImpact = .5;
			towerRange = upgradeTower2Range1;
			pickedObject.getCoTowerDefenseObject().getMesh().setTextureId(level1);
		}else if(upgradeLevel == 2){
			towerHealth = upgradeTower2Health2;
			towerImpact = .5;
			towerRange = upgradeTower2Range2;
			pickedObject.getCoTowerDefenseObject()
					.getMesh().setTextureId(level2);
		}else if(upgradeLevel == 3){
			towerHealth = upgradeTower2Health3;
			towerImpact = .5;
			towerRange = upgradeTower2Range3;
			pickedObject.getCoTowerDefenseObject()
					.getMesh().setTextureId(level3);
		}

		Position tempPosition = new Position(pickedObject
				.getCoTowerDefenseObject().getLocation());
		tempPosition.setZ(tempPosition.getZ() + 25);
		pickedObject.getCoTowerDefenseObject()
				.setAttackBounds(new Bounds(tempPosition, towerRange));
		pickedObject.getCoTowerDefenseObject()
				.setHealth(towerHealth);
		pickedObject.getCoTowerDefenseObject()
				.setImpact(towerImpact);
		pickedObject.getCoTowerDefenseObject()
				.setMaxRange(towerRange);
		pickedObject.getCoTowerDefenseObject()
				.getProjectileHandler().setMaxRange(towerRange);
		pickedObject.getCoTowerDefenseObject()
				.getProjectileHandler().setImpact(towerImpact);
		pickedObject.getCoTowerDefenseObject()
				.setUpgradeLevel(upgradeLevel);
		
		upgradeTower1 = false;
		
	}

	/**
	 * Same procedure as the laser upgrade, applied to the flame tower's primary projectile
	 * handler.
	 */
	public void upgradeFlameTower(TowerDefenseObject pickedObject,
			int upgradeLevel) {
		int towerHealth = 0;
		int towerImpact = 0;
		int towerRange = 0;
		if(upgradeLevel == 1){
			towerHealth = upgradeTower3Health1;
			towerImpact = upgradeTower3Impact1;
			towerRange = upgradeTower3Range1;
			pickedObject.getCoTowerDefenseObject().getMesh().setTextureId(level1);
		}else if(upgradeLevel == 2){
			towerHealth = upgradeTower3Health2;
			towerImpact = upgradeTower3Impact2;
			towerRange = upgradeTower3Range2;
			pickedObject.getCoTowerDefenseObject()
					.getMesh().setTextureId(level2);
		}else if(upgradeLevel == 3){
			towerHealth = upgradeTower3Health3;
			towerImpact = upgradeTower3Impact3;
			towerRange = upgradeTower3Range3;
			pickedObject.getCoTowerDefenseObject()
					.getMesh().setTextureId(level3);
		}

		Position tempPosition = new Position(pickedObject
				.getCoTowerDefenseObject().getLocation());
		tempPosition.setZ(tempPosition.getZ() + 25);
		pickedObject.getCoTowerDefenseObject()
				.setAttackBounds(new Bounds(tempPosition, towerRange));
		pickedObject.getCoTowerDefenseObject()
				.setHealth(towerHealth);
		pickedObject.getCoTowerDefenseObject()
				.setImpact(towerImpact);
		pickedObject.getCoTowerDefenseObject()
				.setMaxRange(towerRange);
		pickedObject.getCoTowerDefenseObject()
				.getProjectileHandler().setMaxRange(towerRange);
		pickedObject.getCoTowerDefenseObject()
				.getProjectileHandler().setImpact(towerImpact);
		pickedObject.getCoTowerDefenseObject()
				.setUpgradeLevel(upgradeLevel);
		
		upgradeTower1 = false;

	}
	
	/**
	 * pickedObject is the platform that was tapped. The method starts the platform's animation and
	 * gives it the level2 texture. It then builds a tower 100 above groundZ at the platform's x
	 * and y and links the two both ways through setCoTowerDefenseObject. removeDefender later
	 * undoes the platform's reset flag and texture when the tower dies.
	 */
	public Tower createLaserTower(AnimationObject3d object3d, TowerDefenseObject pickedObject){
		
		  pickedObject.getMesh().getObject3d().play();
		  pickedObject.getMesh().setTextureId(this.level2);
		  
		  if(enable_sound)
			  sounds.play(sCreate, 0.5f, 0.5f, 0, 0, 1);
		  
		  // The tower1_ prefix is what upgradeTower and the upgrade dialog selection test for.
		  Tower tower = new Tower(new Position(pickedObject.getLocation().getX(),pickedObject.getLocation().getY(),this.groundZ+100),"tower1_"+Tower.getUniqueID(),this.ringID);
		  tower.setDestructable(true);
		  tower.setPickable(true);
		  tower.setCollideable(true);
		  tower.setHealth(this.towerHealth1);
		  tower.setRate(41);
		  tower.setCoTowerDefenseObject(pickedObject);
		  if(enable_sound)
			  tower.setSounds(sounds);
		  tower.setSoundKey(sMachineGun);
		  
		  // With reset off, the platform's animation stays in its played state. removeDefender
		  // turns reset back on when the tower is destroyed.
		  pickedObject.getMesh().getObject3d().setReset(false);
		  pickedObject.setCoTowerDefenseObject(tower);
		  AnimatedModel1 model = new AnimatedModel1(object3d,true);
		  model.setTowerDefenseObject(tower,25);
		  model.setName(tower.getName());
		  model.setTextureId(this.turret08);
		  model.setPicked(true);
		  model.setIdle(true);
		  root.add(model);
		  model.getObject3d().setName(tower.getName());
		  model.getObject3d().setParentGroup(root);
		  model.getObject3d().setLoop(true);
		  root.add(model);
		  tower.setMesh(model);
		  Position tempPosition = new Position(tower.getLocation());
				// The collision and attack bounds share the same Position instance.
				tower.setCollisionBounds(new Bounds(tempPosition,25));
				tower.setAttackBounds(new Bounds(tempPosition,towerRange1));
				// Shots start at the collision centre, and tracking is on for this tower.
				ProjectileHandler pHandler = new ProjectileHandler(tower.getCollisionBounds().getCenterPoint(), "pHandler"+ProjectileHandler.getUniqueID(),root);
				pHandler.setTextureID(this.blueID);
				pHandler.setTrack(true);
				pHandler.setColor(1.0f, 0.3f, 0.0f, 1.0f);
				pHandler.setImpact(this.towerImpact1);
				pHandler.setMaxRange(this.towerRange1);
				tower.setProjectileHandler(pHandler);
				
				defenderManager.add(tower);
				this.totalTowers++;
				// Every attacker is pointed at the defender list and every defender, including its
				// primary and alternate handlers, at the attacker list. Without this the new tower
				// would neither be targeted nor find targets.
				it = this.attackerManager.iterator();
				while (it.hasNext()) {
								TowerDefenseObject temp =  it.next();
								temp.setObjectManager(this.defenderManager);
							}
				
						 it =  this.defenderManager.iterator();
						  while (it.hasNext()) {
						  	TowerDefenseObject temp =  it.next();
						  	temp.setObjectManager(this.attackerManager);
						  	if(temp.getProjectileHandler()!=null)
						  	temp.getProjectileHandler().setObjectManager(this.attackerManager);
						  	if(temp.getAltProjectileHandler()!=null)
							  	temp.getAltProjectileHandler().setObjectManager(this.attackerManager);
						  }
						  
						  // Clearing the flag stops update from building a second tower on the
						  // next frame.
						  this.createTower1 = false;
				return tower;
		
	}
	
	/**
	 * Built the same way as the laser tower but named tower2_. Its single handler fires FREEZE
	 * projectiles with a fixed impact of 0.5, and the tower gets no sound pool. The re-wiring loop
	 * touches only primary handlers, which covers this tower.
	 */
	public Tower createJammerTower(AnimationObject3d object3d, TowerDefenseObject pickedObject){
		 pickedObject.getMesh().getObject3d().play();
		  pickedObject.getMesh().setTextureId(this.level2);
		  
		  if(enable_sound)
			  sounds.play(sCreate, 0.5f, 0.5f, 0, 0, 1);
		  
		  Tower tower = new Tower(new Position(pickedObject.getLocation().getX(),pickedObject.getLocation().getY(),this.groundZ+100),"tower2_"+Tower.getUniqueID(),this.ringID);
		  tower.setDestructable(true);
		  tower.setPickable(true);
		  tower.setCollideable(true);
		  tower.setHealth(this.towerHealth2);
		  tower.setRate(41);
		  tower.setCoTowerDefenseObject(pickedObject);
		  pickedObject.getMesh().getObject3d().setReset(false);
		  pickedObject.setCoTowerDefenseObject(tower);
		  AnimatedModel1 model = new AnimatedModel1(object3d,true);
		  model.setTowerDefenseObject(tower,25);
		  model.setName(tower.getName());
		  model.setTextureId(this.turret08);
		  model.setPicked(true);
		  model.setIdle(true);
		  root.add(model);
		  model.getObject3d().setName(tower.getName());
		  model.getObject3d().setParentGroup(root);
		  model.getObject3d().setLoop(true);
		  tower.setMesh(model);
		  Position tempPosition = new Position(tower.getLocation());
				tower.setCollisionBounds(new Bounds(tempPosition,25));
				tower.setAttackBounds(new Bounds(tempPosition,towerRange2));
				ProjectileHandler pHandler = new ProjectileHandler(tower.getCollisionBounds().getCenterPoint(), "pHandler"+ProjectileHandler.getUniqueID(),root);
				pHandler.setTextureID(this.blueID);
				pHandler.setColor(0.0f, 0.0f, 1.0f, 1.0f);
				pHandler.setProjectileType(ProjectileHandler.FREEZE);
				pHandler.setImpact(0.5);
				pHandler.setMaxRange(this.towerRange2);
				tower.setProjectileHandler(pHandler);
				defenderManager.add(tower);
				this.totalTowers++;
				it = this.attackerManager.iterator();
				while (it.hasNext()) {
								TowerDefenseObject temp =  it.next();
								temp.setObjectManager(this.defenderManager);
							}
				
						 it =  this.defenderManager.iterator();
						  while (it.hasNext()) {
						  	TowerDefenseObject temp =  it.next();
						  	temp.setObjectManager(this.attackerManager);
						  	if(temp.getProjectileHandler()!=null)
						  	temp.getProjectileHandler().setObjectManager(this.attackerManager);
						  }
						  
						  this.createTower2 = false;
				return tower;
		
	}
	
	/**
	 * Built like the laser tower but named tower3_. It has two tracking handlers placed 30 units
	 * either side of the collision centre on x. A centre at x 200 gives shot origins at 230 and
	 * 170.
	 */
	public Tower createFlameTower(AnimationObject3d object3d, TowerDefenseObject pickedObject){
		 pickedObject.getMesh().getObject3d().play();
		  pickedObject.getMesh().setTextureId(this.level2);
		  
		  if(enable_sound)
			  sounds.play(sCreate, 0.5f, 0.5f, 0, 0, 1);
		  
		  Tower tower = new Tower(new Position(pickedObject.getLocation().getX(),pickedObject.getLocation().getY(),this.groundZ+100),"tower3_"+Tower.getUniqueID(),this.ringID);
		  tower.setDestructable(true);
		  tower.setPickable(true);
		  tower.setCollideable(true);
		  tower.setHealth(this.towerHealth3);
		  tower.setRate(41);
		  tower.setCoTowerDefenseObject(pickedObject);
		  if(enable_sound)
			  tower.setSounds(sounds);
		  tower.setSoundKey(sLaser);
		  pickedObject.getMesh().getObject3d().setReset(false);
		  pickedObject.setCoTowerDefenseObject(tower);
		  AnimatedModel1 model = new AnimatedModel1(object3d,true);
		  model.setTowerDefenseObject(tower,25);
		  model.setName(tower.getName());
		  model.setTextureId(this.turret08);
		  model.setPicked(true);
		  model.setIdle(true);
		  root.add(model);
		  model.getObject3d().setName(tower.getName());
		  model.getObject3d().setParentGroup(root);
		  model.getObject3d().setLoop(true);
		  tower.setMesh(model);
		  Position tempPosition = new Position(tower.getLocation());
				tower.setCollisionBounds(new Bounds(tempPosition,25));
				tower.setAttackBounds(new Bounds(tempPosition,towerRange3));
				 double x = tower.getCollisionBounds().getCenterPoint().getX();
				 double y = tower.getCollisionBounds().getCenterPoint().getY();
				 double z = tower.getCollisionBounds().getCenterPoint().getZ();
				 Position turret1Position = new Position(x+30,y,z);
				 Position turret2Position = new Position(x-30,y,z);
				ProjectileHandler pHandler = new ProjectileHandler(turret1Position, "pHandler"+ProjectileHandler.getUniqueID(),root);
				pHandler.setTextureID(this.blueID);
				pHandler.setTrack(true);
				pHandler.setColor(1.0f, 0.3f, 0.0f, 1.0f);
				pHandler.setImpact(this.towerImpact3);
				pHandler.setMaxRange(this.towerRange3);
				tower.setProjectileHandler(pHandler);
				
				ProjectileHandler pHandler1 = new ProjectileHandler(turret2Position, "pHandler"+ProjectileHandler.getUniqueID(),root);
				pHandler1.setTextureID(this.blueID);
				pHandler1.setTrack(true);
				pHandler1.setColor(1.0f, 0.3f, 0.0f, 1.0f);
				pHandler1.setImpact(this.towerImpact3);
				pHandler1.setMaxRange(this.towerRange3);
				tower.setAltProjectileHandler(pHandler1);
				defenderManager.add(tower);
				this.totalTowers++;
				it = this.attackerManager.iterator();
				while (it.hasNext()) {
								TowerDefenseObject temp =  it.next();
								temp.setObjectManager(this.defenderManager);
							}
				
						 it =  this.defenderManager.iterator();
						  while (it.hasNext()) {
						  	TowerDefenseObject temp =  it.next();
						  	temp.setObjectManager(this.attackerManager);
						  	if(temp.getProjectileHandler()!=null)
						  	temp.getProjectileHandler().setObjectManager(this.attackerManager);
						  	if(temp.getAltProjectileHandler()!=null)
							  	temp.getAltProjectileHandler().setObjectManager(this.attackerManager);
						  }
						  
						  this.createTower3 = false;
				return tower;
		
	}
	
	/**
	 * Callers must set defenderHealth, defenderImpact, defenderRange and defenderTextureID first,
	 * as update and loadSavedResults do, because these fields supply the new defender's stats.
	 * Shots start 40 above the defender's location at rate 10. A highlight ring is attached to the
	 * model. After the lists are re-wired, the new defender becomes the selection with the stat
	 * dialog open, and all other pick flags are cleared.
	 */
	public Defender createDefender(AnimationObject3d object3d, String name, Position position){
		if(enable_sound)
			sounds.play(sCreate2, 0.5f, 0.5f, 0, 0, 1);
		Defender defender = new Defender(position,name+Defender.getUniqueID());
		defender.setCollideable(true);
		defender.setPickable(true);
		defender.setDestructable(true);
		defender.setSpeed(10);
		defender.setMaxSpeed(10);
		defender.setHealth(defenderHealth);
		if(enable_sound)
		  defender.setSounds(sounds);
	  defender.setSoundKey(sLaser);
	  AnimatedModel1 model = new AnimatedModel1(object3d,true);
	  model.setTowerDefenseObject(defender,25);
	  model.setName(defender.getName());
	  model.setTextureId(defenderTextureID);
	  model.setPicked(true);
	  root.add(model);
	  model.getObject3d().setName(defender.getName());
	  model.getObject3d().setParentGroup(root);
	  model.getObject3d().setLoop(true);
	  defender.setMesh(model);
	  defender.setCollisionBounds(new Bounds(defender.getLocation(),25));
	  defender.setAttackBounds(new Bounds(defender.getLocation(),defenderRange));
	  double x = defender.getCollisionBounds().getCenterPoint().getX();
		 double y = defender.getCollisionBounds().getCenterPoint().getY();
		 double z = defender.getLocation().getZ();
		 Position turret1Position = new Position(x,y,z+40);
	  ProjectileHandler pHandler = new ProjectileHandler(turret1Position, "pHandler"+ProjectileHandler.getUniqueID(),root);
	  pHandler.setTextureID(this.blueID);
		pHandler.setColor(1.0f, 0.3f, 0.0f, 1.0f);
		pHandler.setImpact(this.defenderImpact);
		pHandler.setMaxRange(this.defenderRange);
		pHandler.setRate(10);
		defender.setProjectileHandler(pHandler);
		model.createHighLightIndicator(defender.getCollisionBounds().getCenterPoint(), this.ringID);
		
		defenderManager.add(defender);
		this.totalTroops++;
		it = this.attackerManager.iterator();
		while (it.hasNext()) {
						TowerDefenseObject temp =  it.next();
						temp.setObjectManager(this.defenderManager);
					}
		
				 it =  this.defenderManager.iterator();
				  while (it.hasNext()) {
				  	TowerDefenseObject temp =  it.next();
				  	temp.setObjectManager(this.attackerManager);
				  	if(temp.getProjectileHandler()!=null)
				  	temp.getProjectileHandler().setObjectManager(this.attackerManager);
				  }
				  
		pickedObject = defender;
		model.setPicked(true);
		openStatDialog = true;
		clearPickStatus(model.getName());
		// All three create flags are cleared, whichever one triggered the call, so at most one
		// defender is made per update.
		createDefender1 = false;
		createDefender2 = false;
		createDefender3 = false;
		return defender;
	}

	/**
	 * Counts one wave and spawns one tower-attacker at each spawn point of the current quadrant.
	 * If quadrant equals none of the four constants, attackers keeps the previous wave's points
	 * and routePrefix stays empty; on the very first wave attackers is still null and reading its
	 * length throws.
	 */
	public void createTowerAttackWave(AnimationObject3d object3d){
		this.setAttackWave(this.getAttackWave()+1);
		String routePrefix = "";
		if(quadrant == NORTH)
		{
			routePrefix = "northpath";
			attackers = new Position[northAttack.size()];
		for(int i = 0; i < northAttack.size(); i++)
		{
			attackers[i] = northAttack.get(i);
		}
		}else if(quadrant == WEST)
		{
			routePrefix = "westpath";
			attackers = new Position[westAttack.size()];
			for(int i = 0; i < westAttack.size(); i++)
			{
				attackers[i] = westAttack.get(i);
			}
		}else if(quadrant == EAST)
		{
			routePrefix = "eastpath";
			attackers = new Position[eastAttack.size()];
			for(int i = 0; i < eastAttack.size(); i++)
			{
				attackers[i] = eastAttack.get(i);
			}
		}else if(quadrant == SOUTH)
		{
			routePrefix = "southpath";
			attackers = new Position[southAttack.size()];
			for(int i = 0; i < southAttack.size(); i++)
			{
				attackers[i] = southAttack.get(i);
			}
		}
		
		
		int length = attackers.length;
		for(int i = 0; i < length; i++)
		{
			  AttackerTower attacker = new AttackerTower(new Position(attackers[i]),"towerattacker"+Attacker.getUniqueID());
	  attacker.setDestination( base.getDestination() );
	  attacker.setDestructable(true);
	  attacker.setCollideable(true);
	  attacker.setPickable(false);
	  // Tower-attackers move at speed 1, the slowest of the three wave types, and their health is
	  // scaled by difficulty.
	  attacker.setSpeed(1);
	  attacker.setMaxSpeed(1);
	  attacker.setHealth(attackerTowerHealth*difficulty);
	  attacker.setRate(1);
	  attacker.setAltTextureID(this.level2);
	  AnimatedModel1 model = new AnimatedModel1(object3d,false);
	  model.setTowerDefenseObject(attacker);
	  model.setName(attacker.getName());
	  model.setTextureId(this.level3);
	  // Models start fully transparent, while creationEffect plays at the spawn point.
	  model.setAlpha(0.0f);
	  root.add(model);
	  model.getObject3d().setName(attacker.getName());
	  model.getObject3d().setParentGroup(root);
	  model.getObject3d().getMesh().setPickable(false);
	  attacker.setMesh(model);
	  Position temp = new Position(attacker.getLocation().getX(),attacker.getLocation().getY(),200);
		// The attack box sits at z 200 with extents of 50 and the unscaled range. The handler's
		// range below is multiplied by difficulty: with a range of 100 and difficulty 2, the
		// handler gets 200.
		Bounds attackBounds = new Bounds(temp,50,50,50,this.attackerTowerRange);
		  attacker.setAttackBounds(attackBounds);
		  attacker.setCollisionBounds(new Bounds(attacker.getLocation(),25));
		  ProjectileHandler pHandler = new ProjectileHandler(attacker.getCollisionBounds().getCenterPoint(), "towerattackerHandler"+ProjectileHandler.getUniqueID(),root);
		  pHandler.setColor(1.0f, 0.0f, 0.0f, 1.0f);
		  pHandler.setTextureID(this.blueID);
		  pHandler.setImpact(this.attackerTowerImpact*difficulty);
		  pHandler.setMaxRange(this.attackerTowerRange*difficulty);
		  attacker.setProjectileHandler(pHandler);
			// Spawn i follows the route stored under prefix plus i, for example northpath0 for the
			// first northern spawn.
			attacker.setList(route.get(routePrefix+i));
		  	attacker.init();
			attackerManager.add(attacker);
			creationEffect(attacker.getCollisionBounds().getCenterPoint(),this.ringID);
		}
		
		
		 // Re-wires every unit and its primary handler so each side targets the other, including
		 // the units just added.
		 for(int i = 0; i < this.attackerManager.size();i++)
		  {
			TowerDefenseObject tempTowerDefenseObject = attackerManager.get(i);
			tempTowerDefenseObject.setObjectManager(this.defenderManager);
			if(tempTowerDefenseObject.getProjectileHandler()!=null)
			tempTowerDefenseObject.getProjectileHandler().setObjectManager(this.defenderManager);
		  }
		  for(int i = 0; i < this.defenderManager.size();i++)
		  {
			TowerDefenseObject tempTowerDefenseObject = defenderManager.get(i);
			tempTowerDefenseObject.setObjectManager(this.attackerManager);
			if(tempTowerDefenseObject.getProjectileHandler()!=null)
			tempTowerDefenseObject.getProjectileHandler().setObjectManager(this.attackerManager);
		  }
		
	}
	
	/**
	 * Places the attack base 600 below groundZ at (325, 325) and builds the rise and lower point
	 * pairs for the north, east and west rise locations; no pair exists for south. The object is
	 * returned rather than stored, and init assigns it to the attackBase field, which getQuadrant
	 * and update need.
	 */
	public AttackBase createAttackBase(AnimationObject3d object3d){
		double oceanfloor = 600;
		AttackBase attackBase = new AttackBase(new Position(325,325,this.groundZ-oceanfloor),"attackbase"+AttackBase.getUniqueID());
		  attackBase.setCollideable(false);
		  attackBase.setDestination( base.getDestination() );
		  // setCollideable is called twice in this method; the later call to true is the value
		  // that holds.
		  attackBase.setDestructable(true);
		  attackBase.setCollideable(true);
		  attackBase.setPickable(false);
		  attackBase.setSpeed(5);
		  attackBase.setMaxSpeed(5);
		  // The attack base takes the tower-attacker health without the difficulty scaling the
		  // waves use.
		  attackBase.setHealth(attackerTowerHealth);
		  attackBase.setRate(1);
		  AnimatedModel1 attackBaseModel = new AnimatedModel1(object3d,false);
		  attackBaseModel.setTowerDefenseObject(attackBase);
		  attackBaseModel.setName(attackBase.getName());
		  attackBaseModel.setPicked(false);
		  attackBaseModel.setTextureId(this.naval01);
		  attackBaseModel.setAlpha(0.0f);
		  attackBaseModel.setmAngle(90);
		  attackBaseModel.getObject3d().setName(attackBase.getName());
		  attackBaseModel.getObject3d().getMesh().setPickable(false);
		  root.add(attackBaseModel);
		  attackBase.setMesh(attackBaseModel);
		  riselocations = new ArrayList<Position>();
		  riseNorthlocations = new ArrayList<Position>();
		  riseEastlocations = new ArrayList<Position>();
		  riseWestlocations = new ArrayList<Position>();
		  lowerlocations = new ArrayList<Position>();
		  lowerNorthlocations = new ArrayList<Position>();
		  lowerEastlocations = new ArrayList<Position>();
		  lowerWestlocations = new ArrayList<Position>();
		  riseNorthlocations.add(new Position(riseLocationNorth.getX(),riseLocationNorth.getY(),this.groundZ-oceanfloor));
		  riseNorthlocations.add(new Position(riseLocationNorth.getX(),riseLocationNorth.getY(),this.groundZ-50));
		  lowerNorthlocations.add(new Position(riseLocationNorth.getX(),riseLocationNorth.getY(),this.groundZ-50));
		  lowerNorthlocations.add(new Position(riseLocationNorth.getX(),riseLocationNorth.getY(),this.groundZ-oceanfloor));
		  riseEastlocations.add(new Position(riseLocationEast.getX(),riseLocationEast.getY(),this.groundZ-oceanfloor));
		  riseEastlocations.add(new Position(riseLocationEast.getX(),riseLocationEast.getY(),this.groundZ-50));
		  lowerEastlocations.add(new Position(riseLocationEast.getX(),riseLocationEast.getY(),this.groundZ-50));
		  lowerEastlocations.add(new Position(riseLocationEast.getX(),riseLocationEast.getY(),this.groundZ-oceanfloor));
		  riseWestlocations.add(new Position(riseLocationWest.getX(),riseLocationWest.getY(),this.groundZ-oceanfloor));
		  riseWestlocations.add(new Position(riseLocationWest.getX(),riseLocationWest.getY(),this.groundZ-50));
		  lowerWestlocations.add(new Position(riseLocationWest.getX(),riseLocationWest.getY(),this.groundZ-50));
		  lowerWestlocations.add(new Position(riseLocationWest.getX(),riseLocationWest.getY(),this.groundZ-oceanfloor));
		  return attackBase;
	  }
	
	/**
	 * Like createTowerAttackWave, but spawns standard attackers at speed 2 with attackerHealth,
	 * impact and range scaled by difficulty. They carry the machine-gun sound key. Their attack
	 * bounds use the unscaled attackerRange, while the handler range is scaled.
	 */
	public void createAttackWave(AnimationObject3d object3d){
		this.setAttackWave(this.getAttackWave()+1);
	String routePrefix = "";
	if(quadrant == NORTH)
	{
		routePrefix = "northpath";
		attackers = new Position[northAttack.size()];
	for(int i = 0; i < northAttack.size(); i++)
	{
		attackers[i] = northAttack.get(i);
	}
	}else if(quadrant == WEST)
	{
		routePrefix = "westpath";
		attackers = new Position[westAttack.size()];
		for(int i = 0; i < westAttack.size(); i++)
		{
			attackers[i] = westAttack.get(i);
		}
	}else if(quadrant == EAST)
	{
		routePrefix = "eastpath";
		attackers = new Position[eastAttack.size()];
		for(int i = 0; i < eastAttack.size(); i++)
		{
			attackers[i] = eastAttack.get(i);
		}
	}else if(quadrant == SOUTH)
	{
		routePrefix = "southpath";
		attackers = new Position[southAttack.size()];
		for(int i = 0; i < southAttack.size(); i++)
		{
			attackers[i] = southAttack.get(i);
		}
	}
	
	
	int length = attackers.length;
	for(int i = 0; i < length; i++)
	{
		Attacker attacker = new Attacker(new Position(attackers[i]),"attacker"+Attacker.getUniqueID());
  attacker.setDestination( base.getDestination() );
  attacker.setDestructable(true);
  attacker.setCollideable(true);
  attacker.setPickable(false);
  attacker.setSpeed(2);
  attacker.setMaxSpeed(2);
  attacker.setHealth(attackerHealth*difficulty);
  attacker.setAltTextureID(this.level2);
	if(enable_sound)
		attacker.setSounds(sounds);
  attacker.setSoundKey(sMachineGun);
  AnimatedModel1 model = new AnimatedModel1(object3d,false);
  model.setTowerDefenseObject(attacker);
  model.setName(attacker.getName());
  model.setTextureId(this.level3);
  model.setAlpha(0.0f);
  root.add(model);
  model.getObject3d().setParentGroup(root);
  model.getObject3d().setName(attacker.getName());
  model.getObject3d().getMesh().setPickable(false);
  attacker.setMesh(model);
  attacker.setCollisionBounds(new Bounds(attacker.getLocation(),25));
  attacker.setAttackBounds(new Bounds(attacker.getLocation(),this.attackerRange));
  ProjectileHandler pHandler = new ProjectileHandler(attacker.getCollisionBounds().getCenterPoint(), "pHandler"+ProjectileHandler.getUniqueID(),root);
  pHandler.setColor(1.0f, 0.0f, 0.0f, 1.0f);
  pHandler.setTextureID(this.blueID);
  pHandler.setImpact(this.attackerImpact*difficulty);
  pHandler.setMaxRange(this.attackerRange*difficulty);
  attacker.setProjectileHandler(pHandler);
	attacker.setList(route.get(routePrefix+i));
  	attacker.init();
	attackerManager.add(attacker);
	creationEffect(attacker.getCollisionBounds().getCenterPoint(),this.ringID);
	
	}
	
	
	 for(int i = 0; i < this.attackerManager.size();i++)
	  {
		TowerDefenseObject temp = attackerManager.get(i);
		temp.setObjectManager(this.defenderManager);
		if(temp.getProjectileHandler()!=null)
		temp.getProjectileHandler().setObjectManager(this.defenderManager);
	  }
	  for(int i = 0; i < this.defenderManager.size();i++)
	  {
		TowerDefenseObject temp = defenderManager.get(i);
		temp.setObjectManager(this.attackerManager);
		if(temp.getProjectileHandler()!=null)
		temp.getProjectileHandler().setObjectManager(this.attackerManager);
	  }
	
}
	
	/**
	 * Like createAttackWave, but uses speed 5 and the fast-attacker health, impact and range, all
	 * scaled by difficulty. The attack bounds still use attackerRange, while the handler uses
	 * attackerFastRange times difficulty.
	 */
	public void createFastAttackWave(AnimationObject3d object3d){
		this.setAttackWave(this.getAttackWave()+1);
		String routePrefix = "";
		if(quadrant == NORTH)
		{
			routePrefix = "northpath";
			attackers = new Position[northAttack.size()];
		for(int i = 0; i < northAttack.size(); i++)
		{
			attackers[i] = northAttack.get(i);
		}
		}else if(quadrant == WEST)
		{
			routePrefix = "westpath";
			attackers = new Position[westAttack.size()];
			for(int i = 0; i < westAttack.size(); i++)
			{
				attackers[i] = westAttack.get(i);
			}
		}else if(quadrant == EAST)
		{
			routePrefix = "eastpath";
			attackers = new Position[eastAttack.size()];
			for(int i = 0; i < eastAttack.size(); i++)
			{
				attackers[i] = eastAttack.get(i);
			}
		}else if(quadrant == SOUTH)
		{
			routePrefix = "southpath";
			attackers = new Position[southAttack.size()];
			for(int i = 0; i < southAttack.size(); i++)
			{
				attackers[i] = southAttack.get(i);
			}
		}
		
		
		int length = attackers.length;
		for(int i = 0; i < length; i++)
		{
			// endNode is computed again from the base before each spawn.
			endNode = util.setEndNode(base);
			Attacker attacker = new Attacker(new Position(attackers[i]),"attacker"+Attacker.getUniqueID());
	  attacker.setDestination( base.getDestination() );
	  attacker.setDestructable(true);
	  attacker.setCollideable(true);
	  attacker.setPickable(false);
	  attacker.setSpeed(5);
	  attacker.setMaxSpeed(5);
	  attacker.setHealth(attackerFastHealth*difficulty);
	  attacker.setAltTextureID(this.level2);
		if(enable_sound)
			attacker.setSounds(sounds);
	  attacker.setSoundKey(sMachineGun);
	  AnimatedModel1 model = new AnimatedModel1(object3d,false);
	  model.setTowerDefenseObject(attacker);
	  model.setName(attacker.getName());
	  model.setTextureId(this.level3);
	  model.setAlpha(0.0f);
	  root.add(model);
	  model.getObject3d().setParentGroup(root);
	  model.getObject3d().setName(attacker.getName());
	  model.getObject3d().getMesh().setPickable(false);
	  attacker.setMesh(model);
	  attacker.setCollisionBounds(new Bounds(attacker.getLocation(),25));
	  attacker.setAttackBounds(new Bounds(attacker.getLocation(),this.attackerRange));
	  ProjectileHandler pHandler = new ProjectileHandler(attacker.getCollisionBounds().getCenterPoint(), "pHandler"+ProjectileHandler.getUniqueID(),root);
	  pHandler.setColor(1.0f, 0.0f, 0.0f, 1.0f);
	  pHandler.setTextureID(this.blueID);
	  pHandler.setImpact(this.attackerFastImpact*difficulty);
	  pHandler.setMaxRange(this.attackerFastRange*difficulty);
	  attacker.setProjectileHandler(pHandler);
		attacker.setList(route.get(routePrefix+i));
	  	attacker.init();
		attackerManager.add(attacker);
		creationEffect(attacker.getCollisionBounds().getCenterPoint(),this.ringID);
		}
		
		
		 for(int i = 0; i < this.attackerManager.size();i++)
		  {
			TowerDefenseObject temp = attackerManager.get(i);
			temp.setObjectManager(this.defenderManager);
			if(temp.getProjectileHandler()!=null)
			temp.getProjectileHandler().setObjectManager(this.defenderManager);
		  }
		  for(int i = 0; i < this.defenderManager.size();i++)
		  {
			TowerDefenseObject temp = defenderManager.get(i);
			temp.setObjectManager(this.attackerManager);
			if(temp.getProjectileHandler()!=null)
			temp.getProjectileHandler().setObjectManager(this.attackerManager);
		  }
		
	}
	
	/**
	 * Adds an explosion particle system at the position, but only when effects are on. Its name
	 * takes a number from TowerDefenseObject's shared id counter, so effects also advance that
	 * counter.
	 */
	public void createEffect(Position position,int textureId){
		
		if(enable_effects)
		{
		ExplosionParticleSystem  particleSystem = new ExplosionParticleSystem();
		particleSystem.setName("effectExplosion"+TowerDefenseObject.getUniqueID());
		particleSystem.setTextureId(textureId);
		particleSystem.x = (float) position.getX();
		particleSystem.y = (float) position.getY();
		particleSystem.z = (float) position.getZ();
		particleSystem.setParentGroup(root);
		root.add(particleSystem);
		}
		
	}
	
	/**
	 * Same as createEffect, with a creation particle system used for spawns.
	 */
	public void creationEffect(Position position,int textureId){
		
		if(enable_effects){
		CreationParticleSystem  particleSystem = new CreationParticleSystem();
		particleSystem.setName("effect"+TowerDefenseObject.getUniqueID());
		particleSystem.setTextureId(textureId);
		particleSystem.x = (float) position.getX();
		particleSystem.y = (float) position.getY();
		particleSystem.z = (float) position.getZ();
		particleSystem.setParentGroup(root);
		
		root.add(particleSystem);
		}
	}
	
	/**
	 * The acknowledge sound plays even when effects are off; only the indicator itself depends on
	 * enable_effects.
	 */
	public void createPickedIndicator(Position position,int textureId){
		if(enable_sound)
			sounds.play(sAcknowledge, 0.5f, 0.5f, 0, 0, 1);
		if(enable_effects){
		PickedIndicator  particleSystem = new PickedIndicator();
		particleSystem.setName("effect"+TowerDefenseObject.getUniqueID());
		particleSystem.setTextureId(textureId);
		particleSystem.x = (float) position.getX();
		particleSystem.y = (float) position.getY();
		particleSystem.z = (float) position.getZ();
		
		if(particleSystem.getParentGroup()==null)
		root.add(particleSystem);
		
		}
	}
	

	/**
	 * Matches the pick colour against every mesh in the scene and on the board plane. Each mesh is
	 * compared by exact float equality on its first three RGBA components and must also be
	 * pickable. Matching a bare tile while a defender is selected routes that defender there with
	 * A*. Matching a pickable unit or platform selects it instead. The two branches exclude each
	 * other because they test getTowerDefenseObject() for null and non-null.
	 */
	public void processPickResults(){
		ArrayList<Mesh> allChildren = new ArrayList<Mesh>(1);
		allChildren.addAll(getRoot().getAllChildren());
		allChildren.addAll(gameBoardPlane.getAllChildren());
		// A selection that has finished its path is dropped, so a defender that has arrived is not
		// re-routed by the next tile tap until it is picked again.
		if(this.pickedObject!=null && pickedObject.isReachedPath())
		{
			this.pickedObject = null;
			
		}
		Iterator<Mesh> iter = allChildren.iterator();
		while (iter.hasNext()) {
			Mesh mesh = iter.next();
			// Meshes without a game object, the floor tiles, lose their highlight on every pick
			// pass.
			if(mesh.getTowerDefenseObject()==null)
			mesh.setPicked(false);
		
			if(mesh.getRgba()[0] == pickResults[0] && mesh.getRgba()[1] == pickResults[1] && mesh.getRgba()[2] == pickResults[2] && mesh.isPickable()){
				int x = (int) mesh.x;
				int y = (int) mesh.y;
				
				// A ground tile was picked while a defender is selected: route the defender there
				if(mesh.getTowerDefenseObject()==null && pickedObject!=null && this.pickedObject.getName().startsWith("defender"))
				{
					mesh.setPicked(true);
					// The destination uses the tile's x and y truncated to int, at z 0.
					TowerDefenseObject destin = new TowerDefenseObject(new Position(x,y,0), "end"+TowerDefenseObject.getUniqueID());
					createPickedIndicator(destin.getLocation(), this.ringID);
					AStarNode pickedEndNode = util.setEndNode(destin);
					// Fresh open and closed tables stop nodes from an earlier search from leaking
					// into this one.
					util.setCloseList(new Hashtable<Position,AStarNode>());
		     		util.setOpenList(new Hashtable<Position,AStarNode>());
		     		util.setStartNode(this.pickedObject);
		     		util.calculateRoute();
		     		// The route is read back from the closed list, starting at the end node set
		     		// for the tapped tile.
		     		ArrayList<Position> locations = util.getPath(util.getCloseList(), pickedEndNode);
		     		pickedObject.setList(locations);
		     		pickedObject.init();
				}
				
				
				if(mesh.getTowerDefenseObject()!=null && mesh.getTowerDefenseObject().isPickable()){
					pickedObject = mesh.getTowerDefenseObject();
					// Resetting reached-path keeps the check at the top of this method from
					// dropping the new selection on the next pick.
					pickedObject.setReachedPath(false);
					mesh.setPicked(true);
					openStatDialog = true;
					  if(pickedObject.getName().startsWith("wall"))
					  {
						  if(enable_sound)
							  sounds.play(sAcknowledge, 0.5f, 0.5f, 0, 0, 1);
						  // An empty platform opens the build dialog. An occupied one opens the
						  // upgrade dialog that matches its tower's prefix.
						  if(!pickedObject.isOccupied())
						  {
							  openTowerDialog = true;
						  }else if(pickedObject.isOccupied())
						  {
							  if(pickedObject.getCoTowerDefenseObject().getName().startsWith("tower1_"))
							  {
								  openTowerUpgradeDialog1 = true;
							  }else if(pickedObject.getCoTowerDefenseObject().getName().startsWith("tower2_"))
							  {
								  openTowerUpgradeDialog2 = true;
							  }else if(pickedObject.getCoTowerDefenseObject().getName().startsWith("tower3_"))
							  {
								  openTowerUpgradeDialog3 = true;
							  }
							  
						  }
					  }
					
					clearPickStatus(mesh.getName());
				}
			}
			
		}
		allChildren.clear();
	}
	
	/**
	 * Unhighlights every named mesh except the one with the given name; meshes whose name is null
	 * are left as they are.
	 */
	public void clearPickStatus(String name){
		ArrayList<Mesh> allChildren = new ArrayList<Mesh>(1);
		allChildren.addAll(getRoot().getAllChildren());
		allChildren.addAll(gameBoardPlane.getAllChildren());
		Iterator<Mesh> iter = allChildren.iterator();
		while (iter.hasNext()) {
			Mesh mesh = iter.next();
			if( mesh.getName()!=null && !mesh.getName().equals(name))
			mesh.setPicked(false);
		
		}
		allChildren.clear();
	}
	
	
	public void update(){
		
		// Non-base defenders whose health is below 1 are removed. A destroyed tower frees its
		// platform so another tower can be built there. The explosion uses the collision bounds,
		// which the removed object still holds.
		for (int x = 0; x < this.defenderManager.size(); x++) {

			TowerDefenseObject defender = this.defenderManager
					.get(x);
			if (!defender.getName().startsWith("base") ) {
				if (defender.getHealth() < 1) {
					removeDefender(defender);
					if (defender.getName().startsWith("tower")) {
						defender.getCoTowerDefenseObject().setOccupied(false);
					}
					createEffect(defender.getCollisionBounds().getCenterPoint(),this.redID);
				}

			}
		}
		
		
		
		for (int x = 0; x < attackerManager.size(); x++)
		{
			 // The cast requires every entry in attackerManager to be an Attacker.
			 Attacker temp = (Attacker) attackerManager.get(x);
			 // An attacker leaves play when it reaches the base or when its health drops below 1.
			 // Reaching the base costs 1 base health. A kill instead adds killReward gold and
			 // shows a dollar billboard.
			 if(temp.getStatus().equals("onTarget") || temp.getHealth() < 1)
			 {
				if(temp.getProjectileHandler()!=null)
					temp.getProjectileHandler().removeAllProjectiles();
				 
				removeAttacker(temp);
				if(temp.getMesh().getObject3d() != null){
					// With animation on, the death script plays and the mesh stays in the scene,
					// and the destination is set to the current location so the attacker stops
					// moving. Otherwise the mesh is removed at once.
					if(this.enable_animation)
					{
						temp.getMesh().getObject3d().setScript(true);
						temp.getMesh().getObject3d().play();
					}else{
						root.remove(temp.getMesh());
					}
					
					temp.setDestination(temp.getLocation());
				}else{
					root.remove(temp.getMesh());
				}
				 
				if(temp.getStatus().equals("onTarget")){
					setBaseHealth(getBaseHealth()-1);
					createEffect(base.getLocation(),this.redID);
				}else{
					setGold(getGold()+this.killReward);
					createEffect(temp.getCollisionBounds().getCenterPoint(),this.redID);
					dollarSign(temp.getLocation());
				}
			 }
			 
		}
		
		// Wave timing runs only while fewer than totalWaves waves have started; each wave builder
		// adds one to attackWave.
		if(this.attackWave<this.totalWaves){
		currentWaveTime = System.currentTimeMillis();
		waveTimeFrame= (currentWaveTime - waveLastTime)/1000;
		nextWaveTime -= waveTimeFrame;
		
		// The base rises only on the frame where the countdown is under 5000, the previous frame
		// was still counting, and the base is not moving. Each rise first rotates the quadrant, so
		// the next waves spawn on the new side.
		if(nextWaveTime <5000 && this.waiting && !attackBase.isMoving())
		{
			quadrant = getQuadrant();
			incQuad = false;
			attackBase.setList(riselocations);
			attackBase.setReachedPath(false);
			attackBase.setRising(true);
			attackBase.init();
		}
		if(nextWaveTime < 0){
			// A new wave is tried only when the field is clear, so each wave waits for the
			// previous one to be destroyed. randomWave's own timer still decides whether it
			// spawns.
			if(waveCounter < 10 && attackerManager.isEmpty()){
				this.randomWave();   
			}
			// After 10 waves in a cycle, and once the field is clear, the countdown and timers
			// restart at 10000 and waveCounter returns to 0.
			if(waveCounter == 10)
			{
				if(attackerManager.isEmpty()){
					nextWaveTime = 10000;
					waveLastTime = System.currentTimeMillis();
					lastTime = System.currentTimeMillis();
					waveCounter = 0;
					incQuad = true;
					timeToLive = 0;
					root.print();
				 }else{
				incQuad = false;
				 }
				// waiting still holds the previous frame's value here, so lowering happens only
				// after the countdown was already negative on the last frame while the base is
				// moving.
				if(!waiting && attackBase.isMoving())
				{
					attackBase.setList(lowerlocations);
					attackBase.setRising(false);
					attackBase.setReachedPath(false);
					attackBase.setTo(null);
					attackBase.init();
					attackBase.setMoving(false);
				}
			}
			// Any frame with a negative countdown sets waiting false; a non-negative one sets it
			// true.
			waiting = false;
		}else{
			waiting = true;
		}
		}
		// The level counts as complete only when the wave count equals totalWaves exactly and no
		// attackers remain.
		if(attackerManager.isEmpty() && this.attackWave == this.totalWaves)
					this.levelComplete = true;
		// At most one defender type is built per frame, in the order 1, 2, 3, spawning 50 units
		// along x from the base at groundZ. The stat fields are loaded first because
		// createDefender reads them.
		if(this.createDefender1){
			defenderHealth = defenderHealth1;
			 defenderImpact = defenderImpact1;
			 defenderRange = defenderRange1;
			 defenderTextureID = level2;
			  this.createDefender(this.object3dDefender1,"defender1_",new Position(base.getLocation().getX()+50,base.getLocation().getY(),groundZ));
		  }else if(this.createDefender2){
			  defenderHealth = defenderHealth2;
				 defenderImpact = defenderImpact2;
				 defenderRange = defenderRange2;
				 defenderTextureID = level2;
			  this.createDefender(this.object3dDefender2,"defender2_",new Position(base.getLocation().getX()+50,base.getLocation().getY(),groundZ));
		  }else if(this.createDefender3){
			  defenderHealth = defenderHealth3;
				 defenderImpact = defenderImpact3;
				 defenderRange = defenderRange3;
				 defenderTextureID = level2;
			  this.createDefender(this.object3dDefender3,"defender3_",new Position(base.getLocation().getX()+50,base.getLocation().getY(),groundZ));
		  }
		// Towers are built on the current selection, which must be the platform the build dialog
		// was opened for. The platform is then marked occupied.
		if(this.createTower1){
			this.createLaserTower(this.object3dLaser, pickedObject);
			this.pickedObject.setOccupied(true);
		}else if(this.createTower2){
			this.createJammerTower(this.object3dJammer, pickedObject);
			this.pickedObject.setOccupied(true);
		}else if(this.createTower3){
			this.createFlameTower(this.object3dFlame, pickedObject);
			this.pickedObject.setOccupied(true);
		}
		if(this.upgradeTower1){
			// upgradeLevel comes from the inherited state; the upgrade methods clear upgradeTower1
			// after applying it.
			this.upgradeTower(pickedObject,upgradeLevel); 
		}
		
		msg = mHandler.obtainMessage();
		if(bundle == null)
			bundle = new Bundle();
			bundle.putInt("health", getBaseHealth());
			// The countdown is sent as an int; its long value is truncated.
			bundle.putInt("timer", (int) nextWaveTime);
			bundle.putInt("wave", attackWave);
			bundle.putInt("gold", gold);
			bundle.putBoolean("openBaseDialog", openBaseDialog);
			bundle.putBoolean("openTowerDialog", openTowerDialog);
			bundle.putBoolean("openTowerUpgradeDialog1", openTowerUpgradeDialog1);
			bundle.putBoolean("openTowerUpgradeDialog2", openTowerUpgradeDialog2);
			bundle.putBoolean("openTowerUpgradeDialog3", openTowerUpgradeDialog3);
			bundle.putBoolean("openStatDialog", openStatDialog);
			bundle.putBoolean("levelComplete", this.levelComplete);
			bundle.putBoolean("waiting", waiting);
			bundle.putBoolean("doneLoading", doneLoading);
			msg.setData(bundle);
			this.mHandler.sendMessage(msg);
		
	}
	
	/**
	 * Spawns a wave once timeToLive drops below 0, measured in whole seconds since lastTime.
	 * altwave chooses the type. Starting from 0, the sequence is normal, fast, normal, normal,
	 * then tower-attackers, after which altwave returns to 0. Each spawn adds one to waveCounter,
	 * and update stops calling this method at 10.
	 */
	public void randomWave(){
	
		long currentTime = System.currentTimeMillis();
		long timeFrame = (currentTime - lastTime)/1000;
		timeToLive -= timeFrame;
		  if(timeToLive < 0)
		  {
			  altwave++;
			  timeToLive = 10000;
			  waveCounter++;
				if(altwave == 5)
				{
					createTowerAttackWave(this.object3dTowerAttacker);
					altwave = 0;
				}else if(altwave == 2)
				{
					createFastAttackWave(this.object3dFastAttacker);
				}else{
					createAttackWave(this.object3dAttacker);
				}
		  }
	
	}
	
	/**
	 * Shows a billboard at the position's float coordinates, with the dollar texture as both its
	 * texture and its mask. Its name takes a number from GameBoard's id counter.
	 */
	public void dollarSign(Position position){
	BillBoard billBoard = new BillBoard(50,1);
	billBoard.setName("test" + GameBoard.getUniqueID());
	billBoard.x = position.getFx();
	billBoard.y = position.getFy();
	billBoard.z = position.getFz();
	billBoard.setTextureId(dollar);
	billBoard.setMaskTextureId(dollar);
	billBoard.setParentGroup(root);
	root.add(billBoard);
		
	}
	
	/**
	 * Plays the explosion sound and deletes the list entries whose name matches. Matching is by
	 * name, not by reference.
	 */
	private void removeAttacker(Attacker attacker){
		if(enable_sound)
			sounds.play(sExplosion, 0.5f, 0.5f, 0, 0, 1);
		for (int x = 0; x < this.attackerManager.size(); x++) {
			Attacker child = (Attacker) this.attackerManager.get(x);
			if (attacker.getName().equals(child.getName()))
				this.attackerManager.remove(x);
		}
		
	}
	
	/**
	 * Tears a defender down: sound, particle system, projectiles, highlight ring and mesh, or its
	 * death animation when animation is on. It then restores the platform's reset flag and
	 * turret08 texture, removes any path mesh, drops it from the list and adjusts the tower or
	 * troop count by name prefix.
	 */
	private void removeDefender(TowerDefenseObject defender){
		if(enable_sound)
			sounds.play(sExplosion, 0.5f, 0.5f, 0, 0, 1);
		if(defender.getParticleSystem() != null)
			root.remove(defender.getParticleSystem());
		if(defender.getProjectileHandler()!=null)
		defender.getProjectileHandler().removeAllProjectiles();
		if(defender.getMesh().getHighLightIndicator() != null )
		root.remove(defender.getMesh().getHighLightIndicator());
		if(defender.getMesh().getObject3d() != null){
			if(this.enable_animation)
			{
				defender.getMesh().getObject3d().setScript(true);
				defender.getMesh().getObject3d().play();
			}else
			{
				defender.getMesh().getObject3d().getParentGroup().remove(defender.getMesh());
				root.remove(defender.getMesh());
			}
			// For a tower the co-object is its platform; restoring the reset flag and turret08
			// texture undoes what the tower builders changed.
			if(defender.getCoTowerDefenseObject()!=null){
				defender.getCoTowerDefenseObject().getMesh().getObject3d().setReset(true);
				defender.getCoTowerDefenseObject().getMesh().setTextureId(turret08);
			}
		}else{
			root.remove(defender.getMesh());
		}		
		if (defender.getPath() != null)
			root.removeMesh(defender.getPath());

		// The selection is cleared when it is the removed object itself, or a platform whose tower
		// was removed, so update does not act on a dead tower.
		if (pickedObject!= null && ((pickedObject.getName() != null && defender != null && defender.getName() != null && this.pickedObject.getName().equals(defender.getName()) || (pickedObject.getCoTowerDefenseObject()!= null && pickedObject.getCoTowerDefenseObject().getName() != null && pickedObject.getCoTowerDefenseObject().getName().equals(defender.getName()))))) {
				this.pickedObject = null;
				this.openStatDialog = false;
			}
		
		for (int x = 0; x < this.defenderManager.size(); x++) {
			TowerDefenseObject child = this.defenderManager
					.get(x);
			if (defender.getName().equals(child.getName()))
				this.defenderManager.remove(x);
		}
		
		if(defender.getProjectileHandler()!=null)
			defender.getProjectileHandler().removeAllProjectiles();
		if(defender.getName().startsWith("tower"))
			this.totalTowers--;
		if(defender.getName().startsWith("defender"))
			this.totalTroops--;
		
	}
	
	/**
	 * Removes only the meshes of base and falsebase entries, or starts their death animation; the
	 * entries stay in defenderManager.
	 */
	public void removeBase(){
		if(enable_sound)
			sounds.play(sExplosion, 0.5f, 0.5f, 0, 0, 1);
		
		Iterator<TowerDefenseObject> defIter = this.defenderManager.iterator();
		while(defIter.hasNext()){
			TowerDefenseObject defender = defIter.next();
			if((defender.getName().startsWith("base")|| defender.getName().startsWith("falsebase")) && defender.getMesh()!= null){
				Log.w("removeBase ", defender.getName());
				if(defender.getMesh().getObject3d() != null){
					if(this.enable_animation)
					{
						defender.getMesh().getObject3d().setScript(true);
						defender.getMesh().getObject3d().play();
					}else
					{
						defender.getMesh().getObject3d().getParentGroup().remove(defender.getMesh());
						root.remove(defender.getMesh());
					}
				}else{
					root.remove(defender.getMesh());
				}
			}
		}
	}
	
	/**
	 * Sets idle on base and tower meshes; only the tower branch checks for a null mesh.
	 */
	public void idleDefender(boolean isIdle){
		Iterator<TowerDefenseObject> defIter = this.defenderManager.iterator();
		while(defIter.hasNext()){
			TowerDefenseObject child = defIter.next();
			if(child.getName().startsWith("base") || (child.getName().startsWith("tower")&& child.getMesh() != null))
				child.getMesh().setIdle(isIdle);
		}
	}
	
	/**
	 * Clears the animation data of every unit's model and then empties both lists. Removal from
	 * the scene graph is left to root.removeAll, which reset calls first.
	 */
	public void removeAll() {
		
		Iterator<TowerDefenseObject> defIter = this.defenderManager.iterator();
		while(defIter.hasNext()){
			TowerDefenseObject child = defIter.next();
			if(child.getMesh()!=null){
				if(child.getMesh().getObject3d() != null)
					child.getMesh().getObject3d().clear();
			}
		}
		
		Iterator<TowerDefenseObject> attIter = this.attackerManager.iterator();
		while(attIter.hasNext()){
			TowerDefenseObject child = attIter.next();
			if(child.getMesh()!=null){
				if(child.getMesh().getObject3d() != null)
					child.getMesh().getObject3d().clear();
			}
		}
		defenderManager.clear();
		attackerManager.clear();
		
	}
	
	@Override
	public ArrayList<TowerDefenseObject> getAttackerManager() {
		return attackerManager;
	}
	
	@Override
	public ArrayList<TowerDefenseObject> getDefenderManager() {
		return defenderManager;
	}

	public Group getRoot() {
		return root;
	}

	public void setRoot(Group root) {
		this.root = root;
	}

	public float[] getPickResults() {
		return pickResults;
	}

	/**
	 * Must hold the colour under the touch before processPickResults runs.
	 */
	public void setPickResults(float[] pickResults) {
		this.pickResults = pickResults;
	}

	public Handler getmHandler() {
		return mHandler;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	public boolean isWaiting() {
		return waiting;
	}

	public void setWaiting(boolean waiting) {
		this.waiting = waiting;
	}

	public TowerDefenseObject getPickedObject() {
		return pickedObject;
	}

	public void setPickedObject(TowerDefenseObject pickedObject) {
		this.pickedObject = pickedObject;
	}
	
	/**
	 * Order matters here. Tuning values and timers come first. The camera path is appended to
	 * cameraLocations, so reset must have replaced that list. parseLevelDetails then fills the
	 * level fields, including levelBase and levelGameBoardPlane. createAttackBase comes after
	 * because it reads the base's destination, and it needs object3dAttackerBase from
	 * loadsResources. Finally the first status is posted with doneLoading true.
	 */
	public void init(){
		Resources res = Shared.context().getResources();
		
		this.baseHealth = res.getInteger(R.integer.baseHealth);
		this.attackerHealth = res.getInteger(R.integer.attackerHealth);
		this.attackerImpact = res.getInteger(R.integer.attackerImpact);
		this.attackerRange = res.getInteger(R.integer.attackerRange);
		this.attackerFastHealth = res.getInteger(R.integer.attackerFastHealth);
		this.attackerFastImpact = res.getInteger(R.integer.attackerFastImpact);
		this.attackerFastRange = res.getInteger(R.integer.attackerFastRange);
		this.attackerTowerHealth = res.getInteger(R.integer.attackerTowerHealth);
		this.attackerTowerImpact = res.getInteger(R.integer.attackerTowerImpact);
		this.attackerTowerRange = res.getInteger(R.integer.attackerTowerRange);
		this.towerHealth1 = res.getInteger(R.integer.towerHealth1);
		this.towerHealth2 = res.getInteger(R.integer.towerHealth2);
		this.towerHealth3 = res.getInteger(R.integer.towerHealth3);
		this.towerImpact1 = res.getInteger(R.integer.towerImpact1);
		this.towerImpact3 = res.getInteger(R.integer.towerImpact3);
		this.towerRange1 = res.getInteger(R.integer.towerRange1);
		this.towerRange2 = res.getInteger(R.integer.towerRange2);
		this.towerRange3 = res.getInteger(R.integer.towerRange3);
		this.towerCost1 = res.getInteger(R.integer.towerCost1);
		this.towerCost2 = res.getInteger(R.integer.towerCost2);
		this.towerCost3 = res.getInteger(R.integer.towerCost3);
		this.attackWave = res.getInteger(R.integer.attackWave);
		// Difficulty is truncated to int before scaling, as in loadSavedResults.
		this.totalWaves = res.getInteger(R.integer.totalWaves)*(int) difficulty;
		this.gold = res.getInteger(R.integer.gold);
		this.defenderRange = res.getInteger(R.integer.defenderRange);
		this.defenderRange1 = res.getInteger(R.integer.defenderRange1);
		this.defenderRange2 = res.getInteger(R.integer.defenderRange2);
		this.defenderRange3 = res.getInteger(R.integer.defenderRange3);
		this.defenderCost = res.getInteger(R.integer.defenderCost);
		this.defenderCost1 = res.getInteger(R.integer.defenderCost1);
		this.defenderCost2 = res.getInteger(R.integer.defenderCost2);
		this.defenderCost3= res.getInteger(R.integer.defenderCost3);
		this.defenderHealth = res.getInteger(R.integer.defenderHealth);
		this.defenderHealth1 = res.getInteger(R.integer.defenderHealth1);
		this.defenderHealth2 = res.getInteger(R.integer.defenderHealth2);
		this.defenderHealth3 = res.getInteger(R.integer.defenderHealth3);
		this.defenderImpact = res.getInteger(R.integer.defenderImpact);
		this.defenderImpact1 = res.getInteger(R.integer.defenderImpact1);
		this.defenderImpact2 = res.getInteger(R.integer.defenderImpact2);
		this.defenderImpact3 = res.getInteger(R.integer.defenderImpact3);
		
		this.upgradeTower1Cost1 = res.getInteger(R.integer.upgradeTower1Cost1);
		this.upgradeTower1Cost2 = res.getInteger(R.integer.upgradeTower1Cost2);
		this.upgradeTower1Cost3 = res.getInteger(R.integer.upgradeTower1Cost3);
		this.upgradeTower2Cost1 = res.getInteger(R.integer.upgradeTower2Cost1);
		this.upgradeTower2Cost2 = res.getInteger(R.integer.upgradeTower2Cost2);
		this.upgradeTower2Cost3 = res.getInteger(R.integer.upgradeTower2Cost3);
		this.upgradeTower3Cost1 = res.getInteger(R.integer.upgradeTower3Cost1);
		this.upgradeTower3Cost2 = res.getInteger(R.integer.upgradeTower3Cost2);
		this.upgradeTower3Cost3 = res.getInteger(R.integer.upgradeTower3Cost3);
		this.upgradeTower1Health1 = res.getInteger(R.integer.upgradeTower1Health1);
		this.upgradeTower1Health2 = res.getInteger(R.integer.upgradeTower1Health2);
		this.upgradeTower1Health3 = res.getInteger(R.integer.upgradeTower1Health3);
		this.upgradeTower2Health1 = res.getInteger(R.integer.upgradeTower2Health1);
		this.upgradeTower2Health2 = res.getInteger(R.integer.upgradeTower2Health2);
		this.upgradeTower2Health3 = res.getInteger(R.integer.upgradeTower2Health3);
		this.upgradeTower3Health1 = res.getInteger(R.integer.upgradeTower3Health1);
		this.upgradeTower3Health2 = res.getInteger(R.integer.upgradeTower3Health2);
		this.upgradeTower3Health3 = res.getInteger(R.integer.upgradeTower3Health3);
		this.upgradeTower1Impact1 = res.getInteger(R.integer.upgradeTower1Impact1);
		this.upgradeTower1Impact2 = res.getInteger(R.integer.upgradeTower1Impact2);
		this.upgradeTower1Impact3 = res.getInteger(R.integer.upgradeTower1Impact3);
		this.upgradeTower2Impact1 = res.getInteger(R.integer.upgradeTower2Impact1);
		this.upgradeTower2Impact2 = res.getInteger(R.integer.upgradeTower2Impact2);
		this.upgradeTower2Impact3 = res.getInteger(R.integer.upgradeTower2Impact3);
		this.upgradeTower3Impact1 = res.getInteger(R.integer.upgradeTower3Impact1);
		this.upgradeTower3Impact2 = res.getInteger(R.integer.upgradeTower3Impact2);
		this.upgradeTower3Impact3 = res.getInteger(R.integer.upgradeTower3Impact3);
		this.upgradeTower1Range1 = res.getInteger(R.integer.upgradeTower1Range1);
		this.upgradeTower1Range2 = res.getInteger(R.integer.upgradeTower1Range2);
		this.upgradeTower1Range3 = res.getInteger(R.integer.upgradeTower1Range3);
		this.upgradeTower2Range1 = res.getInteger(R.integer.upgradeTower2Range1);
		this.upgradeTower2Range2 = res.getInteger(R.integer.upgradeTower2Range2);
		this.upgradeTower2Range3 = res.getInteger(R.integer.upgradeTower2Range3);
		this.upgradeTower3Range1 = res.getInteger(R.integer.upgradeTower3Range1);
		this.upgradeTower3Range2 = res.getInteger(R.integer.upgradeTower3Range2);
		this.upgradeTower3Range3 = res.getInteger(R.integer.upgradeTower3Range3);
		this.killReward = res.getInteger(R.integer.killReward);
		this.nextWaveTime = 10000;
		this.altwave = 0;
		this.waveCounter = 0;
		this.timeToLive = 0;
		this.lastTime = System.currentTimeMillis();
		this.waveLastTime = System.currentTimeMillis();
		
		// Nine points listed in order around (350, 350), alternating between 700 and 200 above
		// groundZ; the last repeats the first, which closes the loop.
		cameraLocations.add(new Position(-350,-350,groundZ+700));
		cameraLocations.add(new Position(-700,350,groundZ+200));
		cameraLocations.add(new Position(-350,1050,groundZ+700));
		cameraLocations.add(new Position(350,1400,groundZ+200));
		cameraLocations.add(new Position(1050,1050,groundZ+700));
		cameraLocations.add(new Position(1400,350,groundZ+200));
		cameraLocations.add(new Position(1050,-350,groundZ+700));
		cameraLocations.add(new Position(350,-700,groundZ+200));
		cameraLocations.add(new Position(-350,-350,groundZ+700));
		
		// Fills levelBase, levelGameBoardPlane and the other level data read right after.
		OpenGLUtility.parseLevelDetails(this);
		this.base = levelBase;
		this.gameBoardPlane = levelGameBoardPlane;
		attackBase = createAttackBase(this.object3dAttackerBase);
		this.resourcesLoaded = true;
		this.doneLoading = true;
		msg = mHandler.obtainMessage();
		if(bundle == null)
		bundle = new Bundle();
		bundle.putInt("health", getBaseHealth());
		bundle.putInt("timer", (int) nextWaveTime);
		bundle.putInt("wave", attackWave);
		bundle.putInt("gold", gold);
		bundle.putBoolean("openBaseDialog", openBaseDialog);
		bundle.putBoolean("openTowerDialog", openTowerDialog);
		bundle.putBoolean("openTowerUpgradeDialog1", openTowerUpgradeDialog1);
		bundle.putBoolean("openTowerUpgradeDialog2", openTowerUpgradeDialog2);
		bundle.putBoolean("openTowerUpgradeDialog3", openTowerUpgradeDialog3);
		bundle.putBoolean("openStatDialog", openStatDialog);
		bundle.putBoolean("levelComplete", this.levelComplete);
		bundle.putBoolean("waiting", waiting);
		bundle.putBoolean("doneLoading", doneLoading);
		msg.setData(bundle);
		this.mHandler.sendMessage(msg);
	}
	
	/**
	 * Advances counter through 1, 2, 3 and back to 1; a counter at 0 or below is pulled up to 1.
	 * The heading and the rise and lower pairs come from whichever of NORTH, EAST or WEST equals
	 * the counter. If none matches, the previous pairs stay. The attack base is then placed at the
	 * deep point of the chosen rise pair. For example, counter 3 becomes 4 and wraps to 1.
	 */
	protected int getQuadrant(){
		counter += 1;
		if (counter > 3)
			counter = 1;
		if (counter < 1)
			counter = 1;
		if (counter == NORTH) {
			riselocations = riseNorthlocations;
			lowerlocations = lowerNorthlocations;
			attackBase.getMesh().setmAngle(0);
		} else if (counter == EAST) {
			riselocations =riseEastlocations;
			lowerlocations = lowerEastlocations;
			attackBase.getMesh().setmAngle(270);
		} else if (counter == WEST) {
			riselocations = riseWestlocations;
			lowerlocations = lowerWestlocations;
			attackBase.getMesh().setmAngle(90);
		}
		attackBase.setLocation(riselocations.get(0));
		return counter;
		}
	
	
}
