/*
 * Wraps the root LinearLayout of one inflated layout; it binds no child views, so the root is all
 * it exposes.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout dialog_downloading, shown while a link is being resolved. */
public final class DialogDownloadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    public DialogDownloadingBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDownloadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached and adds the view afterwards so bind receives the layout's own root
        // rather than the parent; attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.dialog_downloading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDownloadingBinding bind(@NonNull View rootView) {
        // Only casts: a root of another type throws ClassCastException, and with no ids to look up
        // no missing-view error can occur.
        return new DialogDownloadingBinding((LinearLayout) rootView);
    }
}
