/*
 * A sample program that builds a 4x4 terrain of coloured tiles, sets up a camera with a
 * perspective projection and redraws about every 16 ms. It uses the GL and canvas it inherits from
 * its frame. Key and mouse handlers move the camera by reading its position and rotation, changing
 * them and writing back new vectors. It also acts as the terrain's texture source.
 */
package org.melsatec.openglengine.samples;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

import org.melsatec.openglengine.api.Camera;
import org.melsatec.openglengine.api.Terrain;
import org.melsatec.openglengine.api.callback.TextureSource;
import org.melsatec.openglengine.awt.OpenGLFrame;
import org.melsatec.openglengine.internal.texture.OpenGLTexture;
import org.melsatec.openglengine.math.Vector3;
import org.melsatec.openglengine.util.OpenGLException;

public class ColourfulCube extends OpenGLFrame implements KeyListener, MouseMotionListener, TextureSource {

    /**
     * Created eagerly at class load. The constructor is private, so main reaches the frame only
     * through this instance.
     */
    private static ColourfulCube ourInstance = new ColourfulCube();
    private Camera camera;
    private Terrain terrain;
    private static final double PIOVER180 = 0.01745329252;
    /**
     * Both start at 0, so the first mouseMoved adds the whole pointer position to the rotation.
     */
    private int lastx, lasty;

