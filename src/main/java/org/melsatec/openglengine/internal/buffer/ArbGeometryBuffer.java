/*
 * Packs interleaved vertices (position, normal, texture coordinate and RGBA colour as floats) into
 * a direct buffer and uploads it once into a GL array buffer object on the first bind. It then
 * points the fixed-function vertex, normal, texcoord and colour arrays at byte offsets within that
 * object. enable only switches the client states on and bind supplies the pointers, so both are
 * needed before drawing. Every vertex must be added before that first bind.
 */
package org.melsatec.openglengine.internal.buffer;

import java.awt.Color;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.media.opengl.GL;

import org.melsatec.openglengine.math.Vector3;

public class ArbGeometryBuffer implements GeometryBuffer {

    private ByteBuffer data;
    private boolean useWTexCoord;
    private int vertexcount;
    private GL gl;
    private int vboId;
    private boolean dataBound = false;

    public ArbGeometryBuffer(int cap,boolean useWTexCoord,GL gl) {
        // Bytes per vertex are 3 position, 3 normal, 2 or 3 texcoord and 4 colour floats, i.e.
        // 12*4 = 48, or 13*4 = 52 with the third texture coordinate.
        data = ByteBuffer.allocateDirect(cap*(useWTexCoord?52:48));
        this.useWTexCoord = useWTexCoord;
        this.gl = gl;
        int[] bufs = new int[1];
        gl.glGenBuffersARB(1,bufs,0);
        vboId = bufs[0];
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
            // Colour channels are scaled from 0..255 to 0..1, e.g. red 51 becomes 0.2.
            data.putFloat(colour.getRed() / 255f);
            data.putFloat(colour.getGreen() / 255f);
            data.putFloat(colour.getBlue() / 255f);
            data.putFloat(colour.getAlpha() / 255f);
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
        gl.glBindBufferARB(GL.GL_ARRAY_BUFFER,vboId);
        if (!dataBound) {
            data.flip();
            // Uploads only the bytes written; the flip and the dataBound flag keep later binds
            // from uploading again.
            gl.glBufferDataARB(GL.GL_ARRAY_BUFFER,data.limit(),data,GL.GL_STATIC_DRAW);
            dataBound = true;
        }
        // The last argument is a byte offset into the bound array buffer: normal after 12 position
        // bytes, texcoord at 24, and colour after 8 or 12 texcoord bytes at 32 or 36.
        gl.glVertexPointer(3, GL.GL_FLOAT, useWTexCoord ? 52 : 48, 0);
        gl.glNormalPointer( GL.GL_FLOAT, useWTexCoord ? 52 : 48, 12);
        gl.glTexCoordPointer(useWTexCoord ? 3 : 2, GL.GL_FLOAT, useWTexCoord ? 52 : 48, 24);
        gl.glColorPointer(4, GL.GL_FLOAT, useWTexCoord ? 52 : 48, useWTexCoord? 36 : 32);
    }

    @Override
    public void cleanupClientMemory() {
        // Drops the client copy while the uploaded data stays in the GL buffer until
        // cleanupServerMemory, so this belongs after the first bind.
        data.clear();
        data = null;
    }

    @Override
    public void cleanupServerMemory() {
        gl.glDeleteBuffersARB(1,IntBuffer.wrap(new int[] {vboId}));
    }
}
