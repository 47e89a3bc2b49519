/*
 * Wraps the finished-download sheet's root LinearLayout and looks up no child views. inflate
 * builds the layout, optionally adds it to a parent, and hands it to bind, which only casts it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout complete_download_sheet, the sheet shown when a download has finished. */
public final class CompleteDownloadSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    public CompleteDownloadSheetBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompleteDownloadSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompleteDownloadSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the layout root, not the parent. The root is added to
        // the parent afterwards, only when attachToParent is true, and parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.complete_download_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CompleteDownloadSheetBinding bind(@NonNull View rootView) {
        // No ids are checked, so this cannot fail on a missing view. It throws ClassCastException
        // only if the given view is not a LinearLayout.
        return new CompleteDownloadSheetBinding((LinearLayout) rootView);
    }
}
