/*
 * Gives screens one place to check and request media storage access, pick the status folder tree,
 * and do small UI chores. Requests go out through four result launchers registered at
 * construction. Their results come back through FragmentResultCallback into the companion's
 * handle*PermissionResult functions, which call the shared permissionStatusListener on a grant or
 * route a denial to the rationale dialog. That listener is static, so whoever sets it last
 * receives every later grant from any of the three media requests. Dismissing the rationale dialog
 * can also pop the player screen through isPlayerFragment.
 */
package app.fragment.permission

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappBaseFragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.downloader.setThrottledClickListener
import app.prefs.AppPreferences
import app.shorts.NetworkViewModel
import app.status.ComponentHolder
import app.status.WhatsAppStatusPaths
import com.example.videodownloader.R
import com.example.videodownloader.domain.interfaces.PermissionStatusListener
import com.example.videodownloader.presentation.activity.MainActivity
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale

open class PermissionFragment : BaseFragment() {

    /**
     * These are field initializers, so registration happens during construction, before the
     * fragment is created, as the result API requires. The kind passed to FragmentResultCallback
     * selects its branch: 0 video, 1 audio, 2 images, 3 folder picker.
     */
    private val activityResultLauncherForVideo = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        FragmentResultCallback(this, 0)
    )

    private val activityResultLauncherForAudio = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        FragmentResultCallback(this, 1)
    )

    private val activityResultLauncherForImages = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        FragmentResultCallback(this, 2)
    )

    /**
     * Carries the tree-picker intent built in requestWhatsappPermission; its result persists the
     * tree grant.
     */
    private val handleIntentActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        FragmentResultCallback(this, 3)
    )
    lateinit var internetViewModel: NetworkViewModel
    /**
     * getWhatsappStatusFolderUri and FragmentResultCallback read this, so inject must have run
     * before either one.
     */
    lateinit var preferences: AppPreferences
    private var baseInjected = false

    /**
     * Fills the two shared fields for screens that have no base of their own; the per-screen
     * bases override this and fill them with the rest of their screen's fields.
     */
    override fun inject() {
        // The guard makes repeat calls no-ops, so each instance resolves its providers once.
        if (!baseInjected) {
            baseInjected = true
            val singleton = (generatedComponent() as ComponentHolder).singletonComponent
            preferences = singleton.appPreferencesProvider.get() as AppPreferences
            internetViewModel = singleton.networkViewModelProvider.get() as NetworkViewModel
        }
    }

    /**
     * Returns false while the fragment has no activity. Below API 33 both legacy storage
     * permissions must be held; from 33 only the audio media permission counts.
     */
    fun checkAudioAccessPermission(): Boolean {
        return activity?.let {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            } else ContextCompat.checkSelfPermission(
                it,
                Manifest.permission.READ_MEDIA_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        } ?: false
    }

    /**
     * Same shape as checkAudioAccessPermission, but from API 33 it checks the images media
     * permission.
     */
    fun checkImageAccessPermission(): Boolean {
        return activity?.let {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            } else ContextCompat.checkSelfPermission(
                it,
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED
        } ?: false
    }

    /**
     * Same shape again with the video permission; checkWhatsappPermission also falls back to this
     * below API 30.
     */
    fun checkVideoAccessPermission(): Boolean {
        return activity?.let {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            } else ContextCompat.checkSelfPermission(
                it,
                Manifest.permission.READ_MEDIA_VIDEO
            ) == PackageManager.PERMISSION_GRANTED
        } ?: false
    }

    /**
     * Each flag records whether getPackageInfo finds the package: the first for "com.whatsapp",
     * the second for "com.whatsapp.w4b". A NameNotFoundException counts as not installed.
     */
    fun checkWhatsappInstalled(context: Context): Pair<Boolean, Boolean> {
        val isWhatsInstalled = try {
            context.packageManager.getPackageInfo("com.whatsapp", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        val isWhatsAppBusinessInstalled = try {
            context.packageManager.getPackageInfo("com.whatsapp.w4b", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        return Pair(isWhatsInstalled, isWhatsAppBusinessInstalled)
    }

    /**
     * From API 30 the result is whether any persisted URI grant's string equals uri exactly, so a
     * different encoding of the same folder does not match. Below 30 it falls back to the video
     * media permission. The default is the regular status tree; FragmentResultCallback passes the
     * business tree when the preference asks for it.
     */
    fun checkWhatsappPermission(context: Context, uri : String = WhatsAppStatusPaths.statusTreeUri.toString()): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val persistedPermissions = context.contentResolver.persistedUriPermissions
            persistedPermissions.any {
                it.uri.toString() == uri
            }
        } else {
            checkVideoAccessPermission()
        }
    }

    /**
     * Sets the primary clip to empty plain text, which overwrites whatever the clipboard held.
     */
    fun clearClipboard() {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("", "")
        clipboard.setPrimaryClip(clip)
    }

    fun hideKeyboard() {
        activity?.let {
            // Only a MainActivity host gets its keyboard hidden; any other host, or no activity,
            // makes this a no-op.
            if (it !is MainActivity) return@let
            val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            //Find the currently focused view, so we can grab the correct window token from it.
            var view = it.currentFocus
            //If no view currently has focus, create a new one, just so we can grab a window token from it
            if (view == null) view = View(it)
            // With flags 0 the hide is not limited to implicitly shown keyboards.
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

    }

    /**
     * Returns the view's bounds in screen pixels, or null for a null view or when
     * getLocationOnScreen throws a NullPointerException. Example: a 50×30 view at screen point
     * (100, 200) gives Rect(100, 200, 150, 230).
     */
    fun locateView(view: View?): Rect? {
        val location = IntArray(2)
        if (view == null) return null
        try {
            view.getLocationOnScreen(location)
        } catch (npe: NullPointerException) {
            return null
        }
        val rect = Rect()
        rect.left = location[0]
        rect.top = location[1]
        rect.right = rect.left + view.width
        rect.bottom = rect.top + view.height
        return rect
    }

    /**
     * Shows the settings dialog only when the system would not show its own rationale. Below API
     * 33 both legacy permissions must report false; from 33 the video media permission alone
     * decides. After a denial, false usually means further prompts are blocked, so the dialog's OK
     * runs openSettings.
     */
    fun showPermissionRationale() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            val showRationaleReadExternalStorage =
                shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
            val showRationaleWriteExternalStorage =
                shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (!showRationaleReadExternalStorage && !showRationaleWriteExternalStorage) {
                showRationalDialog {
                    openSettings()
                }
            }
        } else {
            val showRationaleReadStorage =
                shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO)
            if (!showRationaleReadStorage) {
                showRationalDialog {
                    openSettings()
                }
            }
        }

    }

    /**
     * Builds the initial tree URI for the status folder from the primary volume's picker intent.
     * createOpenDocumentTreeIntent exists from API 29, so callers must check the version first, as
     * requestWhatsappPermission does.
     */
    fun getWhatsappStatusFolderUri(): Uri {
        val storageManager: StorageManager =
            requireActivity().getSystemService(Context.STORAGE_SERVICE) as StorageManager
        val intent: Intent =
            storageManager.primaryStorageVolume.createOpenDocumentTreeIntent()
        val initialUri: Uri? = intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI)
        val scheme = initialUri.toString()
        // The preference value "whatsapp permission" selects the first folder; any other value
        // selects the business one.
        var path = if(preferences.getWhatsappAccess() == "whatsapp permission") "Android/media/com.whatsapp/WhatsApp/Media/.Statuses" else "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses"
        // Each slash becomes %2F so the whole path stays inside one document id.
        path = path.replace("/", "%2F")
        // Turns the volume's root URI into a document URI and appends an encoded colon plus the
        // path. For an initial URI ending in /root/X, the result ends in
        // /document/X%3AAndroid%2Fmedia%2F… If the extra is absent, toString gives "null", and
        // that text leads the result.
        val replacedScheme = scheme.replace("/root/", "/document/")
        val finalUrl = replacedScheme + "%3A" + path
        val uri = Uri.parse(finalUrl)
        return uri
    }

    fun openApp(context: Context, packageName: String) {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName)
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK.apply {  })
            context.startActivity(intent)
        } else {
            // Package not found, open Play Store page
            val storeIntent = Intent(Intent.ACTION_VIEW).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK.apply {  })
                data = Uri.parse("market://details?id=$packageName")
            }
            context.startActivity(storeIntent)
        }
    }


    /**
     * Forwards to the Context extension at the end of this file.
     */
    fun postAnalytics(ctx: Context, message: String) {
        ctx.postAnalytics(message)
    }


    /**
     * Below API 33 this asks for both legacy storage permissions, and from 33 for the audio media
     * permission only. The outcome reaches handleAudioPermissionResult through launcher kind 1.
     */
    fun requestAudioAccessPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            activityResultLauncherForAudio.launch(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
            )
        } else {
            activityResultLauncherForAudio.launch(
                arrayOf(
                    Manifest.permission.READ_MEDIA_AUDIO,
                )
            )

        }
    }

    /**
     * Same split as the audio request, with the images media permission; the result goes to
     * handleImagePermissionResult through kind 2.
     */
    fun requestImageAccessPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            activityResultLauncherForImages.launch(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
            )
        } else {
            activityResultLauncherForImages.launch(
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                )
            )

        }
    }

    /**
     * Same split with the video media permission; the result goes through kind 0 to
     * handleVideoPermissionResult. requestWhatsappPermission also uses this below API 29.
     */
    fun requestVideoAccessPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            activityResultLauncherForVideo.launch(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
            )
        } else {
            activityResultLauncherForVideo.launch(
                arrayOf(
                    Manifest.permission.READ_MEDIA_VIDEO,
                )
            )

        }
    }

    /**
     * From API 29 this opens the tree picker pointed at the status folder, and
     * FragmentResultCallback kind 3 handles the result. Below 29 it replaces the shared
     * permissionStatusListener with one that sets permissionGrantedState on a grant and ignores a
     * denial, then requests video access, whose grant path calls that listener. Any exception,
     * such as requireActivity failing on a detached fragment, is only printed.
     */
    fun requestWhatsappPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val storageManager =
                   requireActivity(). getSystemService(Context.STORAGE_SERVICE) as StorageManager
                val intent = storageManager.primaryStorageVolume.createOpenDocumentTreeIntent()
                    .putExtra(DocumentsContract.EXTRA_INITIAL_URI, getWhatsappStatusFolderUri())
                handleIntentActivityResult.launch(intent)
            } else {
                permissionStatusListener = object : PermissionStatusListener {
                    override fun onPermissionGranted() {
                        WhatsappBaseFragment.permissionGrantedState.value = true
                    }

                    override fun onPermissionDenied() {}
                }
                requestVideoAccessPermission()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a custom dialog that outside touches cannot cancel: the cross view only dismisses it,
     * while the ok view dismisses it and then runs listener. Every dismissal goes through
     * DialogDismissListener kind 0 and so through onPlayerDismissed. Does nothing while the
     * fragment has no activity.
     */
    fun showRationalDialog(listener: () -> Unit) {
        activity?.let {
            val v = LayoutInflater.from(it).inflate(R.layout.custom_permission_dialog_layout, null)
            val alertDialog = androidx.appcompat.app.AlertDialog.Builder(it)
                .setView(v)
                .create()
            alertDialog.setCanceledOnTouchOutside(false)

            val dialogTitle = v.findViewById<View>(R.id.dialog_title) as TextView
            val desc1 = v.findViewById<View>(R.id.cross) as TextView
            val btnOk = v.findViewById<View>(R.id.ok) as TextView
            dialogTitle.text
            desc1.text
            btnOk.text
            desc1.setThrottledClickListener {
                alertDialog.dismiss()
            }
            btnOk.setThrottledClickListener {
                alertDialog.dismiss()
                listener()
            }
            alertDialog.setOnDismissListener(DialogDismissListener(this, 0))
            alertDialog.show()
        }
    }

    /**
     * Runs on Dispatchers.Main, so callers on any thread can use it.
     */
    fun showSnackBar(message: String, view: View) {
        CoroutineScope(Dispatchers.Main).launch {
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
        }
    }

    companion object {
        private const val TAG = "BASE_FRAGMENT"
        /**
         * onPlayerDismissed consumes this once and resets it to false.
         */
        var isPlayerFragment = false
        var homeCreateCounter = 1
        /**
         * Shared by every instance. The media result handlers call it on a grant, and
         * requestWhatsappPermission may replace it, so the last assignment wins.
         */
        var permissionStatusListener: PermissionStatusListener? = null

        /** A listener that reports a grant as true and a denial as false to [onResult]. */
        fun permissionListener(onResult: (Boolean) -> Unit): PermissionStatusListener =
            object : PermissionStatusListener {
                override fun onPermissionGranted() = onResult(true)
                override fun onPermissionDenied() = onResult(false)
            }

        /**
         * Below API 33 a grant needs both legacy keys mapped to true. A missing key reads as null
         * and counts as denied, so an empty map leads to showPermissionRationale. From 33 only
         * READ_MEDIA_IMAGES counts, and a denial checks the rationale for that permission, not the
         * video one. None of the handlers calls onPermissionDenied.
         */
        fun handleImagePermissionResult(
            fragment: PermissionFragment,
            map: Map<String, Boolean>
        ) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                val isReadExternalStorageGranted = map[Manifest.permission.READ_EXTERNAL_STORAGE]
                val isWriteExternalStorageGranted = map[Manifest.permission.WRITE_EXTERNAL_STORAGE]
                if (isReadExternalStorageGranted != true || isWriteExternalStorageGranted != true) {
                    fragment.showPermissionRationale()
                } else {
                    permissionStatusListener?.onPermissionGranted()
                }
            } else {
                val isGranted = map[Manifest.permission.READ_MEDIA_IMAGES]
                if (isGranted == true) {
                    permissionStatusListener?.onPermissionGranted()
                } else {

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        val showRationaleReadExternalStorage =
                            fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                        val showRationaleWriteExternalStorage =
                            fragment.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        if (!showRationaleReadExternalStorage && !showRationaleWriteExternalStorage) {
                            fragment.showRationalDialog {
                                fragment.openSettings()
                            }
                        }
                    } else {
                        val showRationaleReadStorage =
                            fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)
                        // A false rationale flag opens the dialog whose OK runs openSettings; true
                        // means the system can still prompt, so nothing is shown.
                        if (!showRationaleReadStorage) {
                            fragment.showRationalDialog {
                                fragment.openSettings()
                            }
                        }
                    }
                }
            }
        }

        /**
         * Acts only when isPlayerFragment is set, and clears it first so a second dismissal does
         * nothing. It then navigates up only if the current destination is videoplayback.
         */
        fun onPlayerDismissed(fragment : PermissionFragment) {
            if (isPlayerFragment) {
                isPlayerFragment = false
                val destination = NavHostFragment.findNavController(fragment).currentBackStackEntry?.destination
                if (destination?.id == R.id.videoplayback) {
                    NavHostFragment.findNavController(fragment).navigateUp()
                }
            }
        }

        /**
         * Mirrors handleImagePermissionResult, using READ_MEDIA_AUDIO from API 33, including its
         * own rationale check on denial.
         */
        fun handleAudioPermissionResult(
            fragment: PermissionFragment,
            map: Map<String, Boolean>
        ) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                val isReadExternalStorageGranted = map[Manifest.permission.READ_EXTERNAL_STORAGE]
                val isWriteExternalStorageGranted = map[Manifest.permission.WRITE_EXTERNAL_STORAGE]
                if (isReadExternalStorageGranted != true || isWriteExternalStorageGranted != true) {
                    fragment.showPermissionRationale()
                } else {
                    permissionStatusListener?.onPermissionGranted()
                }
            } else {
                val isGranted = map[Manifest.permission.READ_MEDIA_AUDIO]
                if (isGranted == true) {
                    permissionStatusListener?.onPermissionGranted()
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        val showRationaleReadExternalStorage =
                            fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                        val showRationaleWriteExternalStorage =
                            fragment.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        if (!showRationaleReadExternalStorage && !showRationaleWriteExternalStorage) {
                            fragment.showRationalDialog {
                                fragment.openSettings()
                            }
                        }
                    } else {
                        val showRationaleReadStorage =
                            fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_AUDIO)
                        if (!showRationaleReadStorage) {
                            fragment.showRationalDialog {
                                fragment.openSettings()
                            }
                        }
                    }
                }
            }
        }

        /**
         * Uses the same legacy rule as the other handlers. From API 33 a denial goes straight to
         * showPermissionRationale, which tests the video permission this request asked for.
         */
        fun handleVideoPermissionResult(fragment: PermissionFragment, map: Map<String, Boolean>) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                val isReadExternalStorageGranted = map.get(Manifest.permission.READ_EXTERNAL_STORAGE)
                val isWriteExternalStorageGranted =
                    map[Manifest.permission.WRITE_EXTERNAL_STORAGE]
                if (isReadExternalStorageGranted != true || isWriteExternalStorageGranted != true) {
                    fragment.showPermissionRationale()
                } else {
                    permissionStatusListener?.onPermissionGranted()
                }
            } else {
                val isGranted = map.get(Manifest.permission.READ_MEDIA_VIDEO)
                if (isGranted == true) {
                    permissionStatusListener?.onPermissionGranted()
                } else {
                   fragment.showPermissionRationale()
                }
            }
        }

    }
}

/**
 * Logs an event named from message and stores one string under that same name. Example: "Download
 * Clicked" is lowercased and its spaces become underscores, giving "download_clicked" as both
 * event name and key. The value is "downloadclicked", because the filter keeps only letters and
 * digits.
 */
fun Context.postAnalytics(message: String) {
    val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    // trim runs after spaces have become underscores, so it strips only other whitespace; "Save "
    // ends as "save_".
    val name = message.lowercase(Locale.getDefault()).replace(' ', '_').trim()

    val bundle = Bundle()
    val makingNameForClick = name.replace(" ","_").filter {
        it.isLetterOrDigit()
    }
    bundle.putString(name, makingNameForClick)
    firebaseAnalytics.logEvent(name, bundle)

}
