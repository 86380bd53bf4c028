/*
 * Maps a texture id to its texture; TerrainTile calls it for each distinct id.
 */
package org.melsatec.openglengine.api.callback;

import org.melsatec.openglengine.internal.texture.OpenGLTexture;

public interface TextureSource
{
	public OpenGLTexture forId(int v);
}
