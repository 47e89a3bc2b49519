/*
 * Runs one gallery or status action chosen by kind, reading its target from the adapter's tag.
 * Kind 0 opens saved items in the gallery: it rebuilds the gallery's shared media list from the
 * tagged holder's items, stores the tapped index and asks the parent WhatsApp fragment to navigate
 * with "saved" set to true. Every other kind forwards value, index and flag to the tag's status
 * listener.
 */
package app.adapter

import android.os.Bundle
import com.example.videodownloader.domain.model.SavedStatus
import com.example.videodownloader.domain.model.Whatsapp
import com.example.videodownloader.presentation.fragment.whatsapp.SavedFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappBaseFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappGalleryFragment
import java.io.File
import app.adapter.WhatsappActionListener
import app.dispatch.TaggedHolder
import androidx.documentfile.provider.DocumentFile

class GalleryUpdateLambda(
    private val source: MultiViewTypeAdapter,
    private val value: Any,
    private val index: Int,
    private val flag: Boolean,
    private val kind: Int
) {
    suspend fun invoke() {
        when (kind) {
            0 -> {
                // Stops with no effect when the adapter has no tag.
                val target = source.tag as TaggedHolder? ?: return
                val status = value as SavedStatus
                val fragment = target.fragment as SavedFragment
                val art = target.items
                val galleryItems = WhatsappGalleryFragment.mediaList
                // The old entries are dropped first, and then each saved item becomes a Whatsapp
                // entry built from its savedPath as both a DocumentFile and a File.
                galleryItems.clear()
                val list = art.map { v ->
                    Whatsapp(DocumentFile.fromFile(File(v.savedPath)), File(v.savedPath))
                }
                galleryItems.addAll(list)
                // The list and selected position are set before the navigation call, so they are
                // in place once navigation starts; currentTab is set to 3 as well.
                WhatsappGalleryFragment.selectedPosition = index
                (fragment.parentFragment as WhatsappBaseFragment).currentTab = 3
                (fragment.parentFragment as WhatsappBaseFragment).navigateToDestination(Bundle().apply {
                    putBoolean(
                        "saved",
                        true
                    )
                })
            }

            else -> {
                // A null tag skips the call.
                val listener = source.tag as WhatsappActionListener?
                listener?.onStatusChanged(value as Whatsapp, index, flag)

            }

        }
    }
}
