package org.melsatec.openglengine.internal.geometry;

import org.melsatec.openglengine.internal.buffer.ElementBuffer;
import org.melsatec.openglengine.internal.buffer.GeometryBuffer;

/**
 * A combination of a GeometryBuffer and a ElementBuffer
 */
public abstract class PolygonMesh {

	protected GeometryBuffer geometry;
	protected ElementBuffer  mesh;

	/**
	 * Enables all needed state
	 * and renders the mesh
	 */
	public void render() {
		// Both buffers are enabled and bound before the draw and disabled after it, so their state
		// ends with this call.
		geometry.enable();
		mesh.enable();
		mesh.bind();
		geometry.bind();
		mesh.draw();
		mesh.disable();
		geometry.disable();
	}

}
