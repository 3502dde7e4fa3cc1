/*
 * Holds one shared, static array of image URL strings, initially empty.
 */
package air.com.jalreza.homedraw.a.widget;

import java.io.Serializable;

public class ImageBean implements Serializable {

	public static String[] imageUrls = new String[] {};
}
