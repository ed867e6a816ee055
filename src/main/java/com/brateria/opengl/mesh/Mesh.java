package com.brateria.opengl.mesh;

import com.brateria.vo.Position;
import com.brateria.vo.TowerDefenseObject;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import min3d.animation.AnimationObject3d;

/**
 * Base of all meshes: buffers, placement, colour and textures. A mesh linked to a game object
 * updates that object on each draw and follows it.
 */
public class Mesh {

	/**
	 * The last pick colour handed out, in 0..255 per channel; reset() sets them back to 0.
	 */
	public static int red = 0;
	public static int green = 0;
	public static int blue = 0;

	public float x = 0;
	public float y = 0;
	public float z = 0;
	public float rx = 0;
	public float ry = 0;
	public float rz = 0;
	public float scale = 1;
	protected float mAngle = 0;
	protected float mAngleX = 0;
	protected float[] rgba = new float[] { 1, 1, 1, 1 };
	protected int textureId = 0;
	protected int maskTextureId = 0;
	protected int overlayTextureId = 0;
	protected ShortBuffer indicesBuffer;
	protected FloatBuffer verticesBuffer;
	protected FloatBuffer textBuffer;
	protected FloatBuffer normalBuffer;
	protected int numOfIndices = 0;
	protected AnimationObject3d object3d;
	protected Group parentGroup;
	protected Mesh highLightIndicator;
	protected boolean idle = false;
	protected boolean track = false;
	protected boolean picked = false;
	protected String name;
	protected boolean pickable = false;
	private TowerDefenseObject towerDefenseObject;
	private float offset = 0;

	public Mesh() {

	}

	/**
	 * A pickable mesh takes the next colour of the static counters, never the black clear colour,
	 * in the form GL reads back (byte / 255f).
	 */
	public Mesh(boolean pickable) {
		this.pickable = pickable;
		if (pickable) {
			blue++;
			if (blue > 255) {
				blue = 0;
				green++;
				if (green > 255) {
					green = 0;
					red++;
				}
			}
			rgba = new float[] { red / 255f, green / 255f, blue / 255f, 1f };
		}
	}

