/*
 * Labeler that steps and labels whole calendar months, with the layout's format.
 */
package com.DateSlider;

import java.util.Calendar;

public class MonthLabeler extends Labeler {
	public MonthLabeler(String format) {
		super(format, Calendar.MONTH);
	}
}
