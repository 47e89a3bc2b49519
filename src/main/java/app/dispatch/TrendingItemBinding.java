/*
 * Inflates or wraps the trending_item layout. inflate builds the tree under a given parent and
 * passes it to bind, which resolves sixteen required views. These are the player view, a shimmer
 * layout, a progress bar, the pause and animation icons, a ripple background, two ConstraintLayout
 * containers, four texts, the category button and three action icons. bind either returns the
 * binding or throws, naming the first missing id. Only the three-argument inflate exists, so every
 * caller states whether the root is attached.
 */
package app.dispatch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.button.MaterialButton;
import com.skyfishjy.library.RippleBackground;

/** Binding for layout trending_item, one full-screen short with its player and actions. */
public final class TrendingItemBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the root to ConstraintLayout, so the layout's top element
     * must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * ExoPlayer's StyledPlayerView; the binding only holds it and sets no player on it.
     */
    @NonNull
    public final StyledPlayerView playerView;

    @NonNull
    public final ShimmerFrameLayout shortsShimmer;

    @NonNull
    public final ProgressBar shortsPlayerProgress;

    @NonNull
    public final ImageView pause;

    @NonNull
    public final ImageView animationIcon;

    @NonNull
    public final RippleBackground rippleBg;

    @NonNull
    public final ConstraintLayout controlsLayout;

    @NonNull
    public final TextView holderTitle;

    @NonNull
    public final TextView holderDetails;

    @NonNull
    public final TextView textView34;

    @NonNull
    public final TextView textView341;

    @NonNull
    public final ConstraintLayout categoryContainer;

    @NonNull
    public final MaterialButton categoryButton;

    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final ImageView favoriteIcon;

    @NonNull
    public final ImageView shortShare;

    /**
     * Here the parameter order matches the field order, unlike several sibling bindings, and bind
     * passes its arguments in the same order. Many parameters share the ImageView or TextView
     * type, so a swap would still compile.
     */
    public TrendingItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull StyledPlayerView playerView,
            @NonNull ShimmerFrameLayout shortsShimmer,
            @NonNull ProgressBar shortsPlayerProgress,
            @NonNull ImageView pause,
            @NonNull ImageView animationIcon,
            @NonNull RippleBackground rippleBg,
            @NonNull ConstraintLayout controlsLayout,
            @NonNull TextView holderTitle,
            @NonNull TextView holderDetails,
            @NonNull TextView textView34,
            @NonNull TextView textView341,
            @NonNull ConstraintLayout categoryContainer,
            @NonNull MaterialButton categoryButton,
            @NonNull ImageView actionIcon,
            @NonNull ImageView favoriteIcon,
            @NonNull ImageView shortShare) {
        this.rootView = rootView;
        this.playerView = playerView;
        this.shortsShimmer = shortsShimmer;
        this.shortsPlayerProgress = shortsPlayerProgress;
        this.pause = pause;
        this.animationIcon = animationIcon;
        this.rippleBg = rippleBg;
        this.controlsLayout = controlsLayout;
        this.holderTitle = holderTitle;
        this.holderDetails = holderDetails;
        this.textView34 = textView34;
        this.textView341 = textView341;
        this.categoryContainer = categoryContainer;
        this.categoryButton = categoryButton;
        this.actionIcon = actionIcon;
        this.favoriteIcon = favoriteIcon;
        this.shortShare = shortShare;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so a non-null parent only supplies layout params, then adds
     * the root by hand when attachToParent is true. A caller whose container attaches the view
     * later passes the parent with false. With true, parent must be non-null or addView throws.
     */
    @NonNull
    public static TrendingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.trending_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Builds a new binding on every call, even for a view that was bound before, so a caller
     * should keep the returned instance rather than bind the same view again for each use.
     */
    @NonNull
    public static TrendingItemBinding bind(@NonNull View rootView) {
        int id;
        // The lookups follow the field order; id is set before each one, so a break leaves it
        // naming the first missing view. For example, if categoryButton and shortShare are both
        // absent, the message names categoryButton.
        missingId: {
            id = R.id.playerView;
            StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.shortsShimmer;
            ShimmerFrameLayout shortsShimmer = ViewBindings.findChildViewById(rootView, id);
            if (shortsShimmer == null) {
                break missingId;
            }

            id = R.id.shortsPlayerProgress;
            ProgressBar shortsPlayerProgress = ViewBindings.findChildViewById(rootView, id);
            if (shortsPlayerProgress == null) {
                break missingId;
            }

            id = R.id.pause;
            ImageView pause = ViewBindings.findChildViewById(rootView, id);
            if (pause == null) {
                break missingId;
            }

            id = R.id.animationIcon;
            ImageView animationIcon = ViewBindings.findChildViewById(rootView, id);
            if (animationIcon == null) {
                break missingId;
            }

            id = R.id.rippleBg;
            RippleBackground rippleBg = ViewBindings.findChildViewById(rootView, id);
            if (rippleBg == null) {
                break missingId;
            }

            id = R.id.controlsLayout;
            ConstraintLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
            if (controlsLayout == null) {
                break missingId;
            }

            id = R.id.holderTitle;
            TextView holderTitle = ViewBindings.findChildViewById(rootView, id);
            if (holderTitle == null) {
                break missingId;
            }

            id = R.id.holderDetails;
            TextView holderDetails = ViewBindings.findChildViewById(rootView, id);
            if (holderDetails == null) {
                break missingId;
            }

            // textView34 and textView341 are bound from ids of the same names and are separate
            // views despite the similar names.
            id = R.id.textView34;
            TextView textView34 = ViewBindings.findChildViewById(rootView, id);
            if (textView34 == null) {
                break missingId;
            }

            id = R.id.textView341;
            TextView textView341 = ViewBindings.findChildViewById(rootView, id);
            if (textView341 == null) {
                break missingId;
            }

            id = R.id.categoryContainer;
            ConstraintLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
            if (categoryContainer == null) {
                break missingId;
            }

            id = R.id.categoryButton;
            MaterialButton categoryButton = ViewBindings.findChildViewById(rootView, id);
            if (categoryButton == null) {
                break missingId;
            }

            id = R.id.actionIcon;
            ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
            if (actionIcon == null) {
                break missingId;
            }

            id = R.id.favoriteIcon;
            ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
            if (favoriteIcon == null) {
                break missingId;
            }

            id = R.id.shortShare;
            ImageView shortShare = ViewBindings.findChildViewById(rootView, id);
            if (shortShare == null) {
                break missingId;
            }

            // All sixteen views were found; the cast throws ClassCastException if the layout root
            // is not a ConstraintLayout.
            return new TrendingItemBinding((ConstraintLayout) rootView, playerView, shortsShimmer, shortsPlayerProgress, pause, animationIcon, rippleBg, controlsLayout, holderTitle, holderDetails, textView34, textView341, categoryContainer, categoryButton, actionIcon, favoriteIcon, shortShare);
        }
        // Reached only through a break; the exception is a NullPointerException whose message
        // carries the readable name, such as package:id/shortShare, and getResourceName throws
        // Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
