/*
 * Hosts the app's bottom-tab navigation and receives shared links and download-notification taps.
 * attachBaseContext sets the locale and creates the preferences before onCreate reads them.
 * onCreate then sets up edge-to-edge insets, the NavController and its tab bar, an adaptive
 * banner, a delayed hand-off of a "LINK" extra to handleDeepLink, the in-app update check and tab
 * selection from notification extras. Shared text enters through onCreate, onPostCreate or
 * onNewIntent and ends at deepLinkListener or SocialMediaDownloadFragment. Results for request
 * codes 804, 805 and 1000 return through the result callbacks, and the companion holds
 * process-wide flags that any class can read or set.
 */
package com.example.videodownloader.presentation.activity

import app.ads.AdHelper
import app.ads.AdManager
import app.ads.NativeAdStyle
import app.prefs.AppPreferences
import config.AppConfig
import databinding.ActivityMainBinding
import databinding.AdBinding
import premium.PremiumState
import com.liulishuo.filedownloader.util.FileDownloadHelper
import app.main.DownloadCompleteSheet
import app.adapter.DeleteVideoAction
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.Toast
import android.Manifest
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.work.WorkManager
import com.example.videodownloader.R
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.SettingsFragment
import com.example.videodownloader.presentation.fragment.SocialMediaDownloadFragment
import com.example.videodownloader.presentation.fragment.private_folder.PinFragment
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.navigation.NavigationBarView
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import app.ui.callbacks.StoragePermissionDialog
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import app.shorts.DownloadsViewModel
import app.shorts.VideoLinkViewModel
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.bridge2.MultiHandler
import app.downloader.db.DispatchLambda
import storage.StoragePermissionState

/**
 * Hilt entry point. The class also implements GeneratedComponentManagerHolder itself, so
 * componentManager, generatedComponent and the view-model factory below supply the Hilt component
 * and injected view models.
 */
@AndroidEntryPoint
class MainActivity : AppCompatActivity(), GeneratedComponentManagerHolder {
    /**
     * Created in attachBaseContext, which the system calls before onCreate, so onCreate and every
     * later lifecycle method can use it.
     */
    lateinit var preferences: AppPreferences

    val binding: ActivityMainBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    /**
     * The banner created by loadBannerAd. setBottomBarVisible treats null as "no banner yet" and
     * loads one, and onDestroy destroys it.
     */
    var adView: AdView? = null //banner
    private var clipboardManager: ClipboardManager? = null
    /**
     * Set true when a banner finishes loading. Nothing here sets it back, so after that onResume
     * no longer calls setBottomBarVisible(true).
     */
    var adLoaded: Boolean = false
    /**
     * True from the moment loadBannerAd starts a request until it loads or fails, and onCreate
     * skips loading while it is set. It also stays true when the banner type is 0.
     */
    var bannerRequested: Boolean = false
    /**
     * Lazy, so the bind runs on binding.root after the lazy binding has inflated it.
     */
    private val adBinding: AdBinding by lazy { AdBinding.bind(binding.root) }
    /**
     * Target for shared and deep links. Nothing in this class assigns it, and while it is null the
     * safe calls to downloadVideo do nothing.
     */
    var deepLinkListener: HomeFragment? = null
    /**
     * Overwritten in onCreate with the "LINK" extra, which may be null. onNewIntent resets it to
     * an empty string for intents that are not ACTION_SEND or that throw.
     */
    var deepLinkUrl: String? = ""
    /**
     * Kept so showPermissionDialog reuses one dialog instance and can check whether it is already
     * added.
     */
    private var permissionDialog: StoragePermissionDialog? = null
    var rateSheet: BottomSheetDialog? = null
    /**
     * Assigned in onCreate from the NavHostFragment. handleDeepLink, onResume and the destination
     * listener read it, so they must not run before onCreate.
     */
    lateinit var navController: NavController
    var downloadSheet: BottomSheetDialog? = null
    var downloadDialog: BottomSheetDialog? = null
    var job: Job? = null
    /** The private-folder move started from the PIN dialog (its result handler must not cancel it mid-report). */
    var coroutineScope: Job? = null


