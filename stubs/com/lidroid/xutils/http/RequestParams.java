// Stand-in for xUtils 2 (com.lidroid.xutils.http.RequestParams): query-string and form-body parameters of a request.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    /** The form body (application/x-www-form-urlencoded, UTF-8). */
    public HttpEntity getEntity() {
        return new UrlEncodedFormEntity(bodyParams, StandardCharsets.UTF_8);
    }

    public String getQueryString() {
        return URLEncodedUtils.format(queryStringParams, StandardCharsets.UTF_8);
    }

    public String getBodyString() {
        return URLEncodedUtils.format(bodyParams, StandardCharsets.UTF_8);
    }
}
