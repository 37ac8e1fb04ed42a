/*
 * Holds the result code, token and customer of a login or register answer; the class has only
 * getters.
 */
package com.brabevel.common.login.bean;

/**
 * The user part of a login or register answer: its result code, token and customer.
 */
public class LoginUser {

    private int result;
    private String token;
    private Customer customer;

    public int getResult() {
        return result;
    }

    public String getToken() {
        return token;
    }

    public Customer getCustomer() {
        return customer;
    }
}
