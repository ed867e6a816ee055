/*
 * Runs a short burst effect in which each draw first calls update. Update ages every particle by
 * the wall-clock time since the previous update, grows its scale, fades its alpha and sets its
 * color by age. Live particles are drawn as a textured 50 by 50 quad with additive blending, and
 * the standard alpha blend function is restored afterwards. Once every particle's time to live is
 * below zero, the system removes itself from its parent group.
 */
package com.brateria.opengl.mesh;

import com.brateria.vo.Particle;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

 public class CreationParticleSystem extends Mesh
  {
	  /**
	   * Field initializers run in order, so the array is sized from this count, and changing the
	   * count later would not resize the array.
	   */
	  private int PARTICLECOUNT = 1;
	  private Particle[] mParticles = new Particle[PARTICLECOUNT];
	  private Random gen = new Random(System.currentTimeMillis());
	  private FloatBuffer mVertexBuffer;
	  private FloatBuffer mTextureBuffer;
	  
	  private ShortBuffer mIndexBuffer;
	  private long lastTime;
	  public CreationParticleSystem()
	  {
		  super(false);
		  for (int i=0;i< PARTICLECOUNT;i++)
		  {
			  // Each particle starts at a random x and y in 0..10.
			  mParticles[i] = new Particle(10*gen.nextFloat(), 10*gen.nextFloat(), 0);
			  initParticle(i);
		   }
		  
		  short[] icoords = new short[6];
			icoords[1] = 1;
			icoords[2] = 2;
			icoords[4] = 2;
			icoords[5] = 3;
			
		  float[] vertices = {
			        -25, -25,  0,
			         25, -25,  0,
			         25,  25,  0,
			        -25,  25,  0,
			    };
			
		  float texture[] = {
			        0.0f, 0.0f,
			        0.0f, 1.0f,
			        1.0f, 1.0f,
			        1.0f, 0.0f
			    };
		  
			mVertexBuffer = makeFloatBuffer(vertices);
			mTextureBuffer = makeFloatBuffer(texture);
			// One normal for each of the four vertices, all facing up.
			float[] normals = {
			        0, 0, 1,
			        0, 0, 1,
			        0, 0, 1,
			        0, 0, 1,
			    };
			this.normalBuffer = makeFloatBuffer(normals);
			
			mIndexBuffer = makeShortBuffer(icoords);
		  
		  // The first update measures time from construction, not from the first draw.
		  lastTime = System.currentTimeMillis();
	  }
	  @Override
	  public void draw(GL10 gl)
	  {
	  		update();
	  		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	  		gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
	 		gl.glEnable(GL10.GL_TEXTURE_2D);
	 		// GL_ONE as the destination factor adds the particle color onto what is already drawn.
	 		gl.glBlendFunc (GL10.GL_SRC_ALPHA, GL10.GL_ONE);
	 		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	 		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexBuffer);
	 	    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer);
	 	    
	 	   	//---normals
			gl.glNormalPointer(GL10.GL_FLOAT, 0, normalBuffer);
	 	    
			// Resetting to identity makes x, y, z place the burst independently of any transform
			// applied before this draw.
			gl.glLoadIdentity();
		    gl.glPushMatrix();
		    gl.glTranslatef(x, y, z);
		    for(int i=0;i<PARTICLECOUNT;i++)
		    {
		    	if(mParticles[i].timeToLive > 0)
		    	{
		      		gl.glColor4f(
		    				mParticles[i].red,
		    				mParticles[i].green,
		    				mParticles[i].blue,
		    				mParticles[i].alpha);
		    		
			          // Scale and rotations accumulate inside the single push/pop pair rather than
			          // resetting per particle.
			          gl.glScalef(mParticles[i].scale, mParticles[i].scale, mParticles[i].scale);
		    		gl.glRotatef(rx, 1, 0f, 0f);
		    		gl.glRotatef(ry, 0f, 1, 0f);
		    		gl.glRotatef(rz, 0f, 0f, 1);

			      	gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, mIndexBuffer);
			        
		    	}
		    }
		    
		    gl.glPopMatrix();
		    gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	 		gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		   
	 		
	 		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	  }
	  
	  private void initParticle(int i) {
		  float DOUBLESPEED = 500;
		  // Each velocity component lands in -250..250, as 500 times a value in 0..1, minus 250.
		  mParticles[i].dx = (DOUBLESPEED*gen.nextFloat())-(DOUBLESPEED/2.0f);
		  mParticles[i].dy = (DOUBLESPEED*gen.nextFloat())-(DOUBLESPEED/2.0f);
		  mParticles[i].dz = (DOUBLESPEED*gen.nextFloat())-(DOUBLESPEED/2.0f); 
		  
		  mParticles[i].alpha = 1.0f;

		  mParticles[i].maxToLive = 1.0f;
		  mParticles[i].timeToLive = 1.0f;
	  }
	  public void update()
	  {
		  long currentTime = System.currentTimeMillis();
		  // Elapsed time is in seconds, so 16 ms gives 0.016 and a life of 1.0 lasts about one
		  // second.
		  float timeFrame = (currentTime - lastTime)/1000.0f;
		  lastTime = currentTime;
		  int deadCount = 0;
		  
		  for(int i=0;i<PARTICLECOUNT;i++)
		  {
			  mParticles[i].timeToLive -= timeFrame;
			  // With maxToLive 1 the stages are 1 - 1/6 = 0.833 and 0.833 - 1/3 = 0.5, so the
			  // particle is yellow above 0.833 and red otherwise.
			  float firstStage = mParticles[i].maxToLive - (mParticles[i].maxToLive / 6.0f);
			  float midStage = firstStage - (mParticles[i].maxToLive / 3.0f);
			  // Scale and alpha change per call rather than per second, so alpha falls below zero
			  // after ten updates.
			  mParticles[i].scale += 0.5f;
			  mParticles[i].alpha -= 0.1f;
			  
			  if(mParticles[i].timeToLive < mParticles[i].maxToLive && mParticles[i].timeToLive > firstStage)
			  {
				  mParticles[i].red = 1.0f;
				  mParticles[i].green = 1.0f;
				  mParticles[i].blue = 0.0f;
			  }
			  else if(mParticles[i].timeToLive < firstStage && mParticles[i].timeToLive > midStage)
			  {
				  mParticles[i].red = 1.0f;
				  mParticles[i].green = 0.0f;
				  mParticles[i].blue = 0.0f;
			  }
			  else
			  {
				  mParticles[i].red = 1.0f;
				  mParticles[i].green = 0.0f;
				  mParticles[i].blue = 0.0f;
			  }
			  
			  if(mParticles[i].timeToLive < 0)
			  {
				  deadCount++;
			  }
			  
		  }
		  //---remove the system once every particle has expired
		  if(deadCount == PARTICLECOUNT)
		  {
			  // This requires a parent group, and the check repeats on each later update while
			  // this mesh is still drawn.
			  getParentGroup().removeMesh(this);
		  }
	  }
  }
