// Stand-in for xUtils 2 (com.lidroid.xutils.exception.HttpException): a failed request (HTTP status or I/O error).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private int exceptionCode;

    public HttpException(String message) {
        super(message);
    }

    /** A status answer of 300 and over: the status is the code. */
    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause.getMessage(), cause);
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
