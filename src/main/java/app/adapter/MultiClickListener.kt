/*
 * Lets one click listener serve many screens. The integer kind picks which branch of onClick runs,
 * and each branch casts the four untyped slots (target, payload, extra, secondary) to the types it
 * expects. A caller must therefore pass them in that branch's exact order and types, or a
 * ClassCastException is thrown at click time, not at construction. The branches cover several
 * actions: toggling multi-select or opening a completed download, looking up a download for a
 * trending video, validating a rename dialog, acting on a rating dialog, and updating a category
 * chip. Any kind outside 0 to 9 runs the WebViewFragment rename branch.
 */
package app.adapter

import androidx.navigation.fragment.NavHostFragment
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CategoryChipsBinding
import app.databinding.CompletedItemBinding
import app.databinding.DownloadDialogBinding
import app.databinding.RenameDialogBinding
import app.ui.callbacks.DownloadLinkCallback
import app.ui.callbacks.TextInputCallback
import app.ui.callbacks.VideoLinkCallback
import app.dialogs.DownloadDialogFragment
import app.dialogs.LinkResultHandler
import app.shorts.VideoLinkViewModel
import com.billing.videoplayer.VideoPlayerActivity
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.presentation.fragment.DailyMotionPlayer
import com.example.videodownloader.presentation.fragment.DownloadsFragment
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.SelectedHashtagFragment
import com.example.videodownloader.presentation.fragment.SettingsFragment
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import com.example.videodownloader.presentation.fragment.SocialMediaDownloadFragment
import com.example.videodownloader.presentation.fragment.WebViewFragment
import com.google.android.material.chip.Chip
import kotlin.jvm.internal.Ref
import java.io.File

/**
 * Nothing in the constructor is checked; the casts in onClick are the only validation of the slot
 * contents.
 */
