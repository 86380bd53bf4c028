package org.melsatec.openglengine;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;

import javax.media.opengl.GL;

import org.melsatec.openglengine.api.Camera;
import org.melsatec.openglengine.api.TerrainTile;
import org.melsatec.openglengine.awt.OpenGLFrame;
import org.melsatec.openglengine.math.Vector3;
import org.melsatec.openglengine.util.OpenGLException;

import com.jogamp.opengl.GL2;

/**
 * A 256 by 256 OpenGLFrame whose scene each test sets, and the colours it shows on the screen.
 */
public class TestFrame extends OpenGLFrame {

	public static final int SIZE = 256;
	/** What a layer shows for texture id 0. */
	public static final Color BLUE = new Color(0, 0, 255);
	private static final float[] IDENTITY = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
	public Scene scene = () -> { };

	public interface Scene {
		void render() throws OpenGLException;
	}

	public TestFrame() {
		super("test");
	}

	@Override
	public void renderscene() {
		try {
			scene.render();
		} catch (OpenGLException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * A window-sized camera clearing to white, with an identity projection: it sees one unit to
	 * each side and one unit deep.
	 */
	public Camera camera(float x, float y, float z, float pitch, float yaw) {
		Camera camera = new Camera(gl);
		camera.setViewport(new Rectangle(0, 0, SIZE, SIZE));
		camera.setClearColour(Color.WHITE);
		camera.setClearFlags(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
		camera.setProjectionMatrix(IDENTITY);
		camera.setPosition(new Vector3(x, y, z));
		camera.setRotation(new Vector3(pitch, yaw, 0));
		return camera;
	}

	/**
	 * Renders the scene through the camera looking straight down from above (x, z).
	 */
	public void showFromAbove(float x, float z, Scene scene) {
		addCamera("main", camera(x, 0.5f, z, 90, 0));
		this.scene = scene;
		render();
	}

	/**
	 * A tile with the given heights and corner textures at x 0 to 1, z 0 to 1, whose corners all
	 * have a colour.
	 */
	public TerrainTile tile(boolean useArb, float[][] heights, int[][] textures) {
		Color[][] colours = {{Color.RED, Color.RED}, {Color.RED, Color.RED}};
		return new TerrainTile(useArb, 0, 0, heights, textures, colours, id -> null, gl);
	}

	/**
	 * The colour shown on the screen at x, y, counted from the window's top left.
	 */
	public Color pixel(int x, int y) {
		Point origin = glcanvas.getLocationOnScreen();
		try {
			return new Robot().getPixelColor(origin.x + x, origin.y + y);
		} catch (AWTException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The engine leaves its buffer objects bound; client arrays can only be drawn once they are
	 * unbound.
	 */
	public void unbindBuffers() {
		GL2 gl2 = current();
		gl2.glBindBuffer(GL2.GL_ARRAY_BUFFER, 0);
		gl2.glBindBuffer(GL2.GL_ELEMENT_ARRAY_BUFFER, 0);
	}

	/**
	 * Swaps, which releases the context: while current it holds AWT's lock, which also keeps the
	 * JVM from exiting.
	 */
	public void release() {
		getDrawable().swapBuffers();
	}

	public GL2 current() {
		context.makeCurrent();
		return com.jogamp.opengl.GLContext.getCurrentGL().getGL2();
	}
}
