// Stand-in for Umeng social (com.umeng.socialize.bean): the third-party platforms the app signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("wxsession"), TWITTER("twitter"), FACEBOOK("facebook");

    private final String name;

    SHARE_MEDIA(String name) {
        this.name = name;
    }

    /** The platform's name as the sign-in service gives it (WeChat: "wxsession"). */
    public String getName() {
        return name;
    }
}
