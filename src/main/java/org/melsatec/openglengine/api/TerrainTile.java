/*
 * Draws one terrain cell as stacked textured layers. The constructor copies the cell's 2 by 2
 * corners out of the shared grids, createTerrain builds a base layer plus one layer for each
 * distinct corner texture, and render blends them in order; render throws until createTerrain has
 * run.
 */
package org.melsatec.openglengine.api;

import java.awt.Color;
import java.util.List;
import java.util.Vector;

import javax.media.opengl.GL;

import org.melsatec.openglengine.api.callback.TextureSource;
import org.melsatec.openglengine.internal.geometry.TerrainTileLayer;
import org.melsatec.openglengine.util.OpenGLException;

public class TerrainTile
{
	
	private float[][]				heightMap;
	private int[][]					textureMap;
	private Color[][]				colourMap;
	private TerrainTileLayer[]		layers;
	private boolean					useArb	  = false;
	private GL						gl;
	private TextureSource			texturesource;
	private boolean					renderAllowed	= false;
	private int						layerCount;
	private int						x, z;
	
	public TerrainTile(boolean useArb, int x, int z, float[][] hm, int[][] tm, Color[][] cm,
			TextureSource texturesource, GL gl)
	{
		this.texturesource = texturesource;
		this.gl = gl;
		this.x = x;
		this.z = z;
		this.useArb = useArb;
		this.heightMap = new float[2][2];
		this.textureMap = new int[2][2];
		this.colourMap = new Color[2][2];
		
		// Corner (x,z) lands at [0][0] and (x+1,z+1) at [1][1], so the source grids must reach
		// indices x+1 and z+1.
		for (int _x = x; _x < x + 2; _x++)
		{
			for (int _z = z; _z < z + 2; _z++)
			{
				heightMap[_x - x][_z - z] = hm[_x][_z];
				textureMap[_x - x][_z - z] = tm[_x][_z];
				colourMap[_x - x][_z - z] = cm[_x][_z];
			}
		}
		
	}
	
	public void createTerrain() throws OpenGLException
	{
		this.initializeLayers();
		this.renderAllowed = true;
	}
	
	public void render() throws OpenGLException
	{
		if (!renderAllowed)
			throw new OpenGLException("Can not render terrain tile that has not been created");

		gl.glEnable(GL.GL_TEXTURE_2D);		
		gl.glEnable(GL.GL_BLEND);
		// The base layer uses a destination factor of zero, so it overwrites what is behind it,
		// weighted by its own alpha; depth writes stay off while layers overlap at the same depth.
		gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ZERO);	
		gl.glDepthMask(false);
		layers[0].render();	
		gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
		for (int l_id = 1; l_id < layerCount - 1; l_id++) {
			layers[l_id].render();
		}
		
		// Depth writes come back on only for the last layer, so the finished cell still fills the
		// depth buffer.
		gl.glDepthMask(true);
		layers[layerCount - 1].render();
		gl.glDisable(GL.GL_BLEND);	
		gl.glDisable(GL.GL_TEXTURE_2D);
	}
	
	private void initializeLayers() throws OpenGLException
	{
		List<Integer> textures = this.findTextures();
		// Example: corner ids 3,3,7,3 give textures [3,7] and an array of 3: the base layer with
		// id -1 and no texture, then 3, then 7.
		this.layers = new TerrainTileLayer[textures.size() + 1];
		layers[0] = new TerrainTileLayer(gl, useArb, this, x, z, -1, null);
		layerCount = 1;
		for (int texid : textures) {
			layers[layerCount++] = new TerrainTileLayer(gl, useArb, this, x, z, texid, texturesource.forId(texid));
		}
	}
	
	public List<Integer> findTextures()
	{
		Vector<Integer> tex = new Vector<Integer>();
		for (int x = 0; x < heightMap.length; x++)
		{
			for (int z = 0; z < heightMap[x].length; z++)
			{
				// Integer equality keeps one entry per id, in first-seen order, at most four.
				if (!tex.contains(textureMap[x][z]))
					tex.add(textureMap[x][z]);
			}
		}
		return tex;
	}
	
	public float[][] getHeightMap()
	{
		return heightMap;
	}
	
	public int[][] getTextureMap()
	{
		return textureMap;
	}
	
	public Color[][] getColourMap()
	{
		return colourMap;
	}
}
