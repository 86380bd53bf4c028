package org.melsatec.openglengine.internal.geometry;

import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;
import org.melsatec.openglengine.TestFrame;
import org.melsatec.openglengine.util.OpenGLException;

public class CubeTest {

	private static void assertNear(Color expected, Color actual) {
		assertTrue(expected + " != " + actual, Math.abs(expected.getRed() - actual.getRed()) < 40
				&& Math.abs(expected.getGreen() - actual.getGreen()) < 40
				&& Math.abs(expected.getBlue() - actual.getBlue()) < 40);
	}

	@Test
	public void cubeShowsItsCornerColoursWithClientArraysAndWithBufferObjects() throws OpenGLException {
		TestFrame frame = new TestFrame();
		for (boolean useArb : new boolean[] {false, true}) {
			frame.unbindBuffers();
			Cube cube = new Cube(useArb, 1, frame.getGL());
			// From (0.5, 0.5, 1.5) the camera sees only the face at z 1, in the middle of the
			// window: E top left, F top right, G bottom right, H bottom left.
			frame.addCamera("main", frame.camera(0.5f, 0.5f, 1.5f, 0, 0));
			frame.scene = cube::render;
			frame.render();
			assertNear(Color.CYAN, frame.pixel(72, 72));
			assertNear(Color.MAGENTA, frame.pixel(184, 72));
			assertNear(Color.YELLOW, frame.pixel(184, 184));
			assertNear(Color.BLACK, frame.pixel(72, 184));
			assertNear(Color.WHITE, frame.pixel(32, 32));
		}
	}
}
