/*
 * Checks that a single OpenGLFrame.render runs the scene once per added camera, with that camera's
 * viewport set in GL, and that the result is shown. The scene records GL_VIEWPORT on each call and
 * draws one tile. The viewports are compared as sets, so the order in which the cameras run does
 * not matter. Each half of the window is then expected to show the tile's blue.
 */
package org.melsatec.openglengine.awt;

import static org.junit.Assert.assertEquals;
import static org.melsatec.openglengine.TestFrame.BLUE;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.melsatec.openglengine.TestFrame;
import org.melsatec.openglengine.api.Camera;
import org.melsatec.openglengine.api.TerrainTile;
import org.melsatec.openglengine.util.OpenGLException;

import com.jogamp.opengl.GL2;

public class OpenGLFrameTest {

	@Test
	public void eachCameraDrawsTheSceneInItsOwnViewportThenTheFrameIsShown() throws OpenGLException {
		TestFrame frame = new TestFrame();
		TerrainTile tile = frame.tile(true, new float[2][2], new int[2][2]);
		tile.createTerrain();
		// Neither camera clears: glClear is not bounded by the viewport, so one camera's clear
		// would wipe what the other drew.
		Camera left = frame.camera(0.5f, 0.5f, 0.5f, 90, 0);
		left.setViewport(new Rectangle(0, 0, 128, 256));
		left.setClearFlags(0);
		Camera right = frame.camera(0.5f, 0.5f, 0.5f, 90, 0);
		right.setViewport(new Rectangle(128, 0, 128, 256));
		right.setClearFlags(0);
		frame.addCamera("left", left);
		frame.addCamera("right", right);
		List<Rectangle> viewports = new ArrayList<>();
		frame.scene = () -> {
			int[] viewport = new int[4];
			frame.current().glGetIntegerv(GL2.GL_VIEWPORT, viewport, 0);
			viewports.add(new Rectangle(viewport[0], viewport[1], viewport[2], viewport[3]));
			tile.render();
		};
		frame.render();

		// Two recorded viewports mean the scene ran exactly once for each camera.
		assertEquals(2, viewports.size());
		assertEquals(new HashSet<>(Arrays.asList(left.getViewport(), right.getViewport())),
				new HashSet<>(viewports));
		// Pixels 64 and 192 are the horizontal centres of the left and right viewports.
		assertEquals(BLUE, frame.pixel(64, 128));
		assertEquals(BLUE, frame.pixel(192, 128));
	}
}
