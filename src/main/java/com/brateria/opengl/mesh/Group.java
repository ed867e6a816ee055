/*
 * Holds child meshes in one list and draws them in three passes chosen by name prefix: "square"
 * children with texture, depth test, lighting and fog on, then "effect" children blended with
 * those four off, then every other child with them back on. Picking forwards only to pickable
 * children. Children join through add, which links them back to this group, and leave by matching
 * names.
 */
package com.brateria.opengl.mesh;

import android.util.Log;

import com.brateria.utility.OpenGLUtility;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Group extends Mesh {

    Mesh mesh;

    private float[] lightPosition = {1200, 1300, 350, 1};
    private float[] groundplane = {0, 1, 0, 1};

    /**
     * Built once per instance from groundplane and lightPosition, which are declared above it so
     * they are already set when this initializer runs.
     */
    private float[] shadowMat = OpenGLUtility.shadowmatrix(groundplane, lightPosition);


    /**
     * Within each pass, children are drawn in the order they were added.
     */
    protected ArrayList<Mesh> allChildren = new ArrayList<Mesh>(1);
    public boolean sleep = false;

    public Group() {

    }

    public void draw(GL10 gl) {

        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_LIGHTING);
        gl.glEnable(GL10.GL_FOG);
        // The first pass draws only children whose name starts with "square"; unnamed children are
        // skipped here and drawn in the third pass.
        for (int i = 0; i < allChildren.size(); i++) {

            Mesh child = allChildren.get(i);
            if (child != null) {
                if (child.getName() != null) {
                    if (child.getName().startsWith("square")) {
                        child.draw(gl);
                    }
                }
            }
        }


            // This push is matched by the pop after the effect pass.
            gl.glPushMatrix();

            // Effects draw without texture, lighting, depth test or fog, so they blend over
            // everything drawn before them regardless of depth.
            gl.glDisable(GL10.GL_TEXTURE_2D);
            gl.glDisable(GL10.GL_LIGHTING);
            gl.glDisable(GL10.GL_DEPTH_TEST);
            gl.glDisable(GL10.GL_FOG);

            gl.glEnable(GL10.GL_BLEND);

            for (int i = 0; i < allChildren.size(); i++) {

                Mesh child = allChildren.get(i);
                if (child != null) {
                    if (child.getName() != null) {
                        if (child.getName().startsWith("effect")) {

                            child.draw(gl);
                            // a finished effect leaves the list, and the next child takes its index
                            if (!allChildren.contains(child)) {
                                i--;
                            }

                        }

                    }
                }
            }

        // Turns back on the states the effect pass disabled, so the third pass and later draws
        // keep texture, depth, lighting and fog with blending off.
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_LIGHTING);
        gl.glEnable(GL10.GL_FOG);

        gl.glDisable(GL10.GL_BLEND);
        gl.glPopMatrix();

        gl.glPushMatrix();

        for (int i = 0; i < allChildren.size(); i++) {

            Mesh child = allChildren.get(i);
            if (child != null) {
                // Both checks pass for a null name, so an unnamed child is drawn here, as is a
                // child named "tower1".
                if (child.getName() == null || !child.getName().startsWith("square")){
                    if (child.getName() == null || !child.getName().startsWith("effect")){
                        child.draw(gl);

                    }
                }
            }
        }
        gl.glPopMatrix();

    }

    public void pick(GL10 gl) {

        // The size is read once, so a child appended during picking is not visited in this call.
        int size = allChildren.size();
        for (int i = 0; i < size ; i++) {

            Mesh child = allChildren.get(i);
            if (child != null) {

                if (child.pickable) {

                    child.pick(gl);

                }
            }
        }
    }


    /**
     * The child learns its parent before joining the list; adding the same mesh twice gives two
     * entries.
     */
    public boolean add(Mesh object) {
        object.setParentGroup(this);
        return allChildren.add(object);
    }


    public void clearAll()
    {
        allChildren.clear();
    }

    /**
     * Removes every child whose tower defense object has the same name as the argument's; children
     * without one are skipped, and if the argument has none, nothing is removed.
     */
    public void remove(Mesh object)
    {
        for (int x = 0; x < allChildren.size(); x++)
        {
            Mesh t  = allChildren.get(x);
            if (t.getTowerDefenseObject()!=null){

                if (object.getTowerDefenseObject()!=null){
                    if (object.getTowerDefenseObject().getName().equals(t.getTowerDefenseObject().getName()))
                    {
                        allChildren.remove(x);
                        // the next element has shifted into this index
                        x--;

                    }
                }
            }

        }
    }
    /**
     * Matches on mesh names, so two children both named like the argument are both removed.
     */
    public void removeMesh(Mesh object)
    {
        for (int x = 0; x < allChildren.size(); x++)
        {
            Mesh t  = allChildren.get(x);


            if (object.getName().equals(t.getName()))
            {
                allChildren.remove(x);
                // the next element has shifted into this index
                x--;

            }


        }
    }


    public void removeAll()
    {
        allChildren.clear();

    }
    /**
     * Logs each remaining child's name at warning level.
     */
    public void print()
    {
        for (int x = 0; x < allChildren.size(); x++)
        {
            Mesh t  = allChildren.get(x);
            Log.w("Group","still alive "+t.getName());
        }
    }


    /**
     * Returns the list itself, so changes made through it alter what this group draws and picks.
     */
    public ArrayList<Mesh> getAllChildren() {
        return allChildren;
    }
}
