// Stand-in for Umeng social (com.umeng.socialize.bean): the third-party platforms the app signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA { WEIXIN, TWITTER, FACEBOOK }
