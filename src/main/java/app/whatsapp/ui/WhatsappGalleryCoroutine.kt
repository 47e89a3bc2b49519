/*
 * Variant 0 shows the Android 11 permission message in a snackbar over the gallery's view pager.
 * Other variants save the currently shown item: MediaUtils classifies its document file, and each
 * known type launches a SaveStatusJob on Dispatchers.IO in the view model's scope. That job gets
 * code 2 for video, 0 for image or 1 for audio, plus a CallbackDispatcher built from the fragment.
 */
package app.whatsapp.ui

import androidx.lifecycle.viewModelScope
import com.example.videodownloader.R
import com.example.videodownloader.data.local.DownloaderDatabase
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappGalleryFragment
import app.shorts.SaveStatusJob
import app.shorts.toMediaFile
import app.downloader.MediaUtils
import app.callbacks2.CallbackDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WhatsappGalleryCoroutine(private val fragment: WhatsappGalleryFragment, private val variant: Int) {
	suspend operator fun invoke() {
		when (variant) {
			0 -> {
				val message = fragment.getString(R.string.permission_doesn_t_work_on_android_11_and_higher_install_via_link_downloader)
				val ws_viewpager = fragment.binding.wsViewpager
				fragment.showSnackBar(message, ws_viewpager)
			}

			else -> {
				// With no current item or no docFile, nothing is saved and the method returns
				// early.
				val docFile = fragment.currentItem?.docFile ?: return

				val viewModel = fragment.viewModel
				val context = fragment.requireContext()
				val callback = CallbackDispatcher(fragment, 18)

				// The database is only opened once the media type is known
				when (MediaUtils.getMediaType(context, docFile)) {
					"Video" -> {
						val videoDao = DownloaderDatabase.getDatabase(context).videoDao()
						viewModel.viewModelScope.launch(
							context = Dispatchers.IO,
							start = CoroutineStart.DEFAULT
						) { SaveStatusJob(2, viewModel, context, docFile.toMediaFile(), callback, videoDao).save() }
					}

					"Image" -> {
						val videoDao = DownloaderDatabase.getDatabase(context).videoDao()
						viewModel.viewModelScope.launch(
							Dispatchers.IO
						) { SaveStatusJob(0, viewModel, context, docFile.toMediaFile(), callback, videoDao).save() }
					}

					"Audio" -> {
						val videoDao = DownloaderDatabase.getDatabase(context).videoDao()
						viewModel.viewModelScope.launch(
							Dispatchers.IO
						) { SaveStatusJob(1, viewModel, context, docFile.toMediaFile(), callback, videoDao).save() }
					}
				}
			}
		}
	}
}
