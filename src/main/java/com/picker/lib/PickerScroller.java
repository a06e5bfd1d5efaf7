package com.picker.lib;

import android.content.Context;
import android.widget.Scroller;

/**
 * The scroller that moves a drum row; Picker reads getFinalY to know where a row will settle.
 */
public class PickerScroller extends Scroller implements IPickerScroller {

	public PickerScroller(Context context) {
		super(context);
	}
}
