/*
 * Stand-in for JOGL 1.1's GLU, which cannot run here: only the member this project calls, handed on
 * to JOGL 2.6's GLU on the context made current last.
 */
package javax.media.opengl.glu;

import javax.media.opengl.GLContext;

public class GLU {

	private final com.jogamp.opengl.glu.GLU glu = new com.jogamp.opengl.glu.GLU();

	public void gluPerspective(double fovy, double aspect, double zNear, double zFar) {
		GLContext.currentGL();
		glu.gluPerspective(fovy, aspect, zNear, zFar);
	}
}
