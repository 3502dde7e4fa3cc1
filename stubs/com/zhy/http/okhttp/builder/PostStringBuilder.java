// Stand-in for okhttputils' PostStringBuilder: a POST whose body is a string of a media type.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A null content is posted as an empty body here, whereas okhttputils throws an
 * IllegalArgumentException for a null content.
 */
public class PostStringBuilder {
    private String url;
    private Object tag;
    private String content;
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostStringBuilder addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public RequestCall build() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag)
                .post(RequestBody.create(mediaType, content == null ? "" : content));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        return new RequestCall(builder.build());
    }
}
