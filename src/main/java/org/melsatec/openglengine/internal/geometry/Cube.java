/*
 * Builds an axis-aligned cube from the origin to (size, size, size) and stores it in the inherited
 * geometry and mesh buffers that PolygonMesh.render draws. Each of the six faces gets its own four
 * vertices, so shared corners repeat with a per-face normal and texture coordinate, and each face
 * is added as one quad.
 */
package org.melsatec.openglengine.internal.geometry;

import java.awt.Color;
import java.util.Vector;

import javax.media.opengl.GL;

import org.melsatec.openglengine.internal.buffer.ArbElementBuffer;
import org.melsatec.openglengine.internal.buffer.ArbGeometryBuffer;
import org.melsatec.openglengine.internal.buffer.ElementArrayElementBuffer;
import org.melsatec.openglengine.internal.buffer.VertexArrayGeometryBuffer;
import org.melsatec.openglengine.math.Vector3;
import org.melsatec.openglengine.util.OpenGLException;

public class Cube extends PolygonMesh {

	public Cube(boolean useArb, float size, GL gl) throws
	                                               OpenGLException {
		// Both branches build buffers of the same shape; 24 and 6 match the vertices and quads
		// added below, and the flag only picks the buffer implementation.
		if (useArb) {
			geometry = new ArbGeometryBuffer(24, false, gl);
			mesh = new ArbElementBuffer(6, GL.GL_QUADS, gl);
		} else {
			geometry = new VertexArrayGeometryBuffer(24, false, gl);
			mesh = new ElementArrayElementBuffer(6, GL.GL_QUADS, gl);
		}
		// S scales each unit corner component by component, so F (1,1,1) becomes (size, size,
		// size); tA to tD are the four texture corners, reused in the same order on every face.
		Vector3 S = new Vector3(size, size, size);
		Vector3 tA = new Vector3(0, 0, 0);
		Vector3 tB = new Vector3(1, 0, 0);
		Vector3 tC = new Vector3(1, 1, 0);
		Vector3 tD = new Vector3(0, 1, 0);
		// A corner keeps one colour on every face it appears on; for example, A is red on the
		// front, left and top faces.
		Color cA = Color.red;
		Color cB = Color.green;
		Color cC = Color.blue;
		Color cD = Color.white;
		Color cE = Color.cyan;
		Color cF = Color.magenta;
		Color cG = Color.yellow;
		Color cH = Color.black;
		Vector3 A = new Vector3(0, 1, 0).mult(S);
		Vector3 B = new Vector3(1, 1, 0).mult(S);
		Vector3 C = new Vector3(1, 0, 0).mult(S);
		Vector3 D = new Vector3(0, 0, 0).mult(S);
		Vector3 E = new Vector3(0, 1, 1).mult(S);
		Vector3 F = new Vector3(1, 1, 1).mult(S);
		Vector3 G = new Vector3(1, 0, 1).mult(S);
		Vector3 H = new Vector3(0, 0, 1).mult(S);
		// The front face lies at z = 0 and faces -z, and the back face lies at z = size and faces
		// +z; nT points along +y and nU along -y.
		Vector3 nF = new Vector3(0, 0, -1);
		Vector3 nB = new Vector3(0, 0, 1);
		Vector3 nL = new Vector3(-1, 0, 0);
		Vector3 nR = new Vector3(1, 0, 0);
		Vector3 nT = new Vector3(0, 1, 0);
		Vector3 nU = new Vector3(0, -1, 0);
		Vector<Integer> fF = new Vector<Integer>();
		Vector<Integer> fB = new Vector<Integer>();
		Vector<Integer> fL = new Vector<Integer>();
		Vector<Integer> fR = new Vector<Integer>();
		Vector<Integer> fT = new Vector<Integer>();
		Vector<Integer> fU = new Vector<Integer>();
		// Vertices are added face by face, so face k owns indices 4k to 4k+3, and the index lists
		// must follow this order.
		geometry.addVertex(A, nF, tA, cA);
		geometry.addVertex(B, nF, tB, cB);
		geometry.addVertex(C, nF, tC, cC);
		geometry.addVertex(D, nF, tD, cD);
		fF.add(0);
		fF.add(1);
		fF.add(2);
		fF.add(3);
		geometry.addVertex(E, nB, tA, cE);
		geometry.addVertex(F, nB, tB, cF);
		geometry.addVertex(G, nB, tC, cG);
		geometry.addVertex(H, nB, tD, cH);
		fB.add(4);
		fB.add(5);
		fB.add(6);
		fB.add(7);
		geometry.addVertex(E, nL, tA, cE);
		geometry.addVertex(A, nL, tB, cA);
		geometry.addVertex(D, nL, tC, cD);
		geometry.addVertex(H, nL, tD, cH);
		fL.add(8);
		fL.add(9);
		fL.add(10);
		fL.add(11);
		geometry.addVertex(B, nR, tA, cB);
		geometry.addVertex(F, nR, tB, cF);
		geometry.addVertex(G, nR, tC, cG);
		geometry.addVertex(C, nR, tD, cC);
		fR.add(12);
		fR.add(13);
		fR.add(14);
		fR.add(15);
		geometry.addVertex(E, nT, tA, cE);
		geometry.addVertex(F, nT, tB, cF);
		geometry.addVertex(B, nT, tC, cB);
		geometry.addVertex(A, nT, tD, cA);
		fT.add(16);
		fT.add(17);
		fT.add(18);
		fT.add(19);
		geometry.addVertex(H, nU, tA, cH);
		geometry.addVertex(G, nU, tB, cG);
		geometry.addVertex(C, nU, tC, cC);
		geometry.addVertex(D, nU, tD, cD);
		fU.add(20);
		fU.add(21);
		fU.add(22);
		fU.add(23);
		mesh.addPolygon(fF);
		mesh.addPolygon(fB);
		mesh.addPolygon(fL);
		mesh.addPolygon(fR);
		mesh.addPolygon(fT);
		mesh.addPolygon(fU);
	}

}
