package io.dordabex.android.common.utils

/**
 * Stores a class name, but the static log methods below never read it.
 */
class Logger(_className: String) {
    private val className = _className
    private val enabled = true

    companion object {
        fun create(className: String) = Logger(className)

        // The log methods are currently no-ops.
        fun verbose(msg: String) {
        }

        fun debug(msg: String) {
        }

        fun info(msg: String) {
        }

        fun warning(msg: String) {
        }
    }
}
