/*
 * Holds a w by h grid of corner samples (height, texture id, colour) filled through addTile.
 * createTerrain then builds one TerrainTile for each cell between four neighbouring corners, and
 * render draws those tiles; render throws until createTerrain has finished without error.
 */
package org.melsatec.openglengine.api;

import java.awt.Color;

import javax.media.opengl.GL;

import org.melsatec.openglengine.api.callback.TextureSource;
import org.melsatec.openglengine.util.OpenGLException;

public class Terrain
{
	
	private float[][]			heightMap;
	private int[][]				textureMap;
	private Color[][]			colourMap;
	private TerrainTile[][]		tiles;
	private boolean				useArb	  = true;
	private GL					gl;
	private TextureSource		texturesource;
	private boolean				renderAllowed	= false;
	
	public Terrain(int w, int h, TextureSource texturesource, GL gl)
	{
		this.texturesource = texturesource;
		this.gl = gl;
		heightMap = new float[w][h];
		textureMap = new int[w][h];
		colourMap = new Color[w][h];
		tiles = new TerrainTile[w][h];
	}
	
	public void addTile(int x, int z, float height, int texture, Color colour)
	{
		// Texture ids below 50 ignore the given colour and use mid-grey 127,127,127.
		if (texture < 50)
			colour = new Color(127, 127, 127);
		heightMap[x][z] = height;
		textureMap[x][z] = texture;
		colourMap[x][z] = colour;
	}
	
	public void createTerrain()
	{
		try {
			// The loops stop one short so each tile can read corners x+1 and z+1; a 3 by 3 grid
			// gives 4 tiles.
			for (int x = 0; x < heightMap.length - 1; x++) 
			{
				for (int z = 0; z < heightMap[x].length - 1; z++) 
				{
					tiles[x][z] = new TerrainTile(useArb, x, z, heightMap, textureMap, colourMap, texturesource, gl);
					tiles[x][z].createTerrain();
				}
			}
			renderAllowed = true;
		} catch (OpenGLException e)
		{
			// The error is only printed, and renderAllowed stays false, so later render calls
			// throw.
			System.err.println("Error creating terrain tiles");
			e.printStackTrace();
		}
	}
	
	public void render() throws OpenGLException
	{
		if (!renderAllowed) throw new OpenGLException("Can not render terrain that has not been created");
		for (int x = 0; x < tiles.length - 1; x++) 
		{
			for (int z = 0; z < tiles[x].length - 1; z++) 
			{
				tiles[x][z].render();
			}
		}
	}
	
}
