/*
 * Shared buffer lifecycle: bind, toggle state, and free client and GL-side memory.
 */
package org.melsatec.openglengine.internal.buffer;

public interface OpenGLBuffer {
    void bind();
    void enable();
    void disable();
    void cleanupClientMemory();
    void cleanupServerMemory();
}
