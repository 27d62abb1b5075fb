// Stand-in for Umeng social (com.umeng.socialize.weixin.view) WXCallbackActivity: WeChat's callback page; with no WeChat SDK here it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
