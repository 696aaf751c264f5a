package io.dordabex.android
import io.dordabex.android.utils.preferences.SharedSystem
import android.content.SharedPreferences
var SharedSystem.referrer: String? get() = null
    set(v) {}
val SharedSystem.preferences: SharedPreferences? get() = prefs
val SharedSystem.loginState: Int get() = 0
fun SharedSystem.Companion.save(e: SharedPreferences.Editor?) {}
