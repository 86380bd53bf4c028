/*
 * Keeps polygon indices in a client-side direct buffer and hands that buffer straight to
 * glDrawElements on each draw. There is no GL buffer object, so bind, enable, disable and
 * cleanupServerMemory do nothing. Polygons may be added between draws, and the drawn count grows
 * with polygonCount.
 */
package org.melsatec.openglengine.internal.buffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import javax.media.opengl.GL;

import org.melsatec.openglengine.util.OpenGLException;

public class ElementArrayElementBuffer implements ElementBuffer {

    private ByteBuffer data;
    private int vertexcount;
    private GL gl;
    private int drawmode;
    private int polygonCount = 0;

    public ElementArrayElementBuffer(int cap,int drawmode,GL gl) {
        // Sized like the buffer-object variant: cap polygons times indices per polygon times four
        // bytes.
        data = ByteBuffer.allocateDirect(cap*sizeof(drawmode)*4);
        this.gl = gl;
        this.drawmode = drawmode;
    }

    private int sizeof(int drawmode) {
        switch (drawmode) {
            case GL.GL_POINTS:
                return 1;
            case GL.GL_LINES:
                return 2;
            case GL.GL_TRIANGLES:
                return 3;
            case GL.GL_QUADS:
                return 4;
            default:
                return 1;
        }
    }

    @Override
    public void draw() {
        if (data.limit() == 0)
            data.flip();
        // Rewinds so the GL call reads from the first index, and the count limits how many are
        // read, e.g. two quads read 8.
        data.position(0);
        gl.glDrawElements(drawmode, sizeof(drawmode)*polygonCount, GL.GL_UNSIGNED_INT, data);
    }

    @Override
    public void bind() {

    }

    @Override
    public void enable() {

    }

    @Override
    public void disable() {

    }

    @Override
    public void cleanupClientMemory() {
        data.clear();
        data = null;
    }

    @Override
    public void cleanupServerMemory() {
    }

    @Override
    public void addPolygon(List<Integer> points) throws OpenGLException {
        if (points.size() != sizeof(drawmode))
            throw new OpenGLException("Tried to add polygon of different element count as draw mode:"+points.size());
        polygonCount += 1;
        // Each index is removed from the caller's list as it is written, so the list is empty
        // afterwards.
        while (!points.isEmpty()) {
            if (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN)
                data.putInt(points.remove(0));
            else
                putInt(points.remove(0));
        }
    }

    // The buffer writes big-endian; swap so the data ends up in native little-endian order
    private void putInt(int value) {
        int swapped = Integer.reverseBytes(value);
        data.putInt(swapped);
    }
}
