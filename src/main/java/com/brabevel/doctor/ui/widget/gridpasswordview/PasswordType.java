/*
 * Input modes passed to PasswordView.setPasswordType: number, text, visible text, web.
 */
package com.brabevel.doctor.ui.widget.gridpasswordview;

public enum PasswordType {
    NUMBER, TEXT, TEXTVISIBLE, TEXTWEB
}
