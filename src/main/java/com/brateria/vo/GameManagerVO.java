/*
 * Holds the tuning numbers, wave, gold and save-slot state, dialog flags and level data for a
 * tower-defense game, and turns that level data into a scene and precomputed attack routes. Before
 * mapInfo runs, the scene group, game board, base, base camp, model objects and texture ids must
 * already be filled in. mapInfo then adds meshes under root, registers walls and obstacles in one
 * AStarUtility, and calls calcAttackRoutes for each compass list, filling the route map. Arrows
 * made during that pass wait in uiIndicators until showUiIndicator attaches them to root by name
 * prefix; the remove methods detach them again.
 */
package com.brateria.vo;

import android.util.Log;

import com.brateria.opengl.mesh.AnimatedModel1;
import com.brateria.opengl.mesh.ArrowMaker;
import com.brateria.opengl.mesh.BillBoard;
import com.brateria.opengl.mesh.GameBoardPlane;
import com.brateria.opengl.mesh.Group;
import com.brateria.opengl.mesh.Mesh;
import com.brateria.opengl.mesh.Plane;
import com.brateria.opengl.mesh.Surface;
import com.brateria.utility.AStarNode;
import com.brateria.utility.AStarUtility;
import com.brateria.vo.ingame.Base;
import com.brateria.vo.ingame.GameBoard;
import com.brateria.vo.ingame.MultiObstacleVO;
import com.brateria.vo.ingame.Wall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import min3d.animation.AnimationObject3d;

/**
 * root, the AnimationObject3d models and the texture ids have no setters in this class, so code
 * outside it must assign these protected fields before mapInfo, modelFinder or textureFinder read
 * them.
 */
public class GameManagerVO {

	/**
	 * Returned by textureFinder for the name "defenderTextureID".
	 */
	protected int defenderTextureID;
	/**
	 * difficulty is what the getter and setter use; toString prints savedDifficulty instead.
	 */
	protected double difficulty = 1.0;
	protected double savedDifficulty = 1.0;

	
	// global offset for level
	protected int planeOffset = 25;
	/**
	 * mapInfo sets the base's Z to this value and adds it to the base camp's own Z, so both sit
	 * relative to the same ground height.
	 */
	protected int groundZ = 0;

	/**
	 * Costs of the three defender tiers; the untiered defenderCost further down is a separate
	 * field with its own accessors.
	 */
	protected int defenderCost1 = 5;
	protected int defenderCost2 = 10;
	protected int defenderCost3 = 20;

	/**
	 * Untiered health value, held apart from the three tier fields that follow.
	 */
	protected int defenderHealth = 10;
	protected int defenderHealth1 = 10;
	protected int defenderHealth2 = 15;
	protected int defenderHealth3 = 20;
	protected int defenderImpact = 1;

	protected int defenderImpact1 = 1;
	protected int defenderImpact2 = 2;
	protected int defenderImpact3 = 3;
	/**
	 * Every defender range, tiered or not, starts at 75 until a setter changes it.
	 */
	protected int defenderRange = 75;
	protected int defenderRange1 = 75;
	protected int defenderRange2 = 75;
	protected int defenderRange3 = 75;
	
	/**
	 * Public camera look-at coordinates that other code reads and writes directly, with no
	 * accessors.
	 */
	public float xCameraLook = 550f;
	public float yCameraLook = 550f;
	public float zCameraLook = 700f;

	
	/**
	 * Tower tier costs rise from 20 to 40; tier health and impact values follow.
	 */
	protected int towerCost1 = 20;
	protected int towerCost2 = 30;
	protected int towerCost3 = 40;
	protected int towerHealth1 = 10;
	protected int towerHealth2 = 15;
	protected int towerHealth3 = 20;
	protected int towerImpact1 = 1;
	/**
	 * The only fractional stat here, 0.8, so its getter and setter take a double while the other
	 * impacts are ints.
	 */
	protected double towerImpact2 = .8;

	protected int towerImpact3 = 3;
	protected int towerRange1 = 125;
	protected int towerRange2 = 125;
	protected int towerRange3 = 125;
	// upgrade manager
	protected int upgradeLevel = 0;	
	//tower 1
	protected int upgradeTower1Cost1 = 0;
	/**
	 * Like every upgradeTower field below, this starts at 0 and changes only through its setter.
	 */
	protected int upgradeTower1Cost2 = 0;
	protected int upgradeTower1Cost3 = 0;

	protected int upgradeTower1Health1 = 0;
	protected int upgradeTower1Health2 = 0;
	protected int upgradeTower1Health3 = 0;
	protected int upgradeTower1Impact1 = 0;

	protected int upgradeTower1Impact2 = 0;
	protected int upgradeTower1Impact3 = 0;	
	protected int upgradeTower1Range1 = 0;
	protected int upgradeTower1Range2 = 0;
	protected int upgradeTower1Range3 = 0;	
	
	// tower 2
	protected boolean upgradeTower2 = false;
	protected int upgradeTower2Cost1 = 0;
	protected int upgradeTower2Cost2 = 0;
	protected int upgradeTower2Cost3 = 0;

	protected int upgradeTower2Health1 = 0;
	protected int upgradeTower2Health2 = 0;
	protected int upgradeTower2Health3 = 0;
	protected int upgradeTower2Impact1 = 0;

	protected int upgradeTower2Impact2 = 0;
	protected int upgradeTower2Impact3 = 0;	
	protected int upgradeTower2Range1 = 0;
	protected int upgradeTower2Range2 = 0;
	protected int upgradeTower2Range3 = 0;
	
	// tower 3
	protected boolean upgradeTower3 = false;
	protected int upgradeTower3Cost1 = 0;
	protected int upgradeTower3Cost2 = 0;
	protected int upgradeTower3Cost3 = 0;

	protected int upgradeTower3Health1 = 0;
	protected int upgradeTower3Health2 = 0;
	protected int upgradeTower3Health3 = 0;
	protected int upgradeTower3Impact1 = 0;

	protected int upgradeTower3Impact2 = 0;
	protected int upgradeTower3Impact3 = 0;	
	protected int upgradeTower3Range1 = 0;
	protected int upgradeTower3Range2 = 0;
	protected int upgradeTower3Range3 = 0;
	
	

//path info
	public int quadrant = 2;
	/**
	 * toString reports this saved copy under the label "quadrant", not the live quadrant field.
	 */
	public int savedQuadrant = 2;
	/**
	 * Per-tower upgrade levels, each starting at 0 and kept apart from the shared upgradeLevel.
	 */
	protected int tower1upgradeLevel = 0;
	protected int tower2upgradeLevel = 0;
	protected int tower3upgradeLevel = 0;
	/**
	 * Public feature switches that default to on and are read without getters.
	 */
	public boolean enable_effects = true;
	public boolean enable_sound = true;
	public boolean enable_animation = true;

	protected int defenderCost = 5;
	/**
	 * Live wave number; savedAttackWave keeps a stored copy that only changes through its own
	 * setter.
	 */
	protected int attackWave = 0;
	protected int savedAttackWave = 0;

	/**
	 * Live and saved wave counters, kept apart in the same way as attackWave.
	 */
	protected int waveCounter = 0;
	protected int savedWaveCounter = 0;

	
	// attacker 
	protected int attackerHealth = 10;
	/**
	 * Fields below are grouped by attacker kind: basic, tower and fast, each with health, impact
	 * and range.
	 */
	protected int attackerImpact = 1;
	protected int attackerRange = 75;
	
