/*
 * Runs the download-progress screen. onCreateView builds the view tree by looking up each required
 * child view, wraps those views in binding objects and stores them in binding. onViewCreated then
 * fills one native ad slot chosen by the app variant, loads the two trending-video cards and wires
 * their click handlers. Every later step reads binding, so onCreateView must run first. A
 * native-ad callback built here is placed in AdManager's shared pending slot, and onDestroyView
 * clears that slot only if it still holds this fragment's callback. The download list arrives from
 * outside through updateProgressList, which requires progressAdapter to be assigned beforehand.
 */
package com.example.videodownloader.presentation.fragment

import kotlinx.coroutines.launch
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.callbacks.ProgressBinding
import app.ui.callbacks.ProgressHiltFragment
import app.ui.callbacks.ProgressFragmentCoroutine
import app.ui.callbacks.ProgressFragmentActionLambda
import app.downloader.DownloadStateReader
import app.downloader.setThrottledClickListener
import app.fragment.BackPressCallback
import app.download.VideoDownloader
import app.shorts.PauseViewModel
import app.adapter.DownloadAdapter
import app.player.MultiActionClickListener
import app.callbacks2.CallbackDispatcher
import app.ads.AdManager
import app.ads.NativeAdStyle
import app.status.WhatsAppStatusPaths
import databinding.ProgressWatchContentBinding
import databinding.ProgressWatchSectionBinding
import config.AppConfig
import com.example.videodownloader.domain.model.PendingDownload
import app.callbacks.SharedCallback
import app.ads.AdCallback
import com.google.android.gms.ads.nativead.NativeAd
import databinding.NativeSmallAdHb3aLayoutBinding
import databinding.NativeSmallAdHb4aLayoutBinding
import com.billing.videoplayer.VideoPlayerActivity
import com.bumptech.glide.Glide
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.presentation.activity.MainActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider

class ProgressFragment : ProgressHiltFragment() {
    /**
     * Assigned only in onCreate, and only while the fragment is attached to an activity; reading
     * it before then throws UninitializedPropertyAccessException.
     */
    lateinit var adHelper: DownloadStateReader
    lateinit var clickHandler: VideoDownloader
    lateinit var backPressedCallback: BackPressCallback

    /**
     * Set at the end of onCreateView; onViewCreated, showWhenLoaded and updateProgressList all
     * read it.
     */
    lateinit var binding: ProgressBinding
    /**
     * updateProgressList reads this, so it must be assigned before that call or the read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressAdapter: DownloadAdapter
    val viewModel: PauseViewModel by viewModels()
    /**
     * The most recent callback from showWhenLoaded, kept so onDestroyView can compare it by
     * identity with the callback AdManager currently holds.
     */
    private var pendingAdCallback: AdCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the fragment is not attached, activity is null, so neither analytics event is
        // posted and adHelper stays unassigned.
        activity?.let {
            postAnalytics(it, "progress_screen_created")
            postAnalytics(it, "progress_tab_clicked")
            adHelper = DownloadStateReader(it)
        }

        // Both coroutines run in the fragment's lifecycleScope, so they are cancelled when the
        // fragment is destroyed, not when only its view is destroyed. Each receives this fragment
        // and an integer.
        lifecycleScope.launch(block = ProgressFragmentCoroutine(this, 1))
        lifecycleScope.launch(block = ProgressFragmentCoroutine(this, 3))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The callback is tied to viewLifecycleOwner, so it stops receiving back presses when the
        // view is destroyed. onDestroyView also disables and removes it explicitly.
        backPressedCallback = BackPressCallback(this@ProgressFragment, 12)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // Finds a required child view, reporting the missing id through the parent's resources
        fun <T : View> View.requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(this, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + this.resources.getResourceName(id)
                )

        // The layout is inflated with no parent and attachToRoot false. The fragment manager
        // attaches the returned root later.
        val view = layoutInflater.inflate(2131558539, null, false)
        val adOne = NativeSmallAdHb3aLayoutBinding.bind(view.requireChild<View>(2131361989))
        val adTwo = NativeSmallAdHb4aLayoutBinding.bind(view.requireChild<View>(2131361990))
        // A lookup whose result is discarded still checks that the view exists. If the layout
        // lacks that id, creation fails at once with the id's resource name in the message, rather
        // than failing later.
        view.requireChild<Barrier>(2131361994)
        val retryButton = view.requireChild<MaterialButton>(2131362588)
        view.requireChild<MaterialButton>(2131362586)
        view.requireChild<TextView>(2131362587)
        val watchView = view.requireChild<View>(2131362589)

