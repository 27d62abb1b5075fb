/*
 * Inflates a title bar layout, inserts it as the first child of a parent view, then copies the
 * Builder's params into its views. The params object is shared and mutable: the Builder writes to
 * it, applyView reads from it, and a caller can change it through getParams and call applyView
 * again. When there is no parent and no activity to find one in, no view is made, and the view
 * getters then throw NullPointerException.
 */
package com.belderix.mx_lib_base.titlebar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belderix.mx_lib_base.R;

/**
 * The classic screens' title bar: built with {@link Builder} after setContentView, it is put on top
 * of the screen's root layout. Change {@link #getParams()} and call {@link #applyView()} to update it.
 */
public class CommonTitleBar<P extends CommonTitleBar.Builder.CommonTitleBarParams> implements ITitleBar {

    private final P mParams;
    private View mTitleBarView;

    public CommonTitleBar(P params) {
        this.mParams = params;
        // The view is built in the constructor, so the activity's content must already be set by
        // the time builder() runs.
        createAndBindView();
    }

    public P getParams() {
        return mParams;
    }

    private void createAndBindView() {
        // When no parent is given, the parent becomes the first child of the activity's content
        // frame if that child is a ViewGroup. Otherwise it is the content frame itself.
        if (mParams.mParent == null && mParams.mContext instanceof Activity) {
            ViewGroup content = ((Activity) mParams.mContext).findViewById(android.R.id.content);
            mParams.mParent = content.getChildCount() > 0 && content.getChildAt(0) instanceof ViewGroup
                    ? (ViewGroup) content.getChildAt(0) : content;
        }
        // This is reached when the context is not an activity and no parent was given, and
        // mTitleBarView stays null.
        if (mParams.mParent == null) {
            return;
        }
        // Inflating with the parent but without attaching gives the bar layout params that fit the
        // parent. The addView at index 0 then places it first among the parent's children.
        mTitleBarView = LayoutInflater.from(mParams.mContext).inflate(bindLayoutId(), mParams.mParent, false);
        mParams.mParent.addView(mTitleBarView, 0);
        applyView();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.mx_lib_base_common_title_bar;
    }

    @Override
    public void applyView() {
        if (mTitleBarView == null) {
            return;
        }
        Context context = mParams.mContext;
        // Zero means unset for colours and icons. Setting a colour back to 0 therefore does not
        // clear it, and the colour applied last stays.
        if (mParams.mTitleBarColor != 0) {
            mTitleBarView.setBackgroundColor(ContextCompat.getColor(context, mParams.mTitleBarColor));
        }
        TextView title = getTitleView();
        // The title is set even when it is null, which shows empty text.
        title.setText(mParams.mTitle);
        if (mParams.mTitleColor != 0) {
            title.setTextColor(ContextCompat.getColor(context, mParams.mTitleColor));
        }
        ImageView left = getLeftImageView();
        if (mParams.mLeftIcon != 0) {
            left.setImageResource(mParams.mLeftIcon);
            left.setVisibility(View.VISIBLE);
            // The finish listener is added only when the button has no listener yet. This way,
            // repeated applyView calls do not replace a listener that a caller set after the bar
            // was built.
            if (context instanceof Activity && !left.hasOnClickListeners()) {
                left.setOnClickListener(v -> ((Activity) context).finish());
            }
        } else {
            // INVISIBLE keeps the left icon's space, while the right icon and the right text use
            // GONE and give up their space.
            left.setVisibility(View.INVISIBLE);
        }
        ImageView right = getRightImageView();
        if (mParams.mRightIcon != 0) {
            right.setImageResource(mParams.mRightIcon);
            right.setVisibility(View.VISIBLE);
        } else {
            right.setVisibility(View.GONE);
        }
        TextView rightText = getRightTextView();
        // mRightText has no Builder setter, so it is set through getParams. Null or empty text
        // hides the view.
        rightText.setText(mParams.mRightText);
        rightText.setVisibility(TextUtils.isEmpty(mParams.mRightText) ? View.GONE : View.VISIBLE);
        mTitleBarView.findViewById(R.id.title_bar_line).setVisibility(mParams.mShowLine ? View.VISIBLE : View.GONE);
    }

    public TextView getTitleView() {
        // Each getter looks up its view by id on every call and needs mTitleBarView, so these
        // getters fail when no parent was found.
        return mTitleBarView.findViewById(R.id.title_bar_title);
    }

    public ImageView getLeftImageView() {
        return mTitleBarView.findViewById(R.id.title_bar_left_image);
    }

    public ImageView getRightImageView() {
        return mTitleBarView.findViewById(R.id.title_bar_right_image);
    }

    public TextView getRightTextView() {
        return mTitleBarView.findViewById(R.id.title_bar_right_text);
    }

    /**
     * The red dot beside the right icon (hidden until a caller shows it).
     */
    public View getRightNotify() {
        return mTitleBarView.findViewById(R.id.title_bar_right_notify);
    }

    public static class Builder {

        /**
         * The bar receives this same object, not a copy, so setters called after builder() change
         * what the next applyView shows.
         */
        private final CommonTitleBarParams P;

        public Builder(Context context) {
            P = new CommonTitleBarParams(context, null);
        }

        public Builder(Context context, ViewGroup parent) {
            P = new CommonTitleBarParams(context, parent);
        }

        public Builder setTitle(String title) {
            P.mTitle = title;
            return this;
        }

        /**
         * @param colorRes a colour resource
         */
        public Builder setTitleColor(int colorRes) {
            P.mTitleColor = colorRes;
            return this;
        }

        public Builder setTitleBarColor(int colorRes) {
            P.mTitleBarColor = colorRes;
            return this;
        }

        public Builder setLeftIcon(int iconRes) {
            P.mLeftIcon = iconRes;
            return this;
        }

        public Builder setRightIcon(int iconRes) {
            P.mRightIcon = iconRes;
            return this;
        }

        public Builder isShowLine(boolean showLine) {
            P.mShowLine = showLine;
            return this;
        }

        public CommonTitleBar<CommonTitleBarParams> builder() {
            // Each call makes a new bar that inserts another view into the parent and shares these
            // params.
            return new CommonTitleBar<>(P);
        }

        public static class CommonTitleBarParams {
            public Context mContext;
            public ViewGroup mParent;
            public String mTitle;
            public String mRightText;
            public int mTitleColor;
            public int mTitleBarColor;
            public int mLeftIcon;
            public int mRightIcon;
            /**
             * The divider line shows unless isShowLine(false) is called. The other fields default
             * to null or 0, which applyView treats as unset.
             */
            public boolean mShowLine = true;

            public CommonTitleBarParams(Context context, ViewGroup parent) {
                this.mContext = context;
                this.mParent = parent;
            }
        }
    }
}
