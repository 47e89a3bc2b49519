/*
 * Holds final references to a screen built around a WebView: back and more icons, a title
 * TextView, a ProgressBar and a RippleBackground under a ConstraintLayout root. The constructor
 * stores whatever it is given and getRoot returns the root, so the caller must pass views taken
 * from a single inflated layout.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.skyfishjy.library.RippleBackground;

/** Binding for layout fragment_dailymotion_player, the web player for a Dailymotion video. */
public final class FragmentDailymotionPlayerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView moreButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RippleBackground rippleBackground;

    @NonNull
    public final WebView webView;

    /**
     * backButton and moreButton are adjacent ImageView parameters, so swapping them still
     * compiles. Arguments must follow this signature, which differs from the field order because
     * titleText comes sixth.
     */
    public FragmentDailymotionPlayerBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView backButton,
            @NonNull ImageView moreButton,
            @NonNull ProgressBar progressBar,
            @NonNull RippleBackground rippleBackground,
            @NonNull TextView titleText,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleText = titleText;
        this.moreButton = moreButton;
        this.progressBar = progressBar;
        this.rippleBackground = rippleBackground;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
