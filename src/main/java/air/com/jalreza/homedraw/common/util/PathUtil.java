/*
 * Returns the given path unchanged, null included; nothing is converted.
 */
package air.com.jalreza.homedraw.common.util;

public class PathUtil {
	public static String getPath(String filePath) {
		return filePath;
    }
}
