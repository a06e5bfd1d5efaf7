/*
 * A date slider that shows month and year, built on DateSlider. The short constructor passes null
 * bounds to the full one, which hands the layout, listener and dates to the superclass.
 */
package com.DateSlider;

import android.content.Context;

import com.calririo.diary.light.R;

import java.util.Calendar;

public class MonthYearDateSlider extends DateSlider {

    public MonthYearDateSlider(Context context, OnDateSetListener callBack,
        Calendar selectedDate) {
        this(context, callBack, selectedDate, null, null);
    }

    public MonthYearDateSlider(Context context, OnDateSetListener callBack,
        Calendar selectedDate, Calendar minDate, Calendar maxDate) {
        super(context, R.layout.monthyeardateslider, callBack, selectedDate,
            minDate, maxDate);
    }

    @Override
    protected void setTitle() {
        if (mTitleText != null) {
            final Calendar c = getTime();
            // The title is the localized dateSliderTitle string plus the full month name (%tB) and
            // year (%tY), both read from the same Calendar returned by getTime().
            mTitleText.setText(getContext().getString(R.string.dateSliderTitle)
                + String.format(": %tB %tY", c, c));
        }
    }

}
