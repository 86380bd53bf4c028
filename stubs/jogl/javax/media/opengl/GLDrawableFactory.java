/*
 * Stand-in for JOGL 1.1's GLDrawableFactory, which cannot run here: only the members this project
 * calls, handing the work on to JOGL 2.6.
 */
package javax.media.opengl;

import java.awt.Canvas;

import com.jogamp.nativewindow.AbstractGraphicsConfiguration;
import com.jogamp.nativewindow.AbstractGraphicsDevice;
import com.jogamp.nativewindow.AbstractGraphicsScreen;
import com.jogamp.nativewindow.GraphicsConfigurationFactory;
import com.jogamp.nativewindow.NativeWindowFactory;
import com.jogamp.nativewindow.VisualIDHolder;
import com.jogamp.nativewindow.awt.AWTGraphicsDevice;
import com.jogamp.nativewindow.awt.AWTGraphicsScreen;
import com.jogamp.opengl.GLCapabilitiesImmutable;

public class GLDrawableFactory {

	private static final GLDrawableFactory factory = new GLDrawableFactory();

	public static GLDrawableFactory getFactory() {
		return factory;
	}

	/**
	 * target is the shown AWT Canvas to draw on; the project passes no chooser.
	 */
	public GLDrawable getGLDrawable(Object target, GLCapabilities capabilities, Object chooser) {
		Canvas canvas = (Canvas) target;
		com.jogamp.opengl.GLCapabilities caps = capabilities.capabilities;
		AbstractGraphicsScreen screen = AWTGraphicsScreen.createScreenDevice(
				canvas.getGraphicsConfiguration().getDevice(), AbstractGraphicsDevice.DEFAULT_UNIT);
		AbstractGraphicsConfiguration config = GraphicsConfigurationFactory
				.getFactory(AWTGraphicsDevice.class, GLCapabilitiesImmutable.class)
				.chooseGraphicsConfiguration(caps, caps, null, screen, VisualIDHolder.VID_UNDEFINED);
		return new GLDrawable(com.jogamp.opengl.GLDrawableFactory.getFactory(caps.getGLProfile())
				.createGLDrawable(NativeWindowFactory.getNativeWindow(canvas, config)));
	}
}
