/*
 * Checks Terrain, TerrainTile and TerrainTileLayer by rendering them into one shared 256 by 256
 * TestFrame and reading screen pixels back with Robot. The frame is opened once in open, so every
 * test shares its GL. Each drawing test hands a render method to showFromAbove, which adds a
 * camera named main looking straight down and renders once. The pixels are then read. Tests that
 * draw a tile with client arrays unbind buffer objects first.
 */
package org.melsatec.openglengine.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.melsatec.openglengine.TestFrame.BLUE;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.melsatec.openglengine.TestFrame;
import org.melsatec.openglengine.internal.geometry.TerrainTileLayer;
import org.melsatec.openglengine.util.OpenGLException;

public class TerrainTest {

	private static TestFrame frame;

	@BeforeClass
	public static void open() {
		frame = new TestFrame();
	}

	/**
	 * Every sample gets the same arguments (0, the texture id and the colour) and the texture
	 * loader always returns null. createTerrain runs here because render is expected to throw
	 * without it, as renderBeforeCreateTerrainThrows shows.
	 */
	private static Terrain terrain(int samples, int texture, Color colour) {
		Terrain terrain = new Terrain(samples, samples, id -> null, frame.getGL());
		for (int x = 0; x < samples; x++)
			for (int z = 0; z < samples; z++)
				terrain.addTile(x, z, 0, texture, colour);
		terrain.createTerrain();
		return terrain;
	}

	@Test
	public void createdTerrainShowsItsLayerColourWhereItLiesAndTheClearColourElsewhere() {
		// 3 by 3 samples make tiles over x and z 0 to 2; seen from above (2, 2), they fill the
		// top left quarter.
		frame.showFromAbove(2, 2, terrain(3, 0, Color.RED)::render);
		// Pixels 8 and 120 lie inside the 128-pixel quarter and 136 lies just past it, once along
		// each axis. The terrain shows BLUE rather than red because a layer with texture id 0 is
		// drawn blue.
		assertEquals(BLUE, frame.pixel(8, 8));
		assertEquals(BLUE, frame.pixel(120, 120));
		assertEquals(Color.WHITE, frame.pixel(136, 120));
		assertEquals(Color.WHITE, frame.pixel(120, 136));
	}

	@Test
	public void renderBeforeCreateTerrainThrows() {
		// Only addTile has run, with no createTerrain, so render is expected to throw
		// OpenGLException rather than draw.
		Terrain terrain = new Terrain(2, 2, id -> null, frame.getGL());
		terrain.addTile(0, 0, 0, 60, Color.RED);
		assertThrows(OpenGLException.class, terrain::render);
	}

	@Test
	public void textureIdsUnder50GetAGreyColourSoTheirTileIsDrawn() {
		// A tile is only drawn where all its corners have a colour.
		frame.showFromAbove(1, 1, terrain(2, 10, null)::render);
		// Texture 10 with a null colour still draws, as 0xA000F5 at the centre of the top left
		// quarter, where the camera above (1, 1) sees tiles from 0 to 1. With texture 50 nothing
		// is drawn and the white clear stays.
		assertEquals(new Color(0xA000F5), frame.pixel(64, 64));
		frame.showFromAbove(1, 1, terrain(2, 50, null)::render);
		assertEquals(Color.WHITE, frame.pixel(64, 64));
	}

	@Test
	public void tileAsksForEachDistinctCornerTextureOnceInFirstSeenOrder() throws OpenGLException {
		// The loader records each id it is asked for and returns null. The corners read 70, 60,
		// 70, 80, so 70 is a duplicate that must appear only once.
		List<Integer> asked = new ArrayList<>();
		Color[][] colours = {{Color.RED, Color.RED}, {Color.RED, Color.RED}};
		TerrainTile tile = new TerrainTile(true, 0, 0, new float[2][2], new int[][] {{70, 60}, {70, 80}},
				colours, id -> {
					asked.add(id);
					return null;
				}, frame.getGL());
		assertEquals(Arrays.asList(70, 60, 80), tile.findTextures());
		tile.createTerrain();
		assertEquals(Arrays.asList(70, 60, 80), asked);
	}

	@Test
	public void tileDrawsWithClientArraysAsWithBufferObjects() throws OpenGLException {
		// The first pass uses client arrays (useArb false) and the second uses buffer objects.
		// unbindBuffers starts each pass so that no buffer object is bound when client arrays are
		// drawn.
		for (boolean useArb : new boolean[] {false, true}) {
			frame.unbindBuffers();
			TerrainTile tile = frame.tile(useArb, new float[2][2], new int[2][2]);
			tile.createTerrain();
			frame.showFromAbove(0.5f, 0.5f, tile::render);
			// The camera above (0.5, 0.5) sees x from -0.5 to 1.5, so the tile from 0 to 1 fills
			// pixels 64 to 192. Pixel 128 falls on the tile, and pixel 32 (x -0.25) shows the
			// clear.
			assertEquals("useArb " + useArb, BLUE, frame.pixel(128, 128));
			assertEquals("useArb " + useArb, Color.WHITE, frame.pixel(32, 32));
		}
	}

	@Test
	public void layerSplitsTheCellAlongTheDiagonalRotateTestPicks() throws OpenGLException {
		// Corners 0,0 and 1,1 have texture 0 (blue), 1,0 and 0,1 texture 255 (red): the centre of
		// the cell takes the colour of the diagonal it is split along, the one whose ends differ
		// most in height.
		int[][] textures = {{0, 255}, {255, 0}};
		// The layer is built directly on a tile, without the tile's createTerrain. Only
		// heights[1][1] is 0.01, so only the 0,0 to 1,1 diagonal has ends at different heights,
		// and rotateTest is expected to be true.
		TerrainTileLayer alongBlue = new TerrainTileLayer(frame.getGL(), true,
				frame.tile(true, new float[][] {{0, 0}, {0, 0.01f}}, textures), 0, 0, -1, null);
		assertTrue(alongBlue.rotateTest());
		frame.showFromAbove(0.5f, 0.5f, alongBlue::render);
		assertEquals(BLUE, frame.pixel(128, 128));

		TerrainTileLayer alongRed = new TerrainTileLayer(frame.getGL(), true,
				frame.tile(true, new float[][] {{0, 0}, {0.01f, 0}}, textures), 0, 0, -1, null);
		frame.showFromAbove(0.5f, 0.5f, alongRed::render);
		Color centre = frame.pixel(128, 128);
		// With the 0.01 moved to heights[1][0], the other diagonal is the split. The centre is
		// checked as red above 200 and blue below 40, not as an exact colour.
		assertTrue(centre.toString(), centre.getRed() > 200 && centre.getBlue() < 40);
	}
}
