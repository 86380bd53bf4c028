package org.melsatec.openglengine.internal.geometry;

import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.BeforeClass;
import org.junit.Test;
import org.melsatec.openglengine.TestFrame;
import org.melsatec.openglengine.util.OpenGLException;

import com.jogamp.opengl.GL2;

public class CubeTest {

	private static TestFrame frame;

	@BeforeClass
	public static void open() {
		frame = new TestFrame();
	}

	private static void assertNear(Color expected, Color actual) {
		assertTrue(expected + " != " + actual, Math.abs(expected.getRed() - actual.getRed()) < 40
				&& Math.abs(expected.getGreen() - actual.getGreen()) < 40
				&& Math.abs(expected.getBlue() - actual.getBlue()) < 40);
	}

	@Test
	public void cubeShowsItsCornerColoursWithClientArraysAndWithBufferObjects() throws OpenGLException {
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

	@Test
	public void cubeTopCoversTheSquareBetweenItsFourTopCorners() throws OpenGLException {
		frame.unbindBuffers();
		Cube cube = new Cube(false, 1, frame.getGL());
		// Looking down from (0.5, 1.5, 0.5), the camera sees only the face at y 1: A top left,
		// B top right, F bottom right, E bottom left.
		frame.addCamera("main", frame.camera(0.5f, 1.5f, 0.5f, 90, 0));
		frame.scene = cube::render;
		frame.render();
		assertNear(Color.RED, frame.pixel(72, 72));
		assertNear(Color.GREEN, frame.pixel(184, 72));
		assertNear(Color.MAGENTA, frame.pixel(184, 184));
		assertNear(Color.CYAN, frame.pixel(72, 184));
	}

	@Test
	public void cubeFacesAtBothEndsOfZAreLitFromOutside() throws OpenGLException {
		frame.unbindBuffers();
		Cube cube = new Cube(false, 1, frame.getGL());
		frame.scene = () -> {
			GL2 gl2 = frame.current();
			gl2.glEnable(GL2.GL_LIGHTING);
			gl2.glEnable(GL2.GL_LIGHT0);
			cube.render();
			gl2.glDisable(GL2.GL_LIGHTING);
		};
		// GL's default light shines from the camera, so a face is lit where its normal points out
		// of the cube, at the camera: the face at z 1 seen from (0.5, 0.5, 1.5), and the face at
		// z 0 seen from (0.5, 0.5, -0.5) turned round.
		frame.addCamera("main", frame.camera(0.5f, 0.5f, 1.5f, 0, 0));
		frame.render();
		assertNear(new Color(214, 214, 214), frame.pixel(128, 128));
		frame.addCamera("main", frame.camera(0.5f, 0.5f, -0.5f, 0, 180));
		frame.render();
		assertNear(new Color(214, 214, 214), frame.pixel(128, 128));
	}
}
