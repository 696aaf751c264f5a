/*
 * Contract for a host that owns a toolbar and lets callers set it up, apply options and toggle the
 * back button and title.
 */
package io.dordabex.android.common.fragment;

import android.support.v7.widget.Toolbar;

public interface ToolbarHost {
    Toolbar getToolbar();
    void setUp();
    void setOptions(ToolbarOptions options);
    void setBackVisible(boolean backVisible);
    void setTitleVisible(boolean visible);
}
