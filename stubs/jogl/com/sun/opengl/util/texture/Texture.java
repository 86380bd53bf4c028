/*
 * Stand-in for JOGL 1.1's Texture, which cannot run here: only the members this project calls,
 * handed on to a JOGL 2.6 Texture on the context made current last.
 */
package com.sun.opengl.util.texture;

import javax.media.opengl.GLContext;

public class Texture {

	private final com.jogamp.opengl.util.texture.Texture texture;

	Texture(com.jogamp.opengl.util.texture.Texture texture) {
		this.texture = texture;
	}

	public void bind() {
		texture.bind(GLContext.currentGL());
	}

	public void enable() {
		texture.enable(GLContext.currentGL());
	}

	public void disable() {
		texture.disable(GLContext.currentGL());
	}
}
