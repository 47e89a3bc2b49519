/*
 * Holds fixed locations of messaging-app status folders on primary external storage for three app
 * variants. The locations are File paths for both the Android/media layout and the older root
 * layout, plus storage-access tree URIs for the Android/media layout. Every value is computed
 * once, in declaration order, when the object is first touched. The object also keeps a mutable
 * enabled flag and a mutable, pre-seeded list of trending videos shared by all readers.
 */
package app.status

import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import com.example.videodownloader.domain.model.TrendingVideo
import java.io.File
import java.util.Objects

object WhatsAppStatusPaths {

    /** Status folder under Android/media */
    val statusFolder = File(
        Environment.getExternalStorageDirectory().toString() +
                File.separator +
                "Android/media/com.whatsapp/WhatsApp/Media/.Statuses"
    )

    /** WhatsApp Business */
    val businessStatusFolder = File(
        Environment.getExternalStorageDirectory().toString() +
                File.separator +
                "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses"
    )

    /** Paths outside Android/media */
    val oldStatusFolder = File(
        Environment.getExternalStorageDirectory().toString() +
                File.separator +
                "WhatsApp/Media/.Statuses"
    )

    /**
     * Built from the storage root read at initialization. Nothing here checks that the folder
     * exists, so a listing of a missing folder comes back empty or null.
     */
    val gbStatusFolder = File(
        Environment.getExternalStorageDirectory().toString() +
                File.separator +
                "Android/media/com.gbwhatsapp/GBWhatsApp/Media/.Statuses"
    )

    val oldBusinessStatusFolder = File(
        Environment.getExternalStorageDirectory().toString() +
                File.separator +
                "WhatsApp Business/Media/.Statuses"
    )

    val oldGBStatusFolder = File(
        Environment.getExternalStorageDirectory().toString() +
                File.separator +
                "GBWhatsApp/Media/.Statuses"
    )

    /** Folder-based SAF tree URIs */
    val statusTreeUri: Uri =
        DocumentsContract.buildTreeDocumentUri(
            "com.android.externalstorage.documents",
            "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses"
        )

    /**
     * The document id is the primary: volume prefix followed by the path from the storage root.
     * buildTreeDocumentUri only encodes these strings and touches no storage.
     */
    val businessStatusTreeUri: Uri =
        DocumentsContract.buildTreeDocumentUri(
            "com.android.externalstorage.documents",
            "primary:Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses"
        )

    val gbStatusTreeUri: Uri =
        DocumentsContract.buildTreeDocumentUri(
            "com.android.externalstorage.documents",
            "primary:Android/media/com.gbwhatsapp/GBWhatsApp/Media/.Statuses"
        )

    /**
     * Object members initialize in source order, so this block runs after both URIs are assigned;
     * the strings it produces are discarded.
     */
    init {
        Objects.toString(statusTreeUri)
        Objects.toString(businessStatusTreeUri)
    }

    /**
     * A plain var that starts false, with no synchronization. It lives only as long as the
     * process, so a value set at runtime is lost on restart.
     */
    var enabled = false

    /**
     * One list shared by every reader and changeable in place, seeded with two entries.
     */
    val trendingVideos: MutableList<TrendingVideo> = mutableListOf(
        TrendingVideo(
            id = 399,
            name = "slip face",
            category = "entertainment",
            downloads = 1694,
            url = "https://img.ifunny.co/videos/b1dc4ab26b5e242fe80b30cdda5c5e1c4fc2d3512297d67ffc61d18518808738_1.mp4",
            thumbnail = "https://img.ifunny.co/images/b1dc4ab26b5e242fe80b30cdda5c5e1c4fc2d3512297d67ffc61d18518808738_3.webp"
        ),
        TrendingVideo(
            id = 2385,
            name = "jewelry inspo, jewelry branding, artistic fashion photography, photography products",
            category = "fashion",
            downloads = 1133,
            url = "https://v.pinimg.com/videos/mc/720p/8e/af/44/8eaf44d82b65c1197c674a0a08cb26c6.mp4",
            thumbnail = "https://i.pinimg.com/236x/66/f4/61/66f46173f2131b9aab817c47577ec908.jpg"
        )
    )



}
