package app.files

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.model.MediaFile
import com.example.videodownloader.domain.model.Whatsapp
import java.io.File
import kotlinx.coroutines.flow.Flow

/** Copies WhatsApp statuses into the app's folder and lists the statuses that can be saved. */
interface FileSaver {
    /** Returns the written file, or null when the copy failed. */
    fun copyVideoFile(context: Context, mediaItem: MediaFile, fileName: String): File?

    fun copyImageFile(context: Context, mediaItem: MediaFile, fileName: String): File?

    fun copyAudioFile(context: Context, mediaItem: MediaFile, fileName: String): File?

    fun createImageStatusFlow(context: FragmentActivity): Flow<List<Whatsapp>>
}
