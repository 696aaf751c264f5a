package io.dordabex.android.common.utils

/**
 * Stores a class name, but the static log methods below never read it.
 */
class Logger(_className: String) {
    private val className = _className
    private val enabled = true

    // Instance forms for callers that hold a Logger; Java reaches the static ones below
    @JvmName("verboseOf") fun verbose(msg: String) = Companion.verbose(msg)

    @JvmName("debugOf") fun debug(msg: String) = Companion.debug(msg)

    @JvmName("infoOf") fun info(msg: String) = Companion.info(msg)

    @JvmName("warningOf") fun warning(msg: String) = Companion.warning(msg)

    companion object {
        @JvmStatic fun create(className: String) = Logger(className)

        // The log methods are currently no-ops.
        @JvmStatic fun verbose(msg: String) {
        }

        @JvmStatic fun debug(msg: String) {
        }

        @JvmStatic fun info(msg: String) {
        }

        @JvmStatic fun warning(msg: String) {
        }
    }
}
