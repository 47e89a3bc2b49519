/*
 * Takes a link for one social platform, picked by the "social_app_id" argument, and fetches it
 * through VideoLinkViewModel. It then shows the returned formats in a bottom sheet. Every entry
 * point (the download button, Retry and fetchClipboardLink) goes through startDownload. That
 * method refuses YouTube links, trims Instagram reel links and calls viewModel.fetchByUrl. The
 * state collector started in onCreate shows or hides a progress dialog and, on ResponseRetrieved,
 * calls showVideoListOfUrls. AppConfig flags decide whether native ads appear on the screen and in
 * the sheet, and in which AdManager style. The companion's instance and dialogShown, plus
 * HomeFragment's two dismiss hooks, are shared state that onDestroyView and onDestroy reset.
 */
package com.example.videodownloader.presentation.fragment

import app.ui.callbacks.DownloadClickHandler
import app.ads.AdHelper
import app.ads.AdManager
import app.ads.NativeAdStyle

import app.downloader.MediaUtils
import app.downloader.ExpandedBottomSheetDialog
import app.downloader.setThrottledClickListener

import app.download.VideoDownloader
import app.download.DownloadStarter

import androidx.navigation.fragment.NavHostFragment

import app.databinding.DownloadDialogBinding
import app.ui.DownloadFragmentBinding

import app.adapter.VideoUrlsAdapter
import app.adapter.VideoUrlsListener

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ProgressBar
import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import config.AppConfig

import com.bumptech.glide.Glide
import com.example.videodownloader.domain.interfaces.DeepLinkListener
import com.example.videodownloader.domain.model.VideoApiData
import com.example.videodownloader.presentation.activity.MainActivity

import app.ui.callbacks.HiltSocialMediaDownloadFragment

import app.shorts.LinkState
import app.task.TaskSuspendLambda
import app.shorts.VideoLinkViewModel
import app.shorts.LinkHistoryViewModel

import dagger.hilt.android.AndroidEntryPoint

