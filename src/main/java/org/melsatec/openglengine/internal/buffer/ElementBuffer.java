/*
 * Index storage: addPolygon takes one primitive's vertex indices, and draw renders all stored
 * primitives.
 */
package org.melsatec.openglengine.internal.buffer;

import java.util.List;

import org.melsatec.openglengine.util.OpenGLException;

public interface ElementBuffer extends OpenGLBuffer {
    void addPolygon(List<Integer> points) throws OpenGLException;
    void draw();
}
