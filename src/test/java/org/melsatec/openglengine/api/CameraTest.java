package org.melsatec.openglengine.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Rectangle;

import javax.media.opengl.GL;

import org.junit.Test;
import org.melsatec.openglengine.TestFrame;
import org.melsatec.openglengine.math.Vector3;

import com.jogamp.opengl.GL2;

public class CameraTest {

	@Test
	public void setupPutsViewportClearProjectionAndViewIntoGL() {
		TestFrame frame = new TestFrame();
		Camera camera = new Camera(frame.getGL());
		camera.setViewport(new Rectangle(10, 20, 100, 50));
		camera.setClearColour(new Color(255, 127, 0, 255));
		camera.setClearFlags(GL.GL_COLOR_BUFFER_BIT);
		float[] projection = {2, 0, 0, 0, 0, 3, 0, 0, 0, 0, -1, -1, 0, 0, -0.2f, 0};
		camera.setProjectionMatrix(projection);
		camera.setRotation(new Vector3(90, 90, 0));
		camera.setPosition(new Vector3(1, 2, 3));
		camera.setup();

		GL2 gl2 = frame.current();
		int[] viewport = new int[4];
		gl2.glGetIntegerv(GL2.GL_VIEWPORT, viewport, 0);
		assertArrayEquals(new int[] {10, 20, 100, 50}, viewport);
		float[] clear = new float[4];
		gl2.glGetFloatv(GL2.GL_COLOR_CLEAR_VALUE, clear, 0);
		assertArrayEquals(new float[] {1, 127 / 255f, 0, 1}, clear, 1e-3f);
		float[] matrix = new float[16];
		gl2.glGetFloatv(GL2.GL_PROJECTION_MATRIX, matrix, 0);
		assertArrayEquals(projection, matrix, 1e-6f);
		// Yaw 90, then pitch 90, after moving by -(1, 2, 3): a world offset (a, b, c) from the
		// camera lands at (c, a, b) in the eye.
		gl2.glGetFloatv(GL2.GL_MODELVIEW_MATRIX, matrix, 0);
		assertArrayEquals(new float[] {0, 1, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0, -3, -1, -2, 1}, matrix, 1e-5f);

		// The clear covers the whole window, not only the viewport.
		frame.release();
		assertEquals(new Color(255, 127, 0), frame.pixel(0, 0));
	}
}
