package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding for layout fragment_images, one tab of the WhatsApp status saver. */
public final class FragmentImagesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ScreenBinding container;

    @NonNull
    public final RecyclerView rvStatus;

    public FragmentImagesBinding(@NonNull ConstraintLayout rootView,
            @NonNull ScreenBinding container,
            @NonNull RecyclerView rvStatus) {
        this.rootView = rootView;
        this.container = container;
        this.rvStatus = rvStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
