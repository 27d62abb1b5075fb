/*
 * Displays one help entry whose title and body arrive as the intent string extras "title" and
 * "content". initView builds the title bar and copies both extras into their TextViews. initData
 * does nothing.
 */
package com.belderix.mx_module_mine.usercenter.activity;

import android.widget.TextView;

import com.belderix.mx_lib_annotation.MXRouter;
import com.belderix.mx_lib_base.activity.BaseActivity;
import com.belderix.mx_lib_base.titlebar.CommonTitleBar;
import com.belderix.mx_module_mine.R;

/**
 * 用户帮助详情
 */
@MXRouter(path = "/mx_module_mine/UseDetailActivity")
public class UseDetailActivity extends BaseActivity {
    private TextView tvTitle, tvContent;
    private String title, content;

    @Override
    public int getLayoutResId() {
        return R.layout.mine_activity_use_detial;
    }

    @Override
    public void initView() {
        new CommonTitleBar.Builder(this)
                .setTitle(getString(R.string.user_help))
                .setTitleColor(R.color.text_normal_black)
                .setLeftIcon(R.mipmap.fanhui)
                .builder();
        // getStringExtra returns null when the caller did not supply the extra.
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvTitle.setText(title);
        tvContent.setText(content);

    }

    @Override
    public void initData() {

    }
}
