package io.dordabex.android.common.utils

class NullUtils {
    companion object {
        // Runs the block only when both values are non-null.
        fun <T1, T2, R> ifBothNotNull(first: T1?, second: T2?, block: (T1, T2) -> R): R? {
            // Null is returned both when an argument is null and when the block itself returns
            // null.
            return if (first != null && second != null) block(first, second) else null
        }
    }
}

// Runs the block with the value when it is non-null
inline fun <T : Any> T?.ifNotNull(block: (T) -> Unit) {
    if (this != null) block(this)
}

// Runs the block with the value when it is non-null, the other one otherwise
inline fun <T : Any> T?.ifNotNull(block: (T) -> Unit, otherwise: () -> Unit) {
    if (this != null) block(this) else otherwise()
}
