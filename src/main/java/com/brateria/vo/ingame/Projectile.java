package com.brateria.vo.ingame;

import android.util.Log;

import com.brateria.opengl.mesh.Group;
import com.brateria.opengl.mesh.Plane;
import com.brateria.opengl.mesh.PointMaker;
import com.brateria.vo.Position;
import com.brateria.vo.TowerDefenseObject;

import java.util.ArrayList;

/**
 * Moves toward its destination each update and reports when its lifetime passes maxRange.
 */
public class Projectile extends TowerDefenseObject {
	
	private int lifeTime = 0;

	public Projectile() {

	}

	/**
	 * Projectile drawn as a plane. It moves towards its destination and is removed once its
	 * lifetime exceeds the maximum range.
	 * @param location
	 * @param destination
	 * @param name
	 * @param root
	 * @param texture
	 */
	public Projectile(Position location, Position destination,
			String name, Group root, int texture) {
		setLocation(location);
		setDestination(destination);
		setName(name);
		this.root = root;
		
		Plane projectilePlane = new Plane(50, 50, 1, 1);
		projectilePlane.setName("projectile" + TowerDefenseObject.getUniqueID());
		projectilePlane.setTowerDefenseObject(this);
		projectilePlane.setTextureId(texture);
		
		// The plane is placed at the destination coordinates, not at location.
		projectilePlane.z = (float) this.getDestination().getZ();
		projectilePlane.x = (float) this.getDestination().getX();
		projectilePlane.y = (float) this.getDestination().getY();
		
		root.add(projectilePlane);
		this.setMesh(projectilePlane);
		
		Log.w("Projectile " + this.getName(), " Location: " + location
				+ " Destination: " + destination);

		lx = this.getLocation().getX();
		ly = this.getLocation().getY();
		lz = this.getLocation().getZ();

		dx = this.getDestination().getX();
		dy = this.getDestination().getY();
		dz = this.getDestination().getZ();

		// The inc values start at location and accumulate each step.
		incX = lx;
		incY = ly;
		incZ = lz;
	}

	double lx = 0;
	double ly = 0;
	double lz = 0;
	double dx = 0;
	double dy = 0;
	double dz = 0;

	private double incX = 0;
	private double incY = 0;
	private double incZ = 0;
	boolean remove = false;
	private Group root;
	private PointMaker plane;
	
	/**
	 * Constructor for using a 3d point rather than a plane.
	 * @param location
	 * @param destination
	 * @param name
	 * @param root
	 * @param rgba
	 * @param texture
	 */
	public Projectile(Position location, Position destination,
			String name, Group root, float [] rgba, int texture) {
		setLocation(location);
		setDestination(destination);
		setName(name);
		this.root = root;
		
		// Five points: start, start shifted 10 in x, destination shifted 10 in x, destination, and
		// start shifted 10 in y.
		ArrayList<Position> locations = new ArrayList<Position>();
		locations.add(location);
		locations.add(new Position(location.getX()+10,location.getY(),location.getZ()));
		locations.add(new Position(destination.getX()+10,destination.getY(),destination.getZ()));
		locations.add(destination);
		locations.add(new Position(location.getX(),location.getY()+10,location.getZ()));
		plane = new PointMaker(locations);
		// rgba needs at least four entries.
		plane.setColor(rgba[0], rgba[1], rgba[2], rgba[3]);
		plane.setName("projectile" + TowerDefenseObject.getUniqueID());
		plane.scale = 50;
		plane.setTowerDefenseObject(this);
		plane.setTextureId(texture);
			
		root.add(plane);
		this.setMesh(plane);
		
		lx = this.getLocation().getX();
		ly = this.getLocation().getY();
		lz = this.getLocation().getZ();

		dx = this.getDestination().getX();
		dy = this.getDestination().getY();
		dz = this.getDestination().getZ();

		incX = lx;
		incY = ly;
		incZ = lz;
	}
	
	/**
	 * 
	 * @return boolean: is the projectile finished and ready to be removed.
	 */
	public boolean updateProjectile() {
		// Lifetime grows by 10 per update, so with maxRange 100 the mesh is removed on the 11th
		// call. The step below still runs on that call, and the result is true.
		lifeTime +=10;
		if(lifeTime > maxRange){
			root.remove(this.getMesh());
			remove = true;
		}
		
		// Re-reads the destination every update, so a guided projectile follows a moving target.
		if(guided){
			Log.w("Projectile " + getName(),
					" location "	+ this.getDestination().toString());
			dx = this.getDestination().getX();
			dy = this.getDestination().getY();
			dz = this.getDestination().getZ();
		}
		
		
		
		lx = this.getLocation().getX();
		ly = this.getLocation().getY();
		lz = this.getLocation().getZ();
		
		// Each axis steps by rate toward the destination independently, stops on it rather than
		// passing it, and stops changing once equal. The location is then overwritten with the inc
		// values.
		if (lx < dx) {
			incX = Math.min(incX + rate, dx);
		} else if (lx > dx) {
			incX = Math.max(incX - rate, dx);
		}

		if (ly < dy) {
			incY = Math.min(incY + rate, dy);
		} else if (ly > dy) {
			incY = Math.max(incY - rate, dy);
		}
		
		if (lz < dz) {
			incZ = Math.min(incZ + rate, dz);
		} else if (lz > dz) {
			incZ = Math.max(incZ - rate, dz);
		}

		this.getLocation().setX(incX);
		this.getLocation().setY(incY);
		this.getLocation().setZ(incZ);

		return remove;
	}

	public boolean isRemove() {
		return remove;
	}

	public void setRemove(boolean remove) {
		this.remove = remove;
	}
}
