/*
 * One callback that carries the parsed answer together with whether the request was called off.
 */
package com.brabevel.common.network;

/**
 * Hears the answer of a request; isCancelled is true when the request was called off.
 */
public interface ResponseListener<T> {
    void onResponse(T response, boolean isCancelled);
}
