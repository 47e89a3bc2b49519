package app.ui.callbacks

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import com.example.videodownloader.presentation.fragment.VideosHubFragment
import com.example.videodownloader.presentation.fragment.ViewAllVidsFragment
import com.example.videodownloader.presentation.fragment.WatchLaterFragment
import com.example.videodownloader.presentation.fragment.private_folder.PrivateFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappGalleryFragment

/**
 * mode picks what invoke returns. Each mode casts source to the type that mode expects, and a
 * wrong type throws ClassCastException. Modes above 15 decode a bitmap from a u1.d_2.
 */
class BitmapLoaderLambda(
    private val source: Any,
    private val mode: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (mode) {
            0 -> { (source as SocialMediaFragmentLambda).invoke() as androidx.lifecycle.h0_2 }
            1 -> { source as VideosHubFragment }
            2 -> { (source as BitmapLoaderLambda).invoke() as androidx.lifecycle.h0_2 }
            3 -> { source as ViewAllVidsFragment }
            4 -> { (source as BitmapLoaderLambda).invoke() as androidx.lifecycle.h0_2 }
            5 -> { source as WatchLaterFragment }
            6 -> { (source as BitmapLoaderLambda).invoke() as androidx.lifecycle.h0_2 }
            7 -> { (source as WatchMoviesFragmentLambda).invoke() as androidx.lifecycle.h0_2 }
            8 -> { (source as WatchMoviesFragmentLambda).invoke() as androidx.lifecycle.h0_2 }
            9 -> { (source as WebViewFragmentLambda).invoke() as androidx.lifecycle.h0_2 }
            10 -> { (source as WebViewFragmentLambda).invoke() as androidx.lifecycle.h0_2 }
            11 -> { source as PrivateFragment }
            12 -> { (source as BitmapLoaderLambda).invoke() as androidx.lifecycle.h0_2 }
            13 -> { source as WhatsappGalleryFragment }
            14 -> { (source as BitmapLoaderLambda).invoke() as androidx.lifecycle.h0_2 }
            // Returns an all-null array with the same length as the source array.
            15 -> { arrayOfNulls<k1.c_2>((source as Array<D7.g_2>).size) }
            else -> {
                val decoder = source as u1.d_2
                val options = BitmapFactory.Options()
                val requestOptions = decoder.b
                val imageSource = decoder.a
                val exceptionSource = K7.c_2(imageSource.f())
                val bufferedSource = r5.b_2.c(exceptionSource)

                // First pass reads only the image bounds
                options.inJustDecodeBounds = true
                val boundsSource = r5.b_2.c(X7.C_2(bufferedSource))
                // The bounds pass fills only outWidth, outHeight and the MIME type. A read error
                // is then taken from exceptionSource.i and rethrown, and the same check follows
                // the EXIF read and the full decode.
                BitmapFactory.decodeStream(X7.g_2(boundsSource, 1), null, options)
                val boundsException = exceptionSource.i as Exception?
                if (boundsException != null) {
                    throw boundsException
                }
                options.inJustDecodeBounds = false

                val outMimeType = options.outMimeType
                val exifPolicy = z.e_2.d(2)
                // Policy 0 never reads EXIF, 1 reads it only for MIME types in u1.h_2.a, and 2
                // always reads it.
                val readExif = when (exifPolicy) {
                    0 -> false
                    1 -> outMimeType != null && u1.h_2.a.contains(outMimeType)
                    2 -> true
                    else -> throw g7.j(0)
                }
                val exifData = if (readExif) {
                    val exifInterface = m0.g_2(B2.a_2(X7.g_2(r5.b_2.c(X7.C_2(bufferedSource)), 1)))
                    val orientation = exifInterface.c()
                    // EXIF orientations 2, 4, 5 and 7 are mirrored. 3 and 4 also turn 180 degrees,
                    // 5 and 8 turn 270, and 6 and 7 turn 90.
                    val flipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    val rotation = when (exifInterface.c()) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    u1.f_2(flipped, rotation)
                } else {
                    u1.f_2.c
                }
                val rotationDegrees = exifData.b
                val isFlipped = exifData.a
                val exifException = exceptionSource.i as Exception?
                if (exifException != null) {
                    throw exifException
                }

                options.inMutable = false
                val sdkInt = Build.VERSION.SDK_INT
                val context = requestOptions.a
                val size = requestOptions.c
                options.inPremultiplied = requestOptions.g
                var config = requestOptions.b
                // Flipped or rotated images are redrawn, which needs a software config
                if ((isFlipped || rotationDegrees > 0) && (config == null || androidx.datastore.preferences.protobuf.j0_2.l(config))) {
                    config = Bitmap.Config.ARGB_8888
                }
                // JPEG has no alpha channel, so when requestOptions.f is set, RGB_565 halves the
                // memory at no visible cost.
                if (requestOptions.f && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                // On API 26 and up, an RGBA_F16 source keeps that config unless a hardware bitmap
                // is asked for.
                options.inPreferredConfig = if (sdkInt >= 26 && options.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) Bitmap.Config.RGBA_F16 else config

                val metadata = imageSource.a()
                if (metadata is u1.k_2 && size == E1.f_2.c) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.b
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else if (options.outWidth > 0 && options.outHeight > 0) {
                    val outWidth = options.outWidth
                    val outHeight = options.outHeight
                    // The bitmap is rotated after decoding, so at 90 or 270 degrees the source
                    // width and height swap places when matched against the target size.
                    val srcWidth = if (rotationDegrees != 90 && rotationDegrees != 270) outWidth else outHeight
                    val srcHeight = if (rotationDegrees != 90 && rotationDegrees != 270) outHeight else outWidth
                    val scale = requestOptions.d
                    val dstWidth = if (size == E1.f_2.c) srcWidth else H1.g_2.e(size.a, scale)
                    val dstHeight = if (size == E1.f_2.c) srcHeight else H1.g_2.e(size.b, scale)
                    // Example: a 4000x3000 source with a 1000x1000 target gives ratios 4 and 3,
                    // which round down to powers of two as 4 and 2. Mode 0 takes 2 and mode 1
                    // takes 4.
                    val widthSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
                    var sampleSize = when (z.e_2.d(scale)) {
                        0 -> Math.min(widthSampleSize, heightSampleSize)
                        1 -> Math.max(widthSampleSize, heightSampleSize)
                        else -> throw g7.j(0)
                    }
                    // If the target is larger than the source, the integer division gives 0 and
                    // highestOneBit(0) is 0. The sample size is raised to 1 so the image is not
                    // sampled at all.
                    if (sampleSize < 1) {
                        sampleSize = 1
                    }
                    options.inSampleSize = sampleSize

                    // Remaining scale after sampling is applied through the density fields
                    val sample = sampleSize.toDouble()
                    // Example: with sample 2, 4000x3000 decodes to 2000x1500. The ratios are
                    // 1000/2000 = 0.5 and 1000/1500 ≈ 0.667, and mode 0 picks 0.667, giving about
                    // 1333x1000.
                    val widthRatio = dstWidth / (srcWidth / sample)
                    val heightRatio = dstHeight / (srcHeight / sample)
                    var multiplier = when (z.e_2.d(scale)) {
                        0 -> Math.max(widthRatio, heightRatio)
                        1 -> Math.min(widthRatio, heightRatio)
                        else -> throw g7.j(0)
                    }
                    // When requestOptions.e is set, the image is never scaled above its sampled
                    // size.
                    if (requestOptions.e && multiplier > 1.0) {
                        multiplier = 1.0
                    }
                    val isUnscaled = multiplier == 1.0
                    options.inScaled = !isUnscaled
                    if (!isUnscaled) {
                        if (multiplier > 1.0) {
                            // BitmapFactory scales by inTargetDensity/inDensity. Putting
                            // Int.MAX_VALUE on one side keeps the ratio as exact as an Int allows.
                            options.inDensity = t7.b_2.a(Int.MAX_VALUE / multiplier)
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = t7.b_2.a(Int.MAX_VALUE * multiplier)
                        }
                    }
                } else {
                    options.inSampleSize = 1
                    options.inScaled = false
                }

                val decoded = bufferedSource.use { BitmapFactory.decodeStream(X7.g_2(bufferedSource, 1), null, options) }
                val decodeException = exceptionSource.i as Exception?
                if (decodeException != null) {
                    throw decodeException
                }
                var bitmap = decoded ?: throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                // The density is set to the screen's, so the drawable is not scaled again when
                // drawn.
                bitmap.density = context.resources.displayMetrics.densityDpi

                // Apply the EXIF flip and rotation by redrawing into a new bitmap
                if (isFlipped || rotationDegrees > 0) {
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (isFlipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                    }
                    val bounds = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(bounds)
                    // Rotating about the center moves the bounds off the origin. Example: a
                    // 200x100 image turned 90 degrees spans x 50..150 and y -50..150, so it is
                    // shifted by (-50, 50).
                    if (bounds.left != 0.0f || bounds.top != 0.0f) {
                        matrix.postTranslate(-bounds.left, -bounds.top)
                    }
                    val transformed = if (rotationDegrees != 90 && rotationDegrees != 270) {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(transformed).drawBitmap(bitmap, matrix, u1.g_2.a)
                    // The original is recycled once drawn, because only the transformed bitmap is
                    // returned.
                    bitmap.recycle()
                    bitmap = transformed
                }
                // The flag is true when the result was sampled or density-scaled, so it differs
                // from the source's pixel size.
                u1.e_2(BitmapDrawable(context.resources, bitmap), options.inSampleSize > 1 || options.inScaled)
            }
        }
    }
}
