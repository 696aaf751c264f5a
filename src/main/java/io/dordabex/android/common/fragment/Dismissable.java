/*
 * Single-method interface for objects that report whether they are enabled.
 */
package io.dordabex.android.common.fragment;

@SuppressWarnings("unused")
public interface Dismissable {
    boolean isEnabled();
}
