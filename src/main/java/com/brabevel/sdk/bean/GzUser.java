/*
 * Carries one user's profile, unread counters, notification switches, login token and city id as
 * plain fields. Each is exposed through a setter and a getter that store and return the value
 * unchanged. The snake_case field names carry over into the accessor names, so callers and any
 * name-based mapping must use those exact spellings. Nothing here checks or links the fields; an
 * unread count, for example, can be set negative.
 */
package com.brabevel.sdk.bean;

public class GzUser {

    /**
     * The id is a String while city_id is an int, and an unset int field reads as 0, which callers
     * cannot tell apart from a real 0.
     */
    private String id;
    private String user_name;
    private String email;
    private String mobile;
    private String nick_name;
    private String user_image;
    /**
     * The three unread counters are independent; no total is kept or derived here.
     */
    private int question_unread_count;
    private int message_unread_count;
    private int feedback_unread_count;
    /**
     * These four switches are ints rather than booleans, so any value, not just 0 or 1, is stored
     * as given.
     */
    private int is_push;
    private int is_sound;
    private int is_shake;
    private int is_remind_push;
    /**
     * Kept as an ordinary String field and returned unchanged by getUser_token.
     */
    private String user_token;
    private int city_id;

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public void setQuestion_unread_count(int question_unread_count) {
        this.question_unread_count = question_unread_count;
    }

    public void setMessage_unread_count(int message_unread_count) {
        this.message_unread_count = message_unread_count;
    }

    public void setFeedback_unread_count(int feedback_unread_count) {
        this.feedback_unread_count = feedback_unread_count;
    }

    public void setIs_push(int is_push) {
        this.is_push = is_push;
    }

    public void setIs_sound(int is_sound) {
        this.is_sound = is_sound;
    }

    public void setIs_shake(int is_shake) {
        this.is_shake = is_shake;
    }

    public void setIs_remind_push(int is_remind_push) {
        this.is_remind_push = is_remind_push;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_image() {
        return user_image;
    }

    public int getQuestion_unread_count() {
        return question_unread_count;
    }

    public int getMessage_unread_count() {
        return message_unread_count;
    }

    public int getFeedback_unread_count() {
        return feedback_unread_count;
    }

    public int getIs_push() {
        return is_push;
    }

    public int getIs_sound() {
        return is_sound;
    }

    public int getIs_shake() {
        return is_shake;
    }

    public int getIs_remind_push() {
        return is_remind_push;
    }

    public String getUser_token() {
        return user_token;
    }

    public int getCity_id() {
        return city_id;
    }
}
