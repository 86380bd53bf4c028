/*
 * Wraps a JOGL Texture read from an image file, together with the GL it was built with. Call
 * loadImage before enable, disable or bind, because those three pass straight to the texture
 * field, which stays null until a load succeeds.
 */
package org.melsatec.openglengine.internal.texture;

import com.sun.opengl.util.texture.Texture;
import com.sun.opengl.util.texture.TextureIO;

import java.io.File;
import java.io.IOException;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class OpenGLTexture {

    private Texture texture;
    private GL gl;
    private GLU glu = new GLU();
    private int type= GL.GL_TEXTURE_2D;
    private int width,height;
    private int[] pixels;


    public OpenGLTexture (GL gl){
        this.gl = gl;
    }

    public void loadImage(String fileName)
    {
        // load a file from disk
        try
        {
            // Passing true asks TextureIO to build mipmaps. On IOException a message goes to
            // standard error and the texture field keeps its earlier value.
            texture = TextureIO.newTexture(new File( fileName ), true);
            texture.bind();
        }
        catch ( IOException e ) { System.err.println("Errir"); }
    }

    //Enable the texture
    public void enable()
    {
        texture.enable();
    }

    //Disable the texture
    public void disable()
    {
        texture.disable();
    }

    //Bind the texture
    public void bind()
    {
        texture.bind();
    }
}