	// tower attacker
	protected int attackerTowerHealth = 10;
	protected int attackerTowerImpact = 1;
	/**
	 * Tower attackers reach 150, twice the 75 used by the other attacker kinds.
	 */
	protected int attackerTowerRange = 150;
	
	// fast attacker
	protected int attackerFastHealth = 1;
	protected int attackerFastImpact = 1;
	protected int attackerFastRange = 75;
	
	
	
	/**
	 * Live and saved base health both start at 10.
	 */
	protected int baseHealth = 10;
	protected int savedBaseHealth = 10;
	/**
	 * Compass numbering 0 to 3 stored as ordinary mutable ints, not constants.
	 */
	protected int EAST = 3;
	protected int NORTH = 2;
	protected int WEST = 1;
	protected int SOUTH = 0;
	/**
	 * altwave and savedAltwave follow the same live and saved pattern as the wave fields.
	 */
	protected int altwave = 0;
	protected int savedAltwave = 0;
	/**
	 * Creation request flags, each exposed through an is/set pair.
	 */
	protected boolean createDefender1 = false;
	protected boolean createDefender2 = false;
	protected boolean createDefender3 = false;
	protected boolean createTower = false;
	protected boolean createTower1 = false;
	protected boolean createTower2 = false;
	protected boolean createTower3 = false;
	/**
	 * Gold starts at 100 while savedGold starts at 0; toString prints savedGold under the label
	 * "gold".
	 */
	protected int gold = 100;
	protected int savedGold = 0;
	protected int earnedGold = 100;
	/**
	 * Reward value per kill, declared here with no accessor in this class.
	 */
	protected int killReward = 2;
	
	
	protected boolean levelComplete = false;
	/**
	 * Public quadrant flag read and written directly.
	 */
	public boolean incQuad = false;

	/**
	 * Dialog visibility flags, each with its own is/set pair.
	 */
	protected boolean openBaseDialog = false;
	protected boolean openTowerDialog = false;
	protected boolean openTowerUpgradeDialog = false;
	protected boolean openTowerUpgradeDialog1 = false;
	protected boolean openTowerUpgradeDialog2 = false;
	protected boolean openTowerUpgradeDialog3 = false;
	protected boolean openStatDialog = false;

	protected int totalTowers = 0;
	protected int totalTroops = 0;
	/**
	 * Defaults to 10 waves until setTotalWaves changes it.
	 */
	protected int totalWaves = 10;
	/**
	 * Tip flags are private, unlike the protected fields around them, so other code reaches them
	 * only through the accessors.
	 */
	private boolean tip1Showing;
	private boolean tip3Showing;
	
	// this references the 3d object containers
	protected AnimationObject3d object3dRadar;
	/**
	 * modelFinder maps each of these objects to the exact string that names its field.
	 */
	protected AnimationObject3d object3dAttacker;
	protected AnimationObject3d object3dTowerAttacker;
	protected AnimationObject3d object3dAttackerBase;
	protected AnimationObject3d object3dFastAttacker;
	
	//base images
	protected AnimationObject3d object3dDefenderRadar;
	protected AnimationObject3d object3dBase;
	
	//Tower images
	protected AnimationObject3d object3dJammer;
	protected AnimationObject3d object3dLaser;
	protected AnimationObject3d object3dFlame;
	
	// Defender images
	protected AnimationObject3d object3dDefender1;
	protected AnimationObject3d object3dDefender2;
	protected AnimationObject3d object3dDefender3;
	
	/**
	 * Texture ids that textureFinder returns for their field names.
	 */
	protected int testID2;
	protected int testID3;
	protected int turret08;
	
//core 
	protected AStarUtility util;
	/**
	 * Node for the base, first set in mapInfo and set again before every route in
	 * calcAttackRoutes.
	 */
	protected AStarNode endNode;
	/**
	 * Unlike upgradeTower2 and upgradeTower3, this flag has a getter and setter.
	 */
	protected boolean upgradeTower1 = false;
	/**
	 * Texture ids returned by textureFinder for "redID" and "blueID".
	 */
	protected int redID;
	protected int blueID;

	/**
	 * Texture id passed to createHighLightIndicator for every wall model in mapInfo.
	 */
	protected int ringID;
	
	
	// set on start up
	protected Group root;
	/**
	 * Accessors use raw ArrayList, so the element type is not checked when a list is passed in.
	 */
	protected ArrayList<Position> cameraLocations = new ArrayList<Position>();

	/**
	 * Wall name to wall object, filled in the wall loop of mapInfo; a wall whose name repeats
	 * replaces the earlier entry.
	 */
	protected HashMap<String, TowerDefenseObject> platforms = new HashMap<String, TowerDefenseObject>();

	/**
	 * Stays null until setSavedDefenderManager is called, because there is no initializer.
	 */
	protected ArrayList<TowerDefenseObject> savedDefenderManager;
	protected ArrayList<TowerDefenseObject> attackerManager = new ArrayList<TowerDefenseObject>(1);
	/**
	 * mapInfo appends the base and then the base camp here, so those two come after any entries
	 * already present.
	 */
	protected ArrayList<TowerDefenseObject> defenderManager = new ArrayList<TowerDefenseObject>(1);
	/**
	 * Every arrow made by createArrow lands here, whether or not it is currently attached to
	 * root.
	 */
	protected ArrayList<ArrowMaker> uiIndicators = new ArrayList<ArrowMaker>(1);
	/**
	 * Planes in both lists are shifted by planeOffset and given textures in mapInfo before being
	 * added to root.
	 */
	protected ArrayList<Plane> levelSquares = new ArrayList<Plane>(1);
	protected ArrayList<Plane> levelRectangles = new ArrayList<Plane>(1);
	/**
	 * Each wall gets a model, highlight ring, collision bounds and tower arrow in mapInfo.
	 */
	protected ArrayList<Wall> levelWalls = new ArrayList<Wall>(1);
	/**
	 * mapInfo appends one point per grid step of every multi-obstacle area here, so each further
	 * call adds those points again.
	 */
	protected ArrayList<Position> levelObstacles = new ArrayList<Position>(1);
	protected ArrayList<MultiObstacleVO> levelMultiObstacles = new ArrayList<MultiObstacleVO>(1);
	/**
	 * Launch positions held for other code; mapInfo does not read them.
	 */
	protected ArrayList<Position> levelLaunchLocations = new ArrayList<Position>(1);

	/**
	 * Option flags default to off, unlike the public enable_ flags above, which default to on.
	 */
	protected boolean optionEnableSound = false;
	protected boolean optionEnableFog = false;
	protected boolean optionEnableShadows = false;

	// base textures
	protected int naval01;
	/**
	 * Texture ids returned by textureFinder for "naval01" and "naval_blue".
	 */
	protected int naval_blue;
	// dollar textures
	protected int dollar;
	protected int level1;
	protected int level2;
	protected int level3;

	// level VOs
	protected Base levelBase;
	/**
	 * Its width and height size the A* map in mapInfo, so it must be set first.
	 */
	protected GameBoard levelGameboard;
	protected GameBoardPlane levelGameBoardPlane;

	/**
	 * Reassigned for each entry in the mapInfo expansion loop, so afterwards it holds the last
	 * multi obstacle, or its earlier value when the list is empty.
	 */
	protected MultiObstacleVO levelMultiObstacleVO;
	/**
	 * Base camp shown with a transparent model; mapInfo reads it without a null check.
	 */
	protected Wall levelBaseCamp;
	// attack routes
	
