package com.example.videodownloader.presentation.fragment

import app.ui.callbacks.PageScriptInterface
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.VideoUrlsAdapter
import app.adapter.VideoUrlsListener
import app.downloader.setThrottledClickListener
import app.download.VideoDownloader
import app.shorts.LinkHistoryViewModel
import app.shorts.LocalContentViewModel
import app.ui.callbacks.BindingInflaterLambda
import app.ui.callbacks.DownloadActionLambda
import app.ui.callbacks.HiltFragmentBase
import app.ui.callbacks.InjectingWebViewClient
import com.example.videodownloader.domain.model.VideoApiData
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.databinding.DownloadDialogBinding
import databinding.FragmentWebViewBinding

/**
 * In-app browser for one site, chosen by the "social_app_id" argument. The page client adds
 * download buttons to the site's videos; a found video opens the download sheet.
 */
class WebViewFragment : HiltFragmentBase() {

    lateinit var videoDownloader: VideoDownloader

    val binding by lazy { FragmentWebViewBinding.inflate(layoutInflater) }

    val viewModel: LinkHistoryViewModel by viewModels()
    val linkHistoryViewModel: LinkHistoryViewModel by viewModels(ownerProducer = { requireActivity() })
    val localContentViewModel: Lazy<LocalContentViewModel> = viewModels()

    var dialog: Dialog? = null
    var downloadDialog: BottomSheetDialog? = null
    var activeDialog: BottomSheetDialog? = null
    var formatDialog: BottomSheetDialog? = null

    /** The page address last loaded. */
    var lastUrl: String = ""

    /** Image source of the download buttons the page scripts add. */
    var iconUrl: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each site gets the page client whose script adds download buttons to its pages.
        val (startUrl, clientKind) = when (arguments?.getString("social_app_id")) {
            "FACEBOOK" -> "https://www.facebook.com/watch/" to 1
            "INSTAGRAM" -> HomeFragment.instaWebViewLink to 2
            else -> "https://www.dailymotion.com" to 0
        }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = InjectingWebViewClient(this, clientKind)
        // The page scripts report the videos they find through these two names.
        PageScriptInterface(this).let {
            binding.webView.addJavascriptInterface(it, "newJava")
            binding.webView.addJavascriptInterface(it, "Downloader")
        }
        lastUrl = startUrl
        // The page client puts each page's address in urlText as it loads; it is the page a reported video is found on.
        binding.urlText.doAfterTextChanged { lastUrl = it.toString() }
        binding.webView.loadUrl(startUrl)
    }

    /** Shows the formats found for a video of the page in the download sheet. */
    fun showVideoData(videoInfo: VideoApiData) {
        val activity = activity ?: return
        val dialogBinding = BindingInflaterLambda(this, 1).invoke() as DownloadDialogBinding
        val formatAdapter = VideoUrlsAdapter(activity)
        dialogBinding.sheetRecycler.layoutManager = LinearLayoutManager(activity)
        dialogBinding.sheetRecycler.adapter = formatAdapter
        formatAdapter.replaceUrls(videoInfo.downloadLinks)
        dialogBinding.titleText.text = videoInfo.title
        // Picking a format downloads it, as on the per-platform screens, and the rename icon asks for a new name, as on the home screen.
        formatAdapter.listener = VideoUrlsListener { DownloadActionLambda(this, activity, videoInfo, dialogBinding, formatAdapter).invoke(it.resolution) }
        dialogBinding.sheetRename.setThrottledClickListener {
            showRenameDialog(dialogBinding.titleText.text.toString()) { dialogBinding.titleText.text = it }
        }
        // The main download button passes an empty resolution, as on the home screen.
        dialogBinding.downloadButton.setOnClickListener {
            DownloadActionLambda(this, activity, videoInfo, dialogBinding, formatAdapter).invoke("")
        }
        val sheet = BottomSheetDialog(activity)
        sheet.setContentView(dialogBinding.root)
        activeDialog = sheet
        downloadDialog = sheet
        sheet.show()
    }
}
