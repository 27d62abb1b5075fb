/*
 * Plain holder for a push message, made of a phone, a user id, message text and a sign-out flag,
 * exposed through getters and setters with no logic.
 */
package com.belderix.mx_lib_base.bean.base;

public class PushMsgBean {
    private String phone;
    private String user_id;
    private String message;
    /**
     * Defaults to false until setSign_out is called.
     */
    private boolean sign_out;

    public String getPhone() {
        return phone;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSign_out() {
        return sign_out;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSign_out(boolean sign_out) {
        this.sign_out = sign_out;
    }
}
