// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary) SimpleImmersionProxy: calls the owner fragment's initImmersionBar() whenever it becomes visible.
package com.gyf.barlibrary;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The fragment forwards these lifecycle calls; once its activity exists, each time the fragment is
 * visible to the user (user-visible hint set and not hidden) the owner's bar is set up again.
 */
public class SimpleImmersionProxy {

    private final Fragment fragment;
    private final SimpleImmersionOwner owner;
    private boolean activityCreated;

    public SimpleImmersionProxy(Fragment fragment) {
        this.fragment = fragment;
        if (!(fragment instanceof SimpleImmersionOwner)) {
            throw new IllegalArgumentException("Fragment must implement SimpleImmersionOwner");
        }
        this.owner = (SimpleImmersionOwner) fragment;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        initIfShown();
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        activityCreated = true;
        initIfShown();
    }

    public void onHiddenChanged(boolean hidden) {
        initIfShown();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        initIfShown();
    }

    /** Ends the fragment's bar in the served ImmersionBar. */
    public void onDestroy() {
        if (fragment.getActivity() != null && owner.immersionBarEnabled()) {
            com.gyf.immersionbar.ImmersionBar.destroy(fragment);
        }
    }

    private void initIfShown() {
        if (activityCreated && fragment.getUserVisibleHint() && !fragment.isHidden()
                && owner.immersionBarEnabled()) {
            owner.initImmersionBar();
        }
    }
}