	protected Position eastAttack1;
	protected Position eastAttack2;
	protected Position eastAttack3;
	protected Position eastAttack4;
	protected Position eastAttack5;

	protected Position northAttack1;
	protected Position northAttack2;
	protected Position northAttack3;
	protected Position northAttack4;
	protected Position northAttack5;

	/**
	 * Per-direction rise points, each with a getter and setter.
	 */
	protected Position riseLocationEast;

	protected Position riseLocationNorth;
	protected Position riseLocationSouth;
	protected Position riseLocationWest;
	
	protected Position westAttack1;
	protected Position westAttack2;
	protected Position westAttack3;
	protected Position westAttack4;
	protected Position westAttack5;
	/**
	 * Reported by toString along with the saved values.
	 */
	protected int levelMap;
	/**
	 * Public flag read and written directly by other code.
	 */
	public boolean resourcesLoaded  =false;
	
	/**
	 * Each Position in these lists is a start point; calcAttackRoutes turns every one into a
	 * stored path to the base.
	 */
	protected ArrayList<Position> northAttack = new ArrayList<Position>(1);
	protected ArrayList<Position> westAttack = new ArrayList<Position>(1);
	protected ArrayList<Position> eastAttack = new ArrayList<Position>(1);
	protected ArrayList<Position> southAttack = new ArrayList<Position>(1);
	
	/**
	 * Texture for the large Surface that mapInfo adds under the board.
	 */
	protected int surfaceID;

	/**
	 * Does nothing, so every value comes from the field initializers until setters or subclasses
	 * change it.
	 */
	public GameManagerVO() {
		
	}
	

	
	public int getDefenderCost1() {
		return defenderCost1;
	}


	public int getDefenderCost2() {
		return defenderCost2;
	}


	public int getDefenderCost3() {
		return defenderCost3;
	}


	public int getDefenderHealth1() {
		return defenderHealth1;
	}


	public int getDefenderHealth2() {
		return defenderHealth2;
	}


	public int getDefenderHealth3() {
		return defenderHealth3;
	}


	public int getDefenderImpact() {
		return defenderImpact;
	}


	public int getDefenderImpact1() {
		return defenderImpact1;
	}


	public int getDefenderImpact2() {
		return defenderImpact2;
	}


	public int getDefenderImpact3() {
		return defenderImpact3;
	}


	public int getDefenderRange1() {
		return defenderRange1;
	}


	public int getDefenderRange2() {
		return defenderRange2;
	}


	public int getDefenderRange3() {
		return defenderRange3;
	}


	public int getTowerCost1() {
		return towerCost1;
	}


	public int getTowerCost2() {
		return towerCost2;
	}


	public int getTowerCost3() {
		return towerCost3;
	}


	public int getTowerHealth1() {
		return towerHealth1;
	}


	public int getTowerHealth2() {
		return towerHealth2;
	}


	public int getTowerHealth3() {
		return towerHealth3;
	}


	public int getTowerImpact1() {
		return towerImpact1;
	}


	public double getTowerImpact2() {
		return towerImpact2;
	}


	public int getTowerImpact3() {
		return towerImpact3;
	}


	public int getTowerRange1() {
		return towerRange1;
	}


	public int getTowerRange2() {
		return towerRange2;
	}


	public int getTowerRange3() {
		return towerRange3;
	}


	public void setDefenderCost1(int defenderCost1) {
		this.defenderCost1 = defenderCost1;
	}


	public void setDefenderCost2(int defenderCost2) {
		this.defenderCost2 = defenderCost2;
	}


	public void setDefenderCost3(int defenderCost3) {
		this.defenderCost3 = defenderCost3;
	}


	public void setDefenderHealth1(int defenderHealth1) {
		this.defenderHealth1 = defenderHealth1;
	}


	public void setDefenderHealth2(int defenderHealth2) {
		this.defenderHealth2 = defenderHealth2;
	}


	public void setDefenderHealth3(int defenderHealth3) {
		this.defenderHealth3 = defenderHealth3;
	}


	public void setDefenderImpact1(int defenderImpact1) {
		this.defenderImpact1 = defenderImpact1;
	}


	public void setDefenderImpact2(int defenderImpact2) {
		this.defenderImpact2 = defenderImpact2;
	}


	public void setDefenderImpact3(int defenderImpact3) {
		this.defenderImpact3 = defenderImpact3;
	}


	public void setDefenderRange1(int defenderRange1) {
		this.defenderRange1 = defenderRange1;
	}


	public void setDefenderRange2(int defenderRange2) {
		this.defenderRange2 = defenderRange2;
	}


	public void setDefenderRange3(int defenderRange3) {
		this.defenderRange3 = defenderRange3;
	}


	public void setTowerCost1(int towerCost1) {
		this.towerCost1 = towerCost1;
	}


	public void setTowerCost2(int towerCost2) {
		this.towerCost2 = towerCost2;
	}


	public void setTowerCost3(int towerCost3) {
		this.towerCost3 = towerCost3;
	}


	public void setTowerHealth1(int towerHealth1) {
		this.towerHealth1 = towerHealth1;
	}


	public void setTowerHealth2(int towerHealth2) {
		this.towerHealth2 = towerHealth2;
	}


	public void setTowerHealth3(int towerHealth3) {
		this.towerHealth3 = towerHealth3;
	}


	public void setTowerImpact1(int towerImpact1) {
		this.towerImpact1 = towerImpact1;
	}


	public void setTowerImpact2(double towerImpact2) {
		this.towerImpact2 = towerImpact2;
	}


	public void setTowerImpact3(int towerImpact3) {
		this.towerImpact3 = towerImpact3;
	}


	public void setTowerRange1(int towerRange1) {
		this.towerRange1 = towerRange1;
	}


	public void setTowerRange2(int towerRange2) {
		this.towerRange2 = towerRange2;
	}


	public void setTowerRange3(int towerRange3) {
		this.towerRange3 = towerRange3;
	}

	

	
	public int getDefenderCost() {
		return defenderCost;
	}


	public int getDefenderHealth() {
		return defenderHealth;
	}


	public void setDefenderCost(int defenderCost) {
		this.defenderCost = defenderCost;
	}


	public void setDefenderHealth(int defenderHealth) {
		this.defenderHealth = defenderHealth;
	}


	public void setDefenderImpact(int defenderImpact) {
		this.defenderImpact = defenderImpact;
	}


	public int getAttackWave() {
		return attackWave;
	}

	public int getBaseHealth() {
		return baseHealth;
	}

	public int getGold() {
		return gold;
	}

	public int getEarnedGold() {
		return earnedGold;
	}
	
	
	
	public void setEarnedGold(int earnedGold) {
		this.earnedGold = earnedGold;
	}	
	
	
	public int getTotalTowers() {
		return totalTowers;
	}

	public int getTotalTroops() {
		return totalTroops;
	}

	public int getTotalWaves() {
		return totalWaves;
	}

	public boolean isCreateDefender1() {
		return createDefender1;
	}

	public boolean isCreateDefender2() {
		return createDefender2;
	}

	public boolean isCreateDefender3() {
		return createDefender3;
	}

	public boolean isCreateTower() {
		return createTower;
	}

	public boolean isCreateTower1() {
		return createTower1;
	}

	public boolean isCreateTower2() {
		return createTower2;
	}

	public boolean isCreateTower3() {
		return createTower3;
	}

