/*
 * Binds the hashtag_content layout, which exposes no child views, so the binding carries only its
 * root. inflate builds the tree and passes the root to bind, which checks it for null and casts
 * it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.example.videodownloader.R;

/** Binding for layout hashtag_content, the content page of the hashtag screen. */
public final class HashtagContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    public HashtagContentBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HashtagContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HashtagContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the inflated root as the return value; attaching happens below so that bind
        // receives that root and not the parent.
        View root = inflater.inflate(R.layout.hashtag_content, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HashtagContentBinding bind(@NonNull View rootView) {
        // Rejects null explicitly, since the annotation alone does not stop a Java caller from
        // passing null; the message is the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the root is some other view type.
        return new HashtagContentBinding((ConstraintLayout) rootView);
    }
}
