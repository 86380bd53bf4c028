/*
 * Stand-in for JOGL 1.1's GL, which cannot run here: only the members and constants this project
 * calls, each handed on to JOGL 2.6's GL2 (compatibility profile) with GL's own values. The ARB
 * buffer calls go to the core buffer calls that replaced them.
 */
package javax.media.opengl;

import java.nio.Buffer;
import java.nio.IntBuffer;

import com.jogamp.opengl.GL2;

/**
 * Each call first makes its context current again, since swapBuffers releases it.
 */
public class GL {

	public static final int GL_ARRAY_BUFFER = GL2.GL_ARRAY_BUFFER;
	public static final int GL_BLEND = GL2.GL_BLEND;
	public static final int GL_COLOR_ARRAY = GL2.GL_COLOR_ARRAY;
	public static final int GL_COLOR_BUFFER_BIT = GL2.GL_COLOR_BUFFER_BIT;
	public static final int GL_DEPTH_BUFFER_BIT = GL2.GL_DEPTH_BUFFER_BIT;
	public static final int GL_DEPTH_TEST = GL2.GL_DEPTH_TEST;
	public static final int GL_ELEMENT_ARRAY_BUFFER = GL2.GL_ELEMENT_ARRAY_BUFFER;
	public static final int GL_FLOAT = GL2.GL_FLOAT;
	public static final int GL_LINES = GL2.GL_LINES;
	public static final int GL_MODELVIEW = GL2.GL_MODELVIEW;
	public static final int GL_NORMAL_ARRAY = GL2.GL_NORMAL_ARRAY;
	public static final int GL_ONE_MINUS_SRC_ALPHA = GL2.GL_ONE_MINUS_SRC_ALPHA;
	public static final int GL_POINTS = GL2.GL_POINTS;
	public static final int GL_PROJECTION = GL2.GL_PROJECTION;
	public static final int GL_PROJECTION_MATRIX = GL2.GL_PROJECTION_MATRIX;
	public static final int GL_QUADS = GL2.GL_QUADS;
	public static final int GL_SRC_ALPHA = GL2.GL_SRC_ALPHA;
	public static final int GL_STATIC_DRAW = GL2.GL_STATIC_DRAW;
	public static final int GL_TEXTURE_2D = GL2.GL_TEXTURE_2D;
	public static final int GL_TEXTURE_COORD_ARRAY = GL2.GL_TEXTURE_COORD_ARRAY;
	public static final int GL_TRIANGLES = GL2.GL_TRIANGLES;
	public static final int GL_UNSIGNED_INT = GL2.GL_UNSIGNED_INT;
	public static final int GL_VERTEX_ARRAY = GL2.GL_VERTEX_ARRAY;
	public static final int GL_ZERO = GL2.GL_ZERO;

	private final GLContext context;

	/**
	 * Only GLContext constructs one of these, one per context. In JOGL 1.1, GL is an interface
	 * that the library implements, not a class.
	 */
	GL(GLContext context) {
		this.context = context;
	}

	public void glViewport(int x, int y, int width, int height) {
		context.gl2().glViewport(x, y, width, height);
	}

	public void glClearColor(float red, float green, float blue, float alpha) {
		context.gl2().glClearColor(red, green, blue, alpha);
	}

	public void glClear(int mask) {
		context.gl2().glClear(mask);
	}

	public void glMatrixMode(int mode) {
		context.gl2().glMatrixMode(mode);
	}

	public void glLoadIdentity() {
		context.gl2().glLoadIdentity();
	}

	public void glLoadMatrixf(float[] m, int offset) {
		context.gl2().glLoadMatrixf(m, offset);
	}

	public void glRotatef(float angle, float x, float y, float z) {
		context.gl2().glRotatef(angle, x, y, z);
	}

	public void glTranslatef(float x, float y, float z) {
		context.gl2().glTranslatef(x, y, z);
	}

	public void glEnable(int cap) {
		context.gl2().glEnable(cap);
	}

	public void glDisable(int cap) {
		context.gl2().glDisable(cap);
	}

	public void glBlendFunc(int sfactor, int dfactor) {
		context.gl2().glBlendFunc(sfactor, dfactor);
	}

	public void glDepthMask(boolean flag) {
		context.gl2().glDepthMask(flag);
	}

	public void glEnableClientState(int array) {
		context.gl2().glEnableClientState(array);
	}

	public void glDisableClientState(int array) {
		context.gl2().glDisableClientState(array);
	}

	public void glGenBuffersARB(int n, int[] buffers, int offset) {
		context.gl2().glGenBuffers(n, buffers, offset);
	}

	public void glBindBufferARB(int target, int buffer) {
		context.gl2().glBindBuffer(target, buffer);
	}

	public void glBufferDataARB(int target, int size, Buffer data, int usage) {
		context.gl2().glBufferData(target, size, data, usage);
	}

	public void glDeleteBuffersARB(int n, IntBuffer buffers) {
		context.gl2().glDeleteBuffers(n, buffers);
	}

	public void glVertexPointer(int size, int type, int stride, long offset) {
		context.gl2().glVertexPointer(size, type, stride, offset);
	}

	public void glVertexPointer(int size, int type, int stride, Buffer pointer) {
		context.gl2().glVertexPointer(size, type, stride, pointer);
	}

	public void glNormalPointer(int type, int stride, long offset) {
		context.gl2().glNormalPointer(type, stride, offset);
	}

	public void glNormalPointer(int type, int stride, Buffer pointer) {
		context.gl2().glNormalPointer(type, stride, pointer);
	}

	public void glTexCoordPointer(int size, int type, int stride, long offset) {
		context.gl2().glTexCoordPointer(size, type, stride, offset);
	}

	public void glTexCoordPointer(int size, int type, int stride, Buffer pointer) {
		context.gl2().glTexCoordPointer(size, type, stride, pointer);
	}

	public void glColorPointer(int size, int type, int stride, long offset) {
		context.gl2().glColorPointer(size, type, stride, offset);
	}

	public void glColorPointer(int size, int type, int stride, Buffer pointer) {
		context.gl2().glColorPointer(size, type, stride, pointer);
	}

	public void glDrawElements(int mode, int count, int type, long offset) {
		context.gl2().glDrawElements(mode, count, type, offset);
	}

	public void glDrawElements(int mode, int count, int type, Buffer indices) {
		context.gl2().glDrawElements(mode, count, type, indices);
	}

	public void glGetFloatv(int pname, float[] params, int offset) {
		context.gl2().glGetFloatv(pname, params, offset);
	}
}
