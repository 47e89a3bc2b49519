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
import androidx.recyclerview.widget.I_2
import app.ads.AdHelper
import app.ads.ClickDispatcher
import app.adapter.DownloadListAdapter
import app.adapter.MultiClickListener
import app.adapter.MultiViewTypeAdapter
import app.adapter.ShortsAdapter
import app.adapter.TrendingVideoListener
import app.adapter.VideoListAdapter
import app.adapter.WatchClickListener
import app.callbacks3.ViewActionHandler
import app.databinding.DownloadDialogBinding
import app.databinding.RenameDialogBinding
import app.dialogs.ExitDialogFragment
import app.dispatch.TrendingItemBinding
import app.downloader.db.ActionLambda
import app.model.DownloadModel
import app.state.Success
import app.ui.callbacks.BindingInflaterLambda
import app.ui.callbacks.DailyMotionBindingSupplier
import app.ui.callbacks.DialogDismissListener
import app.ui.callbacks.SocialMediaViewProvider
import app.ui.StoragePermissionDialog
import app.ui.callbacks.TextInputCallback
import app.ui.callbacks.WatchMoviesBindingFactory
import app.ui.callbacks.WatchMoviesClickListener
import app.util.AppUtils
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.DailyMotionPlayer
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import com.example.videodownloader.presentation.fragment.SocialMediaDownloadFragment
import com.example.videodownloader.presentation.fragment.VideosHubFragment
import com.example.videodownloader.presentation.fragment.WatchMoviesFragment
import com.example.videodownloader.presentation.fragment.WebViewFragment
import com.google.android.play.core.review.c_2
import com.google.android.play.core.review.f_2
import kotlin.jvm.functions.Function0
import N5.u0_2
import v0.i
import v0.m_2
import x0.g_2

/**
 * Deferred UI action; [kind] selects which action runs on [target] and [payload].
 */
