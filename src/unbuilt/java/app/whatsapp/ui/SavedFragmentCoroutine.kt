package app.whatsapp.ui

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.videodownloader.presentation.fragment.whatsapp.SavedFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappBaseFragment

/**
 * kind 0 collects the stories flow directly. Any other kind wraps that collection in
 * repeatOnLifecycle(STARTED), so it stops below STARTED and restarts on each start.
 */
class SavedFragmentCoroutine(private val fragment: SavedFragment, private val kind:Int) {
     /**
      * The fragment must be hosted inside a WhatsappBaseFragment, or this cast throws.
      */
     suspend fun run() { if(kind == 0) { val _part = fragment.parentFragment as WhatsappBaseFragment
         _part.storiesViewModel.value.flow.collect { state ->
            when (state) {
                is MediaState.StoryLoading -> { fragment.binding.progressBar.visibility = View.VISIBLE }
                is MediaState.StorySuccess -> {
                    fragment.binding.progressBar.visibility = View.GONE
                    // filesList is set before submitList so the adapter and the field hold the
                    // same list.
                    fragment.filesList = state.media
                    fragment.applyOrientation()
                    fragment.applyOrientationImages()
                    fragment.adapter.submitList(fragment.filesList)
                }
                is MediaState.StoryError -> {
                    fragment.applyOrientation()
                    fragment.applyOrientationImages()
                    // On error the list is emptied and tvNoFiles shows the message.
                    fragment.filesList = emptyList()
                    fragment.adapter.submitList(emptyList())
                    fragment.binding.tvNoFiles.text = state.message
                    fragment.binding.progressBar.visibility = View.GONE
                }
            }
        }
     } else {
         fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
             SavedFragmentCoroutine(
                 fragment,
                 0
             ).run()
         }
     }}}
