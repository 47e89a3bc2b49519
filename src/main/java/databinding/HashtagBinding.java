/*
 * Wraps an inflated hashtag layout and keeps typed references to its top view, back button and
 * pager, so callers need no repeated findViewById calls. inflate creates the view tree and hands
 * it to bind. bind looks up each required child by id in a fixed order, then either builds the
 * binding or throws naming the first id not found. All fields are final and set once in the
 * constructor, so a binding always reflects the tree it was bound to.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.example.videodownloader.R;

/** Binding for layout hashtag, the shorts of one hashtag in a vertical pager. */
public final class HashtagBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View topView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ViewPager2 viewPager;

    public HashtagBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View topView,
            @NonNull ImageButton backButton,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.topView = topView;
        this.backButton = backButton;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HashtagBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HashtagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false even when attaching, because with true LayoutInflater returns the parent
        // rather than the new root, and bind would then search the wrong view. The parent still
        // supplies layout params.
        View root = inflater.inflate(R.layout.hashtag, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HashtagBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id tried, so after a break it names the view that was not
        // found. For example, if hashtagBack is missing, the message names hashtagBack and
        // hashtagPager is never searched.
        missingId: {
            id = R.id.hashtagTopView;
            View topView = ViewBindings.findChildViewById(rootView, id);
            if (topView == null) {
                break missingId;
            }

            id = R.id.hashtagBack;
            // The generic lookup casts the found view to the declared type, so a view of another
            // class under this id throws ClassCastException.
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.hashtagPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Throws ClassCastException if the given root is not a ConstraintLayout.
            return new HashtagBinding((ConstraintLayout) rootView, topView, backButton, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
