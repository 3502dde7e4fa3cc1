package com.zallario.show.image.util;

import java.util.ArrayList;

/**
 * The picker's shared selection: the images picked so far, in picking order, and how many of
 * them the grid has loaded.
 */
public class Bimp {
	public static int max = 0;

	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