class UiCallback(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Function0<Any?> {
  /**
   * Casts in each branch throw ClassCastException when target or payload do not match the kind;
   * kinds outside 0 to 15, including 16, fall through to the last branch.
   */
  override fun invoke(): Any? {
    return when (kind) {
      0 -> {
        val activity = payload as Activity
        Log.i("MyRatingTag", "showInAppRating: called")
        val applicationContext = activity.applicationContext
        val context = applicationContext ?: activity
        // The application context is preferred and the activity is used only when it is null; the
        // activity itself still goes to the listener for launching the flow.
        val manager = c_2(f_2(context))
        val request = manager.b()
        request.addOnCompleteListener(ReviewCompleteListener(activity, manager, 0))
        Unit
      }
      // Same request as kind 0 without the log line; only the mode handed to
      // ReviewCompleteListener differs.
      1 -> {
        val activity = payload as Activity
        val applicationContext = activity.applicationContext
        val context = applicationContext ?: activity
        val manager = c_2(f_2(context))
        val request = manager.b()
        request.addOnCompleteListener(ReviewCompleteListener(activity, manager, 1))
        Unit
      }
      2 -> {
        val item = target as DownloadModel
        val adapter = payload as DownloadListAdapter
        val path = item.path
        // Nothing happens when the item has no path or the adapter has no handler.
        if (path != null) {
          adapter.actionHandler?.handle(path)
        }
        Unit
      }
      3 -> {
        val adapter = target as VideoListAdapter
        val video = payload as TrendingVideo
        val handler = adapter.actionHandler as ViewActionHandler?
        if (handler != null) {
          // The flag is reset and the dialog dismissed before the shared list is replaced, so the
          // dialog is gone whether or not navigation succeeds.
          HomeFragment.isExitDialogOpen = false
          val exitDialog = handler.payload as ExitDialogFragment
          exitDialog.dismiss()
          val list = ShortsViewFragment.videoList
          // Cleared and refilled, so ShortsViewFragment sees only this handler's videos, never a
          // mix with an earlier list.
          list.clear()
          list.addAll(handler.target as List<TrendingVideo>)
          ShortsViewFragment.selectedVideo = video
          exitDialog.preferences.setCategory("all")
          ShortsViewFragment.isRestored = false
          try {
            val bundle = Bundle()
            bundle.putString("nav_flag", "home")
            val destination = u0_2.d(exitDialog).b.f()
            // Navigation runs only from the matching current destination; any other destination,
            // or an exception from navigation, leaves the user where they are.
            if (destination != null && destination.e.a == 2131362520) {
              u0_2.d(exitDialog).c(2131363120, bundle, null)
            }
          } catch (e: Exception) {
          }
        }
        Unit
      }
      4 -> {
        val adapter = target as WatchClickListener
        val video = payload as TrendingVideo
        val handler = adapter.actionHandler
        if (handler != null) {
          val videos = handler.target as List<TrendingVideo>
          val list = ShortsViewFragment.videoList
          // The list is cleared even when the trending state is not Success, leaving it empty in
          // that case.
          list.clear()
          val homeFragment = handler.payload as HomeFragment
          if (homeFragment.homeViewModel.trendingState.d.i() is Success) {
            Log.i("shorts_size_tag", "videos: " + videos.size)
            list.addAll(videos)
            Log.i("shorts_size_tag", "shiorts: " + list.size)
            ShortsViewFragment.selectedVideo = video
            // Category is set to an empty string here, unlike the "all" used in kind 3.
            homeFragment.preferences.setCategory("")
            ShortsViewFragment.isRestored = false
            try {
              val bundle = Bundle()
              bundle.putString("nav_flag", "home")
              val destination = u0_2.d(homeFragment).b.f()
              if (destination != null && destination.e.a == 2131362520) {
                u0_2.d(homeFragment).c(2131363120, bundle, null)
              }
            } catch (e: Exception) {
            }
          }
        }
        Unit
      }
      5 -> {
        val adapter = target as ShortsAdapter
        val video = payload as TrendingVideo
        AdHelper.logEvent(adapter.context, "share_click")
        adapter.actionListener?.onShare(video)
        Unit
      }
      6 -> {
        val adapter = target as ShortsAdapter
        val binding = payload as TrendingItemBinding
        // Toggle the favorite state and its icon
        if (adapter.isFavorite == true) {
          (binding.favoriteIcon as ImageView).setImageResource(2131231693)
          // A null isFavorite counts as not favorite, so the first toggle sets it to true.
          adapter.isFavorite = false
        } else {
          (binding.favoriteIcon as ImageView).setImageResource(2131231694)
          adapter.isFavorite = true
        }
        Unit
      }
      7 -> {
        val adapter = target as MultiViewTypeAdapter
        val video = payload as TrendingVideo
        Log.d("TRENDING_ADAPTER", "clicked down")
        // Counted before the listener check, so clicks with no listener attached still add one.
        HomeFragment.trendingVideoClickCount = HomeFragment.trendingVideoClickCount + 1
        val listener = adapter.videoListener as TrendingVideoListener?
        listener?.onVideoClick(video)
        Unit
      }
      8 -> {
        val dialog = target as? androidx.appcompat.app.f_2
        // With as?, a target of another type behaves like a closed dialog: neither dismiss nor the
        // listener runs.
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
        val text = binding.textInput.text.toString()
        val callback = TextInputCallback(binding, 0)
        val activity = player.activity
        if (activity != null) {
          // The binding is inflated on the first value access in setView, and that same instance
          // supplies the edit text and buttons below.
          val dialogBinding = lazy(DailyMotionBindingSupplier(player, 0))
          val builder = AlertDialog.Builder(activity)
          builder.setView((dialogBinding.value as RenameDialogBinding).root)
          val dialog = builder.create()
          val window = dialog.window
          if (window != null) {
            AppUtils.applyWindowBackground(0, window)
          }
          // Back presses and outside touches cannot close it; only the cancel and confirm buttons
          // do.
          dialog.setCancelable(false)
          val editText = (dialogBinding.value as RenameDialogBinding).nameInputLayout.editText
          if (editText != null) {
            // The current name is trimmed and fully selected, so typing replaces it at once.
            editText.setText(text.trim())
            editText.requestFocus()
            editText.selectAll()
          }
          (dialogBinding.value as RenameDialogBinding).cancelButton.setOnClickListener(DialogDismissListener(dialog, 0))
          (dialogBinding.value as RenameDialogBinding).confirmButton.setOnClickListener(MultiClickListener(2, dialogBinding, player, dialog, callback))
          dialog.show()
        }
        Unit
      }
      10 -> HomeFragment.onDownloadRenameClick(target as HomeFragment, payload as DownloadDialogBinding)
      11 -> {
        val dialog = target as? androidx.appcompat.app.f_2
        val fragment: Fragment = payload as StoragePermissionDialog

        // Settings open only if the dialog was still showing and the fragment is attached to an
        // activity.
        if (dialog != null && dialog.isShowing) {
          dialog.dismiss()
          val context = fragment.activity

          if (context != null) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
              // The package URI points the details screen at this app only.
              data = Uri.fromParts("package", context.packageName, null)
            }
            fragment.startActivity(intent)
          }
        }
        Unit
      }
      // Same rename dialog as kind 9; only the binding supplier and the listener kinds differ.
      12 -> {
        val fragment = target as SocialMediaDownloadFragment
        val binding = payload as DownloadDialogBinding
        val text = binding.textInput.text.toString()
        val callback = TextInputCallback(binding, 2)
        val activity = fragment.activity
        if (activity != null) {
          val dialogBinding = lazy(SocialMediaViewProvider(fragment, 1))
          val builder = AlertDialog.Builder(activity)
          builder.setView((dialogBinding.value as RenameDialogBinding).root)
          val dialog = builder.create()
          val window = dialog.window
          if (window != null) {
            AppUtils.applyWindowBackground(0, window)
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
        if ((activity as MainActivity?) != null) {
          // The error view is hidden and the loader shown before reload, and only when an activity
          // is present.
          callback.binding.errorLayout.root.visibility = View.GONE
          callback.binding.loadingView.visibility = View.VISIBLE
          callback.viewModel.reload()
        }
        Unit
      }
      14 -> {
        val fragment = target as WatchMoviesFragment
        val binding = payload as DownloadDialogBinding
        // The prefill comes from the fragment's file name rather than the dialog's text input.
        val fileName = fragment.fileName
        val action = ActionLambda(5, fragment, binding)
        val activity = fragment.activity
        if (activity != null) {
          val dialogBinding = lazy(WatchMoviesBindingFactory(fragment, 1))
          val builder = AlertDialog.Builder(activity)
          builder.setView((dialogBinding.value as RenameDialogBinding).root)
          val dialog = builder.create()
          // Kept on the fragment, so the later steps reach the dialog through
          // fragment.renameDialog.
          fragment.renameDialog = dialog
          if (dialog != null) {
            val window = dialog.window
            if (window != null) {
              AppUtils.applyWindowBackground(0, window)
            }
          }
          fragment.renameDialog?.setCancelable(false)
          val editText = (dialogBinding.value as RenameDialogBinding).nameInputLayout.editText
          if (editText != null) {
            editText.setText(fileName.trim())
            editText.requestFocus()
            editText.selectAll()
          }
          (dialogBinding.value as RenameDialogBinding).cancelButton.setOnClickListener(WatchMoviesClickListener(fragment, 0))
          (dialogBinding.value as RenameDialogBinding).confirmButton.setOnClickListener(ClickDispatcher(dialogBinding, fragment, action, 18))
          fragment.renameDialog?.show()
        }
        Unit
      }
      // Same rename dialog as kind 9; only the binding supplier and the listener kinds differ.
      15 -> {
        val fragment = target as WebViewFragment
        val binding = payload as DownloadDialogBinding
        val text = binding.textInput.text.toString()
        val callback = TextInputCallback(binding, 3)
        val activity = fragment.activity
        if (activity != null) {
          val dialogBinding = lazy(BindingInflaterLambda(fragment, 0))
          val builder = AlertDialog.Builder(activity)
          builder.setView((dialogBinding.value as RenameDialogBinding).root)
          val dialog = builder.create()
          val window = dialog.window
          if (window != null) {
            AppUtils.applyWindowBackground(0, window)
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
        val navigator = target as m_2

        // Every entry is passed to navigator.c; the verbose log is written only when g_2.n() is
        // true, with payload as the fragment.
        for (entry in navigator.f.d.i()) {
          if (g_2.n()) {
            Log.v("FragmentNavigator", "Marking transition complete for entry $entry due to fragment ${payload} viewmodel being cleared",)
          }
          navigator.c(entry)
        }
        Unit
      }
    }
  }

  /**
   * The index is dropped and kind is fixed at 7.
   */
  constructor(adapter: MultiViewTypeAdapter, index: Int, video: TrendingVideo) : this(7, adapter, video)
  /**
   * The position is dropped; kind is taken as given.
   */
  constructor(holder: I_2, video: TrendingVideo, position: Int, kind: Int) : this(kind, holder, video)
  /**
   * Only navViewModel and fragment are kept; kind 16 routes to the last branch of invoke.
   */
  constructor(entry: i, navViewModel: m_2, nav: g_2, fragment: Fragment) : this(16, navViewModel, fragment)
}
