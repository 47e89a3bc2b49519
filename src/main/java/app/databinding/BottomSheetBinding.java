package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.divider.MaterialDivider;

/** Binding for layout bottom_sheet, the details and actions sheet of a saved video. */
public final class BottomSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView bottomTitle;

    @NonNull
    public final MaterialDivider divider2;

    @NonNull
    public final TextView bottomCreator;

    @NonNull
    public final TextView bottomDuration;

    @NonNull
    public final MaterialDivider divider3;

    @NonNull
    public final TextView bottomLikes;

    @NonNull
    public final MaterialDivider divider4;

    @NonNull
    public final TextView bottomShare;

    @NonNull
    public final TextView bottomCopy;

    public BottomSheetBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView bottomCopy,
            @NonNull TextView bottomCreator,
            @NonNull TextView bottomDuration,
            @NonNull TextView bottomLikes,
            @NonNull TextView bottomShare,
            @NonNull TextView bottomTitle,
            @NonNull MaterialDivider divider2,
            @NonNull MaterialDivider divider3,
            @NonNull MaterialDivider divider4) {
        this.rootView = rootView;
        this.bottomTitle = bottomTitle;
        this.divider2 = divider2;
        this.bottomCreator = bottomCreator;
        this.bottomDuration = bottomDuration;
        this.divider3 = divider3;
        this.bottomLikes = bottomLikes;
        this.divider4 = divider4;
        this.bottomShare = bottomShare;
        this.bottomCopy = bottomCopy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
