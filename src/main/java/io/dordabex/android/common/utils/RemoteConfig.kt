package io.dordabex.android.common.utils

import com.google.firebase.remoteconfig.a_2
import com.google.firebase.remoteconfig.c

class RemoteConfig private constructor() {
    var remoteConfig: a_2? = null
        private set

    private object SingletonHolder {
        val instance = RemoteConfig()
    }

    companion object {
        /**
         * Created on first access; the lazy delegate is synchronized, so there is only one
         * instance.
         */
        val instance: RemoteConfig by lazy { SingletonHolder.instance }
    }

    init {
        // Always null when init runs, so this block always executes once per instance.
        if (remoteConfig == null) {
            val configSettings = c.a_2()
                    .a()
                    .b()
            remoteConfig = a_2.a()
            remoteConfig!!.a(configSettings)
        }
    }
}