    private void appmain(String argv[]) {
        // Passing this makes the sample the terrain's TextureSource. The sixteen addTile calls
        // below cover indices 0 to 3 on both of the first two arguments, and the third argument is
        // 1 only for the four inner tiles.
        terrain = new Terrain(4, 4, this, gl );

        terrain.addTile(0, 0, 0, 0, Color.red);
        terrain.addTile(1, 0, 0, 0, Color.green);
        terrain.addTile(2, 0, 0, 0, Color.blue);
        terrain.addTile(3, 0, 0, 0, Color.white);

        terrain.addTile(0, 1, 0, 0, Color.black);
        terrain.addTile(1, 1, 1, 0, Color.cyan);
        terrain.addTile(2, 1, 1, 0, Color.magenta);
        terrain.addTile(3, 1, 0, 0, Color.yellow);

        terrain.addTile(0, 2, 0, 0, Color.green);
        terrain.addTile(1, 2, 1, 0, Color.red);
        terrain.addTile(2, 2, 1, 0, Color.green);
        terrain.addTile(3, 2, 0, 0, Color.red);

        terrain.addTile(0, 3, 0, 0, Color.green);
        terrain.addTile(1, 3, 0, 0, Color.red);
        terrain.addTile(2, 3, 0, 0, Color.green);
        terrain.addTile(3, 3, 0, 0, Color.red);

        // Runs once, after every tile has been added.
        terrain.createTerrain();
        camera = new Camera(gl);
        camera.setClearColour(Color.BLACK);
        camera.setPosition(new Vector3(0,0,0));
        camera.setRotation(new Vector3(0,0,0));
        camera.setViewport(new Rectangle(0, 0, getWidth(), getHeight()));
        camera.setClearFlags(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
        // The projection is built in GL, then read back as 16 floats in column-major order and
        // handed to the camera. Casting to double avoids integer division: an 800x600 frame gives
        // an aspect of 1.333 rather than 1.
        float[] proj = new float[16];
        gl.glViewport(0, 0, getWidth(), getHeight());
        gl.glMatrixMode(GL.GL_PROJECTION);
        gl.glLoadIdentity();
        GLU glu = new GLU();
        glu.gluPerspective(45, (double) getWidth() / getHeight(), 0.1f, 200f);
        gl.glGetFloatv(GL.GL_PROJECTION_MATRIX, proj, 0 );
        camera.setProjectionMatrix(proj);
        // Depth testing matches the depth bit in the camera's clear flags.
        gl.glEnable(GL.GL_DEPTH_TEST);
        addCamera("main", camera);
        glcanvas.addKeyListener(this);
        glcanvas.addMouseMotionListener(this);
        // Each frame sleeps for whatever is left of 16 ms. If render takes 5 ms, it sleeps 11 ms.
        // If render takes 20 ms, sleep gets -4 and throws IllegalArgumentException; the catch
        // prints the message and the next frame starts at once.
        while (true) {
            long t = System.currentTimeMillis();
            render();
            try {
                Thread.sleep(16-(System.currentTimeMillis()-t));
            }
            catch (Exception e) {
                System.err.println("Sleep interrupted, framerate imprecise");
            }
        }
    }

    public static void main(String argv[]) {
        ourInstance.appmain(argv);
    }

    private ColourfulCube() {

    }

    @Override
    public void renderscene() {
        // A failure in terrain rendering prints a stack trace and does not stop the loop.
        try {
            terrain.render();
        } catch (OpenGLException e){
            e.printStackTrace();
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {

    }

    /**
     * Degrees become radians as value / 180 * pi. Keys q and z pitch by one degree. Keys w and s
     * move one unit along the yaw heading, with pitch changing height. Keys a and d step 0.2
     * sideways. Example: with yrot 90, w adds about 1 to xpos and leaves zpos nearly unchanged.
     */
    @Override
    public void keyPressed(KeyEvent e) {
              float xpos = camera.getPosition().getX(),
                ypos = camera.getPosition().getY(),
                zpos = camera.getPosition().getZ(),
                xrot = camera.getRotation().getX(),
                yrot = camera.getRotation().getY();
        char key = e.getKeyChar();
        if(key=='q'){
            xrot+=1.0f;
            // Wraps past a full turn: 360 becomes 361 and then 1.
            if(xrot > 360 )
                xrot -= 360;
        }
        if(key=='z'){
            xrot-=1.0f;
            if (xrot < -360 )
                xrot += 360;
        }
        if(key == 'w'){
            float yrotrad = (yrot / 180 * 3.141592654f);
            float xrotrad = (xrot / 180 * 3.141592654f);
            xpos += Math.sin(yrotrad);
            zpos -= Math.cos(yrotrad);
            ypos -= Math.sin(xrotrad);
        }
        if(key == 's'){
            float yrotrad = (yrot / 180 * 3.141592654f);
            float xrotrad = (xrot / 180 * 3.141592654f);
            xpos -= Math.sin(yrotrad);
            zpos += Math.cos(yrotrad);
            ypos += Math.sin(xrotrad);
        }
        if(key == 'd'){
            float yrotrad = (yrot / 180 * 3.141592654f);
            xpos += Math.cos(yrotrad) * 0.2;
            zpos += Math.sin(yrotrad) * 0.2;
        }
        if(key == 'a'){
            float yrotrad = (yrot / 180 * 3.141592654f);
            xpos -= Math.cos(yrotrad) * 0.2;
            zpos -= Math.sin(yrotrad) * 0.2;
        }
        // Roll is always written as 0. Yaw is unchanged here and is driven only by the mouse.
        camera.setPosition(new Vector3(xpos,ypos,zpos));
        camera.setRotation(new Vector3(xrot,yrot,0));
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void mouseDragged(MouseEvent e) {

    }

    /**
     * Each pixel of motion becomes one degree, and nothing wraps. Example: moving from (100,50) to
     * (110,45) changes xrot by -5 and yrot by +10.
     */
    @Override
    public void mouseMoved(MouseEvent e) {
        int x = e.getX(),y=e.getY();
        float xrot = camera.getRotation().getX(),
                yrot = camera.getRotation().getY();
        int diffx=x-lastx; //check the difference between the current x and the last x position
        int diffy=y-lasty; //check the difference between the current y and the last y position
        lastx=x; //set lastx to the current x position
        lasty=y; //set lasty to the current y position
        xrot += diffy; //set the xrot to xrot with the addition of the difference in the y position
        yrot += diffx;   // set the yrot to yrot with the addition of the difference in the x position
        camera.setRotation(new Vector3(xrot,yrot,0));
    }

    @Override
    public OpenGLTexture forId(int texid) {
        // The id is ignored. Each call returns a new wrapper on the frame's GL with no image
        // loaded.
        return new OpenGLTexture(gl);
    }
}
