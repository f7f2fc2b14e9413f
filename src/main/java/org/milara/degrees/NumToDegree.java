/*
 * Splits a decimal degree value into whole degrees, minutes and rounded seconds, each part keeping
 * the input's sign.
 */
package org.milara.degrees;

import java.util.Arrays;
import java.util.List;

public class NumToDegree {

	private float num;

	public NumToDegree(float num) {
		this.num = num;
	}

	public List<Integer> getGrad() {
		int degree = (int) num;

		float exactMinute = (num - (int) num) * 60f;
		int minute = (int) exactMinute;
		// Rounding can reach 60: 1.99999 gives 59 minutes and 60 seconds, which the carries below
		// turn into 2, 0, 0.
		int second = Math.round((exactMinute - (int) exactMinute) * 60f);

		// carry over values rounded to a full unit, below zero too
		if (Math.abs(second) == 60) {
			minute += second / 60;
			second = 0;
		}
		if (Math.abs(minute) == 60) {
			degree += minute / 60;
			minute = 0;
		}

		return Arrays.asList(degree, minute, second);
	}

}
