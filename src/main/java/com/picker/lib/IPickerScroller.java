package com.picker.lib;

/**
 * Requires implementers to supply getFinalY, which returns an int.
 */
public interface IPickerScroller {
	public int getFinalY();
}
