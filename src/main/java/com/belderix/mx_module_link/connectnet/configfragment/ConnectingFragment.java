/*
 * Shows the connecting layout and exposes its progress TextView, both as a public field and
 * through a getter, so the host can update the progress text. The view is only looked up in
 * onCreateView.
 */
package com.belderix.mx_module_link.connectnet.configfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belderix.mx_lib_base.fragment.NetworkConnectStateListenerFragment;
import com.belderix.mx_module_link.R;

public class ConnectingFragment extends NetworkConnectStateListenerFragment {

    public TextView vt_progress;

    private void initView(View view) {
        vt_progress = view.findViewById(R.id.vt_progress);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.layout_connecting, null);
        initView(inflate);
        return inflate;
    }

    /**
     * Returns null if called before onCreateView, because vt_progress is only assigned in
     * initView.
     */
    public TextView getVt_progress() {
        return vt_progress;
    }
}
