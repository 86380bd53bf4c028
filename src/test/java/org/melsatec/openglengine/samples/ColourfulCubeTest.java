package org.melsatec.openglengine.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import org.junit.Test;
import org.melsatec.openglengine.api.Camera;
import org.melsatec.openglengine.math.Vector3;

public class ColourfulCubeTest {

	private static void assertVector(float x, float y, float z, Vector3 actual) {
		assertEquals(x, actual.getX(), 1e-4f);
		assertEquals(y, actual.getY(), 1e-4f);
		assertEquals(z, actual.getZ(), 1e-4f);
	}

	/**
	 * Waits up to ten seconds for the sample's window to show the colour at x, y, and returns
	 * what it shows.
	 */
	private static Color awaitColour(Robot robot, Point origin, int x, int y, Color colour)
			throws InterruptedException {
		Color shown = null;
		for (int tries = 0; tries < 100 && !colour.equals(shown); tries++) {
			Thread.sleep(100);
			shown = robot.getPixelColor(origin.x + x, origin.y + y);
		}
		return shown;
	}

	@Test
	public void sampleRendersTheTerrainThroughItsCameraAndItsKeysAndMouseMoveIt() throws Exception {
		Thread sample = new Thread(() -> ColourfulCube.main(new String[0]));
		sample.setDaemon(true);
		sample.start();
		ColourfulCube window = null;
		Camera camera = null;
		for (int tries = 0; tries < 300 && camera == null; tries++) {
			Thread.sleep(100);
			for (Frame frame : Frame.getFrames())
				if (frame instanceof ColourfulCube)
					window = (ColourfulCube) frame;
			// The window is listed while it is being built, before it has its GL.
			if (window != null && window.getGL() != null)
				camera = window.getCamera("main");
		}
		assertNotNull("the sample set up no camera", camera);
		Canvas canvas = (Canvas) window.getComponent(0);
		Robot robot = new Robot();
		Point origin = canvas.getLocationOnScreen();
		// The terrain starts behind the camera.
		assertEquals(Color.BLACK, awaitColour(robot, origin, 768, 450, Color.BLACK));

		// As the README says: q twenty times, then s six times, to look down on the terrain.
		KeyEvent q = new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_Q, 'q');
		KeyEvent s = new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_S, 's');
		for (KeyListener listener : canvas.getKeyListeners()) {
			for (int i = 0; i < 20; i++)
				listener.keyPressed(q);
			for (int i = 0; i < 6; i++)
				listener.keyPressed(s);
		}
		assertVector(20, 0, 0, camera.getRotation());
		assertVector(0, (float) (6 * Math.sin(Math.toRadians(20))), 6, camera.getPosition());
		assertEquals(Color.BLUE, awaitColour(robot, origin, 768, 450, Color.BLUE));

		for (MouseMotionListener listener : canvas.getMouseMotionListeners())
			listener.mouseMoved(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, 0, 0, 10, 20, 0, false));
		assertVector(40, 10, 0, camera.getRotation());
	}
}
