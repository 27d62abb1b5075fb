/*
 * Shows one preparation step: an image and tip text supplied by the caller, plus a next button
 * that notifies an OnReadyNextClickListener. setContent and setImg_path only store values;
 * initView copies them into the views once, when the view is created, so they must be set before
 * onCreateView, and later calls do not change what is already on screen.
 */
package com.belderix.mx_module_link.connectnet.configfragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jakewharton.rxbinding3.view.RxView;
import com.belderix.mx_lib_base.fragment.NetworkConnectStateListenerFragment;
import com.belderix.mx_module_link.R;
import com.belderix.mx_module_link.connectnet.listener.OnReadyNextClickListener;

import kotlin.Unit;

public class ReadyFragment extends NetworkConnectStateListenerFragment {
    private TextView btn_next, vt_tip;
    private ImageView img_view;
    private String content;
    private Drawable img_path;
    private OnReadyNextClickListener onReadyNextClickListener;

    private void onNextClicked(Unit o) throws Exception {
        toNextReady();
    }

    private void initView(View view) {
        img_view = view.findViewById(R.id.img);
        btn_next = view.findViewById(R.id.btn_next);
        vt_tip = view.findViewById(R.id.vt_tip);
        // A null drawable leaves the image empty and null content shows no text.
        img_view.setImageDrawable(img_path);
        vt_tip.setText(content);
        RxView.clicks(btn_next).subscribe(o -> onNextClicked(o));
    }

    private void toNextReady() {
        // Without a listener the next click is ignored.
        if (onReadyNextClickListener != null) {
            onReadyNextClickListener.OnReadyClick();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.link_fragment_reday, null);
        initView(root);
        return root;
    }

    /**
     * Read only in initView; setting it after the view exists has no visible effect.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setImg_path(Drawable img_path) {
        this.img_path = img_path;
    }

    public void setOnReadyNextClickListener(OnReadyNextClickListener onReadyNextClickListener) {
        this.onReadyNextClickListener = onReadyNextClickListener;
    }
}
