package com.zennezo.lib;

/**
 * Lets a picker ask a scroller only for its final Y offset.
 */
public interface IZenneZoScroller {
	public int getFinalY();
}
