/*
 * A single View.OnClickListener serves many unrelated click targets. The integer kind chosen at
 * construction selects one branch of onClick, and the untyped slots first, second and third carry
 * whatever that branch needs. Each branch casts the slots back to concrete types, so the kind and
 * the slot contents have to be set together. Several branches reset and fill the companion state
 * of VideoPlayerActivity (mode flags, playlists, index and download URL) before starting it, and
 * the Intents they start carry no extras. Other branches update selection in list adapters, show
 * popups, validate rename dialogs or finish activities.
 */
package app.ads

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.arialyy.aria.core.Aria
import com.billing.videoplayer.VideoPlayerActivity
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.PendingDownload
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.domain.model.Whatsapp
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.activity.OnboardingActivity
import com.example.videodownloader.presentation.fragment.DownloadsFragment
import com.example.videodownloader.presentation.fragment.InterestFragment
import com.example.videodownloader.presentation.fragment.ProgressFragment
import com.example.videodownloader.presentation.fragment.SelectedHashtagFragment
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import com.example.videodownloader.presentation.fragment.VideosHubFragment
import com.example.videodownloader.presentation.fragment.WatchMoviesFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappGalleryFragment
import com.google.android.material.chip.Chip
import com.google.android.material.divider.MaterialDivider
import app.adapter.ConstraintBindingViewHolder
import app.adapter.DownloadAdapter
import app.adapter.DownloadListAdapter
import app.adapter.Interest
import app.adapter.LinkHistoryAdapter
import app.adapter.MediaPagerAdapter
import app.adapter.MultiSelectHolder
import app.adapter.MultiViewTypeAdapter
import app.adapter.PagerVideoHolder
import app.adapter.ShortsAdapter
import app.adapter.TitleViewHolder
import app.adapter.BindingViewHolder
import app.databinding.CategoryChipsBinding
import app.databinding.CompletedItemBinding
import app.databinding.DownloadDialogBinding
import app.databinding.DownloadItemBinding
import databinding.ItemDownloadStateBinding
import app.databinding.RenameDialogBinding
import app.dispatch.TrendingItemBinding
import app.model.DownloadModel
import app.model.LinkHistory
import app.model.VideoFormat
import app.bridge.MultiTypeHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.coroutines.StateMachineLambda
import app.billing.BackgroundTaskLambda
import app.player.ThumbnailLoader
import app.downloader.db.ActionLambda
import app.ui.callbacks.Holder
import app.ui.callbacks.PendingDownloadPopupClickListener
import app.ui.callbacks.VideosHubCallback
import app.ui.callbacks.WatchMoviesFormatCallback
import app.shorts.NameSearchViewModel
import app.shorts.PauseViewModel
import app.whatsapp.ui.WhatsappPermissionDialog
import app.utils.AppUtils
import app.dialogs.DialogActionLambda
import app.dialogs.DownloadDialogFragment
import java.io.File

class ClickDispatcher : View.OnClickListener {

    /**
     * Selects the branch of onClick. The constructors for kinds 9 and 2 fix this value, and the
     * other two constructors take it as a parameter.
     */
    val kind: Int
    /**
     * The slots are typed Any, and each constructor fills them in a different order, so what
     * first, second and third hold depends on which constructor built the instance. onClick casts
     * them without checks, so a kind paired with the wrong slot contents throws ClassCastException
     * on click.
     */
    val first: Any
    val second: Any
    val third: Any

    /**
     * Builds a kind 9 listener with the name in first, the holder in second and the adapter in
     * third, matching the casts in branch 9.
     */
    constructor(holder: TitleViewHolder, adapter: MultiViewTypeAdapter, name: String) {
        kind = 9
        second = holder
        third = adapter
        first = name
    }

    /**
     * Puts the listener in first, the item in second and the activity in third, and uses the kind
     * the caller passes.
     */
    constructor(listener: View.OnCreateContextMenuListener, activity: FragmentActivity, item: Any, kind: Int) {
        this.kind = kind
        first = listener
        third = activity
        second = item
    }

    /**
     * Fixes kind 2. Branch 2 reads the URL from first, the file path from second and the
     * MainActivity from third.
     */
    constructor(context: MainActivity, url: String, filePath: String) {     // 2
        kind = 2
        third = context
        first = url
        second = filePath
    }

