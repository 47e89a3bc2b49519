/*
 * Binds one download_item row to typed fields: a thumbnail, three numbered text lines, a waiting
 * label, a LinearProgressIndicator, a play/pause image and a menu button. The three-argument
 * inflate is the only inflate offered, and it routes through bind, which looks up eight children
 * by id and throws, naming the first one missing. The fields are final, so a binding stays tied to
 * one row view and its children; refreshing a row means writing to these views, not replacing
 * them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/** Binding for layout download_item, one running or paused download. */
public final class DownloadItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageFilterView holderImage;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textViewWaiting;

    @NonNull
    public final LinearProgressIndicator progressIndicator;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final ImageFilterView holderProgressPlayPause;

    @NonNull
    public final ImageButton holderMenu;

    public DownloadItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageFilterView holderImage,
            @NonNull TextView textView1,
            @NonNull TextView textView2,
            @NonNull TextView textViewWaiting,
            @NonNull LinearProgressIndicator progressIndicator,
            @NonNull TextView textView3,
            @NonNull ImageFilterView holderProgressPlayPause,
            @NonNull ImageButton holderMenu) {
        this.rootView = rootView;
        this.holderImage = holderImage;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textViewWaiting = textViewWaiting;
        this.progressIndicator = progressIndicator;
        this.textView3 = textView3;
        this.holderProgressPlayPause = holderProgressPlayPause;
        this.holderMenu = holderMenu;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent gives the row its layout parameters. attachToParent true adds the row to parent at
     * once, which requires parent to be non-null.
     */
    @NonNull
    public static DownloadItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.download_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DownloadItemBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block turns the eight null checks into one failure path. Any break skips
        // the constructor call and falls through to the exception below, with id still naming the
        // missing view.
        missingId: {
            id = R.id.holderImage;
            ImageFilterView holderImage = ViewBindings.findChildViewById(rootView, id);
            if (holderImage == null) {
                break missingId;
            }

            id = R.id.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textViewWaiting;
            TextView textViewWaiting = ViewBindings.findChildViewById(rootView, id);
            if (textViewWaiting == null) {
                break missingId;
            }

            // progressIndicator is fifth in the lookup order, so its absence is reported only if
            // the four earlier views were all present.
            id = R.id.progressIndicator;
            LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.holderProgressPlayPause;
            ImageFilterView holderProgressPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (holderProgressPlayPause == null) {
                break missingId;
            }

            id = R.id.holderMenu;
            ImageButton holderMenu = ViewBindings.findChildViewById(rootView, id);
            if (holderMenu == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout; a root of any other type throws
            // ClassCastException even though every child lookup succeeded.
            return new DownloadItemBinding((ConstraintLayout) rootView, holderImage, textView1, textView2, textViewWaiting, progressIndicator, textView3, holderProgressPlayPause, holderMenu);
        }
        // For example, if textViewWaiting is missing, id equals R.id.textViewWaiting here and the
        // message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
