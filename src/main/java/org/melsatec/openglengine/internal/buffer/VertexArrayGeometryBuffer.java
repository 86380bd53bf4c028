/*
 * Packs interleaved vertices into a client-side direct buffer and points the fixed-function
 * vertex, normal, texcoord and colour arrays straight at it. There is no GL buffer object, so
 * cleanupServerMemory has nothing to free. The layout matches the buffer-object variant at 48 or
 * 52 bytes per vertex. Because GL reads this client memory at draw time, the buffer must stay
 * allocated while drawing, so cleanupClientMemory belongs after the last draw.
 */
package org.melsatec.openglengine.internal.buffer;

import java.awt.Color;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.media.opengl.GL;

import org.melsatec.openglengine.math.Vector3;

public class VertexArrayGeometryBuffer implements GeometryBuffer {

    private ByteBuffer data;
    private boolean useWTexCoord;
    private int vertexcount;
    private GL gl;

    public VertexArrayGeometryBuffer(int cap,boolean useWTexCoord,GL gl) {
        // cap counts vertices; 100 vertices with two texture coordinates need 4800 bytes.
        data = ByteBuffer.allocateDirect(cap*(useWTexCoord?52:48));
        this.useWTexCoord = useWTexCoord;
        this.gl = gl;
    }

    @Override
    public int getVertexCount() {
        return vertexcount;
    }

    @Override
    public void addVertex(Vector3 pos, Vector3 normal, Vector3 texcoord, Color colour) {
        if (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN) {
            data.putFloat(pos.getX());
            data.putFloat(pos.getY());
            data.putFloat(pos.getZ());
            data.putFloat(normal.getX());
            data.putFloat(normal.getY());
            data.putFloat(normal.getZ());
            data.putFloat(texcoord.getX());
            data.putFloat(texcoord.getY());
            if (useWTexCoord)
                data.putFloat(texcoord.getZ());
            data.putFloat(colour.getRed() / 255f);
            data.putFloat(colour.getGreen() / 255f);
            data.putFloat(colour.getBlue() / 255f);
            data.putFloat(colour.getAlpha() / 255f);
            // vertexcount counts whole vertices, each written as 12 or 13 floats.
            vertexcount++;
        } else {
            putFloat(pos.getX());
            putFloat(pos.getY());
            putFloat(pos.getZ());
            putFloat(normal.getX());
            putFloat(normal.getY());
            putFloat(normal.getZ());
            putFloat(texcoord.getX());
            putFloat(texcoord.getY());
            if (useWTexCoord)
                putFloat(texcoord.getZ());
            // Channels map from 0..255 to 0..1 floats, e.g. alpha 255 becomes 1.0.
            putFloat(colour.getRed() / 255f);
            putFloat(colour.getGreen() / 255f);
            putFloat(colour.getBlue() / 255f);
            putFloat(colour.getAlpha() / 255f);
            vertexcount++;
        }
    }

    // The buffer writes big-endian; swap so the data ends up in native little-endian order
    private void putFloat(float v) {
        int bits = Float.floatToRawIntBits(v);
        int swapped = Integer.reverseBytes(bits);
        data.putInt(swapped);
    }

    @Override
    public void enable() {
        gl.glEnableClientState(GL.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL.GL_NORMAL_ARRAY);
        gl.glEnableClientState(GL.GL_TEXTURE_COORD_ARRAY);
        gl.glEnableClientState(GL.GL_COLOR_ARRAY);
    }

    @Override
    public void disable() {
        gl.glDisableClientState(GL.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL.GL_NORMAL_ARRAY);
        gl.glDisableClientState(GL.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL.GL_COLOR_ARRAY);
    }

    @Override
    public void bind() {
        // Each pointer call takes the buffer's current position as that attribute's start, so the
        // position is first moved to the attribute's byte offset: 0, 12, 24, then 32 or 36 for
        // colour.
        data.position(0);
        gl.glVertexPointer(3, GL.GL_FLOAT, useWTexCoord ? 52 : 48, data);
        data.position(12);
        gl.glNormalPointer( GL.GL_FLOAT, useWTexCoord ? 52 : 48, data);
        data.position(24);
        // With the third texture coordinate in use, the texcoord array has 3 components, which
        // pushes colour from 32 to 36.
        gl.glTexCoordPointer(useWTexCoord ? 3 : 2, GL.GL_FLOAT, useWTexCoord ? 52 : 48, data);
        data.position(useWTexCoord?36:32);
        gl.glColorPointer(4, GL.GL_FLOAT, useWTexCoord ? 52 : 48, data);
    }

    @Override
    public void cleanupClientMemory() {
        data.clear();
        data = null;
    }

    @Override
    public void cleanupServerMemory() {
    }
}
