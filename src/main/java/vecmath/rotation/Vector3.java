/*
 * Provides a mutable 3D double vector with public components and static helpers that write their
 * result into a destination. perpendicular chains largestAxisIndex, setComponent, cross and
 * normalize to build a unit vector at right angles to its input.
 */
package vecmath.rotation;

public final class Vector3 {
	public double x;
	public double y;
	public double z;

	public final void setZero() {
		z = 0.0D;
		y = 0.0D;
		x = 0.0D;
	}

	/**
	 * Index 0 sets x and 1 sets y; any other value, including a negative one, sets z.
	 */
	public final void setComponent(int i, double val) {
		if (i == 0) {
			x = val;
		} else {
			if (i == 1) {
				y = val;
			} else {
				z = val;
			}
		}
	}

	public static double dot(Vector3 vec1, Vector3 vec2) {
		return vec1.x * vec2.x + vec1.y * vec2.y + vec1.z * vec2.z;
	}

	public final void set(double _x, double _y, double _z) {
		x = _x;
		y = _y;
		z = _z;
	}

	/**
	 * Ties go to the later axis: (1, 1, 0) gives 1, and (0, 0, 0) gives 2.
	 */
	private static int largestAxisIndex(Vector3 v) {
		double absX = Math.abs(v.x);
		double absY = Math.abs(v.y);
		double absZ = Math.abs(v.z);

		return (absX > absY) ? ((absX > absZ) ? 0 : 2) : ((absY > absZ) ? 1 : 2);
	}

	/**
	 * Both inputs are copied first so dest may be either of them, which perpendicular relies on.
	 */
	public static void cross(Vector3 vec1, Vector3 vec2, Vector3 dest) {
		double vec2XTemp = vec2.x;
		double vec2YTemp = vec2.y;
		double vec2ZTemp = vec2.z;
		double vec1XTemp = vec1.x;
		double vec1YTemp = vec1.y;
		double vec1ZTemp = vec1.z;
		dest.set(vec1YTemp * vec2ZTemp - vec1ZTemp * vec2YTemp, vec1ZTemp * vec2XTemp - vec1XTemp * vec2ZTemp,
				vec1XTemp * vec2YTemp - vec1YTemp * vec2XTemp);
	}

	public static void perpendicular(Vector3 vec, Vector3 dest) {
		// Stepping down one index (-1 wraps to 2) picks a unit axis other than the dominant one,
		// keeping the cross product nonzero for a nonzero vec. For example, (0, 0, 5) picks y and
		// yields (-1, 0, 0).
		int axis = largestAxisIndex(vec) - 1;
		if (axis < 0) {
			axis = 2;
		}
		dest.setZero();
		dest.setComponent(axis, 1.0D);
		cross(vec, dest, dest);
		dest.normalize();
	}

	public final void scale(double scalar) {
		x *= scalar;
		y *= scalar;
		z *= scalar;
	}

	public static void subtract(Vector3 v1, Vector3 v2, Vector3 dest) {
		dest.set(v1.x - v2.x, v1.y - v2.y, v1.z - v2.z);
	}

	public final void normalize() {
		double length = length();
		// A zero-length vector is left unchanged rather than divided by zero, so perpendicular of
		// the zero vector stays zero.
		if (length != 0.0D) {
			double scalar = 1.0D / length;
			scale(scalar);
		}
	}

	public final void set(Vector3 vec) {
		x = vec.x;
		y = vec.y;
		z = vec.z;
	}

	public static void add(Vector3 v1, Vector3 v2, Vector3 dest) {
		dest.set(v1.x + v2.x, v1.y + v2.y, v1.z + v2.z);
	}

	public final double length() {
		double xTemp = x;
		double yTemp = y;
		double zTemp = z;
		return Math.sqrt(xTemp * xTemp + yTemp * yTemp + zTemp * zTemp);
	}

	public final String toString() {
		return "{ " + Double.toString(x) + ", " + Double.toString(y) + ", " + Double.toString(z) + " }";
	}
}
