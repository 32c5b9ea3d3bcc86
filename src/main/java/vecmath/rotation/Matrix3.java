/*
 * Holds a 3x3 double matrix as nine row-major values and supports in-place edits plus operations
 * that write into a caller-supplied destination. Each destination operation either computes every
 * output before writing or saves the entries it would overwrite, so the destination may also be
 * one of the inputs. Nothing allocates except toString, so matrices can be reused across calls.
 */
package vecmath.rotation;

public final class Matrix3 {
	/**
	 * Elements in row-major order.
	 */
	public double[] elements = new double[9];

	public final void setZero() {
		elements[0] = 0.0D;
		elements[1] = 0.0D;
		elements[2] = 0.0D;
		elements[3] = 0.0D;
		elements[4] = 0.0D;
		elements[5] = 0.0D;
		elements[6] = 0.0D;
		elements[7] = 0.0D;
		elements[8] = 0.0D;
	}

	/**
	 * Maps row r, column c to index r * 3 + c, so (1, 2) is element 5. Rows and columns are not
	 * checked separately: (0, 5) also lands on element 5, and only a combined index outside 0..8
	 * throws.
	 */
	public final void set(int r, int c, double i) {
		elements[(r * 3 + c)] = i;
	}

	public final double get(int r, int c) {
		return elements[(r * 3 + c)];
	}

	public final void subtract(Matrix3 m) {
		for (int i = 0; i < 9; i++) {
			elements[i] -= m.elements[i];
		}
	}

	public final void add(Matrix3 m) {
		for (int i = 0; i < 9; i++) {
			elements[i] += m.elements[i];
		}
	}

	/**
	 * Writes only indices 0, 4 and 8 and leaves the off-diagonal entries as they were, so call
	 * setZero first to get a pure diagonal matrix.
	 */
	public final void setDiagonal(double d) {
		elements[0] = d;
		elements[4] = d;
		elements[8] = d;
	}

	/**
	 * Column i occupies indices i, i + 3 and i + 6; for i = 1 the vector fills elements 1, 4 and
	 * 7.
	 */
	public final void setColumn(int i, Vector3 vec) {
		elements[i] = vec.x;
		elements[(i + 3)] = vec.y;
		elements[(i + 6)] = vec.z;
	}

	/**
	 * Cofactor expansion along the first row; for the identity it gives 1 * (1 * 1 - 0) - 0 + 0 =
	 * 1.
	 */
	private double determinant() {
		return get(0, 0) * (get(1, 1) * get(2, 2) - get(2, 1) * get(1, 2)) - get(0, 1)
				* (get(1, 0) * get(2, 2) - get(1, 2) * get(2, 0)) + get(0, 2)
				* (get(1, 0) * get(2, 1) - get(1, 1) * get(2, 0));
	}

	public final void setIdentity() {
		elements[0] = 1.0D;
		elements[1] = 0.0D;
		elements[2] = 0.0D;
		elements[3] = 0.0D;
		elements[4] = 1.0D;
		elements[5] = 0.0D;
		elements[6] = 0.0D;
		elements[7] = 0.0D;
		elements[8] = 1.0D;
	}

	/**
	 * Writes the adjugate times 1 / determinant into dest and returns true. It returns false,
	 * leaving dest untouched, only when the determinant is exactly zero, so a nearly singular
	 * matrix still inverts, into very large values.
	 */
	public final boolean invert(Matrix3 dest) {
		double det = determinant();
		if (det == 0.0D) {
			return false;
		}
		double invDeterminant = 1.0D / det;
		// Example: diag(2, 4, 5) has determinant 40, and its first entry becomes (4 * 5 - 0) / 40
		// = 0.5.
		dest.set(invDeterminant * (elements[4] * elements[8] - elements[7] * elements[5]),
				-invDeterminant * (elements[1] * elements[8] - elements[2] * elements[7]),
				invDeterminant * (elements[1] * elements[5] - elements[2] * elements[4]),
				-invDeterminant * (elements[3] * elements[8] - elements[5] * elements[6]),
				invDeterminant * (elements[0] * elements[8] - elements[2] * elements[6]),
				-invDeterminant * (elements[0] * elements[5] - elements[2] * elements[3]),
				invDeterminant * (elements[3] * elements[7] - elements[4] * elements[6]),
				-invDeterminant * (elements[0] * elements[7] - elements[1] * elements[6]),
				invDeterminant * (elements[0] * elements[4] - elements[1] * elements[3]));
		return true;
	}

	/**
	 * Elements 1, 2 and 5 are saved first because, when dest is this matrix, they are overwritten
	 * before being moved below the diagonal.
	 */
	public final void transpose(Matrix3 dest) {
		double e1 = elements[1];
		double e2 = elements[2];
		double e5 = elements[5];
		dest.elements[0] = elements[0];
		dest.elements[1] = elements[3];
		dest.elements[2] = elements[6];
		dest.elements[3] = e1;
		dest.elements[4] = elements[4];
		dest.elements[5] = elements[7];
		dest.elements[6] = e2;
		dest.elements[7] = e5;
		dest.elements[8] = elements[8];
	}