        // From this point, lookups search inside watchView's content rather than the whole root.
        // An id that exists only elsewhere in the layout therefore fails here.
        val watchContent = watchView.requireChild<View>(2131362906)
        watchContent.requireChild<Barrier>(2131362061)
        watchContent.requireChild<Barrier>(2131362063)
        val clChildOne = watchContent.requireChild<ConstraintLayout>(2131362165)
        val clChildTwo = watchContent.requireChild<ConstraintLayout>(2131362166)
        val clWatch = watchContent.requireChild<ConstraintLayout>(2131362175)
        val clWatch2 = watchContent.requireChild<ConstraintLayout>(2131362176)
        watchContent.requireChild<MaterialDivider>(2131362267)
        watchContent.requireChild<CardView>(2131362493)
        watchContent.requireChild<CardView>(2131362494)
        watchContent.requireChild<TextView>(2131362497)
        watchContent.requireChild<TextView>(2131362498)
        val ivThumbOne = watchContent.requireChild<ImageFilterView>(2131362502)
        val ivThumbTwo = watchContent.requireChild<ImageFilterView>(2131362503)
        watchContent.requireChild<ImageView>(2131362507)
        watchContent.requireChild<ImageView>(2131362508)
        val tvTitleOne = watchContent.requireChild<TextView>(2131362515)
        val tvTitleTwo = watchContent.requireChild<TextView>(2131362516)
        watchContent.requireChild<ImageView>(2131362622)
        watchContent.requireChild<ImageView>(2131362623)
        watchContent.requireChild<ImageView>(2131362638)
        watchContent.requireChild<ImageView>(2131362640)
        watchContent.requireChild<TextView>(2131363425)
        watchContent.requireChild<TextView>(2131363426)
        watchContent.requireChild<TextView>(2131363428)
        watchContent.requireChild<TextView>(2131363429)
        // watchContent must be a ConstraintLayout, or this cast throws ClassCastException.
        val watchBinding = ProgressWatchContentBinding(
            watchContent as ConstraintLayout, clChildOne, clChildTwo, clWatch, clWatch2,
            ivThumbOne, ivThumbTwo, tvTitleOne, tvTitleTwo
        )
        // watchView must be a ConstraintLayout; otherwise this cast throws ClassCastException,
        // just as the cast for watchContent does.
        val watchSection = ProgressWatchSectionBinding(watchView as ConstraintLayout, watchBinding)

        val progressOptions = view.requireChild<ImageButton>(2131362959)
        val recyclerView = view.requireChild<RecyclerView>(2131362960)
        view.requireChild<MaterialToolbar>(2131362963)

