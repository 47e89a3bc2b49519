package app.http2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.example.videodownloader.presentation.fragment.LinkHistoryFragment
import com.example.videodownloader.presentation.fragment.ProgressFragment
import com.example.videodownloader.presentation.fragment.SearchEngine
import com.example.videodownloader.presentation.fragment.VideosHubFragment
import com.example.videodownloader.presentation.fragment.ViewAllVidsFragment
import com.example.videodownloader.presentation.fragment.WatchLaterFragment
import com.example.videodownloader.presentation.fragment.private_folder.PrivateFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappGalleryFragment
import app.dialogs.ExitDialogFragment
import kotlin.jvm.functions.Function0

// One shared lambda class; `kind` selects which captured action runs.
internal class DispatchLambda(val kind: Int, val target: Any, val argument: Any?) : Function0<Any> {
    /**
     * Kinds 3 to 11 resolve a view-model factory.
     */
    override fun invoke(): Any = when (kind) {
        // Kinds 0-2 were copies of OkHttp's HTTP/2 internals (Http2Connection listener settings and
        // stream callbacks, ReaderRunnable applying peer settings); the real OkHttp does this itself
        // and nothing here builds these kinds.
        0, 1, 2 -> Unit
        // Prefers the owner's own factory, falling back to the fragment's default.
        3 -> (argument as Lazy<ViewModelStoreOwner>).value.let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as ExitDialogFragment).defaultViewModelProviderFactory }
        4 -> (argument as Lazy<ViewModelStoreOwner>).value.let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as LinkHistoryFragment).defaultViewModelProviderFactory }
        5 -> (argument as Lazy<ViewModelStoreOwner>).value.let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as ProgressFragment).defaultViewModelProviderFactory }
        6 -> (argument as Lazy<ViewModelStoreOwner>).value.let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as SearchEngine).defaultViewModelProviderFactory }
        7 -> (argument as Lazy<ViewModelStoreOwner>).value.let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as VideosHubFragment).defaultViewModelProviderFactory }
        8 -> (argument as Lazy<ViewModelStoreOwner>).value.let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as ViewAllVidsFragment).defaultViewModelProviderFactory }
        9 -> (argument as Lazy<ViewModelStoreOwner>).value.let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as WatchLaterFragment).defaultViewModelProviderFactory }
        10 -> (argument as Lazy<ViewModelStoreOwner>).value.let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as PrivateFragment).defaultViewModelProviderFactory }
        11 -> (argument as Lazy<ViewModelStoreOwner>).value.let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as WhatsappGalleryFragment).defaultViewModelProviderFactory }
        // Was WorkManager's constraint-tracker internals (remove a listener, stop tracking when none
        // is left); the real WorkManager does this itself and nothing here builds this kind.
        else -> Unit
    }
}
