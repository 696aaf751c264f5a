package io.dordabex.android.common.utils.product

inline fun <T1 : Any, T2 : Any> ifBothNotNull(p1: T1?, p2: T2?, bothNotNull: (T1, T2) -> Unit) {
    if (p1 != null && p2 != null) bothNotNull(p1, p2)
}
