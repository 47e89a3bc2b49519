/*
 * Supplies the SelectedHashtagFragment given at construction as a Fragment, returning that same
 * instance on every invoke.
 */
package app.ui.callbacks

import androidx.fragment.app.Fragment
import com.example.videodownloader.presentation.fragment.SelectedHashtagFragment

class SelectedHashtagFragmentProvider(private val fragment: SelectedHashtagFragment, private val variant: Int) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