        // The inflated root must also be a ConstraintLayout. Only the views passed to
        // ProgressBinding stay reachable after this method returns.
        val root = view as ConstraintLayout
        binding = ProgressBinding(root, adOne, adTwo, retryButton, watchSection, progressOptions, recyclerView)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This removes the connectivity observer that onViewCreated registered on the same
        // viewLifecycleOwner.
        internetViewModel.state.removeObservers(viewLifecycleOwner)
        backPressedCallback.isEnabled = false
        backPressedCallback.remove()
        // The identity check clears AdManager's single pending slot only if it still holds this
        // fragment's callback, so a callback another screen installed afterwards is left alone.
        if (AdManager.pendingCallback === pendingAdCallback) AdManager.pendingCallback = null
        pendingAdCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Ads are set up only when the host is MainActivity and the active network has a Wi-Fi,
        // cellular or Ethernet transport. A network with any other transport alone counts as not
        // connected.
        val context = activity
        if (context is MainActivity) {
            val isConnected = run {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
                val network = cm.activeNetwork ?: null
                val caps = network?.let { cm.getNetworkCapabilities(it) }
                caps != null && (caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) || caps.hasTransport(
                    android.net.NetworkCapabilities.TRANSPORT_CELLULAR
                ) || caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_ETHERNET))
            }
            if (isConnected) {
                val act = activity
                // Only the values "3a" and "4a" change the ad slots. For any other variant, both
                // slots keep the visibility set in the layout.
                val variant = AppConfig.variant

                if (act is MainActivity) {
                    // The order is: show a cached ad if one exists; otherwise, if a load is
                    // already running, queue a callback for it; otherwise start a load and check
                    // the cache again.
                    if (variant == "3a") {
                        binding.adOne.root.visibility = View.VISIBLE
                        binding.adTwo.root.visibility = View.GONE

                        val cachedLarge = AdManager.nativeAd
                        val cachedConsolidated = AdManager.nativeAd
                        if (cachedConsolidated != null) {
                            AdManager.showNativeAd(
                                cachedConsolidated,
                                act,
                                binding.adOne.admobParentContainer,
                                binding.adOne.admobNativeContainer,
                                NativeAdStyle.NATIVE_3A,
                                "Progress Screen")
                        } else {
                            // pendingCallback is a single slot, so this assignment replaces
                            // whatever callback AdManager held before.
                            if (AdManager.isLoading) {
                                AdManager.pendingCallback =
                                    showWhenLoaded(act, NativeAdStyle.NATIVE_3A)
                            } else {
                                val adUnitId = act.getString(R.string.dummy_native_ad_unit_id)
                                // After the load is started, the cache is read again. This gives
                                // three outcomes: an ad is now present and is shown, a load is
                                // still running and a callback is queued, or neither applies.
                                AdManager.loadNativeAd(act, adUnitId)

                                val refreshedCache = AdManager.nativeAd
                                if (refreshedCache != null) {
                                    AdManager.showNativeAd(
                                        refreshedCache,
                                        act,
                                        binding.adOne.admobParentContainer,
                                        binding.adOne.admobNativeContainer,
                                        NativeAdStyle.NATIVE_3A,
                                        "Progress Screen")
                                } else if (AdManager.isLoading) {
                                    AdManager.pendingCallback =
                                        showWhenLoaded(act, NativeAdStyle.NATIVE_3A)
                                } else {
                                    // With no ad and no load running, the slot is set to GONE, so
                                    // its empty container takes no space in the layout.
                                    binding.adOne.root.visibility = View.GONE
                                }
                            }
                        }
                    } else if (variant == "4a") {
                        // This branch mirrors the 3a flow, but uses the adTwo slot and the
                        // NATIVE_4A style.
                        binding.adOne.root.visibility = View.GONE
                        binding.adTwo.root.visibility = View.VISIBLE

                        val cachedPrebid = AdManager.nativeAd
                        val cachedAdMob = AdManager.nativeAd
                        if (cachedAdMob != null) {
                            AdManager.showNativeAd(
                                cachedAdMob,
                                act,
                                binding.adTwo.admobParentContainer,
                                binding.adTwo.admobNativeContainer,
                                NativeAdStyle.NATIVE_4A,
                                "Progress Screen")
                        } else {
                            if (AdManager.isLoading) {
                                AdManager.pendingCallback =
                                    showWhenLoaded(act, NativeAdStyle.NATIVE_4A)
                            } else {
                                val adUnitId = act.getString(R.string.dummy_native_ad_unit_id)
                                AdManager.loadNativeAd(act, adUnitId)

                                val refreshedAdMob = AdManager.nativeAd
                                if (refreshedAdMob != null) {
                                    AdManager.showNativeAd(
                                        refreshedAdMob,
                                        act,
                                        binding.adTwo.admobParentContainer,
                                        binding.adTwo.admobNativeContainer,
                                        NativeAdStyle.NATIVE_4A,
                                        "Progress Screen")
                                } else if (AdManager.isLoading) {
                                    AdManager.pendingCallback =
                                        showWhenLoaded(act, NativeAdStyle.NATIVE_4A)
                                } else {
                                    // Here the adTwo slot is hidden, for the same reason as adOne
                                    // in the 3a branch.
                                    binding.adTwo.root.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }
        }

        // interstitialCallbacks is nullable, so this call is skipped when no callbacks object is
        // set.
        MainActivity.interstitialCallbacks?.showProgressBadge(false, null)

        activity?.let {
            postAnalytics(it, "Download Progress Screen Called")
        }

        // The dispatcher reads the status as an Int, 0 meaning offline.
        internetViewModel.state.observe(viewLifecycleOwner) { connected ->
            CallbackDispatcher(this@ProgressFragment, 9).invoke(if (connected == true) 1 else 0)
        }

        // The two cards read indexes 0 and 1 of trendingVideos. If the list has fewer than two
        // entries, this throws IndexOutOfBoundsException.
        binding.watchSection.watchContent.apply {
            val trendingVideos = WhatsAppStatusPaths.trendingVideos
            tvTitleOne.text = trendingVideos[0].name
            tvTitleTwo.text = trendingVideos[1].name

            // Glide.with(this) ties the request to the fragment's lifecycle. The image is sized to
            // 200 by 200 pixels with a center crop, and item_place_holder shows until the load
            // finishes.
            Glide.with(this@ProgressFragment).load(trendingVideos[0].url.toString())
                .placeholder(R.drawable.item_place_holder).centerCrop().override(200, 200)
                .into(ivThumbOne)

            Glide.with(this@ProgressFragment).load(trendingVideos[1].url.toString())
                .placeholder(R.drawable.item_place_holder).centerCrop().override(200, 200)
                .into(ivThumbTwo)
        }



        // Each of the five tappable areas passes this fragment and its own integer, 0 to 4, to
        // ProgressFragmentActionLambda. The throttled listener limits repeated taps.
        binding.progressOptions.setThrottledClickListener { ProgressFragmentActionLambda(this@ProgressFragment, 0).invoke() }
        binding.watchSection.watchContent.clWatch.setThrottledClickListener { ProgressFragmentActionLambda(this@ProgressFragment, 1).invoke() }
        binding.watchSection.watchContent.clWatch2.setThrottledClickListener { ProgressFragmentActionLambda(this@ProgressFragment, 2).invoke() }
        binding.watchSection.watchContent.clChildOne.setThrottledClickListener { ProgressFragmentActionLambda(this@ProgressFragment, 3).invoke() }
        binding.watchSection.watchContent.clChildTwo.setThrottledClickListener { ProgressFragmentActionLambda(this@ProgressFragment, 4).invoke() }

        // Unlike the five areas above, the retry button uses a plain setOnClickListener, so it has
        // no throttling.
        binding.retryButton.setOnClickListener(
            MultiActionClickListener(
                this@ProgressFragment, 9
            )
        )
    }

    /**
     * This method switches VideoPlayerActivity's shared static state to URL mode with a
     * single-item list, then starts the player. The intent carries no extras, so these shared
     * fields are the only data passed to the player here.
     */
    fun playVideo(
        url: String,
    ) {
        // sharedList is the same list object as urlList, not a copy, so the clear and add below
        // change VideoPlayerActivity.urlList directly.
        val sharedList: ArrayList<String> = VideoPlayerActivity.urlList

        VideoPlayerActivity.isLocalMode = false
        VideoPlayerActivity.playlistItems.clear()
        VideoPlayerActivity.isDownloading = false
        VideoPlayerActivity.downloadUrl = ""
        VideoPlayerActivity.currentIndex = 0
        VideoPlayerActivity.localVideoFiles.clear()

        VideoPlayerActivity.isUrlMode = true

        // The list is cleared before the add, so it always ends with exactly one entry. For
        // example, a list of three old URLs becomes [url].
        sharedList.clear()
        sharedList.add(url)
        activity?.let { postAnalytics(it, "video_played") }

        // The static state is reset whatever the host is, but the player is started only when the
        // host is MainActivity.
        if (activity is MainActivity) {
            val intent =
                Intent(activity, VideoPlayerActivity::class.java)

            startActivity(intent)
        }
    }

    companion object {
        /**
         * This replaces the adapter's rows with a copy of list. The cast is unchecked, so an
         * element of the wrong type fails only later, when it is read as a PendingDownload.
         */
        fun updateProgressList(
            frag: ProgressFragment,
            list: List<*>
        ) {
                val adapter = frag.progressAdapter
                @Suppress("UNCHECKED_CAST")
                val mutableList = (list as List<PendingDownload>).toMutableList()
                Log.i("view_tpye_tag", "setNewData: $mutableList")

                adapter.downloads = mutableList
                // notifyDataSetChanged rebinds every visible row with no item animations, whatever
                // changed.
                adapter.notifyDataSetChanged()

                // Because the adapter is assigned here, each update also attaches it to the
                // RecyclerView again, and menuHelper is set again below.
                frag.binding.recyclerView.adapter = frag.progressAdapter

                frag.progressAdapter.menuHelper = SharedCallback(frag, 9)
        }

    }

    /** Shows the native ad in the adOne (3a) or adTwo (4a) slot once the load in flight delivers it. */
    private fun showWhenLoaded(activity: MainActivity, style: NativeAdStyle): AdCallback = object : AdCallback {
        // The ad from AdManager is nullable and is passed on unchanged. NATIVE_4A uses the adTwo
        // slot; every other style falls through to adOne. The callback reads binding when it runs,
        // so the view must still exist at that point.
        override fun showNativeAd(p0: NativeAd?) {
            if (style == NativeAdStyle.NATIVE_4A) {
                AdManager.showNativeAd(p0, activity, binding.adTwo.admobParentContainer, binding.adTwo.admobNativeContainer, style, "Progress Screen")
            } else {
                AdManager.showNativeAd(p0, activity, binding.adOne.admobParentContainer, binding.adOne.admobNativeContainer, style, "Progress Screen")
            }
        }
    }.also { pendingAdCallback = it }
}
