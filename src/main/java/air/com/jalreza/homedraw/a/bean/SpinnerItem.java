/*
 * Pairs a name with a CallBack; the constructor sets both, and both remain public fields.
 */
package air.com.jalreza.homedraw.a.bean;

import air.com.jalreza.homedraw.toolkit.utils.CallBack;

public class SpinnerItem {
    public String name;
    public CallBack callBack;

    public SpinnerItem(String name, CallBack callBack) {
        this.name = name;
        this.callBack = callBack;
    }
}
