/*
 * Suspends for 500 ms without blocking, then shows the fragment's delayedLabel; call show from a
 * coroutine that resumes on the main thread.
 */
package app.ui.callbacks

import android.view.View
import android.widget.TextView
import kotlinx.coroutines.delay
import com.example.videodownloader.presentation.fragment.LanguageFragment

class DelayedVisibilityCoroutine(private val fragment: LanguageFragment) {

    suspend fun show() {
        delay(500)

        val textView = fragment.binding.delayedLabel as TextView
        textView.visibility = View.VISIBLE
    }
}
