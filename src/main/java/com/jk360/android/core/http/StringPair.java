/*
 * Simple NameValue holding a key and a value set once in the constructor; getName returns the key
 * and getValue returns the value.
 */
package com.jk360.android.core.http;

/**
 * basic impl of NameValue
 */
public class StringPair implements NameValue {

    private String key;
    private String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }


    @Override
    public String getName() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }

}
