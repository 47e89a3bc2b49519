/*
 * Shows the downloads list with section headers, as rows or a two-column grid, along with an
 * optional native ad and the toolbar actions. onCreate starts three DownloadsCollector tasks in
 * the fragment's lifecycleScope. It also asks the activity-scoped DownloadsViewModel to sort,
 * using the saved order and filter or DATE_LATEST and ALL when none is saved; renameDownload
 * repeats that request. The static showDownloads rebuilds the adapter from allDownloads and the
 * two header counts. Views come from a lazily created binding that is kept once made.
 * onDestroyView releases the ad callback and the back-press callback registered while the view
 * existed.
 */
package com.example.videodownloader.presentation.fragment

import app.fragment.permission.postAnalytics
import app.sorting.SortOrderComparator

import kotlinx.coroutines.Job

import app.ads.AdManager
import app.ads.AdHelper
import app.ads.NativeAdStyle

import app.downloader.DownloadStateReader
import app.downloader.setThrottledClickListener

import app.download.VideoDownloader

import settings.DownloadFilter
import settings.SortOrder


import app.adapter.DownloadListAdapter

import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import app.fragment.BackPressCallback
import androidx.fragment.app.viewModels
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.presentation.activity.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout

import kotlinx.coroutines.launch

import app.ui.callbacks.DownloadsHiltFragment
import app.ui.callbacks.DownloadsFragmentLambda
import app.ui.callbacks.DownloadsCollector
import app.ui.callbacks.DownloadsToolbarClickListener
import ui.RenameCallback

import java.io.File

import app.databinding.DownloadFilterBinding
import databinding.DownloadsBinding

import app.shorts.DownloadsViewModel
import app.shorts.PauseViewModel



import app.model.DownloadModel

import config.AppConfig
import app.ads.AdCallback
import com.google.android.gms.ads.nativead.NativeAd


/**
 * Most state is public because the companion's static helpers receive the fragment as an argument
 * and read or set these fields directly.
 */
class DownloadsFragment : DownloadsHiltFragment() {
    var downloadClickHelper: VideoDownloader? = null
    var pendingDialogA: Job? = null
    var pendingDialogB: Job? = null
    /**
     * Becomes true the first time showDownloads sees an in-progress item and is never cleared
     * there, so later calls keep using comparator 10 even after every download has finished.
     */
    var sortedByLatest: Boolean = false
    lateinit var downloadsAdapter: DownloadListAdapter
    var bottomSheet: BottomSheetDialog? = null
    private var pendingAdCallback: AdCallback? = null
    lateinit var backPressedCallback: OnBackPressedCallback

    /**
     * showDownloads reads these two counts as they stand for the header rows, so they must be
     * current before it runs; nothing there recounts the items.
     */
    var inProgressCount: Int = 0
    var downloadedCount: Int = 0

