/*
 * Plain public-field base for ApiControl answers with no logic; status, statuscode, description
 * and data come from the server, while result and msg are filled in later by validation.
 */
package com.jk360.android.core.entity;

/**
 * The envelope of an ApiControl answer: status 0 is ok, statuscode the HTTP code, description the
 * server's text, data the payload (result, resultDescription, token ... as in ResponseData).
 * result and msg are what the ResponseValidator makes of them. Entities extend it with the fields
 * of their payload.
 */
public class BaseResponse {
    public boolean result;
    public int status;
    public int statuscode;
    public String msg;
    public String description;
    /**
     * Declared as Object, so its shape depends on how the answer is parsed; subclasses add typed
     * fields instead.
     */
    public Object data;
}
