/*
 * Stand-in for JOGL 1.1's TextureIO, which cannot run here: only the member this project calls,
 * handed on to JOGL 2.6's TextureIO on the context made current last.
 */
package com.sun.opengl.util.texture;

import java.io.File;
import java.io.IOException;

import javax.media.opengl.GLContext;

public class TextureIO {

	public static Texture newTexture(File file, boolean mipmap) throws IOException {
		GLContext.currentGL();
		return new Texture(com.jogamp.opengl.util.texture.TextureIO.newTexture(file, mipmap));
	}
}
