package app.ui.callbacks

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.databinding.DownloadDialogBinding
import app.databinding.FragmentPinBinding
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import com.example.videodownloader.presentation.fragment.private_folder.PinFragment
import x0.g_2
import kotlin.jvm.internal.Ref

/**
 * kind selects the behaviour. captured, extra and extra2 are cast to different types per kind, so
 * a mismatched kind throws ClassCastException.
 */
class ActionFunction1(
    val captured: Any?,
    val extra: Any?,
    val extra2: Any?,
    val kind: Int,
) : Function1<Any?, Unit?> {
    override fun invoke(p1: Any?) = when (kind) {
        0 -> {
            var other1 = captured as DownloadDialogBinding
            var other2 = extra as Ref.ObjectRef<TrendingVideo>
            var other3 = extra2 as TrendingVideo
            val s = p1 as String
            val local1 = ShortsViewFragment.shortsList
            Log.d(ShortsViewFragment.logTag, "showDownloadDialog: renameDialog: Successfully Rename ")
            other1.fileNameText.setText(s)
            val obj = other2.element
            // p1 is the new file name. The ref's element becomes a copy carrying it, with every
            // other field taken from extra2, not from the previous element.
            other2.element = obj.copy(other3.id, s, other3.url, other3.thumbnail, other3.category, other3.downloads)
            Unit
        }
        1 -> {
            var fragment = captured as PinFragment
            var binding = extra as FragmentPinBinding
            var context = extra2 as FragmentActivity
            val integer = p1 as Int?
            when ((fragment.pinEntryState.d() as Int?)) {
                // Null or any state other than 0, 1 and 2 leaves the views untouched.
                0 -> {
                    val text = binding.titleText
                    val button = binding.confirmButton
                    text.setText(context.getString(2132017284))
                    binding.infoText.setVisibility(View.INVISIBLE)
                    // Confirm is enabled only when all four digit fields hold text. This branch
                    // never disables it.
                    if (binding.pinDigit1.text.length > 0 && binding.pinDigit2.text.length > 0 && binding.pinDigit3.text.length > 0 && binding.pinDigit4.text.length > 0) {
                        button.setEnabled(true)
                        button.setSelected(true)
                    }
                }
                // Clearing all four digits and disabling confirm restarts PIN entry.
                1 -> {
                    val textView = binding.titleText
                    val confirmButton = binding.confirmButton
                    textView.setText(context.getString(2132017269))
                    confirmButton.setEnabled(false)
                    confirmButton.setSelected(false)
                    binding.pinDigit1.setText("")
                    binding.pinDigit2.setText("")
                    binding.pinDigit3.setText("")
                    binding.pinDigit4.setText("")
                }
                2 -> {
                    binding.titleText.setText(context.getString(2132017329))
                    binding.infoText.setVisibility(View.INVISIBLE)
                    binding.confirmButton.setVisibility(View.INVISIBLE)
                }
            }
            Unit
        }
        else -> {
            var other1 = captured as g_2
            var other2 = extra as Fragment
            var other3 = extra2 as v0.i
            val owner = p1 as LifecycleOwner?
            val list = other1.g
            // true while the fragment still has a pending operation
            val onList = list.any { (it as Pair<*, *>).first == other2.getTag() }
            // The observer is added only when an owner was passed, no pair in the list has this
            // fragment's tag as its first element, and the view lifecycle is at least CREATED.
            // getViewLifecycleOwner throws if the fragment has no view.
            if (owner != null && !onList) {
                val lifecycle = other2.getViewLifecycleOwner().getLifecycle()
                if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) lifecycle.addObserver(other1.i.invoke(other3) as LifecycleObserver)
            }
            Unit
        }
    }
}
