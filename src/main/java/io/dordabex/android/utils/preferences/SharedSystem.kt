/*
 * Wraps an app-private SharedPreferences file that holds session, account, region, currency,
 * filter and first-run settings. Each value is read through a getter and written through a setter
 * that ends in applyEditor. Composite values (the credentials list, the region and the
 * first-conversion map) are stored as Gson JSON strings and rebuilt on every read, so each read
 * returns a new object. The instance registers itself as a change listener in init. Any write to a
 * watched key in this file is then re-read and pushed to the matching PublishSubject.
 * clearPreferences captures the settings it keeps before wiping, then writes them back in the same
 * edit.
 */
package io.dordabex.android.utils.preferences

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.dordabex.android.common.network.model.response.ItemInfo
import io.dordabex.android.common.utils.AnalyticsUtils
import io.dordabex.android.common.utils.Logger
import io.dordabex.android.network.models.request.UserData
import io.dordabex.android.network.models.response.CredentialsType
import io.dordabex.android.network.models.response.RegionModel
import io.dordabex.android.network.models.response.UserCredentialsResponse
import io.dordabex.android.utils.DeviceUtils
import io.reactivex.subjects.PublishSubject
import java.util.Locale

class SharedSystem(context: Context) : SharedPreferences.OnSharedPreferenceChangeListener {

    companion object {
        private val gson = Gson()
        private val logger = Logger.create(SharedSystem::class.java.simpleName)
        /**
         * Key names are shared by the getter, the setter and onSharedPreferenceChanged, so all
         * three stay in step.
         */
        private val notification_on = "notification_on"
        private val current_products_tab = "current_products_tab"
    }

