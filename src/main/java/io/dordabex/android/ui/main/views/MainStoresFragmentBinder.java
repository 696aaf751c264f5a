/*
 * Assigns the given SharedSystem to the target MainStoresFragment's utils field.
 */
package io.dordabex.android.ui.main.views;

import io.dordabex.android.utils.preferences.SharedSystem;

public final class MainStoresFragmentBinder {
    public static void setPreferences(MainStoresFragment target, SharedSystem source) {
        target.utils = source;
    }
}
