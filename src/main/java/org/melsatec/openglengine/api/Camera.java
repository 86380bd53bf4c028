/*
 * Configures OpenGL for one view: setup applies the stored viewport, clears with the stored colour
 * and flags, loads the stored projection matrix, then builds the modelview from rotation and
 * position. The setters only store references, so every field must be set before setup is called,
 * or a NullPointerException is thrown.
 */
package org.melsatec.openglengine.api;

import java.awt.Color;
import java.awt.Rectangle;

import javax.media.opengl.GL;

import org.melsatec.openglengine.math.Vector3;

public class Camera {
	
	private GL gl;
	private Rectangle viewport;
	private Color clearColour;
	private int clearFlags;
	private float[] projection_matrix;
	private Vector3 rotation;
	private Vector3 position;
	
	public Camera(GL gl) {
		this.gl = gl;
	}
	
	
	public void setup() {
		float x,y,z;
		float xrot,yrot;
		gl.glViewport(viewport.x,viewport.y,viewport.width,viewport.height);
		// Color channels run 0–255 while glClearColor takes 0–1, so each is divided by 255; red
		// 255 becomes 1.0 and 128 about 0.502.
		gl.glClearColor(
				clearColour.getRed() / 255.0f, 
				clearColour.getGreen() / 255.0f, 
				clearColour.getBlue() / 255.0f, 
				clearColour.getAlpha() / 255.0f);
		gl.glClear(clearFlags);
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glLoadMatrixf(projection_matrix,0);	
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
		x		  = position.getX();
		y		  = position.getY();
		z		  = position.getZ();
		xrot	  = rotation.getX();
		yrot	  = rotation.getY();
		// Each call multiplies onto the matrix, so vertices are translated by the negated position
		// first, then turned by yaw about Y, then by pitch about X, which puts the camera at the
		// origin looking down its own axes.
		gl.glRotatef(xrot,1.0f,0.0f,0.0f);
		gl.glRotatef(yrot,0.0f,1.0f,0.0f);
		gl.glTranslatef(-x, -y, -z);
	}


	public GL getGl() {
		return gl;
	}


	public Rectangle getViewport() {
		return viewport;
	}


	public Color getClearColour() {
		return clearColour;
	}


	public int getClearFlags() {
		return clearFlags;
	}


	public float[] getProjectionMatrix() {
		return projection_matrix;
	}


	public Vector3 getRotation() {
		return rotation;
	}


	public Vector3 getPosition() {
		return position;
	}


	public void setRotation(Vector3 rotation) {
		this.rotation = rotation;
	}


	public void setPosition(Vector3 position) {
		this.position = position;
	}


	public void setProjectionMatrix(float[] projection_matrix) {
		this.projection_matrix = projection_matrix;
	}


	public void setClearFlags(int clearFlags) {
		this.clearFlags = clearFlags;
	}


	public void setClearColour(Color clearColour) {
		this.clearColour = clearColour;
	}


	public void setViewport(Rectangle viewport) {
		this.viewport = viewport;
	}
	
}
