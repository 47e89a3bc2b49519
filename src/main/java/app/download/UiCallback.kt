/*
 * Runs one of several deferred UI actions as a Function0: invoke switches on kind and casts target
 * and payload to the types that branch expects, so a kind paired with the wrong objects throws
 * ClassCastException. The branches start the in-app review (finished by ReviewCompleteListener),
 * handle list-item clicks, toggle a favorite icon, dismiss dialogs, build rename dialogs for four
 * screens, retry the home video load and complete navigation transitions. Several branches write
 * companion fields of HomeFragment and ShortsViewFragment, which the next screen reads. The
 * secondary constructors fix the kind for their callers and drop the arguments invoke never reads.
 */
package app.download

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import android.graphics.drawable.ColorDrawable
import androidx.navigation.fragment.NavHostFragment
import app.ads.AdHelper
import app.ads.ClickDispatcher
import app.adapter.DownloadListAdapter
import app.adapter.MultiClickListener
import app.adapter.MultiViewTypeAdapter
import app.adapter.ShortsAdapter
import app.adapter.TrendingVideoListener
import app.adapter.VideoListAdapter
import app.adapter.TrendingVideoAdapter
import app.databinding.DownloadDialogBinding
import app.databinding.RenameDialogBinding
import app.dialogs.ExitDialogFragment
import app.dispatch.TrendingItemBinding
import app.downloader.db.ActionLambda
import app.model.DownloadModel
import app.state.TrendingStates
import app.ui.callbacks.BindingInflaterLambda
import app.ui.callbacks.DailyMotionBindingSupplier
import app.ui.callbacks.DialogDismissListener
import app.ui.callbacks.SocialMediaViewProvider
import app.ui.callbacks.StoragePermissionDialog
import app.ui.callbacks.TextInputCallback
import app.ui.callbacks.WatchMoviesBindingFactory
import app.ui.callbacks.WatchMoviesClickListener
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.DailyMotionPlayer
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import com.example.videodownloader.presentation.fragment.SocialMediaDownloadFragment
import com.example.videodownloader.presentation.fragment.VideosHubFragment
import com.example.videodownloader.presentation.fragment.WatchMoviesFragment
import com.example.videodownloader.presentation.fragment.WebViewFragment
import com.google.android.play.core.review.ReviewManagerFactory
import kotlin.jvm.functions.Function0
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavigatorState
import androidx.navigation.fragment.FragmentNavigator

/**
 * Deferred UI action; [kind] selects which action runs on [target] and [payload].
 */
