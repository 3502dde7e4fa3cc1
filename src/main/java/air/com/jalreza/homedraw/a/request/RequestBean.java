package air.com.jalreza.homedraw.a.request;

/**
 * Http 请求基类 <br>
 * getRequestName 返回请求的接口路径 <br>
 */
public interface RequestBean {
    /**
     * Returns the endpoint path, starting with "/"; every implementation shown returns a constant.
     */
    String getRequestName();
}