	public boolean isLevelComplete() {
		return levelComplete;
	}

	public boolean isOpenBaseDialog() {
		return openBaseDialog;
	}

	public boolean isOpenTowerDialog() {
		return openTowerDialog;
	}

	public boolean isOpenTowerUpgradeDialog() {
		return openTowerUpgradeDialog;
	}

	public boolean isOpenTowerUpgradeDialog1() {
		return openTowerUpgradeDialog1;
	}

	public boolean isOpenTowerUpgradeDialog2() {
		return openTowerUpgradeDialog2;
	}

	public boolean isOpenTowerUpgradeDialog3() {
		return openTowerUpgradeDialog3;
	}

	public boolean isUpgradeTower1() {
		return upgradeTower1;
	}

	public void setAttackWave(int attackWave) {
		this.attackWave = attackWave;
	}

	public void setBaseHealth(int baseHealth) {
		this.baseHealth = baseHealth;
	}

	public void setCreateDefender1(boolean createDefender1) {
		this.createDefender1 = createDefender1;
	}

	public void setCreateDefender2(boolean createDefender2) {
		this.createDefender2 = createDefender2;
	}

	public void setCreateDefender3(boolean createDefender3) {
		this.createDefender3 = createDefender3;
	}

	public void setCreateTower(boolean createTower) {
		this.createTower = createTower;
	}

	public void setCreateTower1(boolean createTower1) {
		this.createTower1 = createTower1;
	}

	public void setCreateTower2(boolean createTower2) {
		this.createTower2 = createTower2;
	}

