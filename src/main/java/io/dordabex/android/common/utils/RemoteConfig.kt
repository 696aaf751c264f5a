/*
 * Holds one lazily created wrapper around FirebaseRemoteConfig. The first read of instance builds
 * it, and its init takes the shared Firebase instance and applies settings with developer mode
 * off. remoteConfig can be set only inside this class.
 */
package io.dordabex.android.common.utils

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class RemoteConfig private constructor() {
    var remoteConfig: FirebaseRemoteConfig? = null
        private set

    private object SingletonHolder {
        val instance = RemoteConfig()
    }

    companion object {
        val instance: RemoteConfig by lazy { SingletonHolder.instance }
    }

    init {
        if (remoteConfig == null) {
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false)
                    .build()
            remoteConfig = FirebaseRemoteConfig.getInstance()
            remoteConfig!!.setConfigSettings(configSettings)
        }
    }
}
