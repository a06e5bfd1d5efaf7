package com.SolnoTra;

import java.util.Calendar;

public class MonthLabeler extends Labeler {
	public MonthLabeler(String format) {
		super(format, Calendar.MONTH);
	}
}
