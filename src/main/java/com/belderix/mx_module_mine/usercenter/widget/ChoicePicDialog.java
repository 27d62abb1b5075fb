/*
 * Bottom-anchored, full-width sheet offering album, take photo and cancel. The constructor sizes
 * the window, and onCreate inflates the layout and wires the three buttons to this dialog's
 * onClick. The listener from setOnAlbumListener must therefore be set before a choice is tapped.
 * Album and take photo call the matching listener method and then close; cancel only closes.
 */
package com.belderix.mx_module_mine.usercenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belderix.mx_module_mine.R;
import com.belderix.mx_module_mine.usercenter.linster.OnAlbumClickListenter;

public class ChoicePicDialog extends Dialog implements View.OnClickListener {
    private TextView vt_cancle;
    private TextView vt_ablum;
    private OnAlbumClickListenter albumClickListenter;
    private TextView vt_takephoto;

    public ChoicePicDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        initWindow();
    }

    private void initView() {
        vt_ablum = findViewById(R.id.vt_ablum);
        vt_ablum.setOnClickListener(this);
        vt_cancle = findViewById(R.id.btn_cancel);
        vt_cancle.setOnClickListener(this);
        vt_takephoto = findViewById(R.id.vt_takephoto);
        vt_takephoto.setOnClickListener(this);
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
    }

    public void setOnAlbumListener(OnAlbumClickListenter albumClickListenter) {
        this.albumClickListenter = albumClickListenter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The listener runs before dismiss, so it may start the album or camera flow while the
        // dialog is still showing.
        if (id == R.id.vt_ablum) {
            albumClickListenter.albumClick();
            dismiss();
        } else if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.vt_takephoto) {
            albumClickListenter.takePhotoClick();
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_bottom);
        initView();
    }

    /**
     * Closes the dialog through dismiss, with no other effect.
     */
    public void Close() {
        dismiss();
    }
}
