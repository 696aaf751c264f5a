/*
 * Keeps one process-wide flag, on by default, set through setEnabled and read through isEnabled.
 */
package io.dordabex.android.common.utils

class FeatureToggle {
    companion object {
        private var enabled = true

        fun setEnabled(value: Boolean) {
            enabled = value
        }

        @JvmStatic fun isEnabled() = enabled

    }
}