	public void draw(GL10 gl) {
		followTowerDefenseObject();
		// A model draws the current frame of its animation object itself.
		if (object3d != null) {
			return;
		}
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);
		boolean textured = textBuffer != null && textureId != 0;
		if (textured) {
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textBuffer);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		} else {
			// A plain colour shows as it is: untextured and unlit.
			gl.glDisable(GL10.GL_TEXTURE_2D);
			gl.glDisable(GL10.GL_LIGHTING);
		}
		// The flat meshes face up, and light falls on them so.
		gl.glNormal3f(0f, 0f, 1f);
		// A pickable mesh holds its pick colour in rgba, so it is drawn white.
		if (pickable) {
			gl.glColor4f(1f, 1f, 1f, rgba[3]);
		} else {
			gl.glColor4f(rgba[0], rgba[1], rgba[2], rgba[3]);
		}
		gl.glPushMatrix();
		gl.glTranslatef(x, y, z);
		gl.glRotatef(rx, 1f, 0f, 0f);
		gl.glRotatef(ry, 0f, 1f, 0f);
		gl.glRotatef(rz + mAngle, 0f, 0f, 1f);
		gl.glScalef(scale, scale, scale);
		gl.glDrawElements(GL10.GL_TRIANGLES, numOfIndices, GL10.GL_UNSIGNED_SHORT, indicesBuffer);
		if (overlayTextureId != 0 && textBuffer != null) {
			// The overlay blends over the mesh's own texture by its alpha.
			gl.glEnable(GL10.GL_BLEND);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, overlayTextureId);
			gl.glDrawElements(GL10.GL_TRIANGLES, numOfIndices, GL10.GL_UNSIGNED_SHORT, indicesBuffer);
			gl.glDisable(GL10.GL_BLEND);
		}
		gl.glPopMatrix();
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		if (!textured) {
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnable(GL10.GL_LIGHTING);
		}
	}

	/**
	 * Updates the linked game object, which moves and fires it, and puts the mesh where it is.
	 */
	protected void followTowerDefenseObject() {
		if (towerDefenseObject != null) {
			towerDefenseObject.update();
			Position location = towerDefenseObject.getLocation();
			x = location.getFx();
			y = location.getFy();
			z = location.getFz() + offset;
		}
	}

	/**
	 * Sets the flat, untextured state of the pick pass; subclasses then draw in rgba.
	 */
	public void pick(GL10 gl) {
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_LIGHTING);
		gl.glDisable(GL10.GL_FOG);
		gl.glDisable(GL10.GL_BLEND);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	}

	protected void setIndices(short[] indices) {
		indicesBuffer = makeShortBuffer(indices);
		numOfIndices = indices.length;
	}

	protected void setVertices(float[] vertices) {
		verticesBuffer = makeFloatBuffer(vertices);
	}

	protected void setTextures(float[] textureCoords) {
		textBuffer = makeFloatBuffer(textureCoords);
	}

	protected void setNormals(float[] normals) {
		normalBuffer = makeFloatBuffer(normals);
	}

	    protected static FloatBuffer makeFloatBuffer(float[] arr) {
	        // Four bytes per float in native byte order, as GL expects. The position is reset so
	        // GL reads from the start.
	        ByteBuffer bb = ByteBuffer.allocateDirect(arr.length*4);
	        bb.order(ByteOrder.nativeOrder());
	        FloatBuffer fb = bb.asFloatBuffer();
	        fb.put(arr);
	        ((Buffer) fb).position(0);
	        return fb;
	    }
	    
	    protected static ShortBuffer makeShortBuffer(short[] arr) {
	        ByteBuffer bb = ByteBuffer.allocateDirect(arr.length*2);
	        bb.order(ByteOrder.nativeOrder());
	        ShortBuffer ib = bb.asShortBuffer();
	        ib.put(arr);
	        ((Buffer) ib).position(0);
	        return ib;
	    }

	/**
	 * The ring shown under a picked model. It has a game object of its own at the given position,
	 * so it follows that position and Group.remove can find it.
	 */
	public void createHighLightIndicator(Position position, int textureId) {
		Background1 ring = new Background1(50, 1);
		ring.setName("highlight" + TowerDefenseObject.getUniqueID());
		ring.setTextureId(textureId);
		ring.setTowerDefenseObject(new TowerDefenseObject(position, ring.getName()));
		highLightIndicator = ring;
	}

	public void setColor(float red, float green, float blue, float alpha) {
		rgba = new float[] { red, green, blue, alpha };
	}

	public void setAlpha(float alpha) {
		rgba[3] = alpha;
	}

	public float[] getRgba() {
		return rgba;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Group getParentGroup() {
		return parentGroup;
	}

	public void setParentGroup(Group parentGroup) {
		this.parentGroup = parentGroup;
	}

	public TowerDefenseObject getTowerDefenseObject() {
		return towerDefenseObject;
	}

	public void setTowerDefenseObject(TowerDefenseObject towerDefenseObject) {
		setTowerDefenseObject(towerDefenseObject, 0);
	}

	/**
	 * The mesh is drawn offset above the object's location.
	 */
	public void setTowerDefenseObject(TowerDefenseObject towerDefenseObject, float offset) {
		this.towerDefenseObject = towerDefenseObject;
		this.offset = offset;
	}

	public AnimationObject3d getObject3d() {
		return object3d;
	}

	public Mesh getHighLightIndicator() {
		return highLightIndicator;
	}

	public void setTextureId(int textureId) {
		this.textureId = textureId;
	}

	public void setMaskTextureId(int maskTextureId) {
		this.maskTextureId = maskTextureId;
	}

	public void setOverlayTextureId(int overlayTextureId) {
		this.overlayTextureId = overlayTextureId;
	}

	public boolean isPicked() {
		return picked;
	}

	public void setPicked(boolean picked) {
		this.picked = picked;
	}

	public boolean isPickable() {
		return pickable;
	}

	public void setPickable(boolean pickable) {
		this.pickable = pickable;
	}

	public void setIdle(boolean idle) {
		this.idle = idle;
	}

	public void setmAngle(float mAngle) {
		this.mAngle = mAngle;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}
}
