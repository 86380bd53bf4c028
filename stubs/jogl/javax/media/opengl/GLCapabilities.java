/*
 * Stand-in for JOGL 1.1's GLCapabilities, which cannot run here: JOGL 2.6's defaults on the GL2
 * (compatibility) profile, which the project's fixed-function calls need.
 */
package javax.media.opengl;

import com.jogamp.opengl.GLProfile;

public class GLCapabilities {

	final com.jogamp.opengl.GLCapabilities capabilities =
			new com.jogamp.opengl.GLCapabilities(GLProfile.get(GLProfile.GL2));
}
