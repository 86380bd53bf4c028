/*
 * Checks FirstPersonCamera's key and mouse handlers by calling them directly with synthetic AWT
 * events, then reading the Camera they steer. No window or GL is made. press puts the camera back
 * at the origin with a given rotation before each key, so every assertion sees the effect of one
 * key from a known start.
 */
package org.melsatec.openglengine.api.prefab;

import static org.junit.Assert.assertEquals;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;
import org.melsatec.openglengine.api.Camera;
import org.melsatec.openglengine.math.Vector3;

public class FirstPersonCameraTest {

	/**
	 * A null GL is enough because these tests only set and read position and rotation, and never
	 * call setup.
	 */
	private final Camera camera = new Camera(null);
	private final FirstPersonCamera controls = new FirstPersonCamera(camera);
	private final Canvas source = new Canvas();

	private void press(char key, float pitch, float yaw) {
		camera.setPosition(new Vector3(0, 0, 0));
		camera.setRotation(new Vector3(pitch, yaw, 0));
		// The key comes as a keyChar with keyCode VK_UNDEFINED, so the handler is expected to go
		// by the character.
		controls.keyPressed(new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, key));
	}

	private void assertVector(float x, float y, float z, Vector3 actual) {
		assertEquals(x, actual.getX(), 1e-5f);
		assertEquals(y, actual.getY(), 1e-5f);
		assertEquals(z, actual.getZ(), 1e-5f);
	}

	@Test
	public void keysStepAlongTheHeadingAndStrafingIgnoresPitch() {
		// Camera.setup faces -z at yaw 0 and +x at yaw 90, and looks down at a positive pitch.
		press('w', 0, 0);
		assertVector(0, 0, -0.05f, camera.getPosition());
		// At yaw 90 and pitch 30, s steps 0.05 back along x and climbs 0.05 * sin 30.
		press('s', 30, 90);
		assertVector(-0.05f, 0.025f, 0, camera.getPosition());
		// d and a step 0.2 rather than 0.05 and stay level at pitch 30. At yaw 0, d moves to +x;
		// at yaw 90, a moves to -z.
		press('d', 30, 0);
		assertVector(0.2f, 0, 0, camera.getPosition());
		press('a', 30, 90);
		assertVector(0, 0, -0.2f, camera.getPosition());
	}

	@Test
	public void qAndZPitchByOneDegreeAndWrapPastAFullTurn() {
		// q adds one to pitch 360 and gives 1, not 361. z takes one from -360 and gives -1. Yaw 45
		// is left unchanged.
		press('q', 360, 45);
		assertVector(1, 45, 0, camera.getRotation());
		press('z', -360, 45);
		assertVector(-1, 45, 0, camera.getRotation());
	}

	@Test
	public void mouseMotionTurnsOneDegreeAPixelFromTheLastPosition() {
		camera.setRotation(new Vector3(0, 0, 0));
		// From zero, the move to (10, 20) turns yaw by 10 and pitch by 20. The move to (15, 18)
		// then turns by the differences, 5 and -2, so the handler has to keep the last mouse
		// position between events.
		controls.mouseMoved(new MouseEvent(source, MouseEvent.MOUSE_MOVED, 0, 0, 10, 20, 0, false));
		assertVector(20, 10, 0, camera.getRotation());
		controls.mouseMoved(new MouseEvent(source, MouseEvent.MOUSE_MOVED, 0, 0, 15, 18, 0, false));
		assertVector(18, 15, 0, camera.getRotation());
	}
}
