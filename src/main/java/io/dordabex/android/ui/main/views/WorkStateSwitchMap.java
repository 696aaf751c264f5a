package io.dordabex.android.ui.main.views;

import androidx.work.State;

/**
 * Turns a work State into a small case number for switches; states not listed map to 0.
 */
public final class WorkStateSwitchMap {
    // Case number for each work state, indexed by ordinal
    public static final int[] STATE_CASES = new int[State.values().length];

    static {
        STATE_CASES[State.SUCCEEDED.ordinal()] = 1;
        STATE_CASES[State.FAILED.ordinal()] = 2;
    }
}
