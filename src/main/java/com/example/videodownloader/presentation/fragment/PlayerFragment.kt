/*
 * Lists the device's local videos once the runtime read permission for the Android version is
 * held. On view creation it checks that permission and either loads right away or asks for it
 * through one of two result launchers, whose callbacks also lead to loadVideos. loadVideos starts
 * MediaLibraryLoader on the IO dispatcher and gives the same list instance to the adapter's click
 * context. The job is kept in loadJob and cancelled in onDestroyView. Creation also resets the
 * orientation lock preference and, when ads are enabled, requests an interstitial.
 */
package com.example.videodownloader.presentation.fragment

import app.fragment.permission.postAnalytics
import app.adapter.MultiViewTypeAdapter
import app.ads.AdHelper
import app.ads.AdManager
import app.fragment.permission.PermissionFragment
import app.ui.callbacks.MediaLibraryLoader
import app.ui.callbacks.PlayerClickContext
import config.AppConfig
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import com.example.videodownloader.presentation.activity.MainActivity
import databinding.FragmentPlayerBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PlayerFragment : PermissionFragment() {

    /**
     * Assigned in onViewCreated before any permission request is launched, so the permission
     * callbacks that reach loadVideos find it set.
     */
    lateinit var videoAdapter: MultiViewTypeAdapter

    lateinit var binding: FragmentPlayerBinding

    lateinit var backPressedCallback: OnBackPressedCallback

    lateinit var player_pref: SharedPreferences

    /**
     * Background load handle, cancelled with the view because its scope is not bound to any
     * lifecycle.
     */
    private var loadJob: Job? = null

    /** Resolves a content [uri] to its file path. Returns null if not found. */
    fun queryFilePath(context: Activity, uri: Uri): String? {
        val projection = arrayOf(MediaStore.Video.Media.DATA)
        // query may return null, in which case the block is skipped; use closes the cursor even on
        // the early return inside it.
        context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Throws IllegalArgumentException if the provider's cursor has no DATA column.
                val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                // Only the first row is read, so a uri that matches several rows yields the first
                // path.
                return cursor.getString(columnIndex)
            }
        }
        return null
    }

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment reaches the created state.
     */
    val storagePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ::onStoragePermissionResult)

    val mediaPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ::onMediaPermissionResult)

    private fun onStoragePermissionResult(result: Map<String, Boolean>) {
        // Videos load only if every requested permission was granted. If the request is cancelled,
        // the map is empty and nothing loads.
        if (result.isNotEmpty() && result.values.all { it }) activity?.let { loadVideos(it) }
    }

    private fun onMediaPermissionResult(isGranted: Boolean) {
        // A denial, or a callback after the fragment is detached, loads nothing.
        activity?.let { if (isGranted) loadVideos(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity)?.apply {
            player_pref = getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE)
            // Written on every creation, so a previously saved lock is cleared whenever this
            // screen opens.
            player_pref.edit().putBoolean("orientation_lock", false).apply()
            if (AppConfig.adsEnabled)
                // The completion callback is empty, so the screen continues whether or not an ad
                // shows.
                AdHelper.showInterstitial(this, AppConfig.interAllAppId, true, "splash") {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentPlayerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadJob?.cancel()
        loadJob = null
        // Clears the shared native ad listener so it stops pointing at this fragment.
        AdManager.nativeAdListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /** Show the loader while the videos are loading */
        binding.progressBar.visibility = View.VISIBLE

        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
            }
        }
        // Tied to viewLifecycleOwner, so the callback is removed automatically when the view is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)


        activity?.let {
            videoAdapter = MultiViewTypeAdapter(it)
            it.postAnalytics("Player Screen Called")
            (activity as? MainActivity)?.let { context ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From Android 13 the single READ_MEDIA_VIDEO permission is requested instead
                    // of the storage pair.
                    val mediaPermission = android.Manifest.permission.READ_MEDIA_VIDEO

                    if (ContextCompat.checkSelfPermission(context, mediaPermission) == PackageManager.PERMISSION_GRANTED) {

                        loadVideos(it)
                    } else {
                        (it as? MainActivity)?.postAnalytics("storage_permission_screen_displayed")

                        mediaPermissionLauncher.launch(mediaPermission)
                    }
                } else {
                    val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        arrayOf(
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    } else {
                        arrayOf(
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    }
                    // all() is true only when each permission is granted; a detached fragment
                    // counts as not granted.
                    val alreadyGranted = permission.all { perm ->
                        activity?.let { act ->
                            ContextCompat.checkSelfPermission(act, perm) == PackageManager.PERMISSION_GRANTED
                        } ?: false
                    }
                    if (alreadyGranted) {
                        loadVideos(it)
                    } else {
                        (it as? MainActivity)?.postAnalytics("storage_permission_screen_displayed")
                        storagePermissionLauncher.launch(permission)
                    }
                }
            }
        }
    }

    fun loadVideos(context: FragmentActivity) {
        // A fresh list per call; the loader and the click context share this one instance.
        val loadedVideos = ArrayList<Any>()
        // MediaLibraryLoader is passed directly as the coroutine body, so it runs off the main
        // thread.
        loadJob = CoroutineScope(Dispatchers.IO).launch(block = MediaLibraryLoader(loadedVideos, this, context))
        // Set right after launch, while the shared list may still be empty.
        videoAdapter.tag = PlayerClickContext(this, loadedVideos, context)
    }
}
