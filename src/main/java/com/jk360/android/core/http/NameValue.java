/*
 * A name and value pair used for request headers, query parameters and form parameters.
 */
package com.jk360.android.core.http;

/**
 * 定义一个值对
 *
 */
public interface NameValue {

    public String getName();

    public String getValue();

}
