package com.zennezo.lib;

import android.content.Context;
import android.widget.Scroller;

/**
 * The scroller that moves a drum row; ZenneZo reads getFinalY to know where a row will settle.
 */
public class ZenneZoScroller extends Scroller implements IZenneZoScroller {

	public ZenneZoScroller(Context context) {
		super(context);
	}
}