    /**
     * Wraps the base context in one whose configuration carries the chosen locale, so every
     * resource looked up afterwards uses it. All work, including the super call, runs only inside
     * newBase?.let.
     */
    override fun attachBaseContext(newBase: Context?) {
        newBase?.let { navContext ->
            preferences = AppPreferences(navContext)
            val currentLang = Locale.getDefault().language
            val navResources = navContext.resources
            // Until a language is chosen, the device language is saved if it appears in
            // R.array.languages, and English otherwise. For example, a device set to "fr" with no "fr"
            // entry saves "en". A chosen language stays.
            val availableLanguage=navResources.getStringArray(R.array.languages)

            if (preferences.getCurrentLanguage().isNullOrEmpty()) {
                if (currentLang in availableLanguage) {
                    preferences.setCurrentLanguage(currentLang)
                }else{
                    preferences.setCurrentLanguage("en")
                }
            }
            // An empty device language forces English, whatever language is saved.
            if (currentLang.isNullOrEmpty()) {
                val locale = Locale("en")
                val config = navResources.configuration

                config.setLocale(locale)
                val context = navContext.createConfigurationContext(config)
                super.attachBaseContext(context)
            } else {
                // The saved value read below is the chosen language, or the default saved above.
                val config = navResources.configuration

                // An empty saved language falls back to the device language
                if (preferences.getCurrentLanguage()?.isEmpty() == true) {
                    config.setLocale(Locale(currentLang))
                } else {
                    // For example, a saved "de" builds Locale("de") even when the device is set to
                    // "fr".
                    config.setLocale(preferences.getCurrentLanguage()?.let { Locale(it) })
                }

                val context = navContext.createConfigurationContext(config)
                super.attachBaseContext(context)
            }
        }
    }

    /**
     * Created on first use; Hilt's generated code asks it for the activity component.
     */
    private val componentManager: ActivityComponentManager by lazy { ActivityComponentManager(this) }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Wraps the default factory in Hilt's, so ViewModelProvider(this) can create view models that
     * need injected dependencies.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /** The download-complete sheet's layout, reused for every sheet. */
    @JvmName("requireAdBinding")
    fun getAdBinding(): AdBinding = adBinding

    fun requireBinding(): ActivityMainBinding = binding

