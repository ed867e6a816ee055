/*
 * Wraps a min3d animated object as a Mesh: the constructor clones the given object and links it
 * back to this mesh. Each draw advances the object's animation, re-reads its face, vertex, UV and
 * normal buffers, and renders them with a z-axis rotation offset by 90 degrees. Pick renders the
 * same geometry with the same translate and rotate, but in the rgba color, so the picked shape
 * lines up with the drawn one.
 */
package com.brateria.opengl.mesh;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL10;

import min3d.animation.AnimationObject3d;

public class AnimatedModel1 extends Mesh {
	float currentAngle;
	boolean flip = false;
	
	public AnimatedModel1(AnimationObject3d _object3d, boolean pickable){
		super(pickable);
		object3d = _object3d.clone(true);
		object3d.setPickable(pickable);
		object3d.setMesh(this);
		
		if (parentGroup != null){
			object3d.setParentGroup(parentGroup);
			parentGroup.add(object3d);
		}
		
		// Each buffer is rewound to 0 so GL reads from its first element, and the index count is
		// three per face because faces are drawn as triangles.
		indicesBuffer = object3d.faces().buffer();
		((Buffer) indicesBuffer).position(0);
		verticesBuffer = object3d.vertices().points().buffer();
		((Buffer) verticesBuffer).position(0);
		textBuffer = object3d.vertices().uvs().buffer();
		((Buffer) textBuffer).position(0);
		normalBuffer = object3d.vertices().normals().buffer();
		((Buffer) normalBuffer).position(0);
		numOfIndices = object3d.faces().size() * 3;
	}
	@Override
	public void pick(GL10 gl) {
		super.pick(gl);
		
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textBuffer);
		
		gl.glPushMatrix();
		gl.glTranslatef(x, y, z);
		gl.glRotatef(mAngle + 90, 0.0f, 0.0f, 1.0f);
		gl.glColor4f(rgba[0], rgba[1], rgba[2], rgba[3]);
		gl.glDrawElements(GL10.GL_TRIANGLES, numOfIndices, GL10.GL_UNSIGNED_SHORT, indicesBuffer);
		gl.glPopMatrix();
	}
	@Override
	public void draw(GL10 gl) {
		super.draw(gl);	
        // The animation advances before the buffers are fetched, so this draw uses the updated
        // frame's data.
        object3d.update();
        
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);

		indicesBuffer = object3d.faces().buffer();
		((Buffer) indicesBuffer).position(0);
		verticesBuffer = object3d.vertices().points().buffer();
		((Buffer) verticesBuffer).position(0);
		textBuffer = object3d.vertices().uvs().buffer();
		((Buffer) textBuffer).position(0);
		normalBuffer = object3d.vertices().normals().buffer();
		((Buffer) normalBuffer).position(0);
		numOfIndices = object3d.faces().size() * 3;
		
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);
		
		//---show the highlight indicator
		if(highLightIndicator != null){
			highLightIndicator.setX(x);
			highLightIndicator.setY(y);
			
			if(isPicked()){
				// The parentGroup check keeps the indicator from being added twice across frames
				// while picked, and from being removed twice once unpicked.
				if(highLightIndicator.getParentGroup() == null){
					getParentGroup().add(highLightIndicator);
					highLightIndicator.setParentGroup(parentGroup);
				}
			}else{
				if(highLightIndicator.getParentGroup() != null){
					getParentGroup().remove(highLightIndicator);
					highLightIndicator.setParentGroup(null);
				}
			}
		}
		
		//---texture coords
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textBuffer);
		
		//---normals
		if(normalBuffer != null){
			gl.glNormalPointer(GL10.GL_FLOAT, 0, normalBuffer);
		}

		gl.glPushMatrix();
		gl.glTranslatef(x, y, z);
		//---slowly spin the model while idle
		if(idle){
			// The angle grows 0.3 degrees per drawn frame, so one full idle turn takes 1200
			// frames, and it wraps back to 0 at 360.
			mAngle += .3f;
			if(mAngle >= 360){
				mAngle = 0;
			}
		}
		gl.glRotatef(mAngle + 90, 0.0f, 0.0f, 1.0f);

		if(track){
			gl.glRotatef(mAngleX, 1.0f, 0.0f, 0.0f);
		}else{
			gl.glRotatef(0, 1.0f, 0.0f, 0.0f);
		}
		
		// A fixed color is set here, and rgba is applied only in pick.
		gl.glColor4f(0f, 0f, 0.1f, 1f);
        
		gl.glDrawElements(GL10.GL_TRIANGLES, numOfIndices, GL10.GL_UNSIGNED_SHORT, indicesBuffer);
		gl.glPopMatrix();

		// Turning these arrays back off keeps later meshes from reading this mesh's texture and
		// normal pointers.
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		
	}
}
