package app.prefs

import downloads.DownloadFilter
import downloads.SortOrder
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.callbacks2.DeferredInitializer
import lazyinit.LazyFactory

/**
 * Holds one SharedPreferences instance; every getter and setter reaches it through the lazily
 * built prefs value.
 */
class AppPreferences(context: Context) {

    // The preferences instance is created on first access
    val prefs = LazyFactory.create(DeferredInitializer(context, 3))

    /**
     * Throws ClassCastException if the factory yields anything other than SharedPreferences.
     */
    val sharedPreferences: SharedPreferences
        get() = prefs.value as SharedPreferences

    /**
     * Never returns null: a missing key reads as true.
     */
    fun getFlag(key: String?): Boolean? {
        return sharedPreferences.getBoolean(key, true)
    }

    fun setCurrentLanguage(language: String?) {
        // The edit block writes to disk asynchronously, but reads in this process see the new
        // value at once.
        sharedPreferences.edit { putString("currentLanguage", language) }
    }

    fun setSelection(selection: Int) {
        sharedPreferences.edit { putInt("selection", selection) }
    }

    fun getDefaultLang():String?{
        // Unset reads as an empty string, not null, so callers should test for emptiness.
        val defaultLang = sharedPreferences.getString("default_lang", "")
        return defaultLang
    }

    fun setDefaultLang(languageCode:String){
        sharedPreferences.edit {
            putString("default_lang",languageCode)
        }
    }


    fun getSelectedLanguage(): String? {
        return sharedPreferences.getString("selected_language", "")
    }

    fun getLanguage():Int{
        val getApp = sharedPreferences.getInt("language",0)
        return getApp
    }

    fun setPremiumTrialState(b: Boolean) {
        sharedPreferences.edit {
            putBoolean("premium_trial_state", b)
        }
    }

    fun getRegionSelection():String?{
        // Unset reads as "pk".
        val getRegion =  sharedPreferences.getString("regionSelection", "pk")
        return getRegion
    }

    fun setPrivateFolderPin(getPin: String) {
        sharedPreferences.edit { putString("private_folder_pin", getPin) }
    }

    fun setSelectedCategory(slug: String) {
        sharedPreferences.edit { putString("selected_category", slug) }
    }

    fun getSelectedCategory():String?{
        return sharedPreferences.getString("selected_category", "")
    }

    fun getSortCategory(): DownloadFilter? {
        // A stored name not listed here yields null instead of throwing as valueOf would. Unset
        // reads as ALL.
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

    fun setSortCategory(type: DownloadFilter) {
        sharedPreferences.edit { putString("sortcategory", type.name) }
    }

    fun getSortOrder(): SortOrder? {
        // Unknown names give null, and unset reads as DATE_LATEST.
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

    fun getWhatsappAccess(): String? {
        return sharedPreferences.getString("ws_acc", "whatsapp permission")
    }
}