    companion object {
        var emptyDownload: CompletedDownload =
            CompletedDownload(0, "", "", 0, "", "", "", "", "")

        @JvmStatic
        fun showDownloads(
            fragment: DownloadsFragment,
            list: List<*>,
        ) {
            // `items` starts as a copy of `allDownloads`, so header rows inserted further down
            // never land in `allDownloads`; the first two branches sort that copy.
            var items: MutableList<DownloadModel> = fragment.allDownloads.toMutableList()
            // Returns before any adapter or layout work when the fragment is detached, because the
            // layout managers and the action handler both need the activity.
            val activity = fragment.activity ?: return
            ArrayList<DownloadModel>().clear()
            // `== true` means an item whose inProgress is null does not count as in progress. For
            // example, allDownloads = [a(inProgress=true), b(false)] takes this branch and sets
            // the flag; a later call with only finished items then takes the comparator 10 branch.
            if (fragment.allDownloads.any { it.inProgress == true }) {
                fragment.sortedByLatest = true
                items = items.sortedWith(SortOrderComparator(9)).toMutableList()
            } else if (fragment.sortedByLatest) {
                Log.d("sortByLatest", "sortByLatest: ")
                items = items.sortedWith(SortOrderComparator(10)).toMutableList()
            } else {
                Log.d("sortByLatest", "sortByLatest: else")
                fragment.sortedByLatest = false
            }

            // Section headers go before the in-progress items and before the first finished item.
            if (items.isNotEmpty()) {
                // The header depends on inProgressCount rather than on the items themselves: a
                // count of 0 adds no "In Progress" row even if in-progress items are present.
                val count = fragment.inProgressCount
                if (count > 0) {
                    items.add(0, DownloadModel(true, "In Progress", count))
                }
            }
            // The index is taken after the "In Progress" row may have gone in at 0, so it refers
            // to the current positions; with no such row and items [done, done], it is 0 and
            // "Downloaded" goes first. Null inProgress does not match here either.
            val firstFinishedIndex = items.indexOfFirst { it.inProgress == false }
            // `indexOfFirst` gives -1 when nothing is finished, so no header is added then. The
            // title check stops a second "Downloaded" header when the list already holds one.
            if (firstFinishedIndex != -1 && items.none { it.heading == "Downloaded" }) {
                items.add(
                    firstFinishedIndex,
                    DownloadModel(heading = "Downloaded", count = fragment.downloadedCount),
                )
            }
            list.toMutableList()
            // The "grid_mode" preference defaults to false, which gives a vertical, non-reversed
            // LinearLayoutManager (orientation 1). Either branch sets a fresh layout manager and
            // re-attaches the adapter on every call.
            if (!fragment.preferences.sharedPreferences.getBoolean("grid_mode", false)) {
                fragment.downloadsAdapter.isGridMode = false
                fragment.downloadsAdapter.updateList(items.toMutableList())
                fragment.binding.downloadsRecycler.layoutManager = LinearLayoutManager(activity, 1, false)
                fragment.binding.downloadsRecycler.adapter = fragment.downloadsAdapter
            } else {
                fragment.downloadsAdapter.isGridMode = true
                fragment.downloadsAdapter.updateList(items.toMutableList())
                val manager = GridLayoutManager(activity, 2)
                fragment.binding.downloadsRecycler.layoutManager = manager
                fragment.binding.downloadsRecycler.adapter = fragment.downloadsAdapter
            }
            // A new handler bound to the current activity replaces the old one on each rebuild.
            fragment.downloadsAdapter.actionHandler = DownloadListAdapter.ActionHandler(fragment, activity)
        }

        /**
         * Hands the target name to checkNameAvailable together with a RenameCallback that carries
         * the dialog, both files and the input layout. The re-sort is requested right away in the
         * same call, not from that callback.
         */
        @JvmStatic
        fun renameDownload(
            dialog: AlertDialog,
            download: CompletedDownload,
            fragment: DownloadsFragment,
            layout: TextInputLayout,
            file: File,
            newFile: File,
        ) {
            val downloadsViewModel = fragment.viewModel
            val name = newFile.name
            val callback = RenameCallback(dialog, download, fragment, layout, file, newFile)
            downloadsViewModel.checkNameAvailable(name, callback)
            val sortViewModel = fragment.viewModel
            val savedSortOrder = fragment.preferences.getSortOrder()
            // A missing saved order or filter falls back to DATE_LATEST and ALL, matching
            // onCreate.
            val sortOrder = if (savedSortOrder == null) SortOrder.DATE_LATEST else savedSortOrder
            val savedFilter = fragment.preferences.getDownloadFilter()
            sortViewModel.sortDownloads(sortOrder, if (savedFilter == null) DownloadFilter.ALL else savedFilter)
        }

        @JvmStatic
        fun clearFilterChecks(h: DownloadFilterBinding) {
            h.filterCheck1.setChecked(false)
            h.filterCheck2.setChecked(false)
            h.filterCheck3.setChecked(false)
            h.filterCheck7.setChecked(false)
            h.filterCheck6.setChecked(false)
            h.filterCheck5.setChecked(false)
            h.filterCheck4.setChecked(false)
        }
    }

    var downloadListener: DownloadStateReader? = null
    /**
     * `lazy` creates the binding on first read and keeps it in the fragment afterwards, so every
     * onCreateView returns the same root; the cast to DownloadsBinding is repeated on each access.
     */
    private val bindingDelegate = lazy(DownloadsFragmentLambda(this, 0))
    val binding: DownloadsBinding get() = bindingDelegate.value as DownloadsBinding

    // The activity's, shared with the gallery viewer, which opens on the list this screen shows.
    val viewModel: DownloadsViewModel by activityViewModels()

    /**
     * Unlike viewModel, this one is scoped to the fragment itself.
     */
    val preferencesViewModel: PauseViewModel by viewModels()

    val downloadsList = ArrayList<CompletedDownload>()

