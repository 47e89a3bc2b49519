/*
 * Called as a function, this builds and shows a non-cancellable rename dialog on one of three
 * fragment types, chosen by fragmentActionKind. The name field is prefilled with the current video
 * name. Each path stores the new dialog in that fragment's alertDialog and gives the cancel button
 * a fragment-specific listener. The confirm button goes through a ClickDispatcher that wraps the
 * same lazy RenameDialogBinding and a confirm action built from binding, videoInfoRef and
 * videoInfo. If the fragment has no activity, the path returns without building a dialog.
 */
package app.dialogs

import android.app.AlertDialog
import androidx.fragment.app.Fragment
import app.ads.ClickDispatcher
import app.databinding.DownloadDialogBinding
import app.databinding.RenameDialogBinding
import app.ui.callbacks.ActionFunction1
import app.ui.callbacks.HashtagBindingFactory
import app.ui.callbacks.SelectedHashtagClickListener
import app.ui.callbacks.ShortsViewBindingFactory
import app.ui.callbacks.ShortsViewClickListener
import app.utils.AppUtils
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.presentation.fragment.SelectedHashtagFragment
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import kotlin.jvm.internal.Ref

/**
 * Opens the rename dialog on the fragment selected by [fragmentActionKind].
 */
class RenameVideoDialogAction(
    private val fragment: Fragment,
    private val videoInfoRef: Ref.ObjectRef<TrendingVideo>,
    private val binding: DownloadDialogBinding,
    private val videoInfo: TrendingVideo,
    private val fragmentActionKind: Int
) : () -> Unit {

    /**
     * Kind 0 casts to DownloadDialogFragment, 1 to SelectedHashtagFragment, and any other value to
     * ShortsViewFragment. The cast throws ClassCastException if the fragment does not match the
     * kind. All three paths build the same dialog.
     */
    override fun invoke() {
        when (fragmentActionKind) {
            0 -> {
                val downloadFragment = fragment as DownloadDialogFragment
                // The name is read from the ref's element when invoke runs, so a name stored there
                // earlier is what appears. A null name becomes an empty field.
                val currentName = videoInfoRef.element.name ?: ""

                // The confirm action is built before the activity check, so it is simply discarded
                // if the fragment turns out to be detached.
                val onRenameConfirm = DialogActionLambda(1, downloadFragment, binding, videoInfoRef, videoInfo)

                // A fragment that is not attached to an activity returns here, without creating a
                // dialog or touching alertDialog.
                val ownerContext = downloadFragment.activity ?: return
                // lazy caches its first value, so every later .value in this branch returns the
                // single RenameDialogBinding whose root becomes the dialog's view. The
                // ClickDispatcher receives this same lazy instance.
                val lazyRenameBinding = lazy(ViewBindingFactory(downloadFragment, 0))
                val builder = AlertDialog.Builder(ownerContext)
                // The cast throws ClassCastException if the factory returns any other binding
                // type.
                builder.setView((lazyRenameBinding.value as RenameDialogBinding).root)
                // The new dialog overwrites whatever alertDialog held before. Any previous dialog
                // is not dismissed here.
                downloadFragment.alertDialog = builder.create()
                val w = downloadFragment.alertDialog?.window
                // The window is read after create(). If it is null, the background call is
                // skipped.
                if (w != null) AppUtils.setWindowBackground(0, w)
                // Because the dialog is not cancellable, the back key and taps outside it do not
                // close it.
                downloadFragment.alertDialog?.setCancelable(false)

                (lazyRenameBinding.value as RenameDialogBinding).nameInputLayout.editText?.apply {
                    // For example, a stored name of "  clip.mp4 " appears as "clip.mp4". The field
                    // then takes focus, and selectAll highlights the whole text so that typing
                    // replaces it.
                    setText(currentName.trim())
                    requestFocus()
                    selectAll()
                }

                (lazyRenameBinding.value as RenameDialogBinding).cancelButton.setOnClickListener(
                    DismissClickListener2(downloadFragment, 0)
                )
                (lazyRenameBinding.value as RenameDialogBinding).confirmButton.setOnClickListener(
                    ClickDispatcher(lazyRenameBinding, downloadFragment, onRenameConfirm, 12)
                )
                // The dialog is shown only after both listeners are set. The return stops control
                // from reaching the ShortsViewFragment path below the when.
                downloadFragment.alertDialog?.show()
                return
            }

            1 -> {
                // This branch mirrors branch 0, but uses HashtagBindingFactory,
                // SelectedHashtagClickListener and a ClickDispatcher last argument of 14.
                val hashtagFragment = fragment as SelectedHashtagFragment
                val currentName = videoInfoRef.element.name ?: ""
                val onRenameConfirm = DialogActionLambda(2, hashtagFragment, binding, videoInfoRef, videoInfo)

                val ownerContext = hashtagFragment.activity ?: return
                val lazyRenameBinding = lazy(HashtagBindingFactory(hashtagFragment, 0))
                val builder = AlertDialog.Builder(ownerContext)
                builder.setView((lazyRenameBinding.value as RenameDialogBinding).root)
                hashtagFragment.alertDialog = builder.create()
                val w = hashtagFragment.alertDialog?.window
                if (w != null) AppUtils.setWindowBackground(0, w)
                hashtagFragment.alertDialog?.setCancelable(false)

                (lazyRenameBinding.value as RenameDialogBinding).nameInputLayout.editText?.apply {
                    setText(currentName.trim())
                    requestFocus()
                    selectAll()
                }

                (lazyRenameBinding.value as RenameDialogBinding).cancelButton.setOnClickListener(
                    SelectedHashtagClickListener(hashtagFragment, 1)
                )
                (lazyRenameBinding.value as RenameDialogBinding).confirmButton.setOnClickListener(
                    ClickDispatcher(lazyRenameBinding, hashtagFragment, onRenameConfirm, 14)
                )
                hashtagFragment.alertDialog?.show()
                // Without this return, control would fall through to the ShortsViewFragment cast
                // below, which would throw for this fragment.
                return
            }

            else -> { /* any other kind = ShortsViewFragment — handled below after when block */ }
        }

        // Reached for every kind other than 0 and 1.
        val shortsFragment = fragment as ShortsViewFragment
        val currentVideoList = ShortsViewFragment.shortsList
        val currentName = videoInfoRef.element.name ?: ""
        // Here the confirm action is an ActionFunction1 with kind 0, not a DialogActionLambda.
        val shortsRenameConfirm = ActionFunction1(binding, videoInfoRef, videoInfo, 0)

        val ownerContext = shortsFragment.activity ?: return
        // The same lazy caching as in the other branches applies; ShortsViewBindingFactory is
        // given 1.
        val lazyRenameBinding = lazy(ShortsViewBindingFactory(shortsFragment, 1))
        val builder = AlertDialog.Builder(ownerContext)
        builder.setView((lazyRenameBinding.value as RenameDialogBinding).root)
        shortsFragment.alertDialog = builder.create()
        val w = shortsFragment.alertDialog?.window
        if (w != null) AppUtils.setWindowBackground(0, w)
        shortsFragment.alertDialog?.setCancelable(false)

        (lazyRenameBinding.value as RenameDialogBinding).nameInputLayout.editText?.apply {
            setText(currentName.trim())
            requestFocus()
            selectAll()
        }

        (lazyRenameBinding.value as RenameDialogBinding).cancelButton.setOnClickListener(ShortsViewClickListener(shortsFragment, 1))
        (lazyRenameBinding.value as RenameDialogBinding).confirmButton.setOnClickListener(
            ClickDispatcher(lazyRenameBinding, shortsFragment, shortsRenameConfirm, 16)
        )
        // The dialog is shown last, with ShortsViewClickListener on cancel and a ClickDispatcher
        // last argument of 16 on confirm.
        shortsFragment.alertDialog?.show()
    }
}
