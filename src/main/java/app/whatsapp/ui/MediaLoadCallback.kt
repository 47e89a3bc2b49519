/*
 * Receives the File produced for one list position and routes it to the fragment that asked for
 * it. Variant 0 handles the audio fragment directly, while other variants launch a
 * CoroutineTaskLambda on the main dispatcher with the file, the images or videos fragment and the
 * index.
 */
package app.whatsapp.ui

import com.example.videodownloader.R
import com.example.videodownloader.presentation.fragment.whatsapp.AudioFragment
import com.example.videodownloader.presentation.fragment.whatsapp.ImagesFragment
import com.example.videodownloader.presentation.fragment.whatsapp.VideosFragment
import app.fragment.permission.PermissionFragment
import app.billing.CoroutineTaskLambda
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MediaLoadCallback(
	private val host: PermissionFragment,
	private val index: Int,
	private val variant: Int
) : (File?) -> Unit {
	override fun invoke(file: File?) {
		when (variant) {
			0 -> {
				val audioFragment = host as AudioFragment
				// A non-null file counts as success, so the snackbar confirms it and only that row
				// is redrawn.
				if (file != null) {
					val message = audioFragment.getString(R.string.downloaded_successfully)
					audioFragment.showSnackBar(message, audioFragment.binding.recycler)
					audioFragment.audioAdapter.notifyItemChanged(index)
				} else {
					audioFragment.showSnackBar(
						audioFragment.getString(R.string.failed_to_download),
						audioFragment.binding.recycler
					)
				}
			}

			1 -> {
				// For variant 1 the host must be an ImagesFragment, or this cast throws
				// ClassCastException.
				val imagesFragment = host as ImagesFragment
				CoroutineScope(Dispatchers.Main).launch(
					block = CoroutineTaskLambda(file, imagesFragment, index, 22)
				)
			}

			else -> {
				CoroutineScope(Dispatchers.Main).launch(
					block = CoroutineTaskLambda(file, host as VideosFragment, index, 23)
				)
			}
		}
	}
}
