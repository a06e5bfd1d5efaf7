/*
 * Labeler that steps and labels whole calendar years, with the layout's format.
 */
package com.DateSlider;

import java.util.Calendar;

public class YearLabeler extends Labeler {
	public YearLabeler(String format) {
		super(format, Calendar.YEAR);
	}
}
