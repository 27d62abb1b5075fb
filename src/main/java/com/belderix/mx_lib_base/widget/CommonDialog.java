/*
 * Confirmation dialog fragment configured through its arguments Bundle: title, message, confirm
 * label, cancel-button visibility and button colour. onCreateView inflates the layout and binds
 * the arguments to views, and onStart sizes the window. onActivityCreated replaces the base dialog
 * setup with its own back-key and touch handling. Button clicks report to an optional
 * OnCompletedListener, clear it, and dismiss. The mCancelable flag, shared by setCancelable and
 * onTouch, decides whether touches on the window dismiss it.
 */
package com.belderix.mx_lib_base.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belderix.mx_lib_base.R;
import com.belderix.mx_lib_base.fragment.BaseDialogFragment;
import com.belderix.mx_lib_utils.util.BaseUtils;

/**
 * 通用弹窗
 */
public class CommonDialog extends BaseDialogFragment implements View.OnTouchListener{
    private static final String TAG = "CommonDialog";
    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";
    /**
     * Argument keys read in initView; callers put them into the fragment's arguments Bundle before
     * showing it.
     */
    public static final String TITLE = "title";
    public static final String SURE = "sure";
    public static final String MSG = "msg";
    public static final String CANCEL = "isShowCancel";
    public static final String ORANGE = "orange";

    private TextView tvSure;
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView tvCancel;
    private View vLine;

    /**
     * Controls only touch dismissal in onTouch; the underlying Dialog is always made
     * non-cancelable in onActivityCreated.
     */
    private boolean mCancelable = true;
    private String msg;
    private String title;
    private String sure;
    private boolean isShowCancel = true;

    private OnCompletedListener listener;
    public static final String TEXT_COLOR = "textColor";


    public void setListener(OnCompletedListener listener) {
        this.listener = listener;
    }

