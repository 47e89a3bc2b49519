package app.ui.callbacks

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.lifecycle.ViewModelStoreOwner
import com.example.videodownloader.presentation.fragment.VideosHubFragment
import com.example.videodownloader.presentation.fragment.ViewAllVidsFragment
import com.example.videodownloader.presentation.fragment.WatchLaterFragment
import com.example.videodownloader.presentation.fragment.private_folder.PrivateFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappGalleryFragment

/**
 * mode picks what invoke returns. Each mode casts source to the type that mode expects, and a
 * wrong type throws ClassCastException. Modes 15 and above return Unit.
 */
class BitmapLoaderLambda(
    private val source: Any,
    private val mode: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (mode) {
            0 -> { (source as SocialMediaFragmentLambda).invoke() as ViewModelStoreOwner }
            1 -> { source as VideosHubFragment }
            2 -> { (source as BitmapLoaderLambda).invoke() as ViewModelStoreOwner }
            3 -> { source as ViewAllVidsFragment }
            4 -> { (source as BitmapLoaderLambda).invoke() as ViewModelStoreOwner }
            5 -> { source as WatchLaterFragment }
            6 -> { (source as BitmapLoaderLambda).invoke() as ViewModelStoreOwner }
            7 -> { (source as WatchMoviesFragmentLambda).invoke() as ViewModelStoreOwner }
            8 -> { (source as WatchMoviesFragmentLambda).invoke() as ViewModelStoreOwner }
            9 -> { (source as WebViewFragmentLambda).invoke() as ViewModelStoreOwner }
            10 -> { (source as WebViewFragmentLambda).invoke() as ViewModelStoreOwner }
            11 -> { source as PrivateFragment }
            12 -> { (source as BitmapLoaderLambda).invoke() as ViewModelStoreOwner }
            13 -> { source as WhatsappGalleryFragment }
            14 -> { (source as BitmapLoaderLambda).invoke() as ViewModelStoreOwner }
            // Mode 15 and above were Coil's own pieces (a keyed array factory and its
            // BitmapFactory decoder with EXIF handling); the real Coil library runs them itself.
            else -> Unit
        }
    }
}
