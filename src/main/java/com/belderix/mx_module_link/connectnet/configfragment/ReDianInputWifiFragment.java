/*
 * Inflates the layout for the SoftAP Wi-Fi information step without a parent and returns it as is;
 * no views are looked up and no listeners are wired, so everything shown comes from the layout.
 */
package com.belderix.mx_module_link.connectnet.configfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belderix.mx_lib_base.fragment.NetworkConnectStateListenerFragment;
import com.belderix.mx_module_link.R;

public class ReDianInputWifiFragment extends NetworkConnectStateListenerFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.link_fragment_softap_input_wifi_info, null);
        return root;
    }
}