	public void setCreateTower3(boolean createTower3) {
		this.createTower3 = createTower3;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public void setLevelComplete(boolean levelComplete) {
		this.levelComplete = levelComplete;
	}

	public void setOpenBaseDialog(boolean openBaseDialog) {
		this.openBaseDialog = openBaseDialog;
	}

	public void setOpenTowerDialog(boolean openTowerDialog) {
		this.openTowerDialog = openTowerDialog;
	}

	public void setOpenTowerUpgradeDialog(boolean openTowerUpgradeDialog) {
		this.openTowerUpgradeDialog = openTowerUpgradeDialog;
	}

	public void setOpenTowerUpgradeDialog1(boolean openTowerUpgradeDialog1) {
		this.openTowerUpgradeDialog1 = openTowerUpgradeDialog1;
	}

	public void setOpenTowerUpgradeDialog2(boolean openTowerUpgradeDialog2) {
		this.openTowerUpgradeDialog2 = openTowerUpgradeDialog2;
	}

	public void setOpenTowerUpgradeDialog3(boolean openTowerUpgradeDialog3) {
		this.openTowerUpgradeDialog3 = openTowerUpgradeDialog3;
	}

	public void setTotalTowers(int totalTowers) {
		this.totalTowers = totalTowers;
	}

	public void setTotalTroops(int totalTroops) {
		this.totalTroops = totalTroops;
	}

	public void setTotalWaves(int totalWaves) {
		this.totalWaves = totalWaves;
	}

	public void setUpgradeTower1(boolean upgradeTower1) {
		this.upgradeTower1 = upgradeTower1;
	}

	public int getUpgradeTower1Cost1() {
		return upgradeTower1Cost1;
	}

	public void setUpgradeTower1Cost1(int upgradeTower1Cost1) {
		this.upgradeTower1Cost1 = upgradeTower1Cost1;
	}

	public int getUpgradeTower1Cost2() {
		return upgradeTower1Cost2;
	}

	public void setUpgradeTower1Cost2(int upgradeTower1Cost2) {
		this.upgradeTower1Cost2 = upgradeTower1Cost2;
	}

	public int getUpgradeTower1Cost3() {
		return upgradeTower1Cost3;
	}

	public void setUpgradeTower1Cost3(int upgradeTower1Cost3) {
		this.upgradeTower1Cost3 = upgradeTower1Cost3;
	}

	public int getUpgradeTower1Health1() {
		return upgradeTower1Health1;
	}

	public void setUpgradeTower1Health1(int upgradeTower1Health1) {
		this.upgradeTower1Health1 = upgradeTower1Health1;
	}

	public int getUpgradeTower1Health2() {
		return upgradeTower1Health2;
	}

	public void setUpgradeTower1Health2(int upgradeTower1Health2) {
		this.upgradeTower1Health2 = upgradeTower1Health2;
	}

	public int getUpgradeTower1Health3() {
		return upgradeTower1Health3;
	}

	public void setUpgradeTower1Health3(int upgradeTower1Health3) {
		this.upgradeTower1Health3 = upgradeTower1Health3;
	}

	public int getUpgradeTower1Impact1() {
		return upgradeTower1Impact1;
	}

	public void setUpgradeTower1Impact1(int upgradeTower1Impact1) {
		this.upgradeTower1Impact1 = upgradeTower1Impact1;
	}

	public int getUpgradeTower1Impact2() {
		return upgradeTower1Impact2;
	}

	public void setUpgradeTower1Impact2(int upgradeTower1Impact2) {
		this.upgradeTower1Impact2 = upgradeTower1Impact2;
	}

	public int getUpgradeTower1Impact3() {
		return upgradeTower1Impact3;
	}

	public void setUpgradeTower1Impact3(int upgradeTower1Impact3) {
		this.upgradeTower1Impact3 = upgradeTower1Impact3;
	}

	public int getUpgradeTower1Range1() {
		return upgradeTower1Range1;
	}

	public void setUpgradeTower1Range1(int upgradeTower1Range1) {
		this.upgradeTower1Range1 = upgradeTower1Range1;
	}

	public int getUpgradeTower1Range2() {
		return upgradeTower1Range2;
	}

	public void setUpgradeTower1Range2(int upgradeTower1Range2) {
		this.upgradeTower1Range2 = upgradeTower1Range2;
	}

	public int getUpgradeTower1Range3() {
		return upgradeTower1Range3;
	}

	public void setUpgradeTower1Range3(int upgradeTower1Range3) {
		this.upgradeTower1Range3 = upgradeTower1Range3;
	}

	public int getUpgradeTower2Cost1() {
		return upgradeTower2Cost1;
	}

	public void setUpgradeTower2Cost1(int upgradeTower2Cost1) {
		this.upgradeTower2Cost1 = upgradeTower2Cost1;
	}

	public int getUpgradeTower2Cost2() {
		return upgradeTower2Cost2;
	}

	public void setUpgradeTower2Cost2(int upgradeTower2Cost2) {
		this.upgradeTower2Cost2 = upgradeTower2Cost2;
	}

	public int getUpgradeTower2Cost3() {
		return upgradeTower2Cost3;
	}

	public void setUpgradeTower2Cost3(int upgradeTower2Cost3) {
		this.upgradeTower2Cost3 = upgradeTower2Cost3;
	}

	public int getUpgradeTower2Health1() {
		return upgradeTower2Health1;
	}

	public void setUpgradeTower2Health1(int upgradeTower2Health1) {
		this.upgradeTower2Health1 = upgradeTower2Health1;
	}

	public int getUpgradeTower2Health2() {
		return upgradeTower2Health2;
	}

	public void setUpgradeTower2Health2(int upgradeTower2Health2) {
		this.upgradeTower2Health2 = upgradeTower2Health2;
	}

	public int getUpgradeTower2Health3() {
		return upgradeTower2Health3;
	}

	public void setUpgradeTower2Health3(int upgradeTower2Health3) {
		this.upgradeTower2Health3 = upgradeTower2Health3;
	}

	public int getUpgradeTower2Impact1() {
		return upgradeTower2Impact1;
	}

	public void setUpgradeTower2Impact1(int upgradeTower2Impact1) {
		this.upgradeTower2Impact1 = upgradeTower2Impact1;
	}

	public int getUpgradeTower2Impact2() {
		return upgradeTower2Impact2;
	}

	public void setUpgradeTower2Impact2(int upgradeTower2Impact2) {
		this.upgradeTower2Impact2 = upgradeTower2Impact2;
	}

	public int getUpgradeTower2Impact3() {
		return upgradeTower2Impact3;
	}

	public void setUpgradeTower2Impact3(int upgradeTower2Impact3) {
		this.upgradeTower2Impact3 = upgradeTower2Impact3;
	}

	public int getUpgradeTower2Range1() {
		return upgradeTower2Range1;
	}

	public void setUpgradeTower2Range1(int upgradeTower2Range1) {
		this.upgradeTower2Range1 = upgradeTower2Range1;
	}

	public int getUpgradeTower2Range2() {
		return upgradeTower2Range2;
	}

	public void setUpgradeTower2Range2(int upgradeTower2Range2) {
		this.upgradeTower2Range2 = upgradeTower2Range2;
	}

	public int getUpgradeTower2Range3() {
		return upgradeTower2Range3;
	}

	public void setUpgradeTower2Range3(int upgradeTower2Range3) {
		this.upgradeTower2Range3 = upgradeTower2Range3;
	}

	public int getUpgradeTower3Cost1() {
		return upgradeTower3Cost1;
	}

	public void setUpgradeTower3Cost1(int upgradeTower3Cost1) {
		this.upgradeTower3Cost1 = upgradeTower3Cost1;
	}

	public int getUpgradeTower3Cost2() {
		return upgradeTower3Cost2;
	}

	public void setUpgradeTower3Cost2(int upgradeTower3Cost2) {
		this.upgradeTower3Cost2 = upgradeTower3Cost2;
	}

	public int getUpgradeTower3Cost3() {
		return upgradeTower3Cost3;
	}

	public void setUpgradeTower3Cost3(int upgradeTower3Cost3) {
		this.upgradeTower3Cost3 = upgradeTower3Cost3;
	}

	public int getUpgradeTower3Health1() {
		return upgradeTower3Health1;
	}

	public void setUpgradeTower3Health1(int upgradeTower3Health1) {
		this.upgradeTower3Health1 = upgradeTower3Health1;
	}

	public int getUpgradeTower3Health2() {
		return upgradeTower3Health2;
	}

	public void setUpgradeTower3Health2(int upgradeTower3Health2) {
		this.upgradeTower3Health2 = upgradeTower3Health2;
	}

	public int getUpgradeTower3Health3() {
		return upgradeTower3Health3;
	}

	public void setUpgradeTower3Health3(int upgradeTower3Health3) {
		this.upgradeTower3Health3 = upgradeTower3Health3;
	}

	public int getUpgradeTower3Impact1() {
		return upgradeTower3Impact1;
	}

	public void setUpgradeTower3Impact1(int upgradeTower3Impact1) {
		this.upgradeTower3Impact1 = upgradeTower3Impact1;
	}

	public int getUpgradeTower3Impact2() {
		return upgradeTower3Impact2;
	}

	public void setUpgradeTower3Impact2(int upgradeTower3Impact2) {
		this.upgradeTower3Impact2 = upgradeTower3Impact2;
	}

	public int getUpgradeTower3Impact3() {
		return upgradeTower3Impact3;
	}

	public void setUpgradeTower3Impact3(int upgradeTower3Impact3) {
		this.upgradeTower3Impact3 = upgradeTower3Impact3;
	}

	public int getUpgradeTower3Range1() {
		return upgradeTower3Range1;
	}

	public void setUpgradeTower3Range1(int upgradeTower3Range1) {
		this.upgradeTower3Range1 = upgradeTower3Range1;
	}

	public int getUpgradeTower3Range2() {
		return upgradeTower3Range2;
	}

	public void setUpgradeTower3Range2(int upgradeTower3Range2) {
		this.upgradeTower3Range2 = upgradeTower3Range2;
	}

	public int getUpgradeTower3Range3() {
		return upgradeTower3Range3;
	}

	public void setUpgradeTower3Range3(int upgradeTower3Range3) {
		this.upgradeTower3Range3 = upgradeTower3Range3;
	}

	public int getUpgradeLevel() {
		return upgradeLevel;
	}


	public void setUpgradeLevel(int upgradeLevel) {
		this.upgradeLevel = upgradeLevel;
	}
	
	

	public int getTower1upgradeLevel() {
		return tower1upgradeLevel;
	}




	public void setTower1upgradeLevel(int tower1upgradeLevel) {
		this.tower1upgradeLevel = tower1upgradeLevel;
	}




	public int getTower2upgradeLevel() {
		return tower2upgradeLevel;
	}




	public void setTower2upgradeLevel(int tower2upgradeLevel) {
		this.tower2upgradeLevel = tower2upgradeLevel;
	}




	public int getTower3upgradeLevel() {
		return tower3upgradeLevel;
	}




	public void setTower3upgradeLevel(int tower3upgradeLevel) {
		this.tower3upgradeLevel = tower3upgradeLevel;
	}




	public boolean isOpenStatDialog() {
		return openStatDialog;
	}




	public void setOpenStatDialog(boolean openStatDialog) {
		this.openStatDialog = openStatDialog;
	}




	/**
	 * Hands back the stored list itself, typed as a raw ArrayList.
	 */
	public ArrayList getCameraLocations() {
		return cameraLocations;
	}




	/**
	 * Replaces the list reference; the raw parameter type means any list is accepted.
	 */
	public void setCameraLocations(ArrayList cameraLocations) {
		this.cameraLocations = cameraLocations;
	}




	public double getDifficulty() {
		return difficulty;
	}
	
	
	
	
	public void setDifficulty(double difficulty) {
		this.difficulty = difficulty;
	}

	public int getLevelMap() {
		return levelMap;
	}

	public void setLevelMap(int levelMap) {
		this.levelMap = levelMap;
	}


	/**
	 * Returns null if no saved list has been set yet.
	 */
	public ArrayList<TowerDefenseObject> getSavedDefenderManager() {
		return savedDefenderManager;
	}



	public void setSavedDefenderManager(
			ArrayList<TowerDefenseObject> savedDefenderManager) {
		this.savedDefenderManager = savedDefenderManager;
	}



	public int getSavedAttackWave() {
		return savedAttackWave;
	}
	public int getSavedBaseHealth() {
		return savedBaseHealth;
	}
	public int getSavedGold() {
		return savedGold;
	}
	public void setSavedAttackWave(int savedAttackWave) {
		this.savedAttackWave = savedAttackWave;
	}
	public void setSavedBaseHealth(int savedBaseHealth) {
		this.savedBaseHealth = savedBaseHealth;
	}
	public void setSavedGold(int savedGold) {
		this.savedGold = savedGold;
	}



	public int getWaveCounter() {
		return waveCounter;
	}



	public int getSavedWaveCounter() {
		return savedWaveCounter;
	}



	public void setWaveCounter(int waveCounter) {
		this.waveCounter = waveCounter;
	}



	public void setSavedWaveCounter(int savedWaveCounter) {
		this.savedWaveCounter = savedWaveCounter;
	}



	public double getSavedDifficulty() {
		return savedDifficulty;
	}



	public void setSavedDifficulty(double savedDifficulty) {
		this.savedDifficulty = savedDifficulty;
	}



	public int getAltwave() {
		return altwave;
	}



	public void setAltwave(int altwave) {
		this.altwave = altwave;
	}



	public int getSavedAltwave() {
		return savedAltwave;
	}



	public void setSavedAltwave(int savedAltwave) {
		this.savedAltwave = savedAltwave;
	}




	/**
	 * Returns the list object held in the field, so a caller's changes show up here.
	 */
	public ArrayList<TowerDefenseObject> getAttackerManager() {
		return attackerManager;
	}



	public ArrayList<TowerDefenseObject> getDefenderManager() {
		return defenderManager;
	}



	/**
	 * Replaces the list reference; code still holding the old list keeps that old list.
	 */
	public void setAttackerManager(ArrayList<TowerDefenseObject> attackerManager) {
		this.attackerManager = attackerManager;
	}



	/**
	 * The base and base camp that mapInfo added are not in a replacement list unless the caller
	 * put them there.
	 */
	public void setDefenderManager(ArrayList<TowerDefenseObject> defenderManager) {
		this.defenderManager = defenderManager;
	}



	public GameBoard getLevelGameboard() {
		return levelGameboard;
	}



	public GameBoardPlane getLevelGameBoardPlane() {
		return levelGameBoardPlane;
	}



	public Base getLevelBase() {
		return levelBase;
	}



	/**
	 * Live list that mapInfo shifts and textures in place.
	 */
	public ArrayList<Plane> getLevelSquares() {
		return levelSquares;
	}



	public ArrayList<Plane> getLevelRectangles() {
		return levelRectangles;
	}



	public ArrayList<Wall> getLevelWalls() {
		return levelWalls;
	}



	/**
	 * mapInfo appends expanded multi-obstacle points to this same list.
	 */
	public ArrayList<Position> getLevelObstacles() {
		return levelObstacles;
	}



	public MultiObstacleVO getLevelMultiObstacleVO() {
		return levelMultiObstacleVO;
	}



	public ArrayList<Position> getLevelLaunchLocations() {
		return levelLaunchLocations;
	}



	public void setLevelGameboard(GameBoard levelGameboard) {
		this.levelGameboard = levelGameboard;
	}



	public void setLevelGameBoardPlane(GameBoardPlane levelGameBoardPlane) {
		this.levelGameBoardPlane = levelGameBoardPlane;
	}



	public void setLevelBase(Base levelBase) {
		this.levelBase = levelBase;
	}



	public void setLevelSquares(ArrayList<Plane> levelSquares) {
		this.levelSquares = levelSquares;
	}



	public void setLevelRectangles(ArrayList<Plane> levelRectangles) {
		this.levelRectangles = levelRectangles;
	}



	public void setLevelWalls(ArrayList<Wall> levelWalls) {
		this.levelWalls = levelWalls;
	}



	public void setLevelObstacles(ArrayList<Position> levelObstacles) {
		this.levelObstacles = levelObstacles;
	}



	public void setLevelMultiObstacleVO(MultiObstacleVO levelMultiObstacleVO) {
		this.levelMultiObstacleVO = levelMultiObstacleVO;
	}



	public void setLevelLaunchLocations(ArrayList<Position> levelLaunchLocations) {
		this.levelLaunchLocations = levelLaunchLocations;
	}



	public Wall getLevelBaseCamp() {
		return levelBaseCamp;
	}



	public void setLevelBaseCamp(Wall levelBaseCamp) {
		this.levelBaseCamp = levelBaseCamp;
	}



	public ArrayList<Position> getNorthAttack() {
		return northAttack;
	}



	public ArrayList<Position> getWestAttack() {
		return westAttack;
	}



	public ArrayList<Position> getEastAttack() {
		return eastAttack;
	}



	public ArrayList<Position> getSouthAttack() {
		return southAttack;
	}



	public void setNorthAttack(ArrayList<Position> northAttack) {
		this.northAttack = northAttack;
	}



	public void setWestAttack(ArrayList<Position> westAttack) {
		this.westAttack = westAttack;
	}



	public void setEastAttack(ArrayList<Position> eastAttack) {
		this.eastAttack = eastAttack;
	}



	public void setSouthAttack(ArrayList<Position> southAttack) {
		this.southAttack = southAttack;
	}



	/**
	 * Areas here are expanded into points on a 50-unit grid when mapInfo runs.
	 */
	public ArrayList<MultiObstacleVO> getLevelMultiObstacles() {
		return levelMultiObstacles;
	}



	public void setLevelMultiObstacles(
			ArrayList<MultiObstacleVO> levelMultiObstacles) {
		this.levelMultiObstacles = levelMultiObstacles;
	}



	public Position getRiseLocationNorth() {
		return riseLocationNorth;
	}




	public Position getRiseLocationSouth() {
		return riseLocationSouth;
	}




	public Position getRiseLocationWest() {
		return riseLocationWest;
	}




	public Position getRiseLocationEast() {
		return riseLocationEast;
	}




	public void setRiseLocationNorth(Position riseLocationNorth) {
		this.riseLocationNorth = riseLocationNorth;
	}




	public void setRiseLocationSouth(Position riseLocationSouth) {
		this.riseLocationSouth = riseLocationSouth;
	}




	public void setRiseLocationWest(Position riseLocationWest) {
		this.riseLocationWest = riseLocationWest;
	}




	public void setRiseLocationEast(Position riseLocationEast) {
		this.riseLocationEast = riseLocationEast;
	}




	/**
	 * Reports savedGold as gold, savedDifficulty as difficulty and savedQuadrant as quadrant, with
	 * the live totals and levelMap.
	 */
	@Override
	public String toString() {
		return "GameManagerVO [gold=" + savedGold + ", totalTowers="
				+ totalTowers + ", totalTroops=" + totalTroops
				+ ", totalWaves=" + totalWaves + ", difficulty="
				+ savedDifficulty + ", quadrant=" + savedQuadrant + ", levelMap="
				+ levelMap + "]";
	}
	
	
	

	/**
	 * Needs root, levelGameboard, levelGameBoardPlane, levelBase, levelBaseCamp and every model
	 * and texture name to be non-null, since each is dereferenced without checks. Steps run in
	 * order: A* map, base and camp, floor pieces, walls, obstacles, routes. Routes come last so
	 * that every wall and obstacle is already registered with util when paths are computed.
	 */
	public void mapInfo(){
		// we only create one instance of the aStar util to handle all pathfinding
		util =  new AStarUtility();
		// creates a map based on the width and height 
		util.createMap(levelGameboard.getWidth(), levelGameboard.getHeight());		
		// Board is made pickable while the base and its mesh are not, so picking can land on the
		// board.
		levelGameboard.setPickable(true);
		// Board plane goes into root before any other level mesh.
		root.add(levelGameBoardPlane);
		// Base Z is overwritten with groundZ, not offset from it as the base camp's is.
		levelBase.getLocation().setZ(groundZ);		
		levelBase.setCollideable(true);
		levelBase.setPickable(false);
		// sets the node of the base
		endNode =  util.setEndNode(levelBase);
		// modelFinder returns null for an unknown model name and textureFinder returns 0 for an
		// unknown texture name, so a misspelled name reaches AnimatedModel1 unchanged.
		AnimatedModel1 baseModel = new AnimatedModel1(modelFinder(levelBase.getModelName()),false);
		baseModel.setTowerDefenseObject(levelBase); 
		baseModel.setName(levelBase.getName());
		baseModel.setTextureId(textureFinder(levelBase.getTextureName()));
		// Base animation loops and starts idle, unlike wall models, whose loop is set to false.
		baseModel.getObject3d().setLoop(true);
		baseModel.setIdle(true);
		baseModel.getObject3d().getMesh().setPickable(false);
		baseModel.getObject3d().setName(levelBase.getName());
		baseModel.getObject3d().setParentGroup(root);
		root.add(baseModel);
		//adjusted collision bound
		levelBase.setCollisionBounds(new Bounds(levelBase.getLocation(), 50,50,50,25.0));
		// Links the logical base to its mesh so code holding either object can reach the other.
		levelBase.setMesh(baseModel);
		// Base joins defenderManager, so code walking defenders will meet it too.
		defenderManager.add(levelBase);
		//create base camp for selection ui
		levelBaseCamp.getLocation().setZ(groundZ+levelBaseCamp.getLocation().getZ());
		// Camp model gets the same name, texture and parent wiring as the base but stays fully
		// transparent.
		AnimatedModel1 baseCampModel = new AnimatedModel1(modelFinder(levelBaseCamp.getModelName()),false);
		baseCampModel.setTowerDefenseObject(levelBaseCamp); 
		baseCampModel.setName(levelBaseCamp.getName());
		baseCampModel.setTextureId(textureFinder(levelBaseCamp.getTextureName()));
		baseCampModel.setAlpha(0f);
		baseCampModel.getObject3d().setName(levelBaseCamp.getName());
		baseCampModel.getObject3d().getMesh().setPickable(false);
		baseCampModel.getObject3d().setParentGroup(root);
		root.add(baseCampModel);
		levelBaseCamp.setMesh(baseCampModel);	
		// Camp is added to defenderManager after the base.
		defenderManager.add(levelBaseCamp);
		// Arrow is only stored in uiIndicators; it appears once showUiIndicator is called with the
		// "arrowToRadar" prefix.
		createArrow(levelBase.getLocation(), "arrowToRadar");
		
		// Each square is renamed and moved by planeOffset: with offset 25, a plane at x=100, y=200
		// ends at x=75, y=225. All of them take maskid1 as mask.
		Iterator iter = this.levelSquares.iterator();
		while (iter.hasNext()){
			Plane p = (Plane)iter.next();
			p.setName("square"+GameBoard.getUniqueID());
			p.x-=planeOffset;
			p.y+=planeOffset;
			p.setTextureId(textureFinder(p.getTextureName()));
			p.setMaskTextureId(maskid1);
			p.setOverlayTextureId(textureFinder(p.getOverlayTextureName()));
			root.add(p);
		}
		// Rectangles go through the same renaming, shift and texturing as squares.
		iter = this.levelRectangles.iterator();
		while (iter.hasNext()){
			Plane p = (Plane)iter.next();
			p.setName("square"+GameBoard.getUniqueID());
			p.x-=planeOffset;
			p.y+=planeOffset;
			p.setTextureId(textureFinder(p.getTextureName()));
			p.setMaskTextureId(maskid1);
			p.setOverlayTextureId(textureFinder(p.getOverlayTextureName()));
			root.add(p);
		}	
		
		
		// Surface of size 4000 sits 100 below the board at x=475, y=525 with the default offset,
		// shifted the same way as the squares.
		Surface surface = new Surface(4000,1);
		surface.setName("square"+GameBoard.getUniqueID());
		surface.x = 500-planeOffset;
		surface.y = 500+planeOffset;
		surface.z = -100;
		surface.setTextureId(surfaceID);
		surface.setMaskTextureId(maskid1);
		root.add(surface);
		
		
		// Billboard is placed at a fixed point, x=350, y=350, z=100, not taken from level data.
		BillBoard billBoard = new BillBoard(50,1);
		billBoard.setName("test"+GameBoard.getUniqueID());
		billBoard.x = 350f;
		billBoard.y = 350f;
		billBoard.z = 100f;
		billBoard.setTextureId(dollar);
		billBoard.setMaskTextureId(dollar);
		billBoard.setParentGroup(root);
		root.add(billBoard);
		
		 
		// Each wall is pickable but not collideable, marked unoccupied, and handed to
		// util.setOccupiedNode before routes are computed.
		iter = levelWalls.iterator();
		while (iter.hasNext()){
			// pick up any walls
			Wall w = (Wall)iter.next();
			w.setName("wall"+Wall.getUniqueWallID());	
			w.setPickable(true);
			w.setCollideable(false);
			w.setOccupied(false);
			util.setOccupiedNode(w);
			// Wall models pass true to AnimatedModel1 where the base and camp pass false, and a
			// 25f value to setTowerDefenseObject.
			AnimatedModel1 animodel = new AnimatedModel1(modelFinder(w.getModelName()),true);
			animodel.setTowerDefenseObject(w, 25f);
			animodel.setName(w.getName());
			animodel.setTextureId(textureFinder(w.getTextureName()));
			animodel.setPicked(false);
			animodel.getObject3d().setLoop(false);
			animodel.getObject3d().setName(w.getName());
			// Wall models start transparent, like the base camp.
			animodel.setAlpha(0f);
			root.add(animodel);
			w.setMesh(animodel);
			// Wall bounds are 50 by 50 by 1, flat compared with the base's 50 by 50 by 50.
			w.setCollisionBounds(new Bounds(w.getLocation(), 50,50,1));
			
			// Ring highlight uses ringID at the wall's location.
			animodel.createHighLightIndicator(w.getLocation(),ringID);
			platforms.put(w.getName(), w);
			// One arrow per wall, all sharing the "arrowToTower" prefix, so one showUiIndicator
			// call shows them all.
			createArrow(w.getLocation(), "arrowToTower");
		}
	
		// Grid step for expanding areas. An area with Ia=0, Ib=150, Ja=0, Jb=100 gives i of 0, 50,
		// 100 and j of 0, 50, six points, because both upper bounds are exclusive.
		int offset = 50;
	
		// expand the multi obstacle areas into single obstacle points
		iter =  getLevelMultiObstacles().iterator();
		while (iter.hasNext()){
			// Empty or reversed ranges, where Ia is not below Ib, add no points.
			levelMultiObstacleVO = (MultiObstacleVO)iter.next();
			for (int i=levelMultiObstacleVO.getIa(); i<levelMultiObstacleVO.getIb(); i+=offset) {
				for (int j =levelMultiObstacleVO.getJa(); j<levelMultiObstacleVO.getJb(); j+=offset){
					// just want to create points
					levelObstacles.add(new Position(i, j, 0d));
				}
			}
		}
		
		//need to setup an offset for collision bounds
		 iter = levelObstacles.iterator();
		// These Wall objects exist only to be registered with util; they are not added to root,
		// platforms or any manager.
		while (iter.hasNext()){
			Position pt = (Position)iter.next();
			// pick up any obstacles
			Wall w =  new Wall( pt, "wall"+Wall.getUniqueID());
			 w.setPickable(false);
			 w.setCollideable(false);
			 util.setOccupiedNode(w);
		}
		
		// setup paths
		iter = northAttack.iterator();
		// Stores paths under keys northpath0, northpath1 and so on, one per start position.
		calcAttackRoutes("northpath", northAttack);
		while (iter.hasNext()){
			iter.next();
			
		}
		iter = eastAttack.iterator();
		// East starts become eastpath0, eastpath1 and so on in route.
		calcAttackRoutes("eastpath", eastAttack);
		while (iter.hasNext()){
			iter.next();
		}
		
		iter = westAttack.iterator();
		// West starts become westpath0, westpath1 and so on.
		calcAttackRoutes("westpath", westAttack);
		while (iter.hasNext()){
			iter.next();
		}
		
		iter = southAttack.iterator();
		// South starts become southpath0, southpath1 and so on.
		calcAttackRoutes("southpath", southAttack);
		while (iter.hasNext()){
			iter.next();
		}
	}
	
	
	

	

	/**
	 * For each start position, runs one A* search to the base and stores the path under prefix
	 * plus a counter from 0. For example, two east starts give eastpath0 and eastpath1. A second
	 * call with the same prefix overwrites those keys, and an empty list stores nothing. util must
	 * exist, so mapInfo has to run first.
	 */
	public void calcAttackRoutes(String prefix, ArrayList<Position> attack) {
		int count = 0;
		Iterator<Position> iter = attack.iterator();
		while (iter.hasNext()){
			Position p = iter.next();
			// Both lists are cleared so nodes from the previous search do not carry into this one.
			util.getCloseList().clear();
			util.getOpenList().clear();
			// End node is set again for each start, matching the endNode passed to getPath below.
			endNode = util.setEndNode(levelBase);
 			// Start is a new TowerDefenseObject at the position with a unique attacker name, so
 			// the Position from the list is not wrapped in any other object.
 			util.setStartNode(new TowerDefenseObject(p, "attacker"+TowerDefenseObject.getUniqueID()));
			util.calculateRoute();
			// Post-increment means the first path is stored under prefix plus 0.
			route.put(prefix+count++, util.getPath(util.getCloseList(), endNode));
		}
	}


	/**
	 * Route name to path, filled only by calcAttackRoutes.
	 */
	protected Map<String, ArrayList<Position>> route = new HashMap<String, ArrayList<Position>>();
	/**
	 * Exact, case-sensitive string match against field names; returns null for an unknown name and
	 * throws NullPointerException when model is null.
	 */
	public AnimationObject3d modelFinder(String model){
		if (model.equals("object3dRadar")){
			return object3dRadar;		
		}else if (model.equals("object3dAttacker")){
			return object3dAttacker;
		}else if (model.equals("object3dTowerAttacker")){
			return object3dTowerAttacker;
		}else if (model.equals("object3dAttackerBase")){
			return object3dAttackerBase;
		}else if (model.equals("object3dFastAttacker")){
			return object3dFastAttacker;
		}else if (model.equals("object3dDefenderRadar")){
			return object3dDefenderRadar;
		}else if (model.equals("object3dBase")){
			return object3dBase;
		}else if (model.equals("object3dJammer")){
			return object3dJammer;
		}else if (model.equals("object3dLaser")){
			return object3dLaser;
		}else if (model.equals("object3dFlame")){
			return object3dFlame;
		}else if (model.equals("object3dDefender1")){
			return object3dDefender1;
		}else if (model.equals("object3dDefender2")){
			return object3dDefender2;
		}else if (model.equals("object3dDefender3")){
			return object3dDefender3;
		}		
		return null;
	}
	
	/**
	 * Returns 0 for any name not listed. maskid1 has no entry, so a plane whose overlay name is
	 * "maskid1" gets 0.
	 */
	public int textureFinder(String texture){

		if (texture.equals("redID")){
			return redID;		
		}else if (texture.equals("blueID")){
			return blueID;
		}else if (texture.equals("defenderTextureID")){
			return defenderTextureID;
		}else if (texture.equals("turret08")){
			return turret08;
		}else if (texture.equals("testID2")){
			return testID2;
		}else if (texture.equals("testID3")){
			return testID3;
		}else if (texture.equals("ringID")){
			return ringID;
		}else if (texture.equals("naval01")){
			return naval01;
		}else if (texture.equals("naval_blue")){
			return naval_blue;
		}else if (texture.equals("level1")){
			return level1;
		}else if (texture.equals("level2")){
			return level2;
		}else if (texture.equals("level3")){
			return level3;
		}else if (texture.equals("maskid2")){
			return maskid2;
		}else if (texture.equals("metal")){
			return metal;
		}else if (texture.equals("dollar")){
			return dollar;
		}else{
			return 0;
		}
		
			
	}

	/**
	 * maskid1 is applied directly as the mask of every square, rectangle and the surface, while
	 * maskid2 and metal are reached through textureFinder.
	 */
	protected int maskid2;
	protected int maskid1;
	protected int metal;
 	
 	public boolean isTip1Showing() {
		return tip1Showing;
	}
	public boolean isTip3Showing() {
		return tip3Showing;
	}



	public void setTip1Showing(boolean tip1Showing) {
		this.tip1Showing = tip1Showing;
	}



	public void setTip3Showing(boolean tip3Showing) {
		this.tip3Showing = tip3Showing;
	}


	/**
	 * Colors the arrow opaque red at scale 50 and names it prefix plus unique id. It is only
	 * stored in uiIndicators, not added to root.
	 */
	public void createArrow(Position location, String name){
 		ArrowMaker arrowMaker =  new ArrowMaker(location);
 		arrowMaker.setColor(1f, 0f, 0f, 1f);
 		arrowMaker.setName(name+TowerDefenseObject.getUniqueID());
 		arrowMaker.scale = 50;
 		uiIndicators.add(arrowMaker);
	}
	
	
	/**
	 * Matches by prefix, so "arrowToTower" shows every tower arrow. Arrows that already have a
	 * parent group are skipped, so repeated calls do not add one twice.
	 */
	public void showUiIndicator(String name){
		for (int x=0; x<uiIndicators.size();x++){
			ArrowMaker child = uiIndicators.get(x);
			if ((child.getName().startsWith(name))){
				if (child.getParentGroup() == null){
					root.add(child);
					child.setParentGroup(root);
				}
			}
		}
	}
	
	
	/**
	 * Uses equals instead of the startsWith test in showUiIndicator, so it needs an arrow's full
	 * name. The arrow stays in uiIndicators and can be shown again.
	 */
	public void removeUiIndicator(String name){
		for (int x=0; x<uiIndicators.size();x++){
			ArrowMaker child = uiIndicators.get(x);
			if ((name.equals(child.getName()))){
				root.removeMesh(child);
				child.setParentGroup(null);
			}
		}
	}
	

	/**
	 * Detaches every arrow from root and logs the count and each name; the list is kept, so
	 * showUiIndicator can reattach them.
	 */
	public void removeAllUiIndicators(){
		Log.w("GameManagerVO", "removeAllUiIndicators "+uiIndicators.size());
		for (int x=0; x<uiIndicators.size();x++){
			ArrowMaker child = uiIndicators.get(x);
			Log.w("GameManagerVO", "remove "+child.getName());
			root.removeMesh(child);
			child.setParentGroup(null);
		}			
	}
	
	/**
	 * Ends with clear(), so the list is empty afterward. It does not call root.removeMesh, so run
	 * removeAllUiIndicators first if arrows are still attached.
	 */
	public void clearAllUiIndicators(){
		for (int x=0; x<uiIndicators.size();x++){
			uiIndicators.remove(x);
		}
		uiIndicators.clear();
	}
	
}
