/*
 * Declares an empty activity that inherits all its WeChat callback handling from
 * WXCallbackActivity.
 */
package com.belderix.philips.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
