/*
 * Holds just the root ConstraintLayout of the header layout. It reads no child views, so callers
 * reach any content through getRoot.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding for layout layout_hashtag_header, the header included at the top of the hashtag screen. */
public final class LayoutHashtagHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    public LayoutHashtagHeaderBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHashtagHeaderBinding bind(@NonNull View rootView) {
        // Rejects a null root at once with a NullPointerException whose message is "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast is the only type check. A root of another view class throws ClassCastException
        // here.
        return new LayoutHashtagHeaderBinding((ConstraintLayout) rootView);
    }
}
