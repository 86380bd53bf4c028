/*
 * Checks OpenGLTexture on the GL of one shared TestFrame. One test loads a PNG written to a
 * temporary folder, then enables, binds and disables it. The other loads a file that does not
 * exist. release runs after each test, so no test leaves the context current, which would hold
 * AWT's lock.
 */
package org.melsatec.openglengine.internal.texture;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.melsatec.openglengine.TestFrame;

import com.jogamp.opengl.GL2;

public class OpenGLTextureTest {

	private static TestFrame frame;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void open() {
		frame = new TestFrame();
	}

	@After
	public void release() {
		frame.release();
	}

	@Test
	public void loadedImageEnablesBindsAndDisables() throws IOException {
		File image = folder.newFile("red.png");
		// A 4 by 4 image; the test looks only at GL state, never at its pixels.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", image);
		OpenGLTexture texture = new OpenGLTexture(frame.getGL());
		texture.loadImage(image.getPath());

		GL2 gl2 = frame.current();
		int[] bound = new int[1];
		// Binding 0 first means a nonzero binding afterwards can only come from texture.bind.
		gl2.glBindTexture(GL2.GL_TEXTURE_2D, 0);
		texture.enable();
		texture.bind();
		assertTrue(gl2.glIsEnabled(GL2.GL_TEXTURE_2D));
		gl2.glGetIntegerv(GL2.GL_TEXTURE_BINDING_2D, bound, 0);
		assertNotEquals(0, bound[0]);
		texture.disable();
		assertFalse(gl2.glIsEnabled(GL2.GL_TEXTURE_2D));
	}

	@Test
	public void missingFilePrintsAnErrorAndLeavesNoTexture() {
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream stderr = System.err;
		// System.err goes to a buffer only around loadImage and is restored in finally, even if
		// loadImage throws. The test expects loadImage to print an error rather than throw.
		System.setErr(new PrintStream(err, true));
		OpenGLTexture texture = new OpenGLTexture(frame.getGL());
		try {
			texture.loadImage(new File(folder.getRoot(), "missing.png").getPath());
		} finally {
			System.setErr(stderr);
		}
		assertFalse(err.toString().trim().isEmpty());
		// With no texture loaded, enable is expected to throw NullPointerException.
		assertThrows(NullPointerException.class, texture::enable);
	}
}