	public final void transposeInPlace() {
		double e1 = elements[1];
		elements[1] = elements[3];
		elements[3] = e1;
		double e2 = elements[2];
		elements[2] = elements[6];
		elements[6] = e2;
		double e5 = elements[5];
		elements[5] = elements[7];
		elements[7] = e5;
	}

	public final void set(Matrix3 mat) {
		elements[0] = mat.elements[0];
		elements[1] = mat.elements[1];
		elements[2] = mat.elements[2];
		elements[3] = mat.elements[3];
		elements[4] = mat.elements[4];
		elements[5] = mat.elements[5];
		elements[6] = mat.elements[6];
		elements[7] = mat.elements[7];
		elements[8] = mat.elements[8];
	}

	public final void scale(double scalar) {
		for (int i = 0; i < 9; i++) {
			elements[i] *= scalar;
		}
	}

	/**
	 * Entry (r, c) is row r of m1 dotted with column c of m2; for example, element 1 is
	 * m1[0]*m2[1] + m1[1]*m2[4] + m1[2]*m2[7].
	 */
	public static void multiply(Matrix3 m1, Matrix3 m2, Matrix3 dest) {
		dest.set(m1.elements[0] * m2.elements[0] + m1.elements[1] * m2.elements[3] + m1.elements[2] * m2.elements[6],
				m1.elements[0] * m2.elements[1] + m1.elements[1] * m2.elements[4] + m1.elements[2] * m2.elements[7],
				m1.elements[0] * m2.elements[2] + m1.elements[1] * m2.elements[5] + m1.elements[2] * m2.elements[8],
				m1.elements[3] * m2.elements[0] + m1.elements[4] * m2.elements[3] + m1.elements[5] * m2.elements[6],
				m1.elements[3] * m2.elements[1] + m1.elements[4] * m2.elements[4] + m1.elements[5] * m2.elements[7],
				m1.elements[3] * m2.elements[2] + m1.elements[4] * m2.elements[5] + m1.elements[5] * m2.elements[8],
				m1.elements[6] * m2.elements[0] + m1.elements[7] * m2.elements[3] + m1.elements[8] * m2.elements[6],
				m1.elements[6] * m2.elements[1] + m1.elements[7] * m2.elements[4] + m1.elements[8] * m2.elements[7],
				m1.elements[6] * m2.elements[2] + m1.elements[7] * m2.elements[5] + m1.elements[8] * m2.elements[8]);
	}

	/**
	 * Java evaluates all nine arguments before this runs, which is what lets invert and multiply
	 * write into a matrix they are still reading.
	 */
	private void set(double m00, double m01, double m02, double m10, double m11, double m12, double m20, double m21,
			double m22) {
		elements[0] = m00;
		elements[1] = m01;
		elements[2] = m02;
		elements[3] = m10;
		elements[4] = m11;
		elements[5] = m12;
		elements[6] = m20;
		elements[7] = m21;
		elements[8] = m22;
	}

	public static void add(Matrix3 m1, Matrix3 m2, Matrix3 dest) {
		dest.elements[0] = m1.elements[0] + m2.elements[0];
		dest.elements[1] = m1.elements[1] + m2.elements[1];
		dest.elements[2] = m1.elements[2] + m2.elements[2];
		dest.elements[3] = m1.elements[3] + m2.elements[3];
		dest.elements[4] = m1.elements[4] + m2.elements[4];
		dest.elements[5] = m1.elements[5] + m2.elements[5];
		dest.elements[6] = m1.elements[6] + m2.elements[6];
		dest.elements[7] = m1.elements[7] + m2.elements[7];
		dest.elements[8] = m1.elements[8] + m2.elements[8];
	}

	/**
	 * Treats vec as a column vector; its components are copied to locals first, so dest may be vec
	 * itself.
	 */
	public static void transform(Matrix3 mat, Vector3 vec, Vector3 dest) {
		double x = vec.x;
		double y = vec.y;
		double z = vec.z;
		double x1 = mat.elements[0] * x + mat.elements[1] * y + mat.elements[2] * z;
		double y1 = mat.elements[3] * x + mat.elements[4] * y + mat.elements[5] * z;
		double z1 = mat.elements[6] * x + mat.elements[7] * y + mat.elements[8] * z;
		dest.x = x1;
		dest.y = y1;
		dest.z = z1;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{ ");
		for (int i = 0; i < 9; i++) {
			sb.append(Double.toString(elements[i]));
			if (i < 8) {
				sb.append(", ");
			}
		}
		sb.append(" }");
		return sb.toString();
	}
}
