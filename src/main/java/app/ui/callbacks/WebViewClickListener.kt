/*
 * Handles clicks in WebViewFragment: kind 0 navigates to the download browser, and other kinds
 * close the fragment's dialog.
 */
package app.ui.callbacks

import android.os.Bundle
import android.view.View
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.example.videodownloader.R
import com.example.videodownloader.presentation.fragment.WebViewFragment

internal class WebViewClickListener(private val fragment: WebViewFragment, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            // Uses the global action with no arguments or navigation options, so it works from any
            // destination.
            0 -> this.fragment.findNavController()
                .navigate(R.id.action_global_downloadBrowser, null as Bundle?, null as NavOptions?)
            else -> {
                // When the fragment shows no dialog, the click has no effect.
                val dialog = this.fragment.dialog
                if (dialog != null) {
                    dialog.dismiss()
                }
            }
        }
    }
}
