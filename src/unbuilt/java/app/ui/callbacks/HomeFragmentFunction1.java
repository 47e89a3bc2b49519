package app.ui.callbacks;

import androidx.fragment.app.H_2;

import app.adapter.VideoUrlsAdapter;
import com.example.videodownloader.domain.model.VideoApiData;
import com.example.videodownloader.presentation.fragment.HomeFragment;
import databinding.DownloadDialogBinding;

import kotlin.jvm.functions.Function1;

/**
 * One class backs several callbacks. Variants 0, 1 and any value above 2 expect a Boolean
 * argument. Variant 2 expects a String.
 */
public final class HomeFragmentFunction1 implements Function1 {
    public final int variant;
    public final VideoUrlsAdapter adapter;
    public final H_2 childFragmentManager;
    public final H_2 fragmentManager;
    public final HomeFragment homeFragment;
    public final VideoApiData videoData;
    public final DownloadDialogBinding videoView;

    /**
     * This constructor always fixes variant 2, the resolution-selected callback.
     */
    public HomeFragmentFunction1(DownloadDialogBinding downloadDialogBinding, VideoUrlsAdapter videoUrlsAdapter, H_2 fragmentManager, H_2 childFragmentManager, VideoApiData videoApiData, HomeFragment homeFragment) {
        this.variant = 2;
        this.homeFragment = homeFragment;
        this.fragmentManager = fragmentManager;
        this.videoData = videoApiData;
        this.videoView = downloadDialogBinding;
        this.adapter = videoUrlsAdapter;
        this.childFragmentManager = childFragmentManager;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // Unboxing throws NullPointerException when the argument is null.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                return HomeFragment.onPermissionResultForDownloadAlt(this.homeFragment, this.adapter, this.videoData, this.fragmentManager, this.videoView, this.childFragmentManager, booleanValue);
            case 1:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                return HomeFragment.onPermissionResultForDownload(this.homeFragment, this.adapter, this.videoData, this.fragmentManager, this.videoView, this.childFragmentManager, booleanValue2);
            case 2:
                // The argument is cast to String, and null passes through as is. The argument
                // order here differs from the permission callbacks.
                return HomeFragment.onResolutionSelected(this.homeFragment, this.fragmentManager, this.videoData, this.videoView, this.adapter, this.childFragmentManager, (String) obj);
            default:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                // Reached by variant 3 and by any other value outside 0 to 2.
                return HomeFragment.onPermissionResultAlt(this.homeFragment, this.adapter, this.videoData, this.fragmentManager, this.videoView, this.childFragmentManager, booleanValue3);
        }
    }

    /**
     * The variant picks which HomeFragment handler invoke() calls.
     */
    public HomeFragmentFunction1(int variant, DownloadDialogBinding downloadDialogBinding, VideoUrlsAdapter videoUrlsAdapter, H_2 fragmentManager, H_2 childFragmentManager, VideoApiData videoApiData, HomeFragment homeFragment) {
        this.variant = variant;
        this.homeFragment = homeFragment;
        this.adapter = videoUrlsAdapter;
        this.videoData = videoApiData;
        this.fragmentManager = fragmentManager;
        this.videoView = downloadDialogBinding;
        this.childFragmentManager = childFragmentManager;
    }
}
