package databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding for layout fragment_download, the saved statuses tab of the WhatsApp status saver. */
public final class FragmentDownloadBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LayoutPermissionBinding container;

    @NonNull
    public final ProgressBar pbLoader;

    @NonNull
    public final RecyclerView rvDownloads;

    public FragmentDownloadBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LayoutPermissionBinding container,
            @NonNull ProgressBar pbLoader,
            @NonNull RecyclerView rvDownloads) {
        this.rootView = rootView;
        this.container = container;
        this.pbLoader = pbLoader;
        this.rvDownloads = rvDownloads;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
