/*
 * Package-private contract for a grid-style password field: set, read and clear the value, show or
 * hide it, pick a PasswordType, and receive change notifications through a listener type declared
 * in GridPasswordView.
 */
package com.brabevel.doctor.ui.widget.gridpasswordview;

interface PasswordView {

    /**
     * 设置密码
     *
     * @param password
     */
    public void setPassword(String password);


    /**
     * 获取密码
     *
     * @return
     */
    public String getPassWord();

    /**
     * 清空密码
     */
    public void clearPassword();

    /**
     * 切换显示/隐藏 密码
     */
    public void togglePasswordVisibility();

    /**
     * 切换显示/隐藏 密码
     *
     * @param isVisible true 显示密码
     */
    public void setPasswordVisibility(boolean isVisible);

    /**
     * 设置密码键盘类型
     *
     * @param type
     */
    public void setPasswordType(PasswordType type);


    public void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener onPasswordChangedListener);
}
