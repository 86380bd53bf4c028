/*
 * Stand-in for JOGL 1.1's GLContext, which cannot run here: only the members this project calls,
 * handing the work on to a JOGL 2.6 context.
 */
package javax.media.opengl;

/**
 * A current JOGL 2.6 context on an AWT canvas holds AWT's toolkit lock, and AWT then delivers no
 * key or mouse event. So GLDrawable.swapBuffers releases the context, and the next call that needs
 * one (GL, GLU, TextureIO, Texture) makes the context made current last current again.
 */
public class GLContext {

	public static final int CONTEXT_NOT_CURRENT = com.jogamp.opengl.GLContext.CONTEXT_NOT_CURRENT;

	private static GLContext last;
	private final com.jogamp.opengl.GLContext context;
	private final GL gl = new GL(this);
	private boolean current;

	GLContext(com.jogamp.opengl.GLContext context) {
		this.context = context;
	}

	/**
	 * On a context that is already current this answers at once, without locking again.
	 */
	public int makeCurrent() {
		if (current)
			return com.jogamp.opengl.GLContext.CONTEXT_CURRENT;
		if (last != null)
			last.release();
		last = this;
		int result = context.makeCurrent();
		current = result != CONTEXT_NOT_CURRENT;
		return result;
	}

	public GL getGL() {
		return gl;
	}

	com.jogamp.opengl.GL2 gl2() {
		makeCurrent();
		return context.getGL().getGL2();
	}

	private void release() {
		if (current) {
			current = false;
			context.release();
		}
	}

	/**
	 * The stand-in's own: the JOGL 2.6 GL of the context made current last, current again.
	 */
	public static com.jogamp.opengl.GL2 currentGL() {
		if (last != null)
			return last.gl2();
		return com.jogamp.opengl.GLContext.getCurrentGL().getGL2();
	}

	static void releaseCurrent() {
		if (last != null)
			last.release();
	}
}
