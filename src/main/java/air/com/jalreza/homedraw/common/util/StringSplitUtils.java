package air.com.jalreza.homedraw.common.util;

import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;

import java.util.List;
import java.util.regex.Pattern;

public class StringSplitUtils {
	/**
	 * 
	 * <br>功能简述: 分割字符串，返回分割后的长度
	 * <br>注意: 如果为空，则返回0
	 * @param str 需要分割的字符串
	 */
	public static int getSplitInt(String str) {
		// split drops trailing empty strings, so "a,b," gives 2 and "," gives 0.
		if (EmptyUtils.isEmpty(str)) {
			return 0;
		}
		try {
			String[] list = str.split(",");
			return list.length;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	/**
     * 获取切分字符串
     */
	public static String[] getSplitString(String str) {
		// Empty input gives null, not an empty array.
		if (EmptyUtils.isEmpty(str)) {
			return null;
		}
		try {
			return str.split(",");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 
	 * <br>功能简述: 将字符串列表，转换为string，用 "," 分割开来
	 * @param list
	 */
	public static String getJoinString(List<String> list){
		String str = "";
		for (int i=0 ;i<list.size();i++){
			// Every entry gets a trailing comma: ["a","b"] gives "a,b,", and an empty list gives
			// "".
			str += list.get(i)+",";
		}
		return str;
	}

	/**
	 * 
	 * <br>功能简述: 删除 deleteStr 字符串
	 * @param str
	 * @param deleteStr
	 */
	public static String getDeleteString(String str,String deleteStr) {
		// Expects the getJoinString format and removes every whole "deleteStr," entry; e.g.
		// "a,b,a," minus "a" gives "b,", and "ba,a," minus "a" gives "ba,".
		return str.replaceAll("(?<![^,])" + Pattern.quote(deleteStr) + ",", "");
	}

	/** 
	 * 计算总的字符数，汉字是2个字符，英文字符是1个字符 
	 */ 
	public static int getStringLength(String str) {
		if(str == null){
			return 0;
		}
	  int len = 0; 
	  char[] c = str.toCharArray(); 
	  for (int i = 0; i < c.length; i++) { 
	    len++; 
	    // Non-ASCII chars count twice, so "ab中" gives 4.
	    if (!isLetter(c[i])) { 
	      len++; 
	    } 
	  } 
	  return len; 
	}

	public static boolean isLetter(char c) { 
	  int k = 0x80; 
	  // c / 0x80 is 0 exactly when c is below 0x80, i.e. ASCII.
	  return c / k == 0 ? true : false; 
	}

}
