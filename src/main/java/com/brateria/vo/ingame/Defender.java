/*
 * A defender that walks a list of waypoints, turning its mesh toward the next one, and fires
 * through its projectile handler when it collides while alive. init must run before update,
 * because it creates the iterator and the from/to pair that followPath moves along.
 */
package com.brateria.vo.ingame;

import com.brateria.utility.OpenGLUtility;
import com.brateria.vo.Position;
import com.brateria.vo.TowerDefenseObject;

import java.util.Iterator;

public class Defender extends TowerDefenseObject {

	public Defender() {

	}

	public Defender(Position location, String name) {
		this.setLocation(location);
		this.setName(name);
	}
	
	Position from;
	Position to;
	Iterator<Position> iter;
	@Override
	public void init(){
		// The first two list entries become from and to; with fewer than two, to is null and
		// followPath moves nothing.
		iter =getList().iterator();
		if(iter.hasNext()){
			from = iter.next();
		} else {
			from=null;
		}
		if(iter.hasNext()){
			to=iter.next();
		} else {
			to = null;
		}
		
	}
	//Moves along the path, attacks when colliding and updates projectiles
	@Override
	public void update() {
		followPath();

		// Attacking replaces rotation for this update, while projectiles are moved in both
		// branches.
		if(checkCollision() && health >0){
			//attack enemy
			getProjectileHandler().init(this);
		} else {
			//rotate toward next point
			if(to != null && from !=null){
				double angle = OpenGLUtility.getAngle(from, to);
				getMesh().setmAngle((float) angle);
			}
		}
		//move projectiles
		getProjectileHandler().update();
	}

	/**
	 * Gets the positions from a list and iterates through them
	 */
	public void followPath(){

		
		// After the last waypoint, the path is detached from its parent group and nulled, so this
		// runs once.
		if(to ==null&&from!=null && path!=null){
			path.getParentGroup().getAllChildren().remove(path);
			path = null;
		}
		
		if(to!=null&&from!=null){
			double x,y;
			if(from.getX() < to.getX()){
				x=this.getLocation().getX();
				if(to.getX()==x){
					//stop
				} else {
					// X and Y step by speed on their own, so a diagonal leg moves along both axes
					// in one update.
					x+=getSpeed();
					this.getLocation().setX(x);			
				}
			}
	
			if(from.getX() > to.getX()){
				x=this.getLocation().getX();
				if(to.getX()==x){
					//stop
				} else {
					x-=getSpeed();
					this.getLocation().setX(x);
				}
			}
	
			if(from.getY() < to.getY()){
				y=this.getLocation().getY();
				if(to.getY() ==y){
					//stop
				} else {
					y+=getSpeed();
					this.getLocation().setY(y);
				}
			}
	
			if(from.getY() > to.getY()){
				y=this.getLocation().getY();
				if(to.getY() ==y){
					//stop
				} else {
					y-=getSpeed();
					this.getLocation().setY(y);
				}
			}
	
			// Arrival needs both coordinates equal to the target: with speed 5 from x=0 to x=10,
			// two updates arrive, then from becomes to and the next point, or null, is taken.
			if(this.getLocation().getY() == to.getY() && this.getLocation().getX() == to.getX()){
				from = to;
				if(iter.hasNext()){
					to = iter.next();
	
				} else {
					to=null;
				}
			}
		}
	}
	
	/**
	 *  Getter and setter for from
	 */
	public Position getFrom() {
		return from;
	}
	public void setFrom(Position from) {
		this.from = from;
	}
	
	/**
	 * Getter and setter for to
	 */
	public Position getTo() {
		return to;
	}

	public void setTo(Position to) {
		this.to = to;
	}
}