    protected boolean clearFragmentsTag(){
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The transparent background leaves only the layout's own shape visible. The title feature
        // is removed before content is added, as the window requires. initView must run before
        // initEvent, which attaches click handlers to the views that initView looks up.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.dialog_commmon, container, false);
        initView(rootView);
        initEvent();
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            // The width is 70% of the display width (1080 px gives 756 px), the height wraps the
            // content, and the background is dimmed at 30%.
            dialog.getWindow().setLayout((int) (outMetrics.widthPixels *0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.3f;
        window.setAttributes(params);
    }

    private void initEvent(){
        tvCancel.setOnClickListener(v -> {
            handleCancelClick(v);
        });

        tvSure.setOnClickListener(v -> {
            handleSureClick(v);
        });
    }
    /**
     * The listener is notified first, then cleared so no later callback can reach it, then the
     * dialog is dismissed; the confirm handler follows the same order.
     */
    private void handleCancelClick(View view) {
        if (listener != null) {
            listener.onCancel();
        }

        clearListener();
        this.dismiss();
    }

    private void handleSureClick(View view) {
        if (listener != null) {
            listener.onSure();
        }

        clearListener();
        this.dismiss();
    }
    private void initView(View v){
        // Requires a non-null arguments Bundle. The cancel button defaults to visible when the
        // CANCEL key is absent.
        isShowCancel = getArguments().getBoolean(CANCEL, true);
        title = getArguments().getString(TITLE);
        sure = getArguments().getString(SURE);
        msg = getArguments().getString(MSG);

        tvTitle = v.findViewById(R.id.tv_title);
        tvMsg = v.findViewById(R.id.tv_msg);
        tvCancel = v.findViewById(R.id.tv_cancle);
        vLine = v.findViewById(R.id.v_line);
        tvSure = v.findViewById(R.id.tv_sure);

        if (getArguments().getBoolean(ORANGE)) {
            tvSure.setTextColor(getResources().getColor(R.color.heater_main_color));
            tvCancel.setTextColor(getResources().getColor(R.color.heater_main_color));
        }
        // A non-zero TEXT_COLOR overrides the orange colour set just above because it is applied
        // later. An absent key reads as 0 and counts as unset, so a fully transparent colour
        // cannot be chosen.
        if (getArguments().getInt(TEXT_COLOR) != 0) {
            tvSure.setTextColor(getArguments().getInt(TEXT_COLOR));
            tvCancel.setTextColor(getArguments().getInt(TEXT_COLOR));
        }
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        // An empty message hides the message view instead of leaving a blank gap.
        tvMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        tvMsg.setText(!TextUtils.isEmpty(msg) ? msg : "");
        // The divider line is shown or hidden together with the cancel button.
        if(isShowCancel){
            tvCancel.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
        }else{
            tvCancel.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }
        tvCancel.setText(getString(R.string.dialog_cancel));
        // The confirm label falls back to the default string resource when BaseUtils.isNotNull
        // rejects the SURE argument.
        tvSure.setText(BaseUtils.isNotNull(sure) ? sure : getContext().getApplicationContext().getResources().getString(R.string.dialog_sure));
        // Through the override below this only sets mCancelable. Touch dismissal is therefore off
        // after view creation unless setCancelable(true) is called afterwards.
        setCancelable(false);
    }

    /**
     * 设置是否显示cancel按钮
     * @param isShow
     */
    public void cancelgone(boolean isShow){
        // Can only hide the button, never show it again, and leaves the divider visible. It must
        // be called after onCreateView, since tvCancel is assigned there.
        if(!isShow){
            tvCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Does not call super, so the Dialog's own cancelable state is left untouched; onTouch is
        // the only reader of this flag.
        mCancelable = cancelable;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Turning showsDialog off around the super call keeps the base class from configuring the
        // dialog. The flag is then restored, and the content, owner, key handling and state
        // restore are done here instead.
        boolean showsDialog = getShowsDialog();
        setShowsDialog(false);
        super.onActivityCreated(savedInstanceState);
        setShowsDialog(showsDialog);

        View view = getView();
        if (view != null) {
            // A view already inside a parent cannot become the dialog's content, unless that parent
            // is the dialog itself (the fragment library attaches it there when the view is made).
            if (view.getParent() != null && view.getRootView() != getDialog().getWindow().getDecorView()) {
                throw new IllegalStateException(
                        "DialogFragment can not be attached to a container view");
            }
            if (view.getParent() == null) {
                getDialog().setContentView(view);
            }
        }

        FragmentActivity activity = getActivity();
        if (activity != null) {
            getDialog().setOwnerActivity(activity);
        }

        // Back presses and touches are handled by the listeners below rather than by the Dialog's
        // own cancel logic.
        getDialog().setCancelable(false);

        // Any touch that reaches the decor view is routed to onTouch.
        getDialog().getWindow().getDecorView().setOnTouchListener(this);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back and Escape always dismiss, regardless of mCancelable. They neither notify
                // nor clear the listener; onDestroy clears it instead.
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                    dismiss();
                    return true;  // 不在传递key事件
                }
                return false;

            }
        });

        if (savedInstanceState != null) {
            // Saved dialog state is read under the key the base DialogFragment uses when saving
            // it, and is restored only if present.
            Bundle dialogState = savedInstanceState.getBundle("android:savedDialogState");
            if (dialogState != null) {
                getDialog().onRestoreInstanceState(dialogState);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Dismisses only while the flag is set and the dialog is showing; returning true consumes
        // the touch.
        if (mCancelable && getDialog().isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "CommonDialog:"+title+ "--state has been saved");
        super.onSaveInstanceState(outState);

    }
    /**
     * Callbacks for the two buttons. After either one fires the listener is cleared, so the other
     * cannot follow unless a listener is set again.
     */
    public interface OnCompletedListener {
        void onCancel();
        void onSure();
    }

    public void clearListener(){
        listener = null;
    }



    @Override
    public void onDestroy() {
        // Dropping the listener here covers dismissals by the back key or by touch, which never
        // clear it.
        listener = null;
        super.onDestroy();
    }
}