class MultiClickListener(
	val kind: Int,
	val target: Any?,
	val payload: Any?,
	val extra: Any?,
	val secondary: Any?
) : View.OnClickListener {

	/**
	 * Builds a kind 3 listener for the downloads rename dialog. It puts the download in payload
	 * and the fragment in extra, which is the reverse of the fragment-in-payload layout used by
	 * kinds 2, 4, 9 and the default branch.
	 */
	constructor(
		renameBindingLazy: Lazy<*>,
		fragment: DownloadsFragment,
		download: CompletedDownload,
		dialog: AlertDialog
	) : this(3, renameBindingLazy, download, fragment, dialog)

	override fun onClick(view: View) {
		when(kind) {
			// Kind 0 handles a completed-download row. In selection mode a tap toggles the row in
			// the adapter's shared selectedDownloads and reports the pair (selection mode on, all
			// selected) to the action handler. Outside selection mode the tap opens the file.
			0 -> {
				val download = payload as CompletedDownload
				val binding = extra as CompletedItemBinding
				val holder = secondary as RecyclerView.ViewHolder
				val adapter = target as DownloadListAdapter
				val selectedDownloads = adapter.selectedDownloads
				if (adapter.selectionMode) {
					if (selectedDownloads.contains(download)) {
						selectedDownloads.remove(download)
						binding.checkBox.setChecked(false)
						val isNotEmpty = selectedDownloads.isNotEmpty()
						if (isNotEmpty) {
							val onItemClickCallback = adapter.actionHandler
							if (onItemClickCallback != null) {
								onItemClickCallback.setSelectionMode(true, false)

							}
						} else {
							// Deselecting the last item empties the selection, so selection mode
							// is switched off on the adapter itself and reported as (false,
							// false).
							adapter.setSelectionMode(false)
							val onItemClickCallback = adapter.actionHandler
							if (onItemClickCallback != null) {
								onItemClickCallback.setSelectionMode(false, false)

							}
						}
					} else {
						selectedDownloads.add(download)
						binding.checkBox.setChecked(true)
						// Equal sizes mean every row is selected: 5 of 5 reports (true, true),
						// while 4 of 5 reports (true, false). This count holds only while
						// selectedDownloads contains items from completedItems and no item twice.
						if (selectedDownloads.size == adapter.completedItems.size) {
							val onItemClickCallback = adapter.actionHandler
							if (onItemClickCallback != null) {
								onItemClickCallback.setSelectionMode(true, true)

							}
						} else {
							val onItemClickCallback = adapter.actionHandler
							if (onItemClickCallback != null) {
								onItemClickCallback.setSelectionMode(true, false)

							}
						}
					}
				} else {
					val callback = adapter.actionHandler
					if (callback != null) {
						// The position is read at click time, so it is the row's current place in
						// the adapter, and the gallery opens at that index.
						val itemId = holder.bindingAdapterPosition
						val primary = callback.fragment
						// Paths ending in neither .mp4 nor .mp3 go to the gallery. The check is
						// case-sensitive, so a path ending in .MP4 also takes this branch.
						if (!download.filePath.endsWith(".mp4") && !download.filePath.endsWith(
								".mp3")
						) {
							val currentDestination = NavHostFragment.findNavController(primary)
							val currentDestination2 = currentDestination.currentBackStackEntry
							val entry = currentDestination2
							if (entry != null) {
								val navDestinationId =
									entry.destination.id
								// The gallery opens only while the back stack's current
								// destination is allDownloadsFragment; on any other destination
								// the tap does nothing.
								if (navDestinationId == R.id.allDownloadsFragment) {

										// prepare args
										val args = Bundle()

										// The tapped download travels through a static field on
										// DownloadsFragment, while the position and origin travel
										// in the bundle.
										DownloadsFragment.emptyDownload = download
										args.putInt("bundle_gallery_position", itemId)
										args.putString("origin", "downloads")

										NavHostFragment.findNavController(primary)
											.navigate(R.id.action_downloadsFragment_to_galleryFragment, args, null)


								}
							}
						} else {
							val context = primary.getActivity()
							if (context != null) {
								// For media, every completed download becomes a File in a new
								// list, and the tapped file's index is found in it. File equality
								// compares path names, so the index points at the entry whose
								// filePath matches this one.
								val completedDownloads: Iterable<CompletedDownload> = primary.viewModel.completedDownloads
								val list: MutableList<File> = ArrayList(
									if (completedDownloads is Collection<*>) completedDownloads.size else 10)
								val it = completedDownloads.iterator()
								while (it.hasNext()) {
									list.add(File(it.next().filePath))
								}
								val indexOf = list.indexOf(File(download.filePath))
								android.util.Log.d("video_file_tag", "videoPosition: " + indexOf)
								// A negative index means the file is not among the view model's
								// downloads, so no player is launched.
								if (indexOf >= 0) {
									// The player is set up through static fields on
									// VideoPlayerActivity rather than intent extras. URL and
									// playlist modes are cleared, and the local file list is
									// replaced with the list built above.
									VideoPlayerActivity.isLocalMode = false
									VideoPlayerActivity.playlistItems.clear()
									VideoPlayerActivity.isUrlMode = false
									VideoPlayerActivity.urlList.clear()
									VideoPlayerActivity.isDownloading = false
									VideoPlayerActivity.downloadUrl = ""
									VideoPlayerActivity.isDownloading = false
									VideoPlayerActivity.downloadUrl = ""
									// The stored lastPositionBeforePip survives only when the same
									// index is reopened; any other index resets it to -1.
									if (VideoPlayerActivity.currentIndex != indexOf) {
										VideoPlayerActivity.lastPositionBeforePip = -1
									}
									VideoPlayerActivity.currentIndex = indexOf
									val videoFiles = VideoPlayerActivity.localVideoFiles
									videoFiles.clear()
									videoFiles.addAll(list)
									val intent =  Intent(context, VideoPlayerActivity::class.java)
									val currentDestination3 = NavHostFragment.findNavController(primary)
									val currentDestination4 = currentDestination3.currentBackStackEntry
									val entry2 = currentDestination4
									val z: Boolean
									// The static player state above is set whatever the
									// destination, but the activity starts only if
									// allDownloadsFragment is still the current destination.
									if (entry2 != null) {
										val navDestinationId2 = entry2.destination.id
										z = navDestinationId2 == R.id.allDownloadsFragment
									} else {
										z = false
									}
									if (z) {
										context.startActivity(intent)
									}
								}
							}
						}
					}
				}
			}
			// Kind 1 handles the download button in DownloadDialogFragment. It asks the view model
			// for an existing download of the video's URL, and LinkResultHandler receives the
			// result together with the binding and the shared ObjectRef.
			1 -> {
				val dialogFragment = target as DownloadDialogFragment
				val binding = payload as DownloadDialogBinding
				val trendingVideo = extra as TrendingVideo
				val ref = secondary as Ref.ObjectRef<*>

				Log.d(
					dialogFragment.logTag,
					"showDownloadDialog: Clicked on this Download Button" + binding.downloadButton.getText()
				)
				val linkViewModel = dialogFragment.videoViewModel
				linkViewModel.findDownloadByUrl(
					trendingVideo.url,
					 LinkResultHandler(dialogFragment, binding, trendingVideo, ref as Ref.ObjectRef<TrendingVideo>, 0))
			}
			// Kind 2 handles saving a rename in DailyMotionPlayer. A blank name keeps the dialog
			// open with an error, and any other name closes it and passes the trimmed text to the
			// callback.
			2 -> {
			val renameBindingLazy = target as Lazy<*>
			val fragment = payload as DailyMotionPlayer
			val dialog = extra as AlertDialog
			val onSaveClick = secondary as TextInputCallback
			// Reading the Lazy value creates the rename binding on first access and reuses it
			// after that.
			val renameBinding = renameBindingLazy.value as RenameDialogBinding
			val inputLayout = renameBinding.nameInputLayout
			val text = inputLayout.getEditText()
			val currentText = if (text != null) text.getText() else null
			// isBlank is true for empty or whitespace-only text such as "  ". A name such as "
			// clip " passes and arrives as "clip".
			if (currentText != null && currentText.isBlank()) {
				inputLayout.setError(fragment.getString(2132017465))
			} else {
				dialog.dismiss()
				val text2 = inputLayout.getEditText()
				val newName = if (text2 != null) text2.getText() else null
				onSaveClick.invoke(newName.toString().trim())
			}
		}
			// Kind 3, built by the secondary constructor, renames a completed download on disk.
			// The old file's extension decides the new one: .mp4 and .mp3 are kept, and every
			// other file gets .jpg.
			3 -> {
				val renameBindingLazy = target as Lazy<*>
				val fragment = extra as DownloadsFragment
				val download = payload as CompletedDownload
				val dialog = secondary as AlertDialog
				val textInputLayout = (renameBindingLazy.value as RenameDialogBinding).nameInputLayout
				val editText = textInputLayout.getEditText()
				val currentText = if (editText != null) editText.getText() else null
				if (currentText != null && currentText.isBlank()) {
					textInputLayout.setError(fragment.getString(2132017465))
				} else {
					val filePath = download.filePath
					val editText2 = textInputLayout.getEditText()
					val value: Editable? = if (editText2 != null) editText2.getText() else null
					val `valueOf` = value.toString().trim()
					// The renamed file stays in the original's directory, so /x/a.mp4 renamed to "
					// b " targets /x/b.mp4.
					val file = File(filePath)
					if (download.filePath.endsWith(".mp4")) {
						val sb = "$valueOf.mp4"
						DownloadsFragment.renameDownload(dialog,
							download,
							fragment,
							textInputLayout,
							file,
							File(file.getParent(), sb))
					} else if (download.filePath.endsWith(".mp3")) {
						val sb = "$valueOf.mp3"
						val file2 = File(file.getParent(), sb)
						if (fragment.checkAudioAccessPermission()) {
							DownloadsFragment.renameDownload(dialog,
								download,
								fragment,
								textInputLayout,
								file,
								file2)
						} else {
							DownloadsFragment.renameDownload(dialog,
								download,
								fragment,
								textInputLayout,
								file,
								file2)
						}
					} else {
						// Any other ending, including .png or no extension at all, is renamed with
						// .jpg.
						val sb = "$valueOf.jpg"
						DownloadsFragment.renameDownload(dialog,
							download,
							fragment,
							textInputLayout,
							file,
							File(file.getParent(), sb))
					}
				}
			}
			// Kind 4 hands all of HomeFragment's rename handling to
			// HomeFragment.onRenameSaveClick, passing the clicked view along.
			4 -> {
				 HomeFragment.onRenameSaveClick(
					target as Lazy<*>,
					payload as HomeFragment,
					extra as AlertDialog,
					secondary as Function1<String, Unit>,
					view)
			}
			// Kind 5 performs the same URL lookup as kind 1 for SelectedHashtagFragment, with
			// VideoLinkCallback receiving the result.
			5 -> {
				val fragment = target as SelectedHashtagFragment
				val binding = payload as DownloadDialogBinding
				val trendingVideo = extra as TrendingVideo
				val ref = secondary as Ref.ObjectRef<*>
				Log.d(
					fragment.hashtagKey,
					"showDownloadDialog: Clicked on this Download Button" + binding.downloadButton.getText()
				)
				val linkViewModel = fragment.videoLinkViewModel
				linkViewModel.findDownloadByUrl(
					trendingVideo.url,
					VideoLinkCallback(fragment, binding, trendingVideo, ref, 0))
			}
			// Kind 6 handles the rating dialog in settings. The dialog is dismissed first, and the
			// stored rating then decides between opening the store listing and the premium screen.
			6 -> {
				val dialog = target as Dialog
				val ratingRef = payload as Ref.IntRef
				val settingsFragment = extra as SettingsFragment
				val activity = secondary as FragmentActivity
				dialog.dismiss()
				// Ratings of 3 or more go to the store, so 3 opens it and 2 does not.
				if (ratingRef.element >= 3) {
					val uri = Uri.parse(
						"market://details?id=com.downloadvideos.allvideodownloader.hdvideosaver.videoplayer")
					val goToMarket = Intent("android.intent.action.VIEW", uri)
					goToMarket.addFlags(
						Intent.FLAG_ACTIVITY_NO_HISTORY or
								Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
					try {
						activity.startActivity(goToMarket)
					} catch (e: ActivityNotFoundException) {


						// If no app handles the market scheme, the same listing is opened as a web
						// page instead.
						val intent = Intent("android.intent.action.VIEW",
							Uri.parse("http://play.google.com/store/apps/details?id=com.downloadvideos.allvideodownloader.hdvideosaver.videoplayer"))
						activity.startActivity(intent)
					}
				} else {
					val currentDestination = NavHostFragment.findNavController(settingsFragment)
					val currentDestination2 = currentDestination.currentBackStackEntry
					val entry = currentDestination2
					if (entry != null) {
						val navDestinationId = entry.destination.id
						// A lower rating acts only when the current destination is
						// layout_ad_loading: the fragment's own dialog is closed, then the app
						// navigates to get_premium.
						if (navDestinationId == R.id.layout_ad_loading) {
							val bottomSheetDialog = settingsFragment.dialog
							if (bottomSheetDialog != null) {
								bottomSheetDialog.dismiss()
							}
							val currentDestination3 = NavHostFragment.findNavController(settingsFragment)
							currentDestination3.navigate(R.id.get_premium, null, null)


						}
					}
				}
			}
			// Kind 7 handles a category chip. The label's selected and enabled states follow the
			// chip's checked state, and only checking posts an analytics event named after the
			// chip text; a chip reading "Music" sends "Music_click".
			7 -> {
				val chip = target as Chip
				val chipItem = payload as CategoryChipsBinding
				val label = chipItem.label
				val fragment = extra as ShortsViewFragment
				val context = secondary as FragmentActivity
				if (chip.isChecked()) {
					label.setSelected(true)
					label.setEnabled(true)
					fragment.postAnalytics(context,
						"${chip.getText()}_click")
				} else {
					label.setSelected(false)
					label.setEnabled(false)
				}
			}
			// Kind 8 performs the same lookup as kind 1 for ShortsViewFragment, but its slots
			// differ: the binding is in target and the fragment in payload.
			8 -> {
				val binding = target as  DownloadDialogBinding
				val fragment = payload as ShortsViewFragment
				val trendingVideo = extra as TrendingVideo
				val ref = secondary as Ref.ObjectRef<*>
				Log.d(
					ShortsViewFragment.TAG,
					"showDownloadDialog: Clicked on this Download Button" + binding.downloadButton.getText()
				)
				fragment.downloadViewModel
					.findDownloadByUrl(trendingVideo.url,
						DownloadLinkCallback(fragment, binding, trendingVideo, ref as Ref.ObjectRef<TrendingVideo>, 0))
			}
			// Kind 9 runs the kind 2 rename flow for SocialMediaDownloadFragment.
			9 -> {
				val renameBindingLazy = target as Lazy<*>
				val fragment = payload as SocialMediaDownloadFragment
				val dialog = extra as AlertDialog
				val onSaveClick = secondary as TextInputCallback
				val renameBinding = renameBindingLazy.value as RenameDialogBinding
				val inputLayout = renameBinding.nameInputLayout
				val text = inputLayout.getEditText()
				val currentText = if (text != null) text.getText() else null
				if (currentText != null && currentText.isBlank()) {
					inputLayout.setError(fragment.getString(2132017465))
				} else {
					dialog.dismiss()
					val text2 = inputLayout.getEditText()
					val newName = if (text2 != null) text2.getText() else null
					onSaveClick.invoke(newName.toString().trim())
				}
			}
			else -> {
				// Every kind not matched above, not only 10, is treated as a WebViewFragment
				// rename with the same blank-name check.
				val renameBindingLazy = target as Lazy<*>
				val fragment = payload as WebViewFragment
				val dialog = extra as AlertDialog
				val onSaveClick = secondary as TextInputCallback
				val renameBinding = renameBindingLazy.value as RenameDialogBinding
				val inputLayout = renameBinding.nameInputLayout
				val text = inputLayout.getEditText()
				val currentText = if (text != null) text.getText() else null
				if (currentText != null && currentText.isBlank()) {
					inputLayout.setError(fragment.getString(2132017465))
				} else {
					dialog.dismiss()
					val text2 = inputLayout.getEditText()
					val newName = if (text2 != null) text2.getText() else null
					onSaveClick.invoke(newName.toString().trim())
				}
			}
		}
	}
}
