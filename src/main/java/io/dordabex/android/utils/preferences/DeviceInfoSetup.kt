/*
 * Fills in and stores the device details held in SharedSystem's ItemInfo when constructed, and
 * offers Google Play services availability checks. The constructor keeps existing ptk, model and
 * OS version values and generates them only when they are empty. The language and app version are
 * refreshed from the current locale and package on every construction. All six fields are then
 * written to SharedSystem's preferences through applyEditor.
 */
package io.dordabex.android.utils.preferences

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.google.android.gms.common.GoogleApiAvailability
import io.dordabex.android.common.network.model.response.ItemInfo
import java.util.Locale
import java.util.UUID

class DeviceInfoSetup(mContext: Context, sharedSystem: SharedSystem) {
    init {
        val info: ItemInfo = sharedSystem.itemInfo
        if (TextUtils.isEmpty(info.ptk)) {
            info.ptk = UUID.randomUUID().toString()
        }

        if (TextUtils.isEmpty(info.model)) {
            info.model = Build.MODEL
        }

        if (TextUtils.isEmpty(info.ocVersion)) {
            info.ocVersion = Build.VERSION.RELEASE
        }

        val locale = Locale.getDefault()
        info.lang = locale.language

        try {
            val packageName = mContext.packageManager.getPackageInfo(mContext.packageName, 0)
            val versionName = packageName.versionName
            if (versionName != info.version) {
                info.version = versionName
            }
        } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
            // If the package lookup fails, the previously held version is kept and is still
            // written below.
            nameNotFoundException.printStackTrace()
        }

        sharedSystem.applyEditor(sharedSystem.prefs?.edit()?.apply {
            putString("model", info.model)
            putString("device_id", info.deviceId)
            putString("oc_version", info.ocVersion)
            putString("ptk", info.ptk)
            putString("app_version", info.version)
            putString("lang", info.lang)
        })
    }

    companion object PlayServices {

        fun isPlayServicesAvailable(context: Context): Boolean {
            // Status 0 is ConnectionResult.SUCCESS, so any other code counts as unavailable.
            return 0 == GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        }


        fun checkPlayServicesAndShowError(activity: Activity): Boolean {
            val googleAPI = GoogleApiAvailability.getInstance()
            val status = googleAPI.isGooglePlayServicesAvailable(activity)
            return if (status != 0) {
                // An error dialog is shown only for errors the user can resolve, and any non-zero
                // status returns false either way.
                if (googleAPI.isUserResolvableError(status)) {
                    val errorDialog = googleAPI.getErrorDialog(activity, status, 9000)
                    errorDialog.show()
                }

                false
            } else {
                true
            }

        }
    }
}
