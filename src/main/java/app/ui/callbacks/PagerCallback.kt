package app.ui.callbacks

import androidx.viewpager2.widget.ViewPager2
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.presentation.fragment.DownloadsFragment
import com.example.videodownloader.presentation.fragment.GalleryViewerFragment

/**
 * Page-change callback of the gallery viewer (kind 3): the title shows the name of the file on
 * the selected page, which becomes the opened item.
 */
class PagerCallback(
    private val fragment: GalleryViewerFragment,
    private val kind: Int
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val item = fragment.galleryAdapter.items.getOrNull(position) as? CompletedDownload ?: return
        fragment.binding.titleText.text = item.fileName
        // The page shown becomes the opened item (the download, or the private folder's id), which a
        // refresh of the list keeps in view.
        DownloadsFragment.emptyDownload = item
        fragment.arguments?.putInt("bundle_gallery_position", item.downloadId)
    }
}
