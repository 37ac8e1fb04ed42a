/*
 * Checked exception for the HTTP layer that carries an integer code alongside the usual message
 * and cause. Constructors that take no code leave it at the default of -1, and isLogicException
 * classifies the code.
 */
package com.jk360.android.core.http;

/**
 * http异常
 *
 * 异常CODE如下：
 *
 * CODE_CANCEL = -1000001;      请求取消异常
 *
 */
public class HttpException extends Exception {

    public final static int CODE_CANCEL = -1000001;

    /**
     * A second reserved negative code next to CODE_CANCEL; neither counts as a logic exception,
     * because both are below zero.
     */
    public final static int CUSTOM_CODE = -1000002;


    private static final long serialVersionUID = 1L;


    private int exceptionCode = -1;

    public HttpException() {
        super();
    }

    public HttpException(final int exceptionCode) {
        super();
        this.exceptionCode = exceptionCode;
    }

    public HttpException(final int exceptionCode, final String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(final int exceptionCode, final String message,
                         final Throwable cause) {
        super(message, cause);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(final int exceptionCode, final Throwable cause) {
        super(cause);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(final String message) {
        super(message);
    }

    public HttpException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public HttpException(final Throwable cause) {
        super(cause);
    }

    public int getExceptionCode() {
        return this.exceptionCode;
    }

    public boolean isLogicException() {
        boolean isLogic = false;
        // Positive codes outside the HTTP status range 200 to 599 count as logic errors: 1 or 1001
        // give true, 200 or 404 give false, and -1 or CODE_CANCEL give false.
        if (exceptionCode > 0
                && (exceptionCode < 200 || exceptionCode > 599)) {
            isLogic = true;
        }
        return isLogic;
    }
}
