package app.player

import android.os.Environment
import android.view.ViewStub

/**
 * Small helpers shared by the player and the onboarding screens.
 */
object AppHelpers {

    /** Where the player saves its screenshots. */
    @JvmStatic
    val saveDirectory: String
        get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath +
            "/VideoDownloader/Screenshots"

    /** The folder named in the "screenshot saved" toast; the same as saveDirectory. */
    @JvmStatic
    val screenshotPath: String
        get() = saveDirectory

    /** Inflates the stub in place; a stub that was already inflated has no parent and is left alone. */
    @JvmStatic
    fun inflateViewStub(stub: ViewStub) {
        if (stub.parent != null) stub.inflate()
    }
}