import java.util.regex.Pattern

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SocialMediaDownloadFragment : HiltSocialMediaDownloadFragment(), DeepLinkListener {

    companion object {
        /**
         * Set in onCreateView only while it is null, so the first fragment whose view is created
         * keeps the slot. onDestroyView sets it back to null.
         */
        var instance: SocialMediaDownloadFragment? = null
        /**
         * Becomes true when a sheet is shown. It becomes false when a sheet is dismissed, when a
         * showing sheet is replaced, and in onDestroy. showVideoListOfUrls calls show() only while
         * this is false.
         */
        @JvmField
        var dialogShown: Boolean = false

        /** Shows the download choices of a fetched link (the callers' static form). */
        fun showDownloadDialog(fragment: SocialMediaDownloadFragment, data: VideoApiData) {
            fragment.showVideoListOfUrls(data)
        }
    }

    /**
     * Filled in onCreateView only when the host is MainActivity. If it stays null, tapping the
     * link field pastes nothing.
     */
    var clipboardManager: ClipboardManager? = null
    @Inject
    lateinit var videoDownloader: VideoDownloader
    @Inject
    lateinit var videoDownloaderM3u8: DownloadStarter
    /**
     * Always the most recent sheet. The sheet's buttons and the HomeFragment hooks read this field
     * when they run, so they close whichever sheet is current.
     */
    var bottomSheetDialog: ExpandedBottomSheetDialog? = null
    /**
     * Inflated on first use, which happens in onCreate when the ad flag is on, so it can come
     * before onCreateView. Every onCreateView returns this same binding, so stubs inflated earlier
     * are still in place when the view is created again.
     */
    val binding by lazy {
        DownloadFragmentBinding.inflate(layoutInflater)
    }

    private lateinit var backPressedCallback: OnBackPressedCallback


    /**
     * Filled from the arguments in onViewCreated. An empty value makes the screen navigate up at
     * once.
     */
    var socialAppId: String = ""
    /**
     * The last link passed to startDownload while the fragment was attached, including a rejected
     * YouTube link. Retry sends it again.
     */
    var lastUrl: String = ""
    /**
     * A ViewStub can be inflated only once, and the binding outlives view recreation. This flag
     * stops a second onViewCreated from inflating the same stub again.
     */
    private var stubsInflated = false


    /**
     * Ignores the link it receives. Shared links reach the fetch through fetchClipboardLink
     * instead.
     */
    override fun downloadVideo(link: String) {

    }

    /** Shown while a link is being resolved. */
    private var progressDialog: Dialog? = null

    /**
     * Creates the dialog on the first call and reuses it afterwards. Returns without showing
     * anything when the fragment is detached.
     */
    fun showProgress() {
        val act = activity ?: return
        if (progressDialog == null) {
            progressDialog = Dialog(act).apply { setContentView(ProgressBar(act)) }
        }
        progressDialog?.show()
    }

    fun hideProgress() {
        dismissProgressDialog()
    }

    fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    /** A link shared into the app while this screen is open: fetched like a pasted one. */
    fun fetchClipboardLink(link: String) {
        // Takes the same path as a button press, so lastUrl and the YouTube and Instagram rules
        // apply to shared links too.
        startDownload(link)
    }

    /**
     * viewModel is scoped to this fragment. sharedViewModel is taken from the host activity, so it
     * outlives this screen.
     */
    val viewModel: VideoLinkViewModel by viewModels()
    val sharedViewModel : LinkHistoryViewModel by viewModels(ownerProducer = { requireActivity() })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reserves space for the screen ad before the view is returned: 240 when the ad shows
        // media and 100 when it does not.
        if (AppConfig.canShowSocialMediaNativeAd) {
            if (AppConfig.showSocialMediaNativeAdWithMedia){
                AdManager.setAdHeight(binding.admobParentContainer,240);
            }else{
                AdManager.setAdHeight(binding.admobParentContainer,100);
            }
        }
        val context = this.activity
        if (context  != null){
            // The interstitial is only requested here under the placement name. Nothing in this
            // screen shows it.
            if(AppConfig.showInterAllAppAd){
                AdHelper.loadInterstitialAd(
                    context,
                    AppConfig.interAllAppId,
                    "social_media_download_screen",
                )
            }
        }

        // onResume runs the same task again on the IO dispatcher.
        TaskSuspendLambda(14, this@SocialMediaDownloadFragment).invoke()

        // The collector is tied to the fragment's lifecycleScope rather than the view, so it runs
        // until onDestroy. Loading shows the progress dialog; Error and ResponseRetrieved hide it,
        // and ResponseRetrieved then opens the sheet. Every other state is ignored.
        lifecycleScope.launch {
            viewModel.state.collect {
                    when (it) {
                        is LinkState.Error ->{
                            hideProgress()
                        }
                        is LinkState.Loading -> {
                            showProgress()
                        }
                        is LinkState.ResponseRetrieved -> {
                            hideProgress()
                            showVideoListOfUrls(it.apiData)

                        }
                        else -> {}
                    }
                }
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The first back press closes the progress dialog and is consumed. The callback then
        // disables and removes itself, so the next press gets the activity's default handling.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                dismissProgressDialog()
                isEnabled = false
                backPressedCallback.remove()
            }
        }
        // Bound to viewLifecycleOwner, so the dispatcher also drops the callback when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        if (instance == null) {
            instance = this
        }
        // The manager is looked up once and kept across view recreation.
        if (clipboardManager==null){
            val context= this.activity
            if(context!=null && context is MainActivity){
                clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backPressedCallback.isEnabled = false
        backPressedCallback.remove()

        instance = null
    }

    /**
     * Replacing the HomeFragment hooks with empty lambdas drops their references to this
     * fragment's sheet. Clearing dialogShown lets the next screen show its sheet.
     */
    override fun onDestroy() {
        dismissProgressDialog()
        progressDialog = null
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = null
        dialogShown = false
        HomeFragment.watchVideo = {}
        HomeFragment.downloadClickListener = {}
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the screen resumes, on a background thread, inside the fragment's
        // lifecycle scope.
        lifecycleScope.launch(Dispatchers.IO) {
            TaskSuspendLambda(14, this@SocialMediaDownloadFragment).invoke()
    }
    }

    override fun onStop() {
        super.onStop()
        // Clears the field whenever the screen stops. The text watcher then hides the clear
        // button.
        binding.linkInput.setText("")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument becomes "". For example, "TIKTOK" sets the title Tiktok and inflates
        // tiktokStub. A non-empty id outside the eight cases inflates no stub and keeps the
        // layout's title.
        socialAppId = arguments?.getString("social_app_id") ?:""
        Log.i("app_type", "onViewCreated: " + socialAppId)
        activity?.let {
            postAnalytics(it, "Social Platform Screen Called")
        }
        // Returns before any listener is attached, so nothing on this screen responds during the
        // exit.
        if (socialAppId==""){
            NavHostFragment.findNavController(this).navigateUp()
            return
        }

        // The flag is read and set before the when, so it is already true by the time a stub is
        // inflated.
        val stubPending = !stubsInflated
        stubsInflated = true
        if (stubPending) when(socialAppId){
            "TIKTOK" ->{
                binding.screenTitle.setText("Tiktok")
                binding.tiktokStub.inflate()
            }
            "REDDIT" ->{
                binding.screenTitle.setText("Reddit")
                binding.redditStub.inflate()
            }
            "VIMEO" ->{
                binding.screenTitle.setText("Vimeo")
                binding.vimeoStub.inflate()
            }
            "FACEBOOK" ->{
                binding.screenTitle.setText("Facebook")
                binding.facebookStub.inflate()
            }
            "PINTEREST" ->{
                binding.screenTitle.setText("Pinterest")
                binding.pinterestStub.inflate()
            }
            "TWITTER" ->{
                binding.screenTitle.setText("Twitter")
                binding.twitterStub.inflate()
            }
            "INSTAGRAM" ->{
                binding.screenTitle.setText("Instagram")
                binding.instagramStub.inflate()
            }
            "DAILYMOTION" ->{
                binding.screenTitle.setText("Dailymotion")
                binding.dailymotionStub.inflate()
            }
        }
        // Uses a loaded native ad if there is one. If a load is in progress, it assigns
        // AdManager.nativeAdCallback, which the sheet code also assigns. Otherwise it asks for a
        // load and checks again straight away: it shows a ready ad, waits on a pending one, or
        // hides the container. A host other than MainActivity leaves the container untouched.
        if(AppConfig.canShowSocialMediaNativeAd) {
            this.activity?.let { activity ->
                if (activity is MainActivity) {
                    if (AdManager.nativeAd != null) {
                        showNativeAd(activity)
                    }else if(AdManager.isLoading) {
                        AdManager.nativeAdCallback = { loaded ->
                            if (loaded) {
                                showNativeAd(activity)
                            } else {
                                binding.admobParentContainer.setVisibility(View.GONE)
                            }
                        }
                    }else {
                        AdManager.loadNativeAd(activity, AppConfig.genericNativeAdId, "social_media")
                        if (AdManager.nativeAd != null) {
                            showNativeAd(activity)
                        }else if(AdManager.isLoading) {
                            AdManager.nativeAdCallback = { loaded ->
                                if (loaded) {
                                    showNativeAd(activity)
                                } else {
                                    binding.admobParentContainer.setVisibility(View.GONE)
                                }
                            }
                        }else {
                            binding.admobParentContainer.setVisibility(View.GONE)
                        }
                    }
                }
            }
        }else{
            binding.admobParentContainer.setVisibility(View.GONE)
        }

        // Tapping the field replaces any typed text with the first clipboard item. An empty clip
        // throws on getItemAt(0); that is caught and reported in a snackbar.
        binding.linkInput.setOnClickListener ( {
            hideKeyboard()
            val clipboardContent = clipboardManager?.getPrimaryClip()
            if (clipboardContent != null) {
                try {
                    binding.linkInput.setText(clipboardContent.getItemAt(0).text)
                }
                catch (e:Exception){
                    showSnackBar("No URL Pasted",binding.actionDownloadLink)
                }
            }
        }
    )


        binding.actionBack.setOnClickListener ( { NavHostFragment.findNavController(this).navigateUp() } )

        // Only afterTextChanged does any work. It shows the clear button for non-blank text and
        // hides it for blank text.
        binding.linkInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(textToBeDecorated: Editable?) {
                if(textToBeDecorated!=null && !textToBeDecorated.isBlank()) {
                    binding.actionClear.setVisibility(View.VISIBLE)
                }else{
                    binding.actionClear.setVisibility(View.GONE)
                }
            }
        })

        binding.actionClear.setOnClickListener({
            binding.linkInput.setText("")
        })

        binding.actionRetry.setOnClickListener({
            // Reaches the same view model call as the download button, but without reading the
            // field.
            startDownload(lastUrl)
        })


        // Throttled, so quick repeat taps do not start several fetches.
        binding.actionDownloadLink.setThrottledClickListener {
            startDownload(binding.linkInput.text.toString())
        }


    }

    /**
     * Two flags pick the style. CTA at the bottom uses NATIVE_7B whether or not media is shown.
     * CTA on top uses NATIVE_6A with media and NATIVE_7A without. Each call reads
     * AdManager.nativeAd at the moment it runs, not the value checked by the caller.
     */
    fun showNativeAd(context: Context){

        if (AppConfig.nativeSocialMediaCtaBottom) {
            if (AppConfig.showSocialMediaNativeAdWithMedia){
                // Dispatchers.Main posts the call to a later main-thread turn instead of running
                // it inline. This scope is not cancelled with the fragment.
                CoroutineScope(Dispatchers.Main).launch {
                    AdManager.showNativeAd(
                    AdManager.nativeAd,
                    context,
                    binding.admobParentContainer,
                    binding.admobNativeContainer,
                    NativeAdStyle.NATIVE_7B,
                    "social_media",
                    AppConfig.nativeSocialMediaCtaBtnColor,
                    AppConfig.nativeSocialMediaCtaTextColor,
                    AppConfig.nativeSocialMediaCtaRoundness,
                    false,
                    )
                }
            }else {
                AdManager.showNativeAd(
                AdManager.nativeAd,
                context,
                binding.admobParentContainer,
                binding.admobNativeContainer,
                NativeAdStyle.NATIVE_7B,
                "social_media",
                AppConfig.nativeSocialMediaCtaBtnColor,
                AppConfig.nativeSocialMediaCtaTextColor,
                AppConfig.nativeSocialMediaCtaRoundness,
                false,
                )
            }
            }else{
            if (AppConfig.showSocialMediaNativeAdWithMedia){
                AdManager.showNativeAd(
                AdManager.nativeAd,
                context,
                binding.admobParentContainer,
                binding.admobNativeContainer,
                NativeAdStyle.NATIVE_6A,
                "social_media",
                AppConfig.nativeSocialMediaCtaBtnColor,
                AppConfig.nativeSocialMediaCtaTextColor,
                AppConfig.nativeSocialMediaCtaRoundness,
                false,
                )
            }else {
                AdManager.showNativeAd(
                AdManager.nativeAd,
                context,
                binding.admobParentContainer,
                binding.admobNativeContainer,
                NativeAdStyle.NATIVE_7A,
                "social_media",
                AppConfig.nativeSocialMediaCtaBtnColor,
                AppConfig.nativeSocialMediaCtaTextColor,
                AppConfig.nativeSocialMediaCtaRoundness,
                false,
            )
            }
        }
    }

    /**
     * Builds a fresh bottom sheet for each retrieved response and replaces the reference kept in
     * bottomSheetDialog. A previous sheet that is still showing is dismissed first.
     */
    fun showVideoListOfUrls(data: VideoApiData) {
        val activity = this.activity
        if (activity != null) {
            postAnalytics(activity, "download_dialogue_appeared")
            postAnalytics(activity, "downloading_dialogue_displayed")
            binding.linkInput.clearFocus()
            viewModel.resetState()
            // The lambda delegate means the sheet layout is first inflated at setContentView
            // below.
            val dialogBinding by lazy {
                DownloadDialogBinding.inflate(layoutInflater)
            }
            val dialog = ExpandedBottomSheetDialog(activity)
            // The older sheet is dismissed and the flag cleared before the new sheet is stored, so
            // the check below then shows the new sheet.
            if (bottomSheetDialog?.isShowing == true) {
                bottomSheetDialog?.dismiss()
                dialogShown = false
            }
            bottomSheetDialog = dialog
            dialog.setContentView(dialogBinding.root)
            bottomSheetDialog?.setCanceledOnTouchOutside(true)
            bottomSheetDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (!dialogShown) {
                bottomSheetDialog?.show()
                dialogShown = true
            }
            // The listener is attached after show(), but it still runs on any later dismiss of
            // this sheet and clears the flag.
            bottomSheetDialog?.setOnDismissListener { dialogShown = false }
            dialogBinding.sheetClose.setOnClickListener { bottomSheetDialog?.dismiss() }
            // Follows the same ready / loading / load-then-recheck order as the screen ad, with
            // NATIVE_3A and the "downloading_dialog" placement. It runs only when both sheet flags
            // are on and the host is MainActivity. If either flag is off, the container is hidden.
            if (AppConfig.showNativeDownloadBottomSheet) {
                if (AppConfig.canShowSocialMediaDownloadBottomSheetNativeAd) {
                    val hostActivity = getActivity()
                    if (hostActivity != null && hostActivity is MainActivity) {
                        val nativeAd = AdManager.nativeAd
                        if (nativeAd != null) {
                            AdManager.showNativeAd(
                                nativeAd,
                                hostActivity,
                                dialogBinding.admobParentContainer,
                                dialogBinding.admobNativeContainer,
                                NativeAdStyle.NATIVE_3A,
                                "Download Dialog",
                                AppConfig.nativeDownloadBottomSheetCtaBtnColor,
                                AppConfig.nativeDownloadBottomSheetCtaTextColor,
                                AppConfig.nativeDownloadBottomSheetCtaRoundness,
                                true,
                            )
                        } else if (AdManager.isLoading) {
                            AdManager.nativeAdCallback = { loaded ->
                                if (loaded) {
                                    AdManager.showNativeAd(
                                        AdManager.nativeAd,
                                        hostActivity,
                                        dialogBinding.admobParentContainer,
                                        dialogBinding.admobNativeContainer,
                                        NativeAdStyle.NATIVE_3A,
                                        "Download Dialog",
                                        AppConfig.nativeDownloadBottomSheetCtaBtnColor,
                                        AppConfig.nativeDownloadBottomSheetCtaTextColor,
                                        AppConfig.nativeDownloadBottomSheetCtaRoundness,
                                        true,
                                    )
                                } else {
                                    dialogBinding.admobParentContainer.setVisibility(View.GONE)
                                }
                            }
                        } else {
                            AdManager.loadNativeAd(hostActivity, AppConfig.genericNativeAdId, "downloading_dialog")
                            val loadedAd = AdManager.nativeAd
                            if (loadedAd != null) {
                                AdManager.showNativeAd(
                                    loadedAd,
                                    hostActivity,
                                    dialogBinding.admobParentContainer,
                                    dialogBinding.admobNativeContainer,
                                    NativeAdStyle.NATIVE_3A,
                                    "Download Dialog",
                                    AppConfig.nativeDownloadBottomSheetCtaBtnColor,
                                    AppConfig.nativeDownloadBottomSheetCtaTextColor,
                                    AppConfig.nativeDownloadBottomSheetCtaRoundness,
                                    true,
                                )
                            } else if (AdManager.isLoading) {
                                AdManager.nativeAdCallback = { loaded ->
                                    if (loaded) {
                                        AdManager.showNativeAd(
                                            AdManager.nativeAd,
                                            hostActivity,
                                            dialogBinding.admobParentContainer,
                                            dialogBinding.admobNativeContainer,
                                            NativeAdStyle.NATIVE_3A,
                                            "Download Dialog",
                                            AppConfig.nativeDownloadBottomSheetCtaBtnColor,
                                            AppConfig.nativeDownloadBottomSheetCtaTextColor,
                                            AppConfig.nativeDownloadBottomSheetCtaRoundness,
                                            true,
                                        )
                                    } else {
                                        dialogBinding.admobParentContainer.setVisibility(View.GONE)
                                    }
                                }
                            } else {
                                dialogBinding.admobParentContainer.setVisibility(View.GONE)
                            }
                        }
                    }
                } else {
                    dialogBinding.admobParentContainer.setVisibility(View.GONE)
                }
            } else {
                dialogBinding.admobParentContainer.setVisibility(View.GONE)
            }
            // The adapter gets a fresh mutable copy of data.downloadLinks, extended by
            // MediaUtils.appendFallbackLinks. The list, the click handling and the thumbnail are
            // set up only when the host is MainActivity.
            val adapter = VideoUrlsAdapter(activity)
            val hostActivity = getActivity()
            if (hostActivity != null && hostActivity is MainActivity) {
                dialogBinding.sheetRecycler.setLayoutManager(LinearLayoutManager(hostActivity))
                adapter.replaceUrls(MediaUtils.appendFallbackLinks(activity, data.downloadLinks.toMutableList()))
                dialogBinding.sheetRecycler.setAdapter(adapter)
                // Picking a format downloads it (DownloadClickHandler's resolution role, which nothing set).
                adapter.listener = VideoUrlsListener { DownloadClickHandler(this, data, hostActivity, dialogBinding, adapter).invoke(it.resolution) }
                Glide.with(hostActivity).load(data.thumbnail).into(dialogBinding.sheetImage)
            }
            dialogBinding.titleText.setText(data.title)
            dialogBinding.sheetRename.setThrottledClickListener {
                dialogBinding.titleText.requestFocus()
            }
            // Because both hooks look up bottomSheetDialog only when called, they always close the
            // newest sheet. onDestroy resets them to empty lambdas.
            HomeFragment.watchVideo = {
                bottomSheetDialog?.dismiss()
            }
            HomeFragment.downloadClickListener = {
                bottomSheetDialog?.dismiss()
            }
            // This button only dismisses the sheet. Downloads start from the rows.
            dialogBinding.downloadButton.setThrottledClickListener {
                bottomSheetDialog?.dismiss()
            }
        }
    }

    /**
     * Does nothing while detached. Otherwise it records y in lastUrl before filtering, so Retry
     * repeats even a refused link.
     */
    fun startDownload (y:String) {

        if(activity!=null) {
            lastUrl = y
            // "youtube" is matched case-sensitively and "youtu.be" in any case. Either match stops
            // the fetch and shows a snackbar.
            if (!y.contains("youtube",false) && !y.contains("youtu.be",true)){
                // Only a lowercase "instagram" takes the reel branch. Every other link is trimmed
                // and fetched as it is.
                if (y.contains("instagram", ignoreCase = false)){
                    // keep only the reel link itself, dropping any trailing query or path
                    val queryPattern: Pattern = Pattern.compile("(https://www\\.instagram\\.com/reel/[^/]+/)")
                    val urlString = y.trim()
                    val matcher = urlString?.let { queryPattern?.matcher(it) }
                    val url = if (matcher?.find() == true) matcher?.group() else urlString
                    viewModel.fetchByUrl(url.toString())

                }else{
                    viewModel.fetchByUrl(y.trim().toString())
                }
            }else{
                hideKeyboard()
                showSnackBar("Downloading from youtube isn't allowed",binding.actionDownloadLink)
                return
            }
        }
    }


}
