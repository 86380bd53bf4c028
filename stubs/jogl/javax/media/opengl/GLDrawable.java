/*
 * Stand-in for JOGL 1.1's GLDrawable, which cannot run here: only the members this project calls,
 * handing the work on to a JOGL 2.6 drawable.
 */
package javax.media.opengl;

public class GLDrawable {

	private final com.jogamp.opengl.GLDrawable drawable;

	GLDrawable(com.jogamp.opengl.GLDrawable drawable) {
		this.drawable = drawable;
	}

	public void setRealized(boolean realized) {
		drawable.setRealized(realized);
	}

	/**
	 * The project always passes null: no context shares its objects.
	 */
	public GLContext createContext(GLContext shareWith) {
		return new GLContext(drawable.createContext(null));
	}

	/**
	 * Shows the frame, then releases the current context so that AWT delivers events until the
	 * next GL call.
	 */
	public void swapBuffers() {
		drawable.swapBuffers();
		GLContext.releaseCurrent();
	}
}
