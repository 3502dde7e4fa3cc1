/*
 * Base callback whose four execute overloads do nothing, so a subclass overrides only the overload
 * its caller invokes.
 */
package air.com.jalreza.homedraw.toolkit.utils;

/**
 * 回调函数基类
 */
public class CallBack<T> {
    public void execute() {
    }

    public void execute(T t) {
    }

    public void execute(T t, int position) {
    }

    public void execute(int position) {
    }
}
