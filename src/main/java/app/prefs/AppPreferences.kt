/*
 * Wraps one SharedPreferences instance behind typed getters and setters for app settings such as
 * language, region, category, theme, download filter, sort order and player state. Each setter
 * opens its own androidx edit block, which applies the change in the background, so reads see it
 * at once while the disk write happens later. Enum settings are stored by name and read back by
 * matching that name.
 */
package app.prefs

import settings.DownloadFilter
import settings.SortOrder
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.callbacks2.DeferredInitializer

class AppPreferences(context: Context) {

    // The preferences instance is created on first access
    val prefs = lazy(DeferredInitializer(context, 3))

    /**
     * Every access goes through the lazy value, and the cast throws if the initializer yields
     * anything but SharedPreferences.
     */
    val sharedPreferences: SharedPreferences
        get() = prefs.value as SharedPreferences

    /**
     * Any key never written reads as true, so this never actually returns null despite its type.
     */
    fun getFlag(key: String?): Boolean? {
        return sharedPreferences.getBoolean(key, true)
    }

    fun setCurrentLanguage(language: String?) {
        sharedPreferences.edit { putString("currentLanguage", language) }
    }

    fun setSelection(selection: Int) {
        sharedPreferences.edit { putInt("selection", selection) }
    }

    /**
     * Reads back what setDefaultLang stored, or an empty string before the first call.
     */
    val defaultLang: String?
        get() = sharedPreferences.getString("default_lang", "")

    fun setDefaultLang(languageCode:String){
        sharedPreferences.edit {
            putString("default_lang",languageCode)
        }
    }


    /**
     * Gives an empty string when nothing is stored under "selected_language".
     */
    fun getSelectedLanguage(): String? {
        return sharedPreferences.getString("selected_language", "")
    }

    /**
     * This is an int key, separate from the string keys behind currentLanguage and default_lang,
     * and it reads 0 when unset.
     */
    val language: Int
        get() = sharedPreferences.getInt("language", 0)

    /** The language code saved by setCurrentLanguage; empty when unset. */
    fun getCurrentLanguage(): String? {
        return sharedPreferences.getString("currentLanguage", "")
    }

    fun setPremiumTrialState(b: Boolean) {
        sharedPreferences.edit {
            putBoolean("premium_trial_state", b)
        }
    }

    /**
     * Reads "pk" until saveRegionSelection stores another code.
     */
    val regionSelection: String?
        get() = sharedPreferences.getString("regionSelection", "pk")

    fun saveRegionSelection(countryCode: String) {
        sharedPreferences.edit { putString("regionSelection", countryCode) }
    }

    fun setPrivateFolderPin(getPin: String) {
        sharedPreferences.edit { putString("private_folder_pin", getPin) }
    }

    fun setSelectedCategory(slug: String) {
        sharedPreferences.edit { putString("selected_category", slug) }
    }

    val selectedCategory: String?
        get() = sharedPreferences.getString("selected_category", "")

    /**
     * A stored "TIKTOK" gives TIKTOK. An unset key falls back to ALL's name and so gives ALL. Any
     * other string, including a constant name not listed below, gives null.
     */
    fun getDownloadFilter(): DownloadFilter? {
        val value = sharedPreferences.getString("sortcategory", DownloadFilter.ALL.name)
        return when (value) {
            DownloadFilter.ALL.name -> DownloadFilter.ALL
            DownloadFilter.FACEBOOK.name -> DownloadFilter.FACEBOOK
            DownloadFilter.INSTAGRAM.name -> DownloadFilter.INSTAGRAM
            DownloadFilter.TWITTER.name -> DownloadFilter.TWITTER
            DownloadFilter.PINTEREST.name -> DownloadFilter.PINTEREST
            DownloadFilter.DAILYMOTION.name -> DownloadFilter.DAILYMOTION
            DownloadFilter.TIKTOK.name -> DownloadFilter.TIKTOK
            else -> null
        }
    }

    fun setDownloadFilter(type: DownloadFilter) {
        sharedPreferences.edit { putString("sortcategory", type.name) }
    }

    /**
     * An unset key gives DATE_LATEST, and a stored name outside the six listed gives null.
     */
    fun getSortOrder(): SortOrder? {
        val value = sharedPreferences.getString("sortorder", SortOrder.DATE_LATEST.name)
        return when (value) {
            SortOrder.DATE_LATEST.name -> SortOrder.DATE_LATEST
            SortOrder.DATE_OLDEST.name -> SortOrder.DATE_OLDEST
            SortOrder.NAME_Z_A.name -> SortOrder.NAME_Z_A
            SortOrder.NAME_A_Z.name -> SortOrder.NAME_A_Z
            SortOrder.SIZE_LARGEST.name -> SortOrder.SIZE_LARGEST
            SortOrder.SIZE_SMALLEST.name -> SortOrder.SIZE_SMALLEST
            else -> null
        }
    }

    fun setSortOrder(type: SortOrder) {
        sharedPreferences.edit { putString("sortorder", type.name) }
    }

    /**
     * Reads "LIGHT" until setTheme stores another value.
     */
    fun getTheme(): String? {
        val getTheme = sharedPreferences.getString("theme", "LIGHT")
        return getTheme
    }

    fun setTheme(type: String) {
        sharedPreferences.edit { putString("theme", type) }
    }

    fun setWhatsappAccess(type: String) {
        sharedPreferences.edit { putString("ws_acc", type) }
    }

    /**
     * Reads the literal "whatsapp permission" when setWhatsappAccess has never run.
     */
    fun getWhatsappAccess(): String? {
        return sharedPreferences.getString("ws_acc", "whatsapp permission")
    }

    fun setCurrentScreen(screen: String) {
        sharedPreferences.edit { putString("current_screen", screen) }
    }

    /**
     * This is a generic write for caller-chosen keys. getFlag reads such keys back with true as
     * the default.
     */
    fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit { putBoolean(key, value) }
    }

    /** Player playback speed; the player reads it back under "speed" (1.0 when unset). */
    fun saveSpeed(speed: Float) {
        sharedPreferences.edit { putFloat("speed", speed) }
    }

    fun saveRepeatMode(mode: String) {
        sharedPreferences.edit { putString("repeat_mode", mode) }
    }

    /**
     * Gives an empty string until saveRepeatMode has stored a mode.
     */
    fun getRepeatMode(): String? {
        return sharedPreferences.getString("repeat_mode", "")
    }
}
