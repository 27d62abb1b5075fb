package com.belderix.mx_lib_base.fragment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's dialog fragments: showing one after the activity saved its state doesn't
 * crash (the transaction is committed allowing state loss).
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        // The add is committed even after the state was saved, but it may be lost if that state is
        // restored.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }
}
