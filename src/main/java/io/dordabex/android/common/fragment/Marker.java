package io.dordabex.android.common.fragment;

/**
 * Marker usage
 * - set marker to null when permission callback is invoked
 */
public interface Marker {
}