    /**
     * This is the source list for showDownloads, which works on a copy and never adds its header
     * rows here.
     */
    val allDownloads = ArrayList<DownloadModel>()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // These tasks run in the fragment's lifecycleScope, not the view's, so they keep running
        // across view recreation and stop only when the fragment is destroyed.
        lifecycleScope.launch { DownloadsCollector(this@DownloadsFragment, 1).runTask() }
        val activity = activity
        // The interstitial is requested only while an activity is attached and
        // AppConfig.showInterAllAppAd is set; the empty trailing lambda means nothing follows its
        // completion here.
        if (activity != null && AppConfig.showInterAllAppAd) {
            AdHelper.showInterstitial(
                activity,
                AppConfig.interAllAppId,
                true,
                "Downloaded",
            ) {}
        }
        val downloadsViewModel = viewModel
        // Same defaults as renameDownload: DATE_LATEST and ALL when nothing is saved.
        val savedSortOrder = preferences.getSortOrder()
        val sortOrder = if (savedSortOrder == null) SortOrder.DATE_LATEST else savedSortOrder
        val savedFilter = preferences.getDownloadFilter()
        downloadsViewModel.sortDownloads(sortOrder, if (savedFilter == null) DownloadFilter.ALL else savedFilter)
        Log.i("DONW_TAG", "onCreate: ")
        getActivity()?.also {
            it.postAnalytics("downloads_screen_created")
            it.postAnalytics("downloads_tab_clicked")
        }

        // Tasks 3 and 5 are launched after the sort request above has been issued.
        lifecycleScope.launch { DownloadsCollector(this@DownloadsFragment, 3).runTask() }

        lifecycleScope.launch { DownloadsCollector(this@DownloadsFragment, 5).runTask() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?,
    ): View? {
        // A new callback is made for each view and registered against viewLifecycleOwner, so the
        // dispatcher drops it when that view is destroyed; onDestroyView also disables and removes
        // it.
        backPressedCallback = BackPressCallback(this, 3)
        val dispatcher = requireActivity().onBackPressedDispatcher
        val viewLifecycleOwner = getViewLifecycleOwner()
        dispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        // The first read of binding inflates the layout.
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // AdManager.pendingCallback is shared, so it is cleared only when it is still the exact
        // instance (===) this fragment set, leaving another screen's callback alone. Ours reads
        // this fragment's binding and must not fire after the view is gone.
        if (AdManager.pendingCallback === pendingAdCallback) AdManager.pendingCallback = null
        pendingAdCallback = null
        // This relies on onCreateView having run, because backPressedCallback is lateinit and is
        // assigned only there.
        backPressedCallback.isEnabled = false
        backPressedCallback.remove()
    }

