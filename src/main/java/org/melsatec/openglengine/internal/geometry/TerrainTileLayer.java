/*
 * Builds one terrain cell from (x, z) to (x+1, z+1) as two triangles, using the 2x2 corner samples
 * of a TerrainTile's height, texture and colour maps. The constructor fills the inherited buffers
 * through addTile, where rotateTest picks the diagonal that splits the cell. render wraps
 * PolygonMesh.render with a change to 2D texturing on the stored GL.
 */
package org.melsatec.openglengine.internal.geometry;

import java.awt.Color;
import java.util.Vector;

import javax.media.opengl.GL;

import org.melsatec.openglengine.api.TerrainTile;
import org.melsatec.openglengine.internal.buffer.ArbElementBuffer;
import org.melsatec.openglengine.internal.buffer.ArbGeometryBuffer;
import org.melsatec.openglengine.internal.buffer.ElementArrayElementBuffer;
import org.melsatec.openglengine.internal.buffer.VertexArrayGeometryBuffer;
import org.melsatec.openglengine.internal.texture.OpenGLTexture;
import org.melsatec.openglengine.math.Vector3;
import org.melsatec.openglengine.util.OpenGLException;

public class TerrainTileLayer extends PolygonMesh {

	private float[][]       heightmap;
	private int             textureid;
	private int[][]         texturemap;
	private Color[][]       colourmap;
	private OpenGLTexture   texture;
	private GL              gl;
	/**
	 * When true, addTile replaces the colour-map colours with colours computed from the texture
	 * map.
	 */
	private static final boolean TEST_BLEND = true;

	public
	TerrainTileLayer (
		GL             gl,
		boolean        useArb,
		TerrainTile    ter,
		int            x,
		int            z,
		int            texid,
		OpenGLTexture  tex) throws
		OpenGLException {
		texture   = tex;
		heightmap = ter.getHeightMap();
		textureid = texid;
		texturemap= ter.getTextureMap();
		colourmap = ter.getColourMap();
		// The counts 6 and 2 match the six vertices and two triangles that addTile adds.
		if (useArb) {
			geometry = new ArbGeometryBuffer(6, false, gl);
			mesh     = new ArbElementBuffer(2, GL.GL_TRIANGLES, gl);
		} else {
			geometry = new VertexArrayGeometryBuffer(6, false, gl);
			mesh     = new ElementArrayElementBuffer(2, GL.GL_TRIANGLES, gl);
		}
		addTile(x, z);
		this.gl = gl;
	}

	private void addTile(
		final int x,
			  final int z) throws
		OpenGLException {
		// Only indices 0 and 1 are read, so the maps must be at least 2x2; in [x][z], index 0 or 1
		// means offset +0 or +1 on that axis.
		Color cA = colourmap[0][0];
		Color cB = colourmap[1][0];
		Color cC = colourmap[1][1];
		Color cD = colourmap[0][1];
		// A missing corner colour leaves the cell empty, with no vertices or triangles added.
		if (cA == null || cB == null || cC == null || cD == null)
			return;
		if (TEST_BLEND) {
			cA = new Color(texturemap[0][0] * 1048575+255);
			cB = new Color(texturemap[1][0] * 1048575+255);
			cC = new Color(texturemap[1][1] * 1048575+255);
			cD = new Color(texturemap[0][1] * 1048575+255);
		}
		// Each triangle gets its own three vertices, and normals stay zero. With heights (0,0)=0,
		// (1,1)=4 and (0,1)=(1,0)=1, rotateTest is true and both triangles share the (0,0)-(1,1)
		// diagonal; otherwise they share (1,0)-(0,1).
		if (rotateTest()) {
			geometry.addVertex( new Vector3(x, heightmap[0][0], z), new Vector3(0, 0, 0), new Vector3(0, 0, 0), cA);
			geometry.addVertex( new Vector3(x+1, heightmap[1][0], z), new Vector3(0, 0, 0), new Vector3(1, 0, 0), cB);
			geometry.addVertex(new Vector3(x + 1, heightmap[1][1], z + 1), new Vector3(0, 0, 0), new Vector3(1, 1, 0), cC);
			geometry.addVertex( new Vector3(x, heightmap[0][0], z), new Vector3(0, 0, 0), new Vector3(0, 0, 0), cA);
			geometry.addVertex(new Vector3(x + 1, heightmap[1][1], z + 1), new Vector3(0, 0, 0), new Vector3(1, 1, 0), cC);
			geometry.addVertex( new Vector3(x, heightmap[0][1], z+1), new Vector3(0, 0, 0), new Vector3(0, 1, 0), cD);
		} else {
			geometry.addVertex( new Vector3(x, heightmap[0][0], z), new Vector3(0, 0, 0), new Vector3(0, 0, 0), cA);
			geometry.addVertex( new Vector3(x+1, heightmap[1][0], z), new Vector3(0, 0, 0), new Vector3(1, 0, 0), cB);
			geometry.addVertex( new Vector3(x, heightmap[0][1], z+1), new Vector3(0, 0, 0), new Vector3(0, 1, 0), cD);
			geometry.addVertex(new Vector3(x + 1, heightmap[1][1], z + 1), new Vector3(0, 0, 0), new Vector3(1, 1, 0), cC);
			geometry.addVertex( new Vector3(x+1, heightmap[1][0], z), new Vector3(0, 0, 0), new Vector3(1, 0, 0), cB);
			geometry.addVertex( new Vector3(x, heightmap[0][1], z+1), new Vector3(0, 0, 0), new Vector3(0, 1, 0), cD);
		}
		Vector<Integer> l = new Vector<>();
		// The last six vertices are the ones just added, so on a fresh buffer the triangles are
		// 0,1,2 and 3,4,5.
		l.add(geometry.getVertexCount() - 6);
		l.add(geometry.getVertexCount() - 5);
		l.add(geometry.getVertexCount() - 4);
		mesh.addPolygon(l);
		l = new Vector<>();
		l.add(geometry.getVertexCount() - 3);
		l.add(geometry.getVertexCount() - 2);
		l.add(geometry.getVertexCount() - 1);
		mesh.addPolygon(l);
	}

	/**
	 * Returns true when the height change along the (0,0)-(1,1) diagonal is larger than along the
	 * other diagonal.
	 */
	public boolean rotateTest() {
		float diffA = Math.abs(GetValue(0, 0) - GetValue(1, 1));
		float diffB = Math.abs(GetValue(0, 1) - GetValue(1, 0));
		return diffA > diffB;
	}

	private float GetValue(
		final int x,
			  final int z) {
		return heightmap[x][z];
	}

	@Override public void render() {
		if (textureid != -1) {
		}
		// 2D texturing is turned off for the draw and turned back on afterwards only when
		// textureid is -1.
		gl.glDisable(GL.GL_TEXTURE_2D);
		super.render();
		if (textureid==-1){
			gl.glEnable(GL.GL_TEXTURE_2D);
		}
	}

}
