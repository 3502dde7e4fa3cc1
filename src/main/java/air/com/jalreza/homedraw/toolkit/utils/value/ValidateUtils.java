/*
 * Accepts only strings of exactly eleven digits whose first digit is 1, compiling the pattern on
 * each call.
 */
package air.com.jalreza.homedraw.toolkit.utils.value;

import java.util.regex.Pattern;

public class ValidateUtils {

    public static boolean validatePhone(String phoneNumber){
        String reg = "^(1)\\d{10}$";
        Pattern pattern = Pattern.compile(reg);
        return pattern.matcher(phoneNumber).matches();
    }
}
