/*
 * Callback for the API classes: onSuccess receives the parsed response as an Object, so callers
 * must cast it.
 */
package com.brabevel.sdk.net;

public interface IResponseListener {

    public abstract void onSuccess(Object response);

    public abstract void onError(MResponse response);
}
