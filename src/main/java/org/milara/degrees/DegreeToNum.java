/*
 * Converts an angle given as degrees, minutes and seconds into one signed decimal degree value.
 */
package org.milara.degrees;

public class DegreeToNum {

	private float degree;
	private float minute;
	private float second;

	public DegreeToNum(int degree, int minute, int second) {
		this.degree = degree;
		this.minute = minute;
		this.second = second;
	}

	public float getNum() {
		float num = Math.abs(degree) + Math.abs(minute) / 60f + Math.abs(second) / 3600f;
		// The sign comes from the first nonzero part, so (0, -30, 0) gives -0.5 rather than 0.5.
		if (degree != 0) {
			num *= Math.signum(degree);
		} else if (minute != 0) {
			num *= Math.signum(minute);
		} else if (second != 0) {
			num *= Math.signum(second);
		}
		return num;
	}
}
