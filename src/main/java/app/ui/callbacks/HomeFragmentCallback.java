/*
 * Adapts HomeFragment handlers to a Kotlin one-argument function, picking the handler by variant
 * and always returning Unit.
 */
package app.ui.callbacks;

import kotlin.Unit;

import com.example.videodownloader.presentation.fragment.HomeFragment;

import kotlin.jvm.functions.Function1;

/**
 * Variants 0 and 1 expect a String. Any other variant expects a Boolean (the network state), and null passes the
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
                this.homeFragment.onClipboardTextReceived((String) obj);
                return Unit.INSTANCE;
            case 1:
                this.homeFragment.openVideoPlayer((String) obj);
                return Unit.INSTANCE;
            default:
                this.homeFragment.onConnectivityChanged((Boolean) obj);
                return Unit.INSTANCE;
        }
    }
}
