/*
 * Serializable base bean for SDK answers with five plain getter/setter properties and no logic of
 * its own; subclasses only add payload fields, so every listener reads status, texts, source API
 * and cache flag the same way.
 */
package com.brabevel.sdk.net;

import java.io.Serializable;

/**
 * Envelope of every SDK answer: status 0 is success, result carries the server's message (or the
 * payload text), error the failure text. apiIndentify names the API that produced it and
 * fromCache tells an answer read back from the disk cache. The Rsp* beans add their data to it.
 */
public class MResponse implements Serializable {

    /**
     * Defaults to 0, which the class comment reads as success, so an envelope whose status is
     * never set looks successful.
     */
    private int status;
    private String error;
    private String result;
    private String apiIndentify;
    /**
     * Stays false unless setFromCache(true) is called.
     */
    private boolean fromCache;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getApiIndentify() {
        return apiIndentify;
    }

    public void setApiIndentify(String apiIndentify) {
        this.apiIndentify = apiIndentify;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }
}
