/*
 * Turns a rotation vector, whose length is the angle theta in radians, into a rotation matrix with
 * Rodrigues' formula R = I + a[w]x + b[w]x^2, where [w]x is the cross-product matrix of w.
 * fromRotationVector picks a = sin(theta)/theta and b = (1 - cos(theta))/theta^2, switching to
 * Taylor series near zero so it never divides by a tiny theta. fillRotationMatrix then writes all
 * nine entries from those two coefficients.
 */
package vecmath.rotation;

public final class RotationMatrices {
	private static Vector3 tempVecA = new Vector3();
	private static Vector3 tempVecB = new Vector3();
	private static Vector3 tempVecC = new Vector3();
	private static Vector3 tempVecD = new Vector3();
	private static Vector3 tempVecE = new Vector3();
	private static Matrix3 tempMatA = new Matrix3();
	private static Matrix3 tempMatB = new Matrix3();
	private static Vector3 tempVecF = new Vector3();
	private static Vector3 tempVecG = new Vector3();

	/**
	 * Convert rotation vector to rotation matrix. Small angle approximation is
	 * used when angle is close to zero.
	 * 
	 * @param rotationVector
	 *            (input) rotation vector
	 * @param dest
	 *            (output) rotation matrix
	 */
	public static void fromRotationVector(Vector3 rotationVector, Matrix3 dest) {

		double thetaSquare = Vector3.dot(rotationVector, rotationVector);

		double theta = Math.sqrt(thetaSquare);

		double sinThetaDivTheta;
		double oneMinusCosDivThetaSquare;

		// Below theta^2 = 1e-8, only the first correction term of sin(theta)/theta = 1 - theta^2/6
		// + ... matters, and b takes its limit 0.5.
		if (thetaSquare < 1.0E-8D) {
			sinThetaDivTheta = 1.0D - thetaSquare * 0.1666666716337204D;

			oneMinusCosDivThetaSquare = 0.5D;

		} else {
			if (thetaSquare < 1.0E-6D) {

				oneMinusCosDivThetaSquare = 0.5D - thetaSquare * 0.0416666679084301D;
				double thetaSquareDiv6 = thetaSquare * 0.1666666716337204D;

				// With a = theta^2/6, a * (1 - 0.3a) = theta^2/6 - theta^4/120, which adds the
				// next term of the series.
				sinThetaDivTheta = 1.0D - thetaSquareDiv6 * (1.0D - thetaSquareDiv6 * 0.3D);

			} else {
				// Example: w = (0, 0, pi/2) gives a = 2/pi and b = 4/pi^2. The filled matrix then
				// has (0,0) = 0, (0,1) = -1 and (1,0) = 1, a quarter turn about z.
				double oneDivTheta = 1.0D / theta;

				sinThetaDivTheta = Math.sin(theta) * oneDivTheta;
				oneMinusCosDivThetaSquare = oneDivTheta * oneDivTheta * (1.0D - Math.cos(theta));
			}
		}

		fillRotationMatrix(rotationVector, sinThetaDivTheta, oneMinusCosDivThetaSquare, dest);
	}

	/**
	 * Fills the rotation matrix with the coefficients.
	 */

	private static void fillRotationMatrix(Vector3 rotationVector, double coeff1, double coeff2, Matrix3 rotationMatrix) {
		double wx2 = rotationVector.x * rotationVector.x;
		double wy2 = rotationVector.y * rotationVector.y;
		double wz2 = rotationVector.z * rotationVector.z;

		rotationMatrix.set(0, 0, 1.0D - coeff2 * (wy2 + wz2));
		rotationMatrix.set(1, 1, 1.0D - coeff2 * (wz2 + wx2));
		rotationMatrix.set(2, 2, 1.0D - coeff2 * (wx2 + wy2));

		double tmp1 = rotationVector.z * coeff1;
		double tmp2 = rotationVector.x * rotationVector.y * coeff2;
		rotationMatrix.set(0, 1, tmp2 - tmp1);
		rotationMatrix.set(1, 0, tmp2 + tmp1);

		tmp1 = rotationVector.y * coeff1;
		tmp2 = rotationVector.x * rotationVector.z * coeff2;
		rotationMatrix.set(0, 2, tmp2 + tmp1);
		rotationMatrix.set(2, 0, tmp2 - tmp1);

		tmp1 = rotationVector.x * coeff1;
		tmp2 = rotationVector.y * rotationVector.z * coeff2;
		rotationMatrix.set(1, 2, tmp2 - tmp1);
		rotationMatrix.set(2, 1, tmp2 + tmp1);
	}
}
