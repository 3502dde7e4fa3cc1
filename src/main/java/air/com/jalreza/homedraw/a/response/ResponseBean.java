package air.com.jalreza.homedraw.a.response;

/**
 * Http 返回基类, 请求返回json对应的class类.
 */
public class ResponseBean {

}
