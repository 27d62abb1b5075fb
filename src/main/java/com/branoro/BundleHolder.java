/*
 * Holds an optional Bundle of string extras, either built from a varargs list or taken as given.
 */
package com.branoro;

import android.os.Bundle;

public class BundleHolder {
    public Bundle extras;

    public BundleHolder(int i, String errorMessage, String... kvPairs) {
        if (kvPairs.length > 1) {
            this.extras = new Bundle();

            // Pairs each string with the next one, so ("a","b","c") puts a→b and b→c. With fewer
            // than two strings, extras stays null.
            for (int index = 1; index < kvPairs.length; ++index) {
                extras.putString(kvPairs[index - 1], kvPairs[index]);
            }
        }
    }

    public BundleHolder(String errorMessage, Bundle bundle) {
        this.extras = bundle;
    }
}
