/*
 * Handles a click on a watch-later row with one of three actions picked by kind. Kind 0 opens the
 * download dialog for the item, 1 shares its source URL, and any other value asks before deleting
 * it. Each action reaches the hosting WatchLaterFragment through the adapter's tag, which must be
 * a Holder whose target is that fragment. A null tag makes the click do nothing. The download
 * action writes the video list and the chosen video into static fields on WatchLaterFragment
 * before the dialog is shown.
 */
package app.adapter

import androidx.appcompat.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.dialogs.DownloadDialogFragment
import app.ui.callbacks.DialogActionListener
import app.ui.callbacks.DismissClickListener
import app.ui.callbacks.Holder
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.domain.model.WatchLater
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.WatchLaterFragment
import app.shorts.WatchLaterState

/**
 * The constructor parameters are plain parameters, not properties, so init copies them into the
 * private fields below.
 */
class WatchLaterClickListener(
    owner: MultiViewTypeAdapter,
    item: WatchLater,
    kind: Int
) : View.OnClickListener {
    /**
     * Chosen action: 0 for download, 1 for share, anything else for delete.
     */
    private val kind: Int
    private val item: WatchLater
    private val owner: MultiViewTypeAdapter

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // A missing tag returns silently; a tag whose target is not a WatchLaterFragment
                // throws ClassCastException.
                val handler =
                    owner.tag as Holder?
                if (handler == null) return
                val fragment =
                    handler.target as WatchLaterFragment
                val cached = WatchLaterFragment.cachedVideos
                // The dialog opens only when the watch-later list has loaded (a state other than
                // Idle and Loading). In any
                // other state the click is ignored.
                val loadState = fragment.viewModel.watchLaterState.value
                if (loadState !== WatchLaterState.Idle && loadState !== WatchLaterState.Loading) {
                    // The loaded list is the one this adapter shows.
                    @Suppress("UNCHECKED_CAST")
                    val videos = owner.data as List<WatchLater>
                    // Every item in the adapter's data is converted, not just the clicked one; the
                    // cast is unchecked, so a wrong element type fails only when map reads it. A
                    // null id becomes 1000; for example, a video with no id yields a TrendingVideo
                    // with id 1000.
                    WatchLaterFragment.cachedVideos = videos
                        .map { video: WatchLater ->
                            TrendingVideo(
                                video.id ?: 1000,
                                video.title,
                                video.sourceUrl,
                                video.thumbnailUrl,
                                video.author,
                                video.downloads
                            )
                        }
                    // Both static fields are written before show() is called.
                    WatchLaterFragment.currentVideo = TrendingVideo(
                        item.id ?: 1000,
                        item.title,
                        item.sourceUrl,
                        item.thumbnailUrl,
                        item.author,
                        item.downloads
                    )
                    val bundle = Bundle()
                    // Passes the screen name watch_later to the dialog in its arguments.
                    bundle.putString("screen_name", "watch_later")
                    val dlgFrag = DownloadDialogFragment()
                    dlgFrag.arguments = bundle
                    // Shown on the fragment's parent fragment manager with the tag MyDialog.
                    dlgFrag.show(fragment.parentFragmentManager, "MyDialog")
                }
            }

            1 -> {
                val cached = owner.tag as Holder?
                if (cached == null) return
                val fragment =
                    cached.target as WatchLaterFragment
                val pActivity =
                    fragment.activity
                // Analytics are posted only when the host activity is a MainActivity; sharing goes
                // ahead either way.
                if (pActivity != null && pActivity is MainActivity) {
                    fragment.postAnalytics(pActivity, "share_click")
                }
                // Only the source URL is shared, as plain text; the chooser lets the user pick the
                // receiving app.
                val sIntent = Intent(Intent.ACTION_SEND)
                sIntent.type = "text/plain"
                sIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    item.sourceUrl
                )
                fragment.startActivity(
                    Intent.createChooser(
                        sIntent,
                        "Share using"
                    )
                )
            }

            else -> {
                val handler =
                    owner.tag as Holder?
                if (handler == null) return
                val fragment =
                    handler.target as WatchLaterFragment
                val holder = WatchLaterFragment.cachedVideos
                val act =
                    fragment.activity
                // A fragment with no activity shows no dialog, and the click does nothing.
                if (act != null) {
                    val dialog: AlertDialog.Builder =
                        AlertDialog.Builder(act)
                            .setTitle(fragment.getString(R.string.are_you_sure))
                    val message =
                        fragment.getString(R.string.confirmation_message_watch_later_delete)
                    dialog.setMessage(message)
                    dialog.setNegativeButton(
                        fragment.resources.getString(R.string.cancel),
                        DismissClickListener(5)
                    )
                    // The fragment and this item are handed to DialogActionListener for the delete
                    // button; this listener removes nothing itself.
                    dialog.setPositiveButton(
                        fragment.resources.getString(R.string.delete),
                        DialogActionListener(1, fragment, item)
                    )
                    dialog.show()
                }
            }
        }
    }

    // cnt is ignored; this constructor always selects the first action
    constructor(
        handler: MultiViewTypeAdapter,
        cnt: Int,
        `object`: WatchLater
    ) : this(handler, `object`, 0)

    /**
     * On the right-hand side, kind, owner and item name the constructor parameters, and this.
     * names the fields; init runs after the field declarations, so assigning the vals here is
     * allowed.
     */
    init {
        this.kind = kind
        this.owner = owner
        this.item = item
    }
}
