/*
 * A checked exception carrying only a message. Terrain.render throws it, as the sample's catch
 * shows.
 */
package org.melsatec.openglengine.util;

public class OpenGLException extends Exception {

    public OpenGLException (String s){
        super(s);
    }
}