class UiCallback(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Function0<Any?> {
  /**
   * Every branch returns Unit except kind 10, which returns whatever
   * HomeFragment.onDownloadRenameClick returns. Kind 16, and any kind not listed, falls to the
   * navigator branch at the end.
   */
  override fun invoke(): Any? {
    return when (kind) {
      0 -> {
        val activity = payload as Activity
        Log.i("MyRatingTag", "showInAppRating: called")
        val applicationContext = activity.applicationContext
        // The review manager is built on the application context when there is one, while the
        // activity itself is kept because launchReviewFlow needs an Activity.
        val context = applicationContext ?: activity
        val manager = ReviewManagerFactory.create(context)
        val request = manager.requestReviewFlow()
        // Kinds 0 and 1 differ only in the log line and in the mode handed on, which selects the
        // callback kinds used after the flow launches.
        request.addOnCompleteListener(ReviewCompleteListener(activity, manager, 0))
        Unit
      }
      1 -> {
        val activity = payload as Activity
        val applicationContext = activity.applicationContext
        val context = applicationContext ?: activity
        val manager = ReviewManagerFactory.create(context)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener(ReviewCompleteListener(activity, manager, 1))
        Unit
      }
      2 -> {
        val item = target as DownloadModel
        val adapter = payload as DownloadListAdapter
        val path = item.filePath
        // A download with no file path is skipped silently, and a null actionHandler also makes
        // this a no-op.
        if (path != null) {
          adapter.actionHandler?.handle(path)
        }
        Unit
      }
      3 -> {
        val adapter = target as VideoListAdapter
        val video = payload as TrendingVideo
        // A null listener makes this null and the branch does nothing, but a non-null listener of
        // another type throws here.
        val handler = adapter.listener as ExitShortsHolder?
        if (handler != null) {
          // The shared shorts list and selected video are replaced before navigating, so the
          // shorts screen finds them when it opens. isInitialized is reset to false at the same
          // point.
          HomeFragment.isExitDialogOpen = false
          val exitDialog = handler.dialog
          exitDialog.dismiss()
          val list = ShortsViewFragment.shortsList
          list.clear()
          list.addAll(handler.videos)
          ShortsViewFragment.selectedVideo = video
          exitDialog.adLoader?.setSelectedCategory("all")
          ShortsViewFragment.isInitialized = false
          try {
            val bundle = Bundle()
            bundle.putString("nav_flag", "home")
            val destination = NavHostFragment.findNavController(exitDialog).currentDestination
            // Navigation happens only from the one destination id checked here. Any exception from
            // the nav controller is swallowed, so the static state set above stays changed even if
            // navigation fails.
            if (destination != null && destination.id == 2131362520) {
              NavHostFragment.findNavController(exitDialog).navigate(2131363120, bundle, null)
            }
          } catch (e: Exception) {
          }
        }
        Unit
      }
      4 -> {
        // The trending row's click: the adapter's handler (HomeFragment.setUpShortsRecycler) hands
        // the videos to ShortsViewFragment and opens it.
        val adapter = target as TrendingVideoAdapter
        val video = payload as TrendingVideo
        adapter.onItemClick?.invoke(video)
        Unit
      }
      5 -> {
        val adapter = target as ShortsAdapter
        val video = payload as TrendingVideo
        AdHelper.logEvent(adapter.context, "share_click")
        // Shares the short's address as text, as SharedCallback.onVideoShare does (the screens' callback takes onVideoShare for the download icon).
        adapter.context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, video.url), "Share using"))
        Unit
      }
      6 -> {
        val adapter = target as ShortsAdapter
        val binding = payload as TrendingItemBinding
        // Toggle the favorite state and its icon
        if (adapter.isEnabled == true) {
          (binding.favoriteIcon as ImageView).setImageResource(2131231693)
          adapter.isEnabled = false
        } else {
          (binding.favoriteIcon as ImageView).setImageResource(2131231694)
          adapter.isEnabled = true
        }
        Unit
      }
      7 -> {
        val adapter = target as MultiViewTypeAdapter
        val video = payload as TrendingVideo
        Log.d("TRENDING_ADAPTER", "clicked down")
        // The count is raised before the listener runs, so onVideoFavorite sees the new value; the
        // first click reads 1 when the count started at 0.
        HomeFragment.trendingVideoClickCount = HomeFragment.trendingVideoClickCount + 1
        // The trending row's open-video action (Holder.onVideoFavorite reads the click count).
        val listener = adapter.listener as app.adapter.TrendingActionListener?
        listener?.onVideoFavorite(video)
        Unit
      }
      8 -> {
        // The safe cast turns a target of another type into null. The listener then runs only
        // while the dialog is showing, so a second call after dismissal does nothing.
        val dialog = target as? androidx.appcompat.app.AlertDialog
        val listener = payload as Function0<*>

        // Dismiss the dialog, then run the listener
        if (dialog?.isShowing == true) {
          dialog.dismiss()
          listener.invoke()
        }
        Unit
      }
      9 -> {
        val player = target as DailyMotionPlayer
        val binding = payload as DownloadDialogBinding
        // The rename field is prefilled from the sheet's current title, read before the dialog is
        // built.
        val text = binding.titleText.text.toString()
        val callback = TextInputCallback(binding, 0)
        val activity = player.activity
        // A player with no activity (detached) shows nothing.
        if (activity != null) {
          val dialogBinding = lazy(DailyMotionBindingSupplier(player, 0))
          val builder = AlertDialog.Builder(activity)
          // Reading dialogBinding.value here forces the lazy inflation, so the later reads get the
          // same binding.
          builder.setView((dialogBinding.value as RenameDialogBinding).root)
          val dialog = builder.create()
          val window = dialog.window
          if (window != null) {
            // A transparent window background leaves only the inflated layout visible.
            window.setBackgroundDrawable(ColorDrawable(0))
          }
          // The dialog cannot be cancelled, so only the cancel and confirm buttons close it.
          dialog.setCancelable(false)
          val editText = (dialogBinding.value as RenameDialogBinding).nameInputLayout.editText
          if (editText != null) {
            editText.setText(text.trim())
            editText.requestFocus()
            // Selecting the whole prefilled name lets the first keystroke replace it.
            editText.selectAll()
          }
          (dialogBinding.value as RenameDialogBinding).cancelButton.setOnClickListener(DialogDismissListener(dialog, 0))
          (dialogBinding.value as RenameDialogBinding).confirmButton.setOnClickListener(MultiClickListener(2, dialogBinding, player, dialog, callback))
          dialog.show()
        }
        Unit
      }
      // The HomeFragment rename dialog is built by its own static helper rather than inline.
      10 -> HomeFragment.onDownloadRenameClick(target as HomeFragment, payload as DownloadDialogBinding)
      11 -> {
        val dialog = target as? androidx.appcompat.app.AlertDialog
        val fragment: Fragment = payload as StoragePermissionDialog

        // A dialog of another type or one already closed skips everything, including the settings
        // launch.
        if (dialog != null && dialog.isShowing) {
          dialog.dismiss()
          val context = fragment.activity

          if (context != null) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
              // The "package" scheme URI opens the system settings page for this app's own package
              // name.
              data = Uri.fromParts("package", context.packageName, null)
            }
            fragment.startActivity(intent)
          }
        }
        Unit
      }
      12 -> {
        val fragment = target as SocialMediaDownloadFragment
        val binding = payload as DownloadDialogBinding
        val text = binding.titleText.text.toString()
        // The same rename-dialog steps as kind 9, with this screen's kinds: text callback 2,
        // dismiss listener 3 and click listener 9.
        val callback = TextInputCallback(binding, 2)
        val activity = fragment.activity
        if (activity != null) {
          val dialogBinding = lazy(SocialMediaViewProvider(fragment, 1))
          val builder = AlertDialog.Builder(activity)
          builder.setView((dialogBinding.value as RenameDialogBinding).root)
          val dialog = builder.create()
          val window = dialog.window
          if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(0))
          }
          dialog.setCancelable(false)
          val editText = (dialogBinding.value as RenameDialogBinding).nameInputLayout.editText
          if (editText != null) {
            editText.setText(text.trim())
            editText.requestFocus()
            editText.selectAll()
          }
          (dialogBinding.value as RenameDialogBinding).cancelButton.setOnClickListener(DialogDismissListener(dialog, 3))
          (dialogBinding.value as RenameDialogBinding).confirmButton.setOnClickListener(MultiClickListener(9, dialogBinding, fragment, dialog, callback))
          dialog.show()
        }
        Unit
      }
      13 -> {
        val activity = target
        val callback = payload as VideosHubFragment
        val cached = VideosHubFragment.cachedVideos
        // A null target skips the retry, and a non-null target that is not a MainActivity throws.
        // The error view is hidden and the loading view shown before loadHomeVideos runs.
        if ((activity as MainActivity?) != null) {
          callback.binding.errorLayout.root.visibility = View.GONE
          callback.binding.loadingLayout.root.visibility = View.VISIBLE
          callback.viewModel.loadHomeVideos()
        }
        Unit
      }
      14 -> {
        val fragment = target as WatchMoviesFragment
        val binding = payload as DownloadDialogBinding
        // The prefill comes from the fragment's sourceUrl (the name the sheet's title was given)
        // rather than the dialog's text input.
        val fileName = fragment.sourceUrl
        // Kind 5 of ActionLambda is bound to this fragment and binding and handed to the confirm
        // dispatcher.
        val action = ActionLambda(5, fragment, binding)
        val activity = fragment.activity
        if (activity != null) {
          val dialogBinding = lazy(WatchMoviesBindingFactory(fragment, 1))
          val builder = AlertDialog.Builder(activity)
          builder.setView((dialogBinding.value as RenameDialogBinding).root)
          val dialog = builder.create()
          // Kept on the fragment, so the later steps (and the cancel and confirm listeners) reach
          // the dialog through fragment.alertDialog.
          fragment.alertDialog = dialog
          // Unlike the other rename branches, this one reaches the dialog through the fragment's
          // nullable alertDialog field, so these steps use null checks and safe calls.
          if (dialog != null) {
            val window = dialog.window
            if (window != null) {
              window.setBackgroundDrawable(ColorDrawable(0))
            }
          }
          fragment.alertDialog?.setCancelable(false)
          val editText = (dialogBinding.value as RenameDialogBinding).nameInputLayout.editText
          if (editText != null) {
            editText.setText(fileName.trim())
            editText.requestFocus()
            editText.selectAll()
          }
          (dialogBinding.value as RenameDialogBinding).cancelButton.setOnClickListener(WatchMoviesClickListener(fragment, 0))
          (dialogBinding.value as RenameDialogBinding).confirmButton.setOnClickListener(ClickDispatcher(dialogBinding, fragment, action, 18))
          fragment.alertDialog?.show()
        }
        Unit
      }
      15 -> {
        val fragment = target as WebViewFragment
        val binding = payload as DownloadDialogBinding
        val text = binding.titleText.text.toString()
        // The same steps as kind 9, with text callback 3, dismiss listener 4 and click listener
        // 10.
        val callback = TextInputCallback(binding, 3)
        val activity = fragment.activity
        if (activity != null) {
          val dialogBinding = lazy(BindingInflaterLambda(fragment, 0))
          val builder = AlertDialog.Builder(activity)
          builder.setView((dialogBinding.value as RenameDialogBinding).root)
          val dialog = builder.create()
          val window = dialog.window
          if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(0))
          }
          dialog.setCancelable(false)
          val editText = (dialogBinding.value as RenameDialogBinding).nameInputLayout.editText
          if (editText != null) {
            editText.setText(text.trim())
            editText.requestFocus()
            editText.selectAll()
          }
          (dialogBinding.value as RenameDialogBinding).cancelButton.setOnClickListener(DialogDismissListener(dialog, 4))
          (dialogBinding.value as RenameDialogBinding).confirmButton.setOnClickListener(MultiClickListener(10, dialogBinding, fragment, dialog, callback))
          dialog.show()
        }
        Unit
      }
      else -> {
        // FragmentNavigator's step when a fragment's view model is cleared: every entry still in
        // transition is marked complete.
        val state = target as NavigatorState
        // The loop walks the set read once from transitionsInProgress. The log message is built
        // only when verbose logging is enabled for the FragmentNavigator tag.
        for (entry in state.transitionsInProgress.value) {
          if (Log.isLoggable("FragmentNavigator", Log.VERBOSE)) {
            Log.v("FragmentNavigator", "Marking transition complete for entry $entry due to fragment ${payload} viewmodel being cleared",)
          }
          state.markTransitionComplete(entry)
        }
        Unit
      }
    }
  }

  /**
   * The index is dropped, and the kind is fixed at 7, the trending-adapter click branch.
   */
  constructor(adapter: MultiViewTypeAdapter, index: Int, video: TrendingVideo) : this(7, adapter, video)
  /**
   * The position is dropped; the caller's kind picks the branch, so the adapter and video must
   * match that branch's casts.
   */
  constructor(adapter: RecyclerView.Adapter<*>, video: TrendingVideo, position: Int, kind: Int) : this(kind, adapter, video)
  /**
   * Only the navigator state and fragment are kept; kind 16 routes to the last branch of invoke.
   */
  constructor(entry: NavBackStackEntry, state: NavigatorState, nav: FragmentNavigator, fragment: Fragment) : this(16, state, fragment)
}
