/*
 * Turns keyboard and mouse events into camera moves. Each event reads the camera's current
 * position and rotation, changes them, and writes back new Vector3 values, so both must be set
 * before the first event. Keys pitch and move the camera; mouse movement turns it.
 */
package org.melsatec.openglengine.api.prefab;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import org.melsatec.openglengine.api.Camera;
import org.melsatec.openglengine.math.Vector3;

public class FirstPersonCamera implements MouseMotionListener, KeyListener {

	private Camera camera;
	/**
	 * Pointer position from the previous mouseMoved call, used to get the movement delta.
	 */
	private int lastx;
	private int lasty;
	
	public FirstPersonCamera(Camera camera) {
		this.camera = camera;
	}

	@Override
	public void keyTyped(KeyEvent e) {
		
	}

	@Override
	public void keyPressed(KeyEvent e) {
		float	xpos;
		float	ypos;
		float	zpos;
		float	xrot;
		float	yrot;
		char	key;	
		xpos = camera.getPosition().getX();
		ypos = camera.getPosition().getY();
		zpos = camera.getPosition().getZ();
		xrot = camera.getRotation().getX();
		yrot = camera.getRotation().getY();
		key  = e.getKeyChar();
		// q and z pitch by one degree and wrap past ±360, so 360 plus one becomes 1.
		if(key == 'q')
        {
            xrot += 1;

            if (xrot >360) xrot -= 360;
        }

        if(key=='z')
        {
            xrot -= 1;

            if (xrot < -360) xrot += 360;
        }

        if(key=='s')
        {
            float yrotrad;
            float xrotrad;
            // Angles are in degrees and are converted to radians by dividing by 180 and
            // multiplying by pi; s steps 0.05 against the heading, the reverse of w.
            yrotrad = (yrot / 180 * 3.141592654f);
            xrotrad = (xrot / 180 * 3.141592654f);
            xpos -= Math.sin(yrotrad) * 0.05f;
            zpos += Math.cos(yrotrad) * 0.05f;
            ypos += Math.sin(xrotrad) * 0.05f;
        }

        if(key=='w')
        {
            float yrotrad;
            float xrotrad;
            yrotrad = (yrot / 180 * 3.141592654f);
            xrotrad = (xrot / 180 * 3.141592654f);
            // w moves 0.05 along the facing direction; at yaw 0 and pitch 0 this takes 0.05 from z
            // only.
            xpos += Math.sin(yrotrad) * 0.05f;
            zpos -= Math.cos(yrotrad) * 0.05f;
            ypos -= Math.sin(xrotrad) * 0.05f;
        }

        if(key=='d')
        {
            float yrotrad;
            yrotrad = (yrot / 180 * 3.141592654f);

            // d and a strafe 0.2 at right angles to the heading and never change height; at yaw
            // 90, d adds 0.2 to z.
            xpos += Math.cos(yrotrad) * 0.2;
            zpos += Math.sin(yrotrad) * 0.2;
        }

        if(key=='a')
        {
            float yrotrad;
            yrotrad = (yrot / 180 * 3.141592654f);

            xpos -= Math.cos(yrotrad) * 0.2;
            zpos -= Math.sin(yrotrad) * 0.2;
        }
        camera.setPosition(new Vector3(xpos,ypos,zpos));
        camera.setRotation(new Vector3(xrot,yrot,0));
	}

	@Override
	public void keyReleased(KeyEvent e) {
		
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		 float	xrot;
		 float	yrot;
		 int x,y;
		 int diffx;
		 int diffy;
		 x = e.getX();
		 y = e.getY();
		 xrot = camera.getRotation().getX();
		 yrot = camera.getRotation().getY();
         diffx=x-lastx;
         diffy=y-lasty;
         lastx = x;
         lasty = y;
         // One pixel turns one degree: vertical movement pitches and horizontal movement yaws, and
         // roll is always reset to 0.
         xrot += diffy;
         yrot += diffx;
        camera.setRotation(new Vector3(xrot,yrot,0));
	}

}
