package org.melsatec.openglengine.math;

/**
 * Three floats, never changed after construction; operations return a new Vector3.
 */
public class Vector3 {

	private float x;
	private float y;
	private float z;

	public Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Component-wise product, so (1,1,1) times (2,2,2) is (2,2,2).
	 */
	public Vector3 mult(Vector3 v) {
		return new Vector3(x * v.getX(), y * v.getY(), z * v.getZ());
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getZ() {
		return z;
	}
}
