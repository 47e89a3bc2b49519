/*
 * Adapts three HomeFragment link-resolution handlers to a Kotlin two-argument function. It
 * forwards the captured dialog binding, adapter, video data and activity, followed by the two
 * String arguments, and returns Unit.
 */
package app.ui.callbacks;

import kotlin.Unit;

import androidx.fragment.app.FragmentActivity;

import app.adapter.VideoUrlsAdapter;
import com.example.videodownloader.domain.model.VideoApiData;
import com.example.videodownloader.presentation.fragment.HomeFragment;
import app.databinding.DownloadDialogBinding;

import kotlin.jvm.functions.Function2;

public final class HomeFragmentFunction2 implements Function2 {
    /**
     * 0 selects onVideoUrlResolvedAlt, 1 selects onVideoUrlResolved, and any other value selects
     * onDownloadLinkResolved.
     */
    public final int variant;
    public final VideoUrlsAdapter adapter;
    public final FragmentActivity childFragmentManager;
    public final FragmentActivity fragmentManager;
    public final HomeFragment homeFragment;
    public final VideoApiData videoData;
    public final DownloadDialogBinding videoView;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                this.homeFragment.onVideoUrlResolvedAlt(this.videoView, this.adapter, this.videoData, this.fragmentManager, (String) obj, (String) obj2);
                return Unit.INSTANCE;
            case 1:
                this.homeFragment.onVideoUrlResolved(this.videoView, this.adapter, this.videoData, this.fragmentManager, (String) obj, (String) obj2);
                return Unit.INSTANCE;
            default:
                this.homeFragment.onDownloadLinkResolved(this.videoView, this.adapter, this.videoData, this.fragmentManager, (String) obj, (String) obj2);
                return Unit.INSTANCE;
        }
    }

    /**
     * Stores every argument unchanged; the variant is not checked here, so out-of-range values
     * take the default branch in invoke.
     */
    public HomeFragmentFunction2(int variant, DownloadDialogBinding downloadDialogBinding, VideoUrlsAdapter videoUrlsAdapter, FragmentActivity fragmentManager, FragmentActivity childFragmentManager, VideoApiData videoApiData, HomeFragment homeFragment) {
        this.variant = variant;
        this.homeFragment = homeFragment;
        this.videoView = downloadDialogBinding;
        this.adapter = videoUrlsAdapter;
        this.videoData = videoApiData;
        this.fragmentManager = fragmentManager;
        this.childFragmentManager = childFragmentManager;
    }
}