    /** Asks for the storage permission that downloads need: the two legacy ones below API 33, READ_MEDIA_VIDEO from 33. */
    fun requestStoragePermission() {
        // Example: on API 32 both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE are requested;
        // on API 33 or higher only READ_MEDIA_VIDEO is.
        val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
        }
        // Set before the request so the flag covers the whole time the system prompt is up.
        // onRequestPermissionsResult clears it when code 805 comes back.
        StoragePermissionState.isRequesting = true
        ActivityCompat.requestPermissions(this, permissions, STORAGE_PERMISSION_REQUEST)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes leave the flag as it is.
        if (requestCode == STORAGE_PERMISSION_REQUEST) StoragePermissionState.isRequesting = false
    }

    /** The startup step deferred from launch: the storage permission dialog chain. */
    fun launchStartupTask() {
        showDialogChain()
    }

    /**
     * Android calls this only for changes the manifest says the activity handles itself. It only
     * logs, so nothing is rebuilt here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.d("TAG", "onConfigurationChanged: ")
    }

    /**
     * Assigned only in showPinDialog.
     */
    private lateinit var viewModel: DownloadsViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws behind the system bars. The insets listener then pads the root by the bar sizes so
        // content stays clear of them, and returning the insets unchanged lets child views receive
        // them too.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // Each creation resets the player's orientation lock to off and its speed to 1.0, whatever
        // the last session left.
        val sharedPreferences = getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE)
        sharedPreferences.edit().putBoolean("orientation_lock", false).apply()
        sharedPreferences.edit().putFloat("speed", 1.0f).apply()
        try {
            Log.d("IntentReceiver", "3Link is : ${deepLinkUrl}")
            val action = intent?.action
            val type = intent?.type
            // A shared text link is handed over at once, and any other launch starts the
            // permission dialog chain. onPostCreate makes the same branch choice again.
            if (action == Intent.ACTION_SEND) {
                isSendIntent = true
                Log.i("IntentReceiver", "Action send")
                if (type != null && type.startsWith("text/")) {
                    val sharedText = intent.getStringExtra(Intent.EXTRA_TEXT)
                    Log.d("IntentReceiver", "4.0 Link is : ${sharedText}")
                    Log.d("IntentReceiver", "IntentReceiver: opening deialog")
                    // Null or empty shared text is ignored.
                    if (sharedText != null && sharedText != "") {
                        Log.d("IntentReceiver", "4.1 Link is : ${sharedText}")
                        Log.d("MAIN_ACTIVITY", "IntentReceiver: opening deialog")
                        deepLinkListener?.downloadVideo(sharedText)
                    }
                }
            } else {
                isSendIntent = false
                Log.d("deepLink", "6 Link is  ")
                showDialogChain()
            }
        } catch (e: Exception) {
            Log.i("url", e.printStackTrace().toString())
        }
        // Any premium change hides the bottom area through this activity. The lambda holds this
        // instance until something replaces it.
        PremiumState.onPremiumChanged = { setBottomBarVisible(false) }
        downloadSheet = BottomSheetDialog(this)

        // Logs the stored count (1 when none is stored), then stores that count plus one. Example:
        // the first launch logs home_screen_created_1_time and saves 2, and the next launch logs
        // home_screen_created_2_time.
        AdHelper.logEvent(this, "home_screen_created_" + preferences.sharedPreferences.getInt("home_session_count", 1) + "_time")

        preferences.sharedPreferences.edit().putInt("home_session_count", preferences.sharedPreferences.getInt("home_session_count", 1) + 1).apply()
        AdHelper.logEvent(this, "main_activity_oncreate")


        // Only creates the activity-scoped view model; the returned instance is not kept here.
        ViewModelProvider(this)[VideoLinkViewModel::class.java]
        // Clears the settings fragment's static selection on each creation.
        SettingsFragment.selectedOption = ""

        Log.d("LIFE_CYCLE_MAIN_ACTIVITY", "MAIN_ACTIVITY -> onCreate")
        // The lazy binding was first used by the insets listener above, and setContentView
        // attaches that same view tree.
        setContentView(binding.root)
        // Static, so other classes reach the sheet helper through the companion. Each creation
        // replaces it with one bound to the new activity.
        mainActivityCallbacks = DownloadCompleteSheet(this)
        // The "download complete" sheet's dialog; DownloadCompleteSheet rebuilds it each time it is hidden.
        if (rateSheet == null) rateSheet = BottomSheetDialog(this, R.style.BottomSheetDialogTheme_)

        if (clipboardManager == null) {
            clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        }
        // Gives the download library the application context rather than the activity, so it does
        // not keep this screen alive.
        FileDownloadHelper.holdContext(applicationContext)

        // The cast throws unless the layout set above holds a NavHostFragment with this id, so
        // setContentView must come first.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

        navController = navHostFragment.navController

        val navView: NavigationBarView = binding.mainBottomNav

        NavigationUI.setupWithNavController(navView, navController)


        val menu = binding.mainBottomNav.menu
        // Returning true consumes each tab's long press, so holding a tab does nothing.
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            val itemView = binding.mainBottomNav.findViewById<View>(menuItem.itemId)

            itemView?.setOnLongClickListener { true }
        }
        // The banner is loaded here only when the new-user guide flag is not true and no request
        // is in flight. Otherwise later calls, such as the one in onResume, decide.
        val showUserGuide = preferences.getFlag("show_new_user_guide")
        if (showUserGuide != true && !bannerRequested) {
            if (AppConfig.canShowAdaptiveBannerAd) {
                loadBannerAd()
            } else {
                binding.last.visibility = View.GONE
            }
        }

        // Premium users never see the bottom area, whatever the banner branch above did.
        if (PremiumState.isPremium) {
            binding.last.visibility = View.GONE
        }
        // Replaces the item listener that setupWithNavController installed. Each tap navigates to
        // the destination whose id matches the menu item.
        binding.mainBottomNav.setOnNavigationItemSelectedListener { item ->
            NavigationUI.onNavDestinationSelected(item, navController)
        }
        // The tab bar and the hub tab show only on destinations that have a matching menu item.
        // For example, opening webViewFragment, which has none, hides both.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            setNavTabsVisible(binding.mainBottomNav.menu.findItem(destination.id) != null)
        }
        // The video hub tab beside the bottom nav opens the hub.
        binding.videoHubTab.setOnClickListener { navController.navigate(R.id.videoHubFragment) }
        // Stored in the companion so other classes can reach it.
        interstitialCallbacks = MultiHandler((this),17)
        deepLinkUrl = intent?.getStringExtra("LINK")

        val tt = intent?.getStringExtra("tt")
        Log.d("deepLink","Link is : ${deepLinkUrl}")
            Log.d("deepLink","Link is : ${tt}")

            try {
                // A non-empty "LINK" extra waits 1000 ms on IO and is then routed on the main
                // thread, well after onCreate has returned. lifecycleScope drops the job if the
                // activity is destroyed first.
                if (deepLinkUrl != null && deepLinkUrl != "") {
                    Log.d("deepLink","1Link is : ${deepLinkUrl}")
                    this@MainActivity.lifecycleScope.launch(Dispatchers.IO) {
                        delay(1000)
                        withContext(Dispatchers.Main) {
                            handleDeepLink(deepLinkUrl.orEmpty())
                        }
                    }

                } else if ("" != "") {
                    Log.d("deepLink","2Link is : ${deepLinkUrl}")
                    this@MainActivity.lifecycleScope.launch(Dispatchers.IO) {
                        delay(1000)
                        withContext(Dispatchers.Main) {
                            handleDeepLink(deepLinkUrl.orEmpty())
                        }
                    }
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }

        // Checks Play for an immediate update; the outcome comes back through onActivityResult
        // with code 1000.
        requestAppUpdate()
        if (PremiumState.isPremium){
            binding.bannerLayout.root.visibility=View.GONE
        }


        val intent = intent
        // A tap on a running-download notification opens the downloading tab. A tap on a completed
        // one also cancels that notification and opens the downloads list. Setting selectedItemId
        // fires the item listener above, which navigates, and removing the extra keeps the same
        // intent from selecting the tab again later.
        if (intent != null && intent.getBooleanExtra("downloader_pending_intent_running", false)) {
            // Select the desired tab (fragment in your case)
            Log.i("MAIN_TAG", "onNewIntent: 1")
            binding.mainBottomNav.selectedItemId = R.id.downloadingFragment
            getIntent().removeExtra("downloader_pending_intent_running")
        } else if (intent != null && intent.getBooleanExtra("downloader_pending_intent_complete", false)) {
            // Extract the notification ID
            val notificationId = intent.getIntExtra("downloader_pending_intent_notification_id", -1)
            if (notificationId != -1) {
                // Cancel the notification using the provided ID
                val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(notificationId)
            }
            Log.i("MAIN_TAG", "onNewIntent: 2")
            // Select the desired tab (fragment in your case)
            binding.mainBottomNav.selectedItemId = R.id.allDownloadsFragment
            getIntent().removeExtra("downloader_pending_intent_complete")
        }




    }


    /**
     * Routes a link by the current destination. On the social media screen it goes to that
     * fragment's static instance, and on home_fragment it goes straight to deepLinkListener. On
     * the web view, downloads, search, private folder and player screens it first navigates to
     * homeFragment and hands the link over 100 ms later. On any other destination, or with none,
     * the link is dropped.
     */
    fun handleDeepLink(link: String) {
        when {
            navController.currentDestination?.id == R.id.socialMediaDownloadFragment -> {
                Log.d("deepLink","7 Link is : ${link}")
                SocialMediaDownloadFragment.instance?.fetchClipboardLink(link)
            }
            navController.currentDestination?.id == R.id.home_fragment -> {
                Log.d("deepLink","8 Link is : ${link}")

                deepLinkListener?.downloadVideo(link)
            }
            navController.currentDestination?.id == R.id.webViewFragment -> {
                Log.d("deepLink","9 Link is : ${link}")
                Log.d("MAIN_ACTIVITY", "downloadVideo: this is the fragment")
                navController.navigate(R.id.homeFragment, null, null)
                // Waits 100 ms after the navigate call, then switches to the main thread where
                // views may be touched.
                CoroutineScope(Dispatchers.IO).launch {
                    delay(100)
                    withContext(Dispatchers.Main) { deepLinkListener?.downloadVideo(link) }
                }
            }
            navController.currentDestination?.id == R.id.allDownloadsFragment -> {
                Log.d("deepLink","9 Link is : ${link}")

                Log.d("MAIN_ACTIVITY", "downloadVideo: this is the fragment")
                navController.navigate(R.id.homeFragment, null, null)
                CoroutineScope(Dispatchers.IO).launch {
                    delay(100)
                    withContext(Dispatchers.Main) { deepLinkListener?.downloadVideo(link) }
                }
            }
            navController.currentDestination?.id == R.id.searchFragment -> {
                navController.navigate(R.id.homeFragment, null, null)
                CoroutineScope(Dispatchers.IO).launch {
                    delay(100)
                    withContext(Dispatchers.Main) { deepLinkListener?.downloadVideo(link) }

                }

            }
            navController.currentDestination?.id == R.id.privateFolderFragment -> {
                navController.navigate(R.id.homeFragment, null, null)
                CoroutineScope(Dispatchers.IO).launch {
                    delay(100)
                    withContext(Dispatchers.Main) { deepLinkListener?.downloadVideo(link) }

                }

            }
            navController.currentDestination?.id == R.id.videoPlayerFragment -> {
                navController.navigate(R.id.homeFragment, null, null)
                CoroutineScope(Dispatchers.IO).launch {
                    delay(100)
                    withContext(Dispatchers.Main) { deepLinkListener?.downloadVideo(link) }

                }

            }
        }
    }

    override fun onStart() {
        super.onStart()

        Log.d("LIFE_CYCLE_MAIN_ACTIVITY", "MAIN_ACTIVITY -> onStart")
        WorkManager.getInstance(this)


    }

    /**
     * onResume reads this flag, and so can any class through the companion.
     */
    override fun onPause() {
        super.onPause()
        Log.d("LIFE_CYCLE_MAIN_ACTIVITY", "MAIN_ACTIVITY -> onPause")
        wasPaused = true
    }

    /**
     * wasPaused is cleared unless the home tab is selected and the current destination is outside
     * the listed screens. Example: pausing on home_fragment and coming back keeps it true, while
     * coming back to webViewFragment, to another tab, or with skipResumeCheck set clears it.
     */
    override fun onResume() {
        super.onResume()

        Log.d("LIFE_CYCLE_MAIN_ACTIVITY", "MAIN_ACTIVITY -> onResume")
        if ((binding.mainBottomNav.selectedItemId == R.id.home_fragment)
            && !skipResumeCheck
        ) {
            if (
                (navController.currentDestination?.id == R.id.storyFragment)
                || (navController.currentDestination?.id == R.id.socialMediaDownloadFragment)
                || (navController.currentDestination?.id == R.id.webViewFragment)
                || (navController.currentDestination?.id == R.id.videoPlayerFragment)
                || (navController.currentDestination?.id == R.id.previewFragment)
                || (navController.currentDestination?.id == R.id.imageViewerFragment)
                || (navController.currentDestination?.id == R.id.galleryFragment)
                || (navController.currentDestination?.id == R.id.privateFolderFragment)
                || (navController.currentDestination?.id == R.id.videoHubFragment)
                || (skipResumeCheck)
            ) {
                wasPaused = false
                Log.d("MAIN_ACTIVITY", "onResume: here down")

            }

        } else {
            Log.d("MAIN_ACTIVITY", "onResume: here")
            wasPaused = false
        }
        // Posted to the main thread, so the banner check runs after onResume returns. Until a
        // banner has loaded, each resume calls setBottomBarVisible(true), which loads a banner if
        // no view exists yet.
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                if (!adLoaded) setBottomBarVisible(true)
            }
        }

        Log.d("MAIN_ACTIVITY", "onResume: $wasPaused")


    }


    override fun onStop() {
        super.onStop()

        Log.d("LIFE_CYCLE_MAIN_ACTIVITY", "MAIN_ACTIVITY -> onStop")

    }


    override fun onDestroy() {
        super.onDestroy()
        // Frees the banner's resources; adView is null when no banner was ever created.
        adView?.destroy()
        Log.d("LIFE_CYCLE_MAIN_ACTIVITY", "MAIN_ACTIVITY -> onDestroy")
    }


    /**
     * Handles intents delivered to a running instance. Unlike onCreate, shared text goes through
     * handleDeepLink here, so the current destination decides where the link ends up.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d("LIFE_CYCLE_MAIN_ACTIVITY", "MAIN_ACTIVITY -> onNewIntent")
        Log.d("IntentReceiver", "MAIN_ACTIVITY -> onNewIntent")
        try {
            when {
                intent.action == Intent.ACTION_SEND -> {
                    Log.i("MAIN_ACTIVITY", "onPostCreate: Intent Action: Action send")
                    val type = intent.type

                    if (type != null && type.startsWith("text/")) {
                        val sharedText = intent.getStringExtra(Intent.EXTRA_TEXT)
                        Log.d("MAIN_ACTIVITY", "onNewIntent: $sharedText")
                        sharedText?.let {
                            if (it != "") {
                                // Clear clipboard if needed
                                clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                val newClip = ClipData.newPlainText("", "")
                                clipboardManager?.setPrimaryClip(newClip)

                                handleDeepLink(it)
                                Log.i("MAIN_ACTIVITY", "link is OK -> $it")


                            }
                        }
                    }
                }
                else -> {
                    Log.d("MAIN_ACTIVITY", "onNewIntent: not Action Send")
                    deepLinkUrl = "" // Clear the previous link
                }
            }
        } catch (e: Exception) {
            deepLinkUrl = "" // Clear the previous link
            Log.i("url", e.printStackTrace().toString())
        }

        // Same tab selection as in onCreate, but the extras are removed from the new intent rather
        // than from getIntent().
        if(intent.getBooleanExtra("downloader_pending_intent_running",false)){
            // Select the desired tab (fragment in your case)
            Log.i("MAIN_TAG", "onNewIntent: 1")
            binding.mainBottomNav.selectedItemId = R.id.downloadingFragment
            intent.removeExtra("downloader_pending_intent_running")
        } else if(intent.getBooleanExtra("downloader_pending_intent_complete",false)){
            // Extract the notification ID
            val notificationId = intent.getIntExtra("downloader_pending_intent_notification_id", -1)
            if (notificationId != -1) {
                // Cancel the notification using the provided ID
                val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(notificationId)
            }
            Log.i("MAIN_TAG", "onNewIntent: 2")
            // Select the desired tab (fragment in your case)
            binding.mainBottomNav.selectedItemId = R.id.allDownloadsFragment
            intent.removeExtra("downloader_pending_intent_complete")
        }

    }

    /**
     * Runs after onCreate and onStart and checks the launch intent again. Shared text goes to
     * deepLinkListener a second time, and other launches call showDialogChain a second time.
     * showNow commits at once, so the second dialog call finds the dialog already added and shows
     * nothing.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        Log.d("LIFE_CYCLE_MAIN_ACTIVITY", "MAIN_ACTIVITY -> onPostCreate")

        Log.d("MAIN_ACTIVITY", "on post create called")
        Log.i("url", "onPostCreate: called")
        try {
            Log.d("deepLink","3Link is : ${deepLinkUrl}")

            when {
                intent?.action == Intent.ACTION_SEND -> {
                    isSendIntent = true
                    Log.i("url", "onPostCreate: Action send")
                    val type = intent.type

                    if (type != null && type.startsWith("text/")) {
                        val sharedText = intent.getStringExtra(Intent.EXTRA_TEXT)
                        Log.d("deepLink","4.0 Link is : ${sharedText}")
                        Log.d("MAIN_ACTIVITY", "onPostCreate: opening deialog")
                        sharedText?.let {
                            if (it != "") {
                                Log.d("deepLink","4.1 Link is : ${it}")
                                Log.d("MAIN_ACTIVITY", "onPostCreate: opening deialog")
                                deepLinkListener?.downloadVideo(it)
                                Handler(Looper.getMainLooper()).postDelayed({
                                }, 3000)

                            }
                        }
                    }
                }
                else -> {
                    isSendIntent = false
                    Log.d("deepLink","6 Link is  ")

                    showDialogChain()

                }
            }
        } catch (e: Exception) {
            Log.i("url", e.printStackTrace().toString())
        }
    }

    /**
     * Passes through IO only to land back on the main thread, so the dialog is shown on a later
     * main-thread turn rather than inside the calling lifecycle method. lifecycleScope drops it if
     * the activity is destroyed first.
     */
    fun showDialogChain() {
        this@MainActivity.lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                showPermissionDialog()
            }
        }
    }

    /**
     * An IllegalStateException, such as one from showing a dialog after the state has been saved,
     * is caught and logged. Any other exception is caught without logging.
     */
    fun showPermissionDialog() {
        try {
            if (permissionDialog == null) {
                permissionDialog = StoragePermissionDialog()
            }
            // Checking isAdded and isVisible keeps repeated calls from adding the same fragment
            // twice.
            if (permissionDialog?.isAdded == false && permissionDialog?.isVisible == false) {
                permissionDialog?.showNow(supportFragmentManager, "REQUEST_PERMISSIONS")
            }
        } catch (e: java.lang.IllegalStateException) {
            Log.d("MAIN_ACTIVITY", "Exception Catched")
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Opens the PIN dialog with the caller's origin in its arguments. Each result the dialog
     * reports goes to a new DispatchLambda built from this activity and the filePath and position
     * of this call.
     */
    fun showPinDialog(position: Int, filePath: String, origin: String) {
        // ViewModelProvider(this) returns the same instance on every call while the activity
        // lives.
        viewModel = ViewModelProvider(this)[DownloadsViewModel::class.java]
        val pinFragment = PinFragment()
        val bundle = Bundle()
        bundle.putString("origin", origin)
        pinFragment.arguments = bundle
        pinFragment.downloadsCallback = { DispatchLambda(this, filePath, position).invoke(it) }
        pinFragment.show(supportFragmentManager, "My Pin Dialog")
    }

    /**
     * Fills the ad containers in adBinding with a native ad. It tries, in order, an ad AdManager
     * already holds, one already loading, a fresh load that finished at once, and a fresh load
     * still in flight. The in-flight cases assign AdManager.nativeAdCallback, replacing any
     * earlier callback, and show the ad only if one exists when the callback fires. The parent
     * container is hidden only when none of these cases applies.
     */
    fun loadNativeAd() {
        val nativeAd = AdManager.nativeAd
        if (nativeAd != null) {
            AdManager.showNativeAd(
                nativeAd, this, adBinding.admobParentContainer, adBinding.admobNativeContainer,
                NativeAdStyle.NATIVE_7B, "Download Completed Dialog",
                AppConfig.nativeDownloadCtaBtnColor, AppConfig.nativeDownloadCtaTextColor, AppConfig.nativeDownloadCtaRoundness, true
            )
            return
        }
        // An ad is already on its way: show it once it arrives
        if (AdManager.isLoading) {
            AdManager.nativeAdCallback = {
                AdManager.nativeAd?.let { ad ->
                    AdManager.showNativeAd(
                        ad, this, adBinding.admobParentContainer, adBinding.admobNativeContainer,
                        NativeAdStyle.NATIVE_7B, "Download Completed Dialog",
                        AppConfig.nativeDownloadCtaBtnColor, AppConfig.nativeDownloadCtaTextColor, AppConfig.nativeDownloadCtaRoundness, true
                    )
                }
            }
            return
        }
        AdManager.loadNativeAd(this, AppConfig.genericNativeAdId, "Download Completed Dialog")
        val loadedNativeAd = AdManager.nativeAd
        if (loadedNativeAd != null) {
            AdManager.showNativeAd(
                loadedNativeAd, this, adBinding.admobParentContainer, adBinding.admobNativeContainer,
                NativeAdStyle.NATIVE_7B, "Download Completed Dialog",
                AppConfig.nativeDownloadCtaBtnColor, AppConfig.nativeDownloadCtaTextColor, AppConfig.nativeDownloadCtaRoundness, true
            )
            return
        }
        if (AdManager.isLoading) {
            AdManager.nativeAdCallback = {
                AdManager.nativeAd?.let { ad ->
                    AdManager.showNativeAd(
                        ad, this, adBinding.admobParentContainer, adBinding.admobNativeContainer,
                        NativeAdStyle.NATIVE_7B, "Download Completed Dialog",
                        AppConfig.nativeDownloadCtaBtnColor, AppConfig.nativeDownloadCtaTextColor, AppConfig.nativeDownloadCtaRoundness, true
                    )
                }
            }
            return
        }
        adBinding.admobParentContainer.visibility = View.GONE
    }

    /**
     * Requests an anchored adaptive banner when the user is not premium and the active network has
     * Wi-Fi, cellular or Ethernet transport. Otherwise it hides the bottom area, the banner and
     * its placeholder. A banner type of 2 adds the collapsible "bottom" extra, and any other
     * non-zero type loads a plain banner.
     */
    fun loadBannerAd() {
        Log.i("cheking_banner", "loadBannerAd: ")
        if (!PremiumState.isPremium) {
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            if (activeNetwork != null) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                if (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                ) {
                    binding.bannerPlaceholder.root.visibility = View.GONE
                    binding.bannerLayout.root.visibility = View.VISIBLE
                    Log.i("MAIN_ACTIVITY", AppConfig.nativeBannerCollapsible.toString())
                    bannerRequested = true
                    // A banner type of 0 means banners are switched off
                    if (AppConfig.nativeBannerCollapsible != 0) {
                        Log.i("BANNER_TAG", "loadBannerAd: Loading Banner Ad with id " + AppConfig.adaptiveBannerAdId)
                        binding.bannerLayout.root.visibility = View.VISIBLE
                        val extras = Bundle()
                        if (AppConfig.nativeBannerCollapsible == 2) {
                            extras.putString("collapsible", "bottom")
                        }
                        adView = AdView(this).apply { adUnitId = AppConfig.adaptiveBannerAdId }
                        adView?.setOnPaidEventListener { adValue ->
                            Log.d("BANNER_TAG", "onPaidEvent: ${adValue.valueMicros} on " + localClassName)
                        }
                        // Any earlier banner view is removed first, so repeated calls leave
                        // exactly one view in the container.
                        binding.bannerLayout.adViewContainer.removeAllViews()
                        binding.bannerLayout.adViewContainer.addView(adView)
                        val display = windowManager.defaultDisplay
                        val outMetrics = DisplayMetrics()
                        display.getMetrics(outMetrics)
                        val density = outMetrics.density
                        // Before layout the container width is 0, so the screen width is used
                        // instead. Example: a 1080 px screen at density 2.75 gives 1080 / 2.75 =
                        // 392.7, truncated to a 392 dp banner.
                        val adWidthPixels = binding.bannerLayout.adViewContainer.width.toFloat()
                        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                            this,
                            ((if (adWidthPixels == 0f) outMetrics.widthPixels.toFloat() else adWidthPixels) / density).toInt()
                        )
                        adView?.setAdSize(adSize)
                        val adRequest = AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                            .build()
                        adView?.adListener = object : AdListener() {
                            // On failure the banner is hidden and bannerRequested is cleared, so
                            // the check in onCreate no longer blocks a new request.
                            override fun onAdFailedToLoad(error: LoadAdError) {
                                super.onAdFailedToLoad(error)
                                Log.i("BANNER_TAG", "onAdFailedToLoad: Banner Ad Failed with error " + error.message)
                                binding.bannerLayout.root.visibility = View.GONE
                                bannerRequested = false
                            }

                            override fun onAdLoaded() {
                                super.onAdLoaded()
                                Log.i("BANNER_TAG", "Banner AD Loaded")
                                // Setting adLoaded stops onResume from re-checking the bar, and
                                // the loading indicator is hidden.
                                adLoaded = true
                                binding.bannerLayout.loadingAd.visibility = View.GONE
                                bannerRequested = false
                            }
                        }
                        adView?.loadAd(adRequest)
                        return
                    }
                    // With a banner type of 0 the layout is hidden and bannerRequested stays true.
                    binding.bannerLayout.root.visibility = View.GONE
                    return
                }
            }
        }
        // Reached for premium users and when no usable network is found.
        binding.last.visibility = View.GONE
        binding.bannerLayout.root.visibility = View.GONE
        binding.bannerPlaceholder.root.visibility = View.GONE
    }

    /**
     * Asks Play for update info. Only when an update is available and the immediate type is
     * allowed does it start the full-screen flow with request code 1000. Only a success listener
     * is attached, so a failed lookup starts nothing.
     */
    fun requestAppUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 1000)
            }
        }
    }



    /**
     * Code 804 is the deletion request: OK runs pinCallback, and anything else shows a toast. Code
     * 1000 is the immediate update flow. A result other than OK shows a dialog that cannot be
     * dismissed by tapping outside, where Ok retries the update and Cancel closes the activity. OK
     * restarts the app at OnboardingActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("LIFE_CYCLE_MAIN_ACTIVITY", "MAIN_ACTIVITY -> onActivityResult")
        if (requestCode==804){
            if (resultCode == RESULT_OK) {
                pinCallback?.invoke()
            } else {
                Toast.makeText(
                    this,
                    "Image(s) deletion failed or was canceled",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }else if (requestCode == 1000) {
            if (resultCode != RESULT_OK) {
                AlertDialog.Builder(this).setTitle("Update Required")
                    .setMessage("Please update the app to continue.")
                    .setCancelable(false)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton("Ok") { _, _ -> requestAppUpdate() }
                    .setNegativeButton("Cancel") { _, _ -> finish() }
                    .show()
            }
            if (resultCode == RESULT_OK) {
                try {
                    val intent = Intent(
                        this@MainActivity, OnboardingActivity::class.java
                    )
                    // NEW_TASK with CLEAR_TOP puts onboarding in front, and this activity finishes
                    // right after.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    this@MainActivity.finish()
                } catch (ignored: Exception) {
                }
            }
            Log.i(
                "TAG",
                "onActivityResult: force update result $resultCode  ${RESULT_OK}"
            )
        }
    }

    /**
     * Shows or hides the bottom nav and the hub tab together.
     */
    fun setNavTabsVisible(isShown: Boolean) {
        binding.mainBottomNav.visibility = if (isShown) View.VISIBLE else View.GONE
        binding.videoHubTab.visibility = if (isShown) View.VISIBLE else View.GONE
    }

    /** Opens a download tapped in the downloads search: its file plays in the player. */
    fun downloadClickAction(download: com.example.videodownloader.domain.model.CompletedDownload) {
        // The player takes its source from static fields, so every mode flag and list is reset
        // before this file is added, and no playlist or URL from an earlier session remains. The
        // file becomes the only entry in localVideoFiles, at index 0.
        com.billing.videoplayer.VideoPlayerActivity.isLocalMode = false
        com.billing.videoplayer.VideoPlayerActivity.playlistItems.clear()
        com.billing.videoplayer.VideoPlayerActivity.isUrlMode = false
        com.billing.videoplayer.VideoPlayerActivity.urlList.clear()
        com.billing.videoplayer.VideoPlayerActivity.isDownloading = false
        com.billing.videoplayer.VideoPlayerActivity.downloadUrl = ""
        com.billing.videoplayer.VideoPlayerActivity.currentIndex = 0
        com.billing.videoplayer.VideoPlayerActivity.localVideoFiles.clear()
        com.billing.videoplayer.VideoPlayerActivity.localVideoFiles.add(java.io.File(download.filePath))
        startActivity(Intent(this, com.billing.videoplayer.VideoPlayerActivity::class.java))
    }

    /**
     * false always hides the bottom area. true shows it if a banner view exists; with none, it
     * loads a banner when adaptive banners are allowed and hides the area when they are not.
     * PremiumState.onPremiumChanged calls it with false.
     */
    fun setBottomBarVisible(isShown: Boolean) {
        if (!isShown) {
            binding.last.visibility = if (isShown) View.VISIBLE else View.GONE
            return
        }
        if (adView == null) {
            if (AppConfig.canShowAdaptiveBannerAd) {
                loadBannerAd()
            } else {
                binding.last.visibility = View.GONE
            }
        } else {
            binding.last.visibility = View.VISIBLE
        }

    }

    /**
     * Process-wide state that outlives any single MainActivity instance, so values set here carry
     * over to the next one.
     */
    companion object {
        /**
         * Kept distinct from codes 804 and 1000, which onActivityResult uses.
         */
        private const val STORAGE_PERMISSION_REQUEST = 805
        var isDestroyed: Boolean = false

        /**
         * While true, onResume clears wasPaused whatever tab or destination is showing.
         */
        var skipResumeCheck: Boolean = false

        var isPaused:Boolean = false
        /**
         * Set in onPause and cleared by onResume under the rules described there.
         */
        var wasPaused:Boolean = false
        /**
         * Set by onCreate and onPostCreate: true only when the launch intent is ACTION_SEND.
         */
        var isSendIntent:Boolean = false
        /**
         * Invoked by onActivityResult when code 804 returns OK.
         */
        var pinCallback:DeleteVideoAction? =null
        var mainActivityCallbacks: DownloadCompleteSheet? = null
        var interstitialCallbacks: MultiHandler? = null
        var shouldUpdateUserLevel: Boolean = true
        var isReturningFromShare: Boolean = false
        var ignoreNextMenuClick: Boolean = false
        var isDownloadsOnSelectedTab: Boolean = false


    }


}
