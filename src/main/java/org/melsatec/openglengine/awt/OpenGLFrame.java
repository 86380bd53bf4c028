/*
 * Opens a window with a canvas, attaches a current OpenGL context to it, and keeps cameras by
 * name. render sets up each camera in turn, lets the subclass draw the scene through renderscene,
 * then presents the frame.
 */
package org.melsatec.openglengine.awt;

import java.awt.Canvas;
import java.awt.Frame;
import java.util.HashMap;

import javax.media.opengl.GL;
import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLContext;
import javax.media.opengl.GLDrawable;
import javax.media.opengl.GLDrawableFactory;

import org.melsatec.openglengine.api.Camera;

public abstract class OpenGLFrame extends Frame {
	private HashMap<String,Camera> cameras = new HashMap<String,Camera>();
	protected GL	gl;
	protected Canvas glcanvas = new Canvas();
	protected GLContext context;
	private GLDrawable glDrawable;
	
	public OpenGLFrame () {
		super("OpenGL Render target");
		add(glcanvas);
		pack();
		setVisible(true);
		setSize(1024,768);
		createGL(glcanvas);
	}
	
	public OpenGLFrame (String name) {
		super(name);
		add(glcanvas);
		pack();
		setVisible(true);
		setSize(256,256);
		createGL(glcanvas);
	}
	
	private void createGL(Object c) {
		GLCapabilities caps = new GLCapabilities();
		GLDrawableFactory gdf = GLDrawableFactory.getFactory();
		glDrawable = gdf.getGLDrawable(c, caps, null);
		glDrawable.setRealized(true);
		// Retries without limit until a fresh context becomes current; each failure creates a new
		// context.
		while (true) {
			context = glDrawable.createContext(null);
			try {
				int result = context.makeCurrent();
				if (result == GLContext.CONTEXT_NOT_CURRENT) continue;
			} catch(Exception ex) {
				System.err.println("[JOGL Thread] Fatal error while initializing glContext.");
				continue;
			}
			break;
		}
		gl = context.getGL();
		gl.glClearColor(0.84313726f, 0.8039216f, 0.6039216f, 1.0f);
		gl.glClear(GL.GL_COLOR_BUFFER_BIT);
		// Shows the first cleared frame; up to ten swaps are tried and failures are ignored.
		for (int attempts = 0; attempts < 10; attempts++)
		{
			try {
				glDrawable.swapBuffers();
				break;
			} catch(Exception ex) {
				continue;
			}
		}
	}
	
	public Camera getCamera(String key) {
		return this.cameras.get(key);
	}

	public Camera addCamera(String key, Camera value) {
		// Returns the camera previously stored under the key, or null, and the new one replaces
		// it.
		return this.cameras.put(key, value);
	}
	
	public GL getGL() {
		return this.gl;
	}
	
	public GLContext getContext() {
		return this.context;
	}

	public GLDrawable getDrawable() {
		return glDrawable;
	}
	
	public abstract void renderscene();
	
	public void render()
	{
		// HashMap order is unspecified, so with several cameras the draw order may vary; each
		// camera clears with its own flags before its pass.
		for (Camera c : cameras.values())
		{
			c.setup();
			renderscene();
		}
		context.makeCurrent();
		glDrawable.swapBuffers();
	}
}
