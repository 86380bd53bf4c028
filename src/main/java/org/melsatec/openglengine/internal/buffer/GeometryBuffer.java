/*
 * Vertex storage taking position, normal, texture coordinate and colour per vertex, with a running
 * vertex count.
 */
package org.melsatec.openglengine.internal.buffer;

import java.awt.Color;

import org.melsatec.openglengine.math.Vector3;

public interface GeometryBuffer extends OpenGLBuffer {
    int getVertexCount();
    void addVertex(Vector3 pos, Vector3 normal,Vector3 texcoord, Color colour);
}
