package com.DateSlider;

import java.util.Calendar;

/**
 * Steps a time by whole units of one Calendar field and labels it with a format such as %tB.
 * A ScrollLayout names its labeler class and format in its layout attributes.
 */
public class Labeler {
	private final String format;
	private final int field;

	protected Labeler(String format, int field) {
		this.format = format;
		this.field = field;
	}

	public long add(long time, int units) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		c.add(field, units);
		return c.getTimeInMillis();
	}

	public String getLabel(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return String.format(format, c);
	}
}
