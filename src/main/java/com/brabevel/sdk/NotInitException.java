/*
 * Checked exception that holds only a message string.
 */
package com.brabevel.sdk;

public class NotInitException extends Exception {

	public NotInitException(String msg) {
		super(msg);
	}

}
