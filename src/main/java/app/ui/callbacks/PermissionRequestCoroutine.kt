package app.ui.callbacks

import android.widget.Toast
import android.content.Context
import androidx.fragment.app.Fragment
import com.example.videodownloader.R
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Runs on the main thread when a download dialog (DownloadClickHandler of the social-media
 * screen, DownloadActionLambda of the browser) finds that a file with the typed name already
 * exists: it asks the user, with a short toast, to change the name first. Every kind shows the
 * same toast; the kind only records which branch started it.
 */
class PermissionRequestCoroutine(
    private val context: Context,
    private val fragment: Fragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    /** For a fragment that is attached: the toast uses its context. */
    constructor(fragment: Fragment, completion: Continuation<*>?, kind: Int) :
        this(fragment.requireContext(), fragment, completion, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        Toast.makeText(context, fragment.getString(R.string.download_first), Toast.LENGTH_SHORT).show()
    }
}