    /**
     * Only this file is watched for changes; defaultPrefs is read but never listened to.
     */
    val prefs = context.getSharedPreferences("io.dordabex.shared", Context.MODE_PRIVATE)
    private val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context)


    /**
     * PublishSubjects replay nothing, so a new subscriber gets only later changes and should read
     * the matching getter for the current value.
     */
    val currencyChanges = PublishSubject.create<String>()
    val notificationChanges = PublishSubject.create<Boolean>()
    val regionChanges = PublishSubject.create<RegionModel>()
    val selectedFiltersChanges = PublishSubject.create<String>()
    val selectedShowcaseFiltersChanges = PublishSubject.create<String>()
    val currentProductsTabChanges = PublishSubject.create<Int>()

    init {
        // Without this registration none of the subjects above would ever emit.
        prefs?.registerOnSharedPreferenceChangeListener(this)
    }

    val bearerToken: String?
        get() = prefs?.getString("bearer_token", null)

    /**
     * Builds a new UserData on each call; the token comes from the same "bearer_token" key as
     * bearerToken, and any missing key leaves its field null.
     */
    val userData: UserData
        get() {
            val userData = UserData()
            userData.token = prefs?.getString("bearer_token", null)
            userData.timeExpired = prefs?.getString("expires", null)
            userData.email = prefs?.getString("email", null)
            userData.name = prefs?.getString("name", null)
            return userData
        }

    /**
     * All four keys go in one edit; a null field passed to putString removes that key rather than
     * storing null.
     */
    fun saveUserData(user: UserData) {
        val editor = prefs?.edit()
        editor?.putString("bearer_token", user.token)
        editor?.putString("expires", user.timeExpired)
        editor?.putString("email", user.email)
        editor?.putString("name", user.name)
        applyEditor(editor)
    }

    /**
     * Returns null when nothing was ever saved, otherwise a fresh mutable ArrayList that
     * updateCredentials and removeCredentials change and then save back whole.
     */
    val credentialsList: ArrayList<UserCredentialsResponse>?
        get() {
            val json = prefs?.getString("credentials_list", null)
            return if (json != null) {
                Gson().fromJson(json, CredentialsListToken().type)
            } else null
        }

    /**
     * This class never writes these keys; of them, only ptk survives clearPreferences.
     */
    val itemInfo: ItemInfo
        get() {
            val itemInfo = ItemInfo()
            itemInfo.model = prefs?.getString("model", null)
            itemInfo.ocVersion = prefs?.getString("oc_version", null)
            itemInfo.ptk = prefs?.getString("ptk", null)
            itemInfo.version = prefs?.getString("app_version", null)
            itemInfo.lang = prefs?.getString("lang", null)
            return itemInfo
        }

    // Falls back to the legacy boolean "guest" flag: 1 for a guest, 2 otherwise
    fun getGuestState(): Int {
        val prefs = prefs
        return if (prefs != null) {
            when {
                // A stored "is_guest" wins over the legacy "guest" flag; with neither key present
                // the result is 0, the same value clearPreferences writes.
                prefs.contains("is_guest") -> prefs.getInt("is_guest", 0)
                prefs.contains("guest") -> if (prefs.getBoolean("guest", true)) 1 else 2
                else -> 0
            }
        } else 0
    }

    val isNotificationOn: Boolean
        get() = prefs?.getBoolean(notification_on, false) ?: false

    val isTablet: Boolean
        get() = prefs?.getBoolean("is_tablet", false) ?: false

    /**
     * The sign-in screens' sign-up (registration) mode, as AuthActivity keeps it; held in memory
     * only, not stored.
     */
    var isRegistration = false

    fun isAuthFlagSet() = isRegistration

    fun isEnabled() = isRegistration

    val isTutorialShown: Boolean
        get() = prefs!!.getBoolean("tutorial", false)

    val selectedFilters: String?
        get() = prefs?.getString("selected_filters", null)

    val language: String?
        get() {
            val prefs = prefs
            if (prefs != null) {
                val defaultPrefs = defaultPrefs
                if (defaultPrefs != null) {
                    // Language lookup order: a "language" stored in prefs, then the locale
                    // helper's value in defaultPrefs, then the normalized device language. For
                    // example, with no "language" key and a helper value of "fr", the result is
                    // "fr".
                    val lang = defaultPrefs.getString("Locale.Helper.Selected.Language",
                            DeviceUtils.normalizeLanguage(Locale.getDefault().language))
                    if (lang != null) {
                        return prefs.getString("language", lang)
                    }
                }
                val language = DeviceUtils.normalizeLanguage(Locale.getDefault().language)
                return prefs.getString("language", language)
            }
            return null
        }

    val selectedShowcaseFilters: String?
        get() = prefs?.getString("selected_showcase_filters", null)

    /**
     * "USD" is returned both when the key is absent and when prefs is null.
     */
    val currency: String
        get() = prefs?.getString("currency", "USD") ?: "USD"

    val sourceKey: String?
        get() = prefs?.getString("source_key", null)

    val clipboardLink: String?
        get() = prefs?.getString("cliboard_link", null)

    val region: RegionModel
        get() {
            // A missing or empty "region" yields a RegionModel whose code is "" instead of null,
            // so callers always get an object.
            return if (!TextUtils.isEmpty(prefs?.getString("region", null)))
                gson.fromJson<RegionModel>(prefs?.getString("region", null), RegionToken().type)
            else RegionModel().apply { code = "" }
        }

    /**
     * Tab index defaults to 0; setCurrentProductsTab stores any Int without bounds checks.
     */
    val currentProductsTab: Int
        get() = prefs?.getInt(current_products_tab, 0) ?: 0

    fun setCurrentProductsTab(tab: Int) {
        val editor = prefs?.edit()
        editor?.putInt(current_products_tab, tab)
        applyEditor(editor)
    }

    /**
     * Defaults to 0 when never set; setErrorCount stores the given value as is.
     */
    fun getErrorCount(): Int {
        return prefs?.getInt("error_count", 0) ?: 0
    }

    fun setErrorCount(errorCount: Int) {
        val editor = prefs?.edit()
        editor?.putInt("error_count", errorCount)
        applyEditor(editor)
    }

    private val firstConversionMap: HashMap<String, Boolean>
        get() {
            val json = prefs?.getString("first_conversion_key", null)
            // With no stored map, three known keys start at false. The map is not written back
            // until markFirstConversion or clearPreferences saves it.
            return if (!TextUtils.isEmpty(json)) {
                gson.fromJson(json, FirstConversionToken().type)
            } else HashMap<String, Boolean>().apply {
                put("first_open_item_on_ali", false)
                put("first_product_page_back_event_ali", false)
                put("first_add_to_favorites_ali", false)
            }
        }

    fun setCredentialsList(credentialsList: List<UserCredentialsResponse>) {
        val editor = prefs?.edit()
        editor?.putString("credentials_list", Gson().toJson(credentialsList))
        applyEditor(editor)
    }

    /**
     * Does nothing when no list was ever saved. An entry with the same type has only its non-null
     * fields overwritten, otherwise the response is appended. For example, an update carrying only
     * a new name keeps the stored email, avatarUrl and userId.
     */
    fun updateCredentials(userCredentialsResponse: UserCredentialsResponse) {
        val credentialsList = credentialsList
        if (credentialsList != null) {
            var updated = false
            for (previousCredentialsType in credentialsList) {
                if (previousCredentialsType.type == userCredentialsResponse.type) {
                    if (userCredentialsResponse.avatarUrl != null) previousCredentialsType.avatarUrl = userCredentialsResponse.avatarUrl
                    if (userCredentialsResponse.email != null) previousCredentialsType.email = userCredentialsResponse.email
                    if (userCredentialsResponse.name != null) previousCredentialsType.name = userCredentialsResponse.name
                    if (userCredentialsResponse.userId != null) previousCredentialsType.userId = userCredentialsResponse.userId
                    updated = true
                    break
                }
            }
            if (!updated) credentialsList.add(userCredentialsResponse)
            setCredentialsList(credentialsList)
        }
    }

    fun removeCredentials(credentialsType: CredentialsType) {
        val credentialsList = credentialsList
        if (credentialsList != null) {
            for (userCredentialsResponse in credentialsList) {
                // Types are compared by identity. Only the first match is removed, and breaking
                // right after the removal keeps the loop from continuing over a list that has just
                // changed.
                if (userCredentialsResponse.type === credentialsType) {
                    credentialsList.remove(userCredentialsResponse)
                    break
                }
            }
            setCredentialsList(credentialsList)
        }
    }

    fun setGuestState(context: Context, guestState: Int) {
        // State 2 is a signed-in, non-guest user
        AnalyticsUtils.setLoginProperty(context, guestState == 2)

        val editor = prefs?.edit()
        editor?.putInt("is_guest", guestState)
        applyEditor(editor)
    }

    fun setNotificationOn(context: Context, isNotificationOn: Boolean) {
        AnalyticsUtils.setNotificationProperty(context, isNotificationOn)
        val editor = prefs?.edit()
        editor?.putBoolean(notification_on, isNotificationOn)
        applyEditor(editor)
    }

    fun setCurrency(context: Context, currency: String) {
        AnalyticsUtils.setCurrencyProperty(context, currency)
        val editor = prefs?.edit()
        editor?.putString("currency", currency)
        applyEditor(editor)
    }

    /**
     * Wipes the preferences and the local database but keeps app-wide settings;
     * the guest state is reset.
     */
    fun clearPreferences(mContext: Context) {
        // Every kept value is read before the wipe. Editor.clear() is applied first on commit,
        // whatever order it was called in, so the puts below survive it.
        val tutorial = isTutorialShown
        var editor: SharedPreferences.Editor? = null
        val ptk = prefs?.getString("ptk", "")
        if (prefs != null) {
            editor = prefs.edit()
        }
        val isTablet = isTablet
        val currency = currency
        // If no region was stored, this is the fallback with code "". After the wipe it is saved
        // as JSON, so "region" is no longer empty.
        val region = region
        val firstConversionMap = firstConversionMap
        val remoteConfigState = remoteConfigState
        val firstSession = isFirstStart
        val selectedLang = language
        editor?.clear()
        // The database is deleted right away, even though the preference changes land only when
        // applyEditor runs.
        mContext.deleteDatabase("AliDataBase")
        editor?.putString("language", selectedLang)
        editor?.putBoolean("first_start", firstSession)
        editor?.putString("remote_config_state", remoteConfigState)
        editor?.putString("first_conversion_key", gson.toJson(firstConversionMap))
        editor?.putBoolean("tutorial", tutorial)
        editor?.putBoolean("is_tablet", isTablet)
        editor?.putString("currency", currency)
        editor?.putString("region", gson.toJson(region))
        // Guest state is reset to 0, which getGuestState then returns.
        editor?.putInt("is_guest", 0)
        editor?.putString("ptk", ptk)
        applyEditor(editor)
    }


    fun setTutorialShown() {
        val editor = prefs!!.edit()
        editor.putBoolean("tutorial", true)
        applyEditor(editor)
    }

    fun setSelectedFilters(filters: String?) {
        val editor = prefs?.edit()
        editor?.putString("selected_filters", filters)
        applyEditor(editor)
    }

    fun setSelectedShowcaseFilters(filters: String?) {
        val editor = prefs?.edit()
        editor?.putString("selected_showcase_filters", filters)
        applyEditor(editor)
    }

    fun setSourceKey(sourceKey: String?) {
        val editorSource = prefs?.edit()
        // The source key is logged at verbose level before it is stored.
        logger.verbose(sourceKey.toString())
        editorSource?.putString("source_key", sourceKey)
        applyEditor(editorSource)
    }

    fun setClipboardLink(link: String?) {
        val editor = prefs?.edit()
        editor?.putString("cliboard_link", link)
        applyEditor(editor)
    }

    fun setPendingLink(link: String?) {
        val editor = prefs?.edit()
        editor?.putString("pending_link", link)
        applyEditor(editor)
    }

    fun setPendingShop(shop: String?) {
        val editor = prefs?.edit()
        editor?.putString("pending_shop", shop)
        applyEditor(editor)
    }

    fun setRegion(context: Context, regionList: RegionModel) {
        val regionCharCode = regionList.code
        // The region code goes to analytics before the region is saved as JSON.
        AnalyticsUtils.setRegionProperty(context, regionCharCode)
        val editor = prefs?.edit()
        editor?.putString("region", gson.toJson(regionList))
        applyEditor(editor)
    }

    // Stores the device's country as the region, with the given priority
    fun setDefaultRegion(context: Context, priority: Int) {
        // Goes through setRegion, so analytics gets the device country code too.
        setRegion(context, RegionModel().apply { code = DeviceUtils.getCountryCode(context); this.priority = priority })
    }


    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Emitted values are re-read through the getters, so subscribers see what was stored. A
        // null key matches no branch.
        if (prefs == null) return
        when (key) {
            "currency" -> currencyChanges.onNext(currency)
            notification_on -> notificationChanges.onNext(isNotificationOn)
            "region" -> regionChanges.onNext(region)
            "selected_filters" -> selectedFiltersChanges.onNext(selectedFilters ?: "")
            current_products_tab -> currentProductsTabChanges.onNext(currentProductsTab)
            "selected_showcase_filters" -> selectedShowcaseFiltersChanges.onNext(selectedShowcaseFilters ?: "")
        }
    }

    val remoteConfigState: String?
        get() = prefs?.getString("remote_config_state", "")

    val isFirstStart: Boolean
        get() = prefs!!.getBoolean("first_start", true)

    fun markFirstConversion(key: String) {
        // Reads, changes and rewrites the whole map, so a key outside the three defaults is added
        // as a new entry.
        val firstConversionMap = firstConversionMap
        firstConversionMap[key] = true
        saveFirstConversionMap(firstConversionMap)
    }

    fun isFirstConversionDone(key: String): Boolean {
        val firstConversionMap = firstConversionMap
        // A key that was never marked reads as false.
        return firstConversionMap[key] ?: false
    }

    private fun saveFirstConversionMap(firstConversionMap: HashMap<String, Boolean>) {
        val editor = prefs?.edit()
        editor?.putString("first_conversion_key", gson.toJson(firstConversionMap))
        applyEditor(editor)
    }

    class FirstConversionToken : TypeToken<HashMap<String, Boolean>>()

    class RegionToken : TypeToken<RegionModel>()

    class CredentialsListToken : TypeToken<ArrayList<UserCredentialsResponse>>()


    // Falls back to a synchronous commit if apply fails
    fun applyEditor(editor: SharedPreferences.Editor?) {
        /**
         * apply() writes to disk asynchronously, while commit() writes synchronously on the
         * calling thread. A null editor, which every setter produces when prefs is null, is
         * ignored.
         */
        if (editor != null) try {
            editor.apply()
        } catch (e: Exception) {
            editor.commit()
        }

    }

}
