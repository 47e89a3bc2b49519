package app.ui.callbacks;

import com.example.videodownloader.presentation.fragment.HomeFragment;

import kotlin.jvm.functions.Function1;

/**
 * Variants 0 and 1 expect a String. Any other variant expects an Integer, and null passes the
 * cast.
 */
public final class HomeFragmentCallback implements Function1 {
    public final int variant;
    public final HomeFragment homeFragment;

    public HomeFragmentCallback(HomeFragment homeFragment, int variant) {
        this.variant = variant;
        this.homeFragment = homeFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return HomeFragment.onClipboardTextReceived(this.homeFragment, (String) obj);
            case 1:
                return HomeFragment.openVideoPlayer(this.homeFragment, (String) obj);
            default:
                return HomeFragment.onConnectivityChanged(this.homeFragment, (Integer) obj);
        }
    }
}
