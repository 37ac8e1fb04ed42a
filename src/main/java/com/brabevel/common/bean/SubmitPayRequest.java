/*
 * Empty class with no fields; it carries no data as written.
 */
package com.brabevel.common.bean;

public class SubmitPayRequest {
}
