/*
 * Checks, with GL_TRIANGLES buffers of both kinds, that a polygon with other than three points
 * throws OpenGLException. It also checks that an ARB buffer refuses polygons after its first bind.
 */
package org.melsatec.openglengine.internal.buffer;

import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Vector;

import javax.media.opengl.GL;

import org.junit.Test;
import org.melsatec.openglengine.TestFrame;
import org.melsatec.openglengine.util.OpenGLException;

public class ElementBufferTest {

	private static Vector<Integer> polygon(Integer... points) {
		return new Vector<>(Arrays.asList(points));
	}

	@Test
	public void polygonsMustMatchTheDrawModeAndArbBuffersCloseOnTheirFirstBind() throws OpenGLException {
		TestFrame frame = new TestFrame();
		ElementBuffer arb = new ArbElementBuffer(2, GL.GL_TRIANGLES, frame.getGL());
		ElementBuffer client = new ElementArrayElementBuffer(2, GL.GL_TRIANGLES, frame.getGL());
		assertThrows(OpenGLException.class, () -> arb.addPolygon(polygon(0, 1)));
		assertThrows(OpenGLException.class, () -> client.addPolygon(polygon(0, 1, 2, 3)));

		arb.addPolygon(polygon(0, 1, 2));
		// The polygon added just before is accepted. After bind, the same polygon is expected to
		// throw.
		arb.bind();
		assertThrows(OpenGLException.class, () -> arb.addPolygon(polygon(0, 1, 2)));
		// Swapping releases the context that the bind made current.
		frame.release();
	}
}
