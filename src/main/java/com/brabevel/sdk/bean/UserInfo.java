/*
 * Holds a user's profile, token, unread counts and notification switches as public fields with no
 * accessors, so any code can read or change them directly. Unset ints read 0 and unset strings
 * read null.
 */
package com.brabevel.sdk.bean;

public class UserInfo {
    public String id;
    public String user_name; // login
    public String email;// e-mail
    public String mobile;// cellphone
    public String user_image;// logo
    public String nick_name;//nickname
    public String user_token; //token
    public int question_unread_count;
    public int message_unread_count;
    public int feedback_unread_count;

    public int is_sound;
    public int is_push;
    public int is_shake;
    public int is_remind_push;
}
