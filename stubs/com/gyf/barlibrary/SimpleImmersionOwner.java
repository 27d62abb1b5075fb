// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary) SimpleImmersionOwner: a fragment that sets up its own status bar.
package com.gyf.barlibrary;

/** Driven by SimpleImmersionProxy: initImmersionBar() runs when the fragment is shown, if enabled. */
public interface SimpleImmersionOwner {
    void initImmersionBar();

    boolean immersionBarEnabled();
}