    override fun onViewCreated(
        view: View,
        bundle: Bundle?,
    ) {
        super.onViewCreated(view, bundle)

        getActivity()?.let {
            if (it is MainActivity) {
                // An ad is attempted only when the host is MainActivity, there is an active
                // network with a Wi-Fi, cellular or Ethernet transport, and
                // AppConfig.canShowDownloadScreenNativeAd is set.
                val manager = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = manager.activeNetwork
                if (activeNetwork != null) {
                    val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
                    if (networkCapabilities != null &&
                        (
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        ) &&
                        AppConfig.canShowDownloadScreenNativeAd
                    ) {
                        // The native ad goes into the layout picked by AppConfig.downloadScreenNativeAdSize.
                        getActivity()?.let { hostActivity ->
                            if (hostActivity is MainActivity) {
                                // Visibility 0 is VISIBLE and 8 is GONE. Any size other than "3a"
                                // or "4a" leaves both slots as the layout declares them.
                                if (AppConfig.downloadScreenNativeAdSize == "3a") {
                                    binding.native3aLayout.root.setVisibility(0)
                                    binding.native4aLayout.root.setVisibility(8)
                                    val primaryAd = AdManager.nativeAd
                                    val readyAd = AdManager.nativeAd
                                    // There are three cases: a ready ad is shown at once; a load
                                    // already in flight gets a callback that shows the ad on
                                    // arrival; otherwise a new load is started and the state is
                                    // checked again.
                                    if (readyAd != null) {
                                        AdManager.showNativeAd(
                                            nativeAd = readyAd,
                                            context = hostActivity,
                                            parentLayout = binding.native3aLayout.admobParentContainer,
                                            admobLayout = binding.native3aLayout.admobNativeContainer,
                                            style = NativeAdStyle.NATIVE_3A,
                                            screenName = "Download Screen",
                                        )
                                    } else if (AdManager.isLoading) {
                                        AdManager.pendingCallback =
                                            showWhenLoaded(hostActivity, NativeAdStyle.NATIVE_3A)
                                    } else {
                                        // nativeAd is read again immediately after loadNativeAd.
                                        // If an ad is there it is shown; if a load is now running,
                                        // the callback waits for it; if neither, the slot is
                                        // hidden.
                                        AdManager.loadNativeAd(
                                            hostActivity,
                                            AppConfig.nativeDownloadScreenAdId,
                                        )
                                        val value2 = AdManager.nativeAd
                                        if (value2 != null) {
                                            AdManager.showNativeAd(
                                                nativeAd = value2,
                                                context = hostActivity,
                                                parentLayout = binding.native3aLayout.admobParentContainer,
                                                admobLayout = binding.native3aLayout.admobNativeContainer,
                                                style = NativeAdStyle.NATIVE_3A,
                                                screenName = "Download Screen",
                                            )
                                        } else if (AdManager.isLoading) {
                                            AdManager.pendingCallback = showWhenLoaded(hostActivity, NativeAdStyle.NATIVE_3A)
                                        } else {
                                            // With no ad and no load running, the 3a slot is
                                            // removed from the layout instead of staying empty.
                                            binding.native3aLayout.root.setVisibility(8)
                                        }
                                    }
                                } else if (AppConfig.downloadScreenNativeAdSize == "4a") {
                                    // This follows the same three-way path as the 3a branch, with
                                    // the 4a slot visible and the 3a slot gone.
                                    binding.native3aLayout.root.setVisibility(8)
                                    binding.native4aLayout.root.setVisibility(0)
                                    val primaryAd = AdManager.nativeAd
                                    val readyAd = AdManager.nativeAd
                                    if (readyAd != null) {
                                        AdManager.showNativeAd(
                                            nativeAd = readyAd,
                                            context = hostActivity,
                                            parentLayout = binding.native4aLayout.admobParentContainer,
                                            admobLayout = binding.native4aLayout.admobNativeContainer,
                                            style = NativeAdStyle.NATIVE_4A,
                                            screenName = "Download Screen",
                                        )
                                    } else if (AdManager.isLoading) {
                                        AdManager.pendingCallback = showWhenLoaded(hostActivity, NativeAdStyle.NATIVE_4A)
                                    } else {
                                        AdManager.loadNativeAd(
                                            hostActivity,
                                            AppConfig.nativeDownloadScreenAdId,
                                        )
                                        if (AdManager.nativeAd != null) {
                                            val value2 = AdManager.nativeAd
                                            AdManager.showNativeAd(
                                                nativeAd = value2,
                                                context = hostActivity,
                                                parentLayout = binding.native4aLayout.admobParentContainer,
                                                admobLayout = binding.native4aLayout.admobNativeContainer,
                                                style = NativeAdStyle.NATIVE_4A,
                                                screenName = "Download Screen",
                                            )
                                        } else if (AdManager.isLoading) {
                                            AdManager.pendingCallback = showWhenLoaded(hostActivity, NativeAdStyle.NATIVE_4A)
                                        } else {
                                            // With no ad and no load running, the 4a slot is
                                            // hidden.
                                            binding.native4aLayout.root.setVisibility(8)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        val sort = binding.sort
        sort.setThrottledClickListener { DownloadsFragmentLambda(this, 2).invoke() }

        binding.sort.setThrottledClickListener { DownloadsFragmentLambda(this, 3).invoke() }

        binding.search.setThrottledClickListener { DownloadsFragmentLambda(this, 4).invoke() }

        // The cast throws if the layout's actionButton is not an AppCompatButton.
        val actionLayout = binding.actionLayout
        (actionLayout.actionButton as AppCompatButton).setOnClickListener(DownloadsToolbarClickListener(this, 1))

        binding.toolbarDelete.setThrottledClickListener { DownloadsFragmentLambda(this, 5).invoke() }

        binding.toolbarAction.setOnClickListener(DownloadsToolbarClickListener(this, 2))

        // Called with false whenever this view is created; nothing happens while
        // interstitialCallbacks is null.
        MainActivity.interstitialCallbacks?.showDownloadBadge(false, null)
    }

    /** Shows the native ad in the 3a or 4a slot of this screen once the load in flight delivers it. */
    private fun showWhenLoaded(activity: MainActivity, style: NativeAdStyle): AdCallback = object : AdCallback {
        // The ad arrives as given and binding is read only when this fires, which is why
        // onDestroyView detaches the instance; `also` stores it in pendingAdCallback so that check
        // can compare identities.
        override fun showNativeAd(p0: NativeAd?) {
            if (style == NativeAdStyle.NATIVE_4A) {
                AdManager.showNativeAd(p0, activity, binding.native4aLayout.admobParentContainer, binding.native4aLayout.admobNativeContainer, style, "Download Screen")
            } else {
                AdManager.showNativeAd(p0, activity, binding.native3aLayout.admobParentContainer, binding.native3aLayout.admobNativeContainer, style, "Download Screen")
            }
        }
    }.also { pendingAdCallback = it }
}
