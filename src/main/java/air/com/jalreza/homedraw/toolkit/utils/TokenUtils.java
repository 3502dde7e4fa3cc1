/*
 * Builds a session code by appending six random digits to the given word, hashing that with
 * MD5Util, and appending the same digits after the hash, so the digits can be read back from the
 * end of the result.
 */
package air.com.jalreza.homedraw.toolkit.utils;

import java.security.SecureRandom;

public class TokenUtils {
	private static final SecureRandom RANDOM = new SecureRandom();
	/**
	 * 随机字符串6位
	 */
	private static final int length = 6;

	/**
	 * 获取sessionCode
	 * 
	 * @param sessionword
	 * @return MD5(sessionword + 随机数) + 随机数
	 */
	public static String getSessionCode(String sessionword) {
		String randstring = randomMath(length);
		String token = sessionword + randstring;
		token = MD5Util.getMD5Str(token);
		token += randstring;
		return token;
	}

	public static String randomMath(int lenth) {
		String returnStr = "";
		// Each nextInt(10) adds one digit from 0 to 9, so the result has exactly lenth digits; a
		// zero or negative lenth yields an empty string.
		while (returnStr.length() < lenth) {
			returnStr += RANDOM.nextInt(10);
		}
		return returnStr;
	}
}
