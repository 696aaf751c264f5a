/*
 * Hands out RxJava's computation, io and Android main-thread schedulers through static methods.
 * Reading instance the first time sets RxJava's thread-priority system properties, which RxJava
 * reads only when its scheduler classes first load, so instance must be touched before any
 * scheduler call for the priorities to apply.
 */
package io.dordabex.android.common.utils

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchedulerProvider private constructor() {
    companion object {
        val instance: SchedulerProvider by lazy {
            // Thread priorities for RxJava's computation and io schedulers
            System.setProperty("rx2.computation-priority", "3")
            System.setProperty("rx2.io-priority", "4")
            SingletonHolder.instance
        }

        @JvmStatic fun computation(): Scheduler {
            return Schedulers.computation()
        }

        @JvmStatic fun io(): Scheduler {
            return Schedulers.io()
        }

        @JvmStatic fun mainThread(): Scheduler {
            return AndroidSchedulers.mainThread()
        }
    }

    private object SingletonHolder {
        val instance = SchedulerProvider()
    }
}
