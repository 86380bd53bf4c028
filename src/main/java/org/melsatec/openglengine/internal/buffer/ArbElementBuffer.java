/*
 * Collects polygon indices in a direct byte buffer and uploads them once into a GL element array
 * buffer object on the first bind. After that it draws from that object. addPolygon must finish
 * before the first bind, because bind flips the buffer and sets dataBound, after which adds are
 * refused. draw assumes this buffer is bound.
 */
package org.melsatec.openglengine.internal.buffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.List;

import javax.media.opengl.GL;

import org.melsatec.openglengine.util.OpenGLException;

public class ArbElementBuffer implements ElementBuffer {

    private ByteBuffer data;
    private GL gl;
    private int vboId;
    private boolean dataBound = false;
    private int drawmode;
    private int polygonCount = 0;

    public ArbElementBuffer(int cap,int drawmode,GL gl) {
        // Capacity counts polygons, and each needs sizeof(drawmode) indices of four bytes, so cap
        // 10 with GL_TRIANGLES gives 10*3*4 = 120 bytes.
        data = ByteBuffer.allocateDirect(cap*sizeof(drawmode)*4);
        this.gl = gl;
        int[] bufs = new int[1];
        gl.glGenBuffersARB(1,bufs,0);
        vboId = bufs[0];
        this.drawmode = drawmode;
    }

    /**
     * Indices per primitive for the draw mode; any mode other than the four listed counts as one
     * index per polygon.
     */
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
    public void bind() {
        gl.glBindBufferARB(GL.GL_ELEMENT_ARRAY_BUFFER,vboId);
        if (!dataBound) {
            // flip sets the limit to the bytes written so far, so only filled indices are
            // uploaded, e.g. five triangles upload 60 bytes.
            data.flip();
            gl.glBufferDataARB(GL.GL_ELEMENT_ARRAY_BUFFER, data.limit(), data, GL.GL_STATIC_DRAW);
            dataBound = true;
        }
    }

    @Override
    public void enable() {
        gl.glBindBufferARB(GL.GL_ELEMENT_ARRAY_BUFFER,vboId);
    }

    @Override
    public void disable() {
        gl.glBindBufferARB(GL.GL_ELEMENT_ARRAY_BUFFER,0);
    }

    @Override
    public void draw() {
        // Offset 0 is read from the currently bound element array buffer, and the count is in
        // indices, e.g. 5 triangles draw 15.
        gl.glDrawElements(drawmode, sizeof(drawmode)*polygonCount, GL.GL_UNSIGNED_INT, 0);
    }

    @Override
    public void cleanupClientMemory() {
        data.clear();
        data = null;
    }

    @Override
    public void cleanupServerMemory() {
        gl.glDeleteBuffersARB(1,IntBuffer.wrap(new int[] {vboId}));
    }

    @Override
    public void addPolygon(List<Integer> points) throws OpenGLException {
        if (dataBound)
            throw new OpenGLException("Tried to add polygon to bound element buffer");
        if (points.size() != sizeof(drawmode))
            throw new OpenGLException("Tried to add polygon of different element count as draw mode");
        polygonCount += 1;
        // Each index is removed from the caller's list as it is written, so the list is empty on
        // return.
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
