/*
 * Runs the block with both values only when neither is null.
 */
package io.dordabex.android.common.utils.product

inline fun <T1 : Any, T2 : Any> T1?.ifBothNotNull(p2: T2?, bothNotNull: (T1, T2) -> Unit) {
    if (this != null && p2 != null) bothNotNull(this, p2)
}