    /**
     * This is the general form that most branches use. The binding or owner goes to first, the
     * adapter or helper to second and the item to third, though each branch decides the real
     * types.
     */
    constructor(binding: Any, adapter: Any, item: Any, kind: Int) {
        this.kind = kind
        first = binding
        second = adapter
        third = item
    }

    /**
     * Casts such as List<Interest> and (String) -> Any cannot be checked at runtime because of
     * type erasure. The suppression only silences those warnings, and element or parameter types
     * are not verified until they are used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        // An unlisted kind, such as 20 or any negative number, falls into the else branch, which
        // treats the slots as a permission request.
        when (kind) {
            0 -> {
                // Streams a remote video. first is the URL to play, and second is the URL handed
                // to the player as downloadUrl for non-HLS sources.
                val videoUrl = first as String
                val url = second as String
                (third as FragmentActivity).let { activity ->
                    VideoPlayerActivity.isLocalMode = false
                    // The player modes, lists and index are reset first, so that values left from
                    // an earlier launch do not carry into this one.
                    VideoPlayerActivity.playlistItems.clear()
                    VideoPlayerActivity.isUrlMode = false
                    VideoPlayerActivity.urlList.clear()
                    VideoPlayerActivity.currentIndex = 0
                    // A URL containing m3u8 is treated as an HLS stream: it goes into urlList with
                    // URL mode on and downloading off. Any other URL leaves urlList empty and sets
                    // isDownloading, with the second slot as downloadUrl. For example, a path
                    // ending in index.m3u8 takes the first path and one ending in clip.mp4 takes
                    // the second.
                    if (videoUrl.contains("m3u8")) {
                        VideoPlayerActivity.isUrlMode = true
                        VideoPlayerActivity.urlList.add(videoUrl)
                        VideoPlayerActivity.downloadUrl = ""
                        VideoPlayerActivity.isDownloading = false
                    } else {
                        VideoPlayerActivity.isDownloading = true
                        VideoPlayerActivity.downloadUrl = url
                        Log.d("media_tag", "else: vu $url")
                        Log.d("media_tag", "else: dvu ${VideoPlayerActivity.downloadUrl}")
                    }
                    VideoPlayerActivity.localVideoFiles.clear()
                    activity.startActivity(Intent(activity, VideoPlayerActivity::class.java))

                    // The dialog held by DialogManager is dismissed after the player starts, and
                    // the ?. skips this when no dialog is stored.
                    DialogManager.downloadExistsDialog?.dismiss()
                }
            }

            // Handles the screenshot action from the player's popup menu.
            1 -> {
                (first as VideoPlayerActivity).let { videoAct ->
                    val menuBinding = second as MultiTypeHandler
                    val popup = third as PopupWindow
                    // setup screenshot click analytics
                    VideoPlayerActivity.logAnalyticsEvent(videoAct, "screenshot_click")

                    (menuBinding.target as LinearLayout).isEnabled = false
                    // The menu entry is disabled before the capture starts, and menuBinding is
                    // passed to ThumbnailLoader, so any later change to it happens there.
                    val player = videoAct.binding.playerView.player
                    // If no player is attached, the capture position falls back to 0 ms.
                    val currentPosition =
                        player?.currentPosition ?: 0L

                    // This full-size ImageView is the target ThumbnailLoader receives for the
                    // captured frame, and it is not added to any layout here.
                    val imageView = ImageView(videoAct).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    }

                    // The property animation on the image view lasts 800 ms: the view fades to
                    // zero alpha, shrinks to zero scale and moves down by the root height divided
                    // by 2.5. For example, a 2500 px root gives a 1000 px drop.
                    val flyAnimator = imageView.animate()
                        .alpha(0f)
                        .translationYBy(videoAct.binding.root.height / 2.5f)
                        .scaleX(0f)
                        .scaleY(0f)
                        .setDuration(800)

                    // Loading runs on the IO dispatcher in a new scope that is not tied to the
                    // activity lifecycle. The popup is dismissed right away on the main thread,
                    // without waiting for the load.
                    CoroutineScope(Dispatchers.IO).launch {
                        ThumbnailLoader(
                            videoAct,
                            currentPosition,
                            imageView,
                            flyAnimator,
                            menuBinding
                        ).load()
                    }
                    popup.dismiss()
                }
            }

            // Plays a downloaded file from the main screen. The local file becomes the only entry
            // of localVideoFiles, and the original URL is kept for non-HLS sources.
            2 -> {
                (third as MainActivity).let { mainActivity ->
                    val url = first as String
                    val filePath = second as String
                    AdHelper.logEvent(mainActivity, "video_played")
                    VideoPlayerActivity.isLocalMode = false
                    VideoPlayerActivity.playlistItems.clear()
                    VideoPlayerActivity.isUrlMode = false
                    VideoPlayerActivity.urlList.clear()
                    VideoPlayerActivity.currentIndex = 0
                    // Unlike branch 0, this branch also assigns -1 to lastPositionBeforePip.
                    VideoPlayerActivity.lastPositionBeforePip = -1
                    // Unlike branch 0, an m3u8 URL is not placed in urlList here. Both cases play
                    // the local file, and the URL only decides whether downloadUrl and
                    // isDownloading are set.
                    if (url.contains("m3u8")) {
                        VideoPlayerActivity.isDownloading = false
                        VideoPlayerActivity.downloadUrl = ""
                    } else {
                        VideoPlayerActivity.isDownloading = true
                        VideoPlayerActivity.downloadUrl = url
                    }
                    VideoPlayerActivity.localVideoFiles.clear()
                    // listOf wraps the single File, so the list holds one entry and currentIndex 0
                    // points to it.
                    VideoPlayerActivity.localVideoFiles.addAll(listOf(File(filePath)))
                    mainActivity.startActivity(Intent(mainActivity, VideoPlayerActivity::class.java))

                    // After the launch, the rate sheet on MainActivity is dismissed if it is set.
                    mainActivity.rateSheet?.dismiss()
                }
            }

            // Toggles pause on an item in the progress list. The icon and label are set from the
            // current isPaused value before the toggle.
            3 -> {
                (first as DownloadModel).let { selected ->
                    (second as ItemDownloadStateBinding).let { binding ->
                        val adapter = third as DownloadListAdapter
                        // `else` covers both false and null for the icon and label. The toggle
                        // below uses `!!`, though, so isPaused must be non-null once an actionHandler
                        // is present.
                        when (selected.isPaused) {
                            true -> {
                                (binding.stateIcon as ImageView).isSelected = true
                                (binding.stateText as TextView).text = "Pause"
                            }

                            else -> {
                                (binding.stateIcon as ImageView).isSelected = false
                                (binding.stateText as TextView).text = "Play"
                            }
                        }
                        // Without an actionHandler, only the icon and the text change, and nothing
                        // is paused or resumed.
                        adapter.actionHandler?.let { helper ->
                            val pendingDownload = DownloadListAdapter.toPendingDownload(selected)
                            // The new state is the inverse of the current one. A running item
                            // (isPaused false) is sent as paused true, and a paused item is sent
                            // as running.
                            val paused = selected.isPaused!!
                            val pause = !paused
                            Log.i("pending_id", "$pause $pendingDownload")
                            val fragment = helper.fragment as ProgressFragment
                            fragment.viewModel
                                .updatePauseState(pendingDownload.downloadId, pause)
                            // A running download is paused through the state machine. return@let
                            // leaves only the actionHandler block, so the resume code below never
                            // runs in this case.
                            if (!paused) {
                                // Pausing is launched on the fragment's lifecycleScope with the IO
                                // dispatcher, so it is cancelled together with the fragment's
                                // lifecycle.
                                fragment.lifecycleScope.launch(
                                    Dispatchers.IO,
                                    block = StateMachineLambda(pendingDownload, fragment, null, 10) as suspend CoroutineScope.() -> Unit
                                )
                                return@let
                            }
                            when {
                                // Resuming depends on the URL. HLS downloads are resumed by Aria
                                // through the downloadId converted to Long, and all others go
                                // through the fragment's clickHandler.
                                pendingDownload.url.contains("m3u8") ->
                                    Aria.download(fragment.adHelper.target)
                                        .load(pendingDownload.downloadId.toLong()).resume()

                                else -> fragment.clickHandler.resumeDownload(pendingDownload)
                            }
                        }
                    }
                }
            }

            // Handles the selection checkbox on a completed download. selectedDownloads follows
            // the checkbox, and the actionHandler learns whether selection is on and whether every
            // item is selected.
            4 -> {
                (first as CompletedItemBinding).let { binding ->
                    val adapter = second as DownloadListAdapter
                    val item = (third) as CompletedDownload
                    adapter.selectedDownloads.apply {
                        when {
                            binding.checkBox.isChecked -> {
                                add(item)

                                // All items count as selected when the selection holds as many
                                // entries as completedItems. For example, 5 of 5 reports (true,
                                // true) and 4 of 5 reports (true, false).
                                if (size == adapter.completedItems.size) adapter.actionHandler?.setSelectionMode(
                                    true, true
                                )
                                else adapter.actionHandler?.setSelectionMode(
                                    true, false
                                )
                            }

                            else -> {
                                remove(item)
                                // Removing the last selected item ends selection mode in both the
                                // adapter and the actionHandler. Otherwise selection stays on,
                                // with "all selected" false.
                                if (isEmpty()) {
                                    adapter.setSelectionMode(false)
                                    adapter.actionHandler?.setSelectionMode(
                                        false, false
                                    )
                                } else {
                                    adapter.actionHandler?.setSelectionMode(
                                        true, false
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // Removes the tapped page from the pager's item list, using the holder's current
            // adapter position.
            5 -> {
                (first as PagerVideoHolder).let{ holder ->
                    (second as MediaPagerAdapter).let { adapter ->
                        val mediaUri = third as Uri
                        // Negative values are skipped, because removeAt would throw on them. The
                        // same value is then passed to notifyItemRemoved after the item is removed.
                        if (holder.bindingAdapterPosition > -1) {
                            adapter.items.removeAt(holder.bindingAdapterPosition)
                            adapter.notifyItemRemoved(holder.bindingAdapterPosition)
                        }
                    }
                }
            }

            // Handles a tap on a link history row. Outside selection mode, the tap does nothing in
            // this branch.
            6 -> {
                (first as LinkHistoryAdapter).let { adapter ->
                    (second as MultiSelectHolder).let { holder ->
                        val item = third as LinkHistory
                        val selectedItems = adapter.selectedItems
                        when (adapter.selectionMode) {
                            true -> {
                                (holder.binding.checkIcon as ImageView).let { checkView ->
                                    when (checkView.isSelected) {
                                        // The check icon's selected state drives the selection: a
                                        // tap flips it, and the list is updated to match. The
                                        // contains checks keep an item from being added twice or
                                        // removed when it is absent.
                                        true -> {
                                            checkView.isSelected = false
                                            if (selectedItems.contains(item)) selectedItems.remove(item)
                                        }

                                        else -> {
                                            checkView.isSelected = true
                                            if (!selectedItems.contains(item)) selectedItems.add(item)
                                        }
                                    }
                                    // The toolbar gets the count as text plus whether every item
                                    // in items is selected.
                                    adapter.onItemClick?.onSelectionChanged(
                                        selectedItems.size.toString(),
                                        selectedItems.size == adapter.items.size
                                    )
                                }
                            }
                            false -> {}
                        }
                    }
                }
            }

            // Opens the short menu for a pending download. This happens only when the adapter has
            // a menuHelper and the fragment still has an activity.
            7 -> {
                (first as DownloadAdapter).let { adapter ->
                    (second as DownloadItemBinding).let { holder ->
                        val item = third as PendingDownload
                        adapter.menuHelper?.let { menu ->
                            val moreHorIV = holder.holderMenu as ImageButton
                            val fragment = menu.owner as ProgressFragment
                            fragment.activity?.let { acty ->
                                val popupView = LayoutInflater.from(acty)
                                    .inflate(R.layout.pending_download_short_menu, null)

                                val pauseTV = popupView.findViewById<TextView>(R.id.tvPause)
                                val resumeTV = popupView.findViewById<TextView>(R.id.tvResume)
                                val removeTV = popupView.findViewById<TextView>(R.id.tvRemove)
                                val divider = popupView.findViewById<MaterialDivider>(R.id.divider)

                                when {
                                    // A paused item shows Resume and Remove. A running item shows
                                    // Pause and Remove, with the divider also hidden.
                                    item.isPaused -> pauseTV.visibility = View.GONE
                                    else -> {
                                        resumeTV.visibility = View.GONE
                                        divider.visibility = View.GONE
                                    }
                                }

                                // The final true makes the popup focusable, so it receives key
                                // events while shown.
                                val popupWindow = PopupWindow(
                                    popupView,
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    true
                                )
                                // The popup's top-left corner is placed at the left and bottom
                                // values of the Rect from locateView. When locateView returns
                                // null, it falls back to (0, 0).
                                val anchorView: Rect? = fragment.locateView(moreHorIV)
                                popupWindow.animationStyle = R.style.PopupAnimation
                                popupWindow.showAtLocation(
                                    moreHorIV,
                                    Gravity.TOP or Gravity.START,
                                    anchorView?.left ?: 0,
                                    anchorView?.bottom ?: 0
                                )
                                // All three entries share the item, the fragment and the popup.
                                // Pause uses a different constructor order, while resume and
                                // remove use the same one and differ only by the trailing 1 or 2.
                                pauseTV.setOnClickListener(PendingDownloadPopupClickListener(item, fragment, popupWindow))
                                resumeTV.setOnClickListener(PendingDownloadPopupClickListener(fragment, item, popupWindow, 1))
                                removeTV.setOnClickListener(PendingDownloadPopupClickListener(fragment, item, popupWindow, 2))
                            }
                        }
                    }
                }
            }

            // Handles a tap on a trending video's category. The category container is hidden, and
            // the item's category is sent to the adapter callback as a search query, if a callback
            // is set.
            8 -> {
                (first as TrendingItemBinding).let { binding ->
                    val adapter = second as ShortsAdapter
                    val item = third as TrendingVideo
                    (binding.categoryContainer as ConstraintLayout).visibility = View.GONE
                    adapter.callback?.onSearchQuery(item.category)
                }
            }

            // hubOpenCount stores the layout position of the open hub title. Both the old and the
            // new position are rebound, so moving from 2 to 5 refreshes rows 2 and 5. The
            // adapter's tag must be a VideosHubCallback, which then receives the title.
            9 -> {
                val item = first as String
                (second as TitleViewHolder).let { holder ->
                    (third as MultiViewTypeAdapter).let { adapter ->
                        val previousCount = VideosHubFragment.hubOpenCount
                        VideosHubFragment.hubOpenCount = holder.layoutPosition
                        adapter.notifyItemChanged(previousCount)
                        adapter.notifyItemChanged(VideosHubFragment.hubOpenCount)
                        (adapter.tag as VideosHubCallback).invoke(item)
                    }
                }
            }

            // The work for a WhatsApp item runs in BackgroundTaskLambda on the IO dispatcher, in a
            // new scope. It receives 9, the adapter, the item and the holder.
            10 -> {
                (first as MultiViewTypeAdapter).let { adapter ->
                    (second as Whatsapp).let { item ->
                        (third as BindingViewHolder).let { holder ->
                            CoroutineScope(Dispatchers.IO).launch {
                                BackgroundTaskLambda(9, adapter, item, holder).invoke(this)
                            }
                        }
                    }
                }
            }

            // Opens a WhatsApp video in the player, with the gallery's videos as the playlist.
            // Nothing happens if the adapter's tag is null.
            11 -> {
                (first as MultiViewTypeAdapter).let { adapter ->
                    (second as ConstraintBindingViewHolder).let { holder ->
                        val item = third as Whatsapp
                        val fragment = adapter.tag as Holder?
                        if (fragment != null) {
                            holder.bindingAdapterPosition
                            val primary = fragment.target as WhatsappGalleryFragment
                            // Only entries whose document name ends in .mp4, ignoring case, go
                            // into the playlist. An entry without a docFile becomes the text
                            // "null" through toString, so this filter drops it.
                            val videoList = (primary.whatsappAdapter.data as ArrayList<Whatsapp>)
                                .filter { file ->
                                    file.docFile?.getName().toString().endsWith(".mp4", true)
                                }
                            // The index is taken in the filtered list, so it lines up with
                            // playlistItems. If the tapped item is not an .mp4 entry, the index is
                            // -1 and the player is not started.
                            val safeIndex = videoList.indexOf<Whatsapp>(item)
                            if (safeIndex >= 0) {
                                VideoPlayerActivity.currentIndex = safeIndex
                                VideoPlayerActivity.isLocalMode = true
                                VideoPlayerActivity.localVideoFiles.clear()
                                VideoPlayerActivity.playlistItems.clear()
                                VideoPlayerActivity.isDownloading = false
                                VideoPlayerActivity.downloadUrl = ""
                                // The filter has already dropped entries without a docFile, so
                                // mapNotNull keeps every filtered entry in order and currentIndex
                                // points to the tapped file.
                                VideoPlayerActivity.playlistItems.addAll(videoList.mapNotNull { it.docFile })
                                primary.startActivity(
                                    Intent(primary.activity, VideoPlayerActivity::class.java)
                                )
                            }
                        }
                    }
                }
            }

            // Handles the confirm button of a rename dialog in DownloadDialogFragment. The binding
            // arrives as a Lazy, so reading value creates it on first access.
            12 -> {
                (first as Lazy<*>).let { binding ->
                    (second as DownloadDialogFragment).let { fragment ->
                        val downloadAndSave = third as DialogActionLambda
                        (binding.value as RenameDialogBinding).let { selected ->
                            val textInputLayout = selected.nameInputLayout
                            // Blank input, including text made only of spaces, sets an error and
                            // keeps the dialog open. Otherwise the dialog closes and the trimmed
                            // text goes to the callback, so "  clip  " becomes "clip".
                            if (textInputLayout.editText?.text?.isBlank() == true) {
                                textInputLayout.error = fragment.getString(R.string.cannot_be_empty_message)
                            } else {
                                fragment.alertDialog?.dismiss()
                                downloadAndSave.invoke(textInputLayout.editText?.text.toString().trim())
                            }
                        }
                    }
                }
            }

            // Handles Continue on the interest picker. If no interest is selected, only a toast is
            // shown. Otherwise MainActivity is started and the activity in the third slot
            // finishes.
            13 -> {
                val interests = first as List<Interest>
                (second as InterestFragment).let { fragment ->
                    val activity = third as FragmentActivity
                    val selectedInterestList = interests.filter { it.selected }
                    val selectedInterestList_copy = selectedInterestList.map { it.name }
                    if (selectedInterestList_copy.size <= 0) {
                        Toast.makeText(
                            activity,
                            "You haven't choose any Interest yet",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Log.i("LLL_LOG", "restartActivity: called")

                        val restartIntent =
                            Intent(
                                fragment.context,
                                MainActivity::class.java
                            )

                        // When the fragment is hosted in OnboardingActivity, its pendingLink is
                        // forwarded as the LINK extra in string form. In any other host, the extra
                        // is left out.
                        val act = fragment.activity as? OnboardingActivity
                        if (act != null) {
                            restartIntent.putExtra("LINK", act.pendingLink.toString())
                        }
                        fragment.startActivity(
                            restartIntent
                        )
                        // The activity is finished after startActivity is called, so going back
                        // does not return to it.
                        activity.finish()
                    }
                }
            }

            // Runs the same blank check and dismiss-then-callback order as branch 12, using
            // SelectedHashtagFragment and its alertDialog.
            14 -> {
                (first as Lazy<*>).let { binding ->
                    (second as SelectedHashtagFragment).let { fragment ->
                        val downloadAndSave = third as DialogActionLambda
                        (binding.value as RenameDialogBinding).let { selected ->
                            val textInputLayout = selected.nameInputLayout
                            if (textInputLayout.editText?.text?.isBlank() == true) {
                                textInputLayout.error = fragment.getString(
                                    R.string.cannot_be_empty_message
                                )
                            } else {
                                fragment.alertDialog?.dismiss()
                                downloadAndSave.invoke(textInputLayout.editText?.text.toString().trim())

                            }
                        }
                    }
                }
            }

            // Handles Continue in the shorts category picker. The checked chip ids are stored, and
            // the first checked chip's text is saved as the category and turned into a query for
            // loadVideos. Then the shared shorts list is cleared and the dialog closes.
            15 -> {
                (first as ShortsViewFragment).let { fragment ->
                    val activity = third as FragmentActivity
                    (second as CategoryChipsBinding).let { binding ->
                        val shortsList = ShortsViewFragment.Companion.shortsList
                        fragment.postAnalytics(activity, "category_continue_click")
                        fragment.videoItems = binding.categoriesContainer.checkedChipIds

                        run {
                            val str = binding.categoriesContainer.run {
                                var selectedStr = ""
                                // Children are scanned in layout order, and the block returns on
                                // the first checked Chip, so only one category is used even when
                                // several are checked. All is saved as an empty category. If no
                                // chip is checked, the string stays empty and the preference is
                                // not touched.
                                for (i in 0..childCount - 1) {
                                    getChildAt(i).let { view ->
                                        if (view is Chip && view.isChecked) {
                                            selectedStr = view.text.toString()
                                            if (selectedStr != "All") {
                                                fragment.preferences.setSelectedCategory(selectedStr)
                                            } else {
                                                fragment.preferences.setSelectedCategory("")
                                            }
                                            return@run selectedStr
                                        }
                                    }
                                }
                                selectedStr
                            }

                            when {
                                // Labels are compared in lower case, and a few map to other query
                                // strings: Pets loads pets&animals and New Year loads newyear. Any
                                // other label is passed as written, so an empty label loads the
                                // same empty query as All.
                                str.lowercase() == "all" -> fragment.categoryViewModel.loadVideos("")
                                str.lowercase() == "pets" -> fragment.categoryViewModel.loadVideos("pets&animals")
                                str.lowercase() == "travel" -> fragment.categoryViewModel.loadVideos("travel")
                                str.lowercase() == "new year" -> fragment.categoryViewModel.loadVideos("newyear")
                                str.lowercase() == "indian" -> fragment.categoryViewModel.loadVideos("indian food recipies")
                                str.lowercase() == "how to style" -> fragment.categoryViewModel.loadVideos("howtostyle")
                                else -> fragment.categoryViewModel.loadVideos(str)
                            }
                        }

                        // The shared list is cleared after loadVideos is called, and the
                        // companion's isInitialized flag is set before the dialog is dismissed.
                        shortsList.clear()
                        ShortsViewFragment.Companion.isInitialized = true
                        fragment.themedDialog?.dismiss()
                    }
                }
            }

            // Runs the same rename check as branch 12, but the callback is a plain (String) ->
            // Any, and its result is ignored.
            16 -> {
                (first as Lazy<*>).let { binding ->
                    (second as ShortsViewFragment).let { fragment ->
                        val newName = third as (String) -> Any
                        (binding.value as RenameDialogBinding).let { selected ->
                            val textInputLayout = selected.nameInputLayout
                            if (textInputLayout.editText?.text?.isBlank() == true) {
                                textInputLayout.error = fragment.getString(R.string.cannot_be_empty_message)
                            } else {
                                fragment.alertDialog?.dismiss()
                                newName.invoke(textInputLayout.editText?.text.toString().trim())
                            }
                        }
                    }
                }
            }

            // Handles the download button in the movie format dialog. The title text is looked up
            // by name through the view model, and WatchMoviesFormatCallback receives the fragment,
            // the chosen format and 0.
            17 -> {
                (first as WatchMoviesFragment).let { fragment ->
                    val binding = second as DownloadDialogBinding
                    val item = third as VideoFormat
                    Log.d(fragment.logTag, "showDownloadDialog: Clicked on this Download Button${binding.titleText.text}")
                    fragment.viewModel
                        .fetchByName(
                            AppUtils.textOf(binding.titleText),
                            WatchMoviesFormatCallback(fragment, item, 0)
                        )
                }
            }

            // Runs the same rename check as branch 12. Before the callback runs, the trimmed text
            // is also stored in the fragment's sourceUrl.
            18 -> {
                (first as Lazy<*>).let { binding ->
                    (second as WatchMoviesFragment).let { fragment ->
                        val content = third as ActionLambda
                        (binding.value as RenameDialogBinding).let { selected ->
                            val textInputLayout = selected.nameInputLayout
                            if (textInputLayout.editText?.text?.isBlank() == true) {
                                textInputLayout.error = fragment.getString(R.string.cannot_be_empty_message)
                            } else {
                                fragment.alertDialog?.dismiss()
                                fragment.sourceUrl = textInputLayout.editText?.text.toString().trim()
                                content.invoke(textInputLayout.editText?.text.toString().trim())
                            }
                        }
                    }
                }
            }

            // Declines the WhatsApp permission prompt. Both dialogs close, a toast shows the
            // access_file_manual string, and the activity finishes.
            19 -> {
                val dialog = first as AlertDialog
                val activity = third as FragmentActivity
                (second as WhatsappPermissionDialog).let { permissionDialog ->
                    dialog.dismiss()
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.access_file_manual),
                        Toast.LENGTH_SHORT
                    ).show()
                    permissionDialog.dismiss()
                    activity.finish()
                }
            }

            else -> {
                // Every kind not matched above lands here, and first must be a permission string
                // with second the AlertDialog. The request goes through WhatsappPermissionDialog's
                // sharedHolder only when it is set, but both dialogs close either way.
                val permission = first as String
                val dialog = second as AlertDialog
                (third as WhatsappPermissionDialog).let { permissionDialog ->
                    WhatsappPermissionDialog.sharedHolder?.requestPermission(permission)
                    dialog.dismiss()
                    permissionDialog.dismiss()
                }
            }
        }
    }
}
