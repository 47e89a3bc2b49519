/*
 * Collects the parent fragment's stories flow into the saved list. Kind 0 collects directly; any
 * other kind restarts a kind-0 run each time the fragment reaches STARTED and cancels it when the
 * fragment drops below that state.
 */
package app.whatsapp.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.videodownloader.presentation.fragment.whatsapp.SavedFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappBaseFragment

class SavedFragmentCoroutine(private val fragment: SavedFragment, private val kind:Int) {
     /**
      * The cast throws if the parent is not a WhatsappBaseFragment.
      */
     suspend fun run() { if(kind == 0) { val _part = fragment.parentFragment as WhatsappBaseFragment
         // The R8-merged collector binds the saved list (app.coroutines2.StateCollector kind 11: empty state or the
         // saved adapter).
         _part.storiesViewModel.flow.collect(app.coroutines2.StateCollector(fragment, 11))
     } else {
         fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
             SavedFragmentCoroutine(
                 fragment,
                 0
             ).run()
         }
     }}}
