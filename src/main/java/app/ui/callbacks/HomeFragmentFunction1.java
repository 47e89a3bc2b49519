/*
 * Wraps HomeFragment download steps as a Kotlin one-argument function and keeps the dialog
 * binding, URL adapter, video data and activities those steps need. Variant 2 receives the chosen
 * resolution as a String and forwards it, with the captured values, to onResolutionSelected. The
 * other variants receive a permission result as a Boolean and restart the download only on true.
 * Every path returns Unit.
 */
package app.ui.callbacks;

import com.example.videodownloader.presentation.activity.MainActivity;

import kotlin.Unit;

import androidx.fragment.app.FragmentActivity;

import app.adapter.VideoUrlsAdapter;
import com.example.videodownloader.domain.model.VideoApiData;
import com.example.videodownloader.presentation.fragment.HomeFragment;
import app.databinding.DownloadDialogBinding;

import kotlin.jvm.functions.Function1;

public final class HomeFragmentFunction1 implements Function1 {
    public final int variant;
    public final VideoUrlsAdapter adapter;
    /**
     * Despite the name this holds a FragmentActivity, and it is passed only to
     * onResolutionSelected in variant 2.
     */
    public final FragmentActivity childFragmentManager;
    /**
     * Variant 2 casts this to MainActivity, so that variant needs a MainActivity here or it throws
     * ClassCastException; the permission variants pass it to startVideoDownloadingNow without a
     * cast.
     */
    public final FragmentActivity fragmentManager;
    public final HomeFragment homeFragment;
    public final VideoApiData videoData;
    public final DownloadDialogBinding videoView;

    /**
     * Fixes the variant at 2, the resolution-chooser path; the permission variants need the other
     * constructor.
     */
    public HomeFragmentFunction1(DownloadDialogBinding downloadDialogBinding, VideoUrlsAdapter videoUrlsAdapter, FragmentActivity fragmentManager, FragmentActivity childFragmentManager, VideoApiData videoApiData, HomeFragment homeFragment) {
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
                // A null or non-Boolean argument throws here, before any download starts.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // A grant replays the download with the same arguments (the storage-permission listener
                // HomeFragment.startVideoDownloadingNow installs).
                if (booleanValue) {
                    this.homeFragment.startVideoDownloadingNow(this.videoView, this.adapter, this.videoData, this.fragmentManager);
                }
                return Unit.INSTANCE;
            case 1:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                // A grant replays the download with the same arguments (the storage-permission listener
                // HomeFragment.startVideoDownloadingNow installs).
                if (booleanValue2) {
                    this.homeFragment.startVideoDownloadingNow(this.videoView, this.adapter, this.videoData, this.fragmentManager);
                }
                return Unit.INSTANCE;
            case 2:
                // A null resolution String passes the cast and reaches onResolutionSelected as
                // null.
                this.homeFragment.onResolutionSelected((MainActivity) this.fragmentManager, this.videoData, this.videoView, this.adapter, this.childFragmentManager, (String) obj);
                return Unit.INSTANCE;
            default:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                // Reached by variant 3 and by any other value outside 0 to 2.
                // A grant replays the download with the same arguments (the storage-permission listener
                // HomeFragment.startVideoDownloadingNow installs).
                if (booleanValue3) {
                    this.homeFragment.startVideoDownloadingNow(this.videoView, this.adapter, this.videoData, this.fragmentManager);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Takes the variant explicitly; 0, 1, 3 and any other value outside 0 to 2 all take the
     * permission-result path.
     */
    public HomeFragmentFunction1(int variant, DownloadDialogBinding downloadDialogBinding, VideoUrlsAdapter videoUrlsAdapter, FragmentActivity fragmentManager, FragmentActivity childFragmentManager, VideoApiData videoApiData, HomeFragment homeFragment) {
        this.variant = variant;
        this.homeFragment = homeFragment;
        this.adapter = videoUrlsAdapter;
        this.videoData = videoApiData;
        this.fragmentManager = fragmentManager;
        this.videoView = downloadDialogBinding;
        this.childFragmentManager = childFragmentManager;
    }
}
