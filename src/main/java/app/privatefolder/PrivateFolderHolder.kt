package app.privatefolder

import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.presentation.fragment.private_folder.PrivateFragment
import databinding.PrivateBinding

/**
 * What the private folder's adapter needs from its screen (PrivateFolderAdapter.fragmentHolder): the
 * fragment, the items last shown and the screen's binding. Set again on every non-empty list.
 */
class PrivateFolderHolder(
    @JvmField val fragment: PrivateFragment,
    @JvmField val items: List<CompletedDownload>,
    @JvmField val binding: PrivateBinding
)
