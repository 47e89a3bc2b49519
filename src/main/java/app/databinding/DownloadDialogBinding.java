/*
 * Exposes the views of the download_dialog layout as typed fields: a card with an image, title,
 * rename and close icons, a RecyclerView, a download button and the two admob containers. Either
 * inflate overload produces the tree and passes it to bind, which resolves nine children by id in
 * a fixed order and throws on the first one missing. Two fields have names that differ from their
 * layout ids: titleText comes from sheetTitle and downloadButton from sheetDownload, so searching
 * the layout by field name will not find them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/** Binding for layout download_dialog, the bottom sheet that offers a video's formats for download. */
public final class DownloadDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView sheetCard;

    @NonNull
    public final ImageView sheetImage;

    /**
     * Read either through this field or through getSheetTitle; both return the same TextView, so
     * text set through one shows through the other.
     */
    @NonNull
    public final TextView titleText;

    /** The title under its layout id's name, #sheetTitle. */
    @NonNull
    public TextView getSheetTitle() {
        return titleText;
    }

    @NonNull
    public final ImageView sheetRename;

    @NonNull
    public final ImageView sheetClose;

    @NonNull
    public final RecyclerView sheetRecycler;

    /**
     * Bound from the layout id sheetDownload, not downloadButton.
     */
    @NonNull
    public final MaterialButton downloadButton;

    @NonNull
    public final ConstraintLayout admobParentContainer;

    @NonNull
    public final FrameLayout admobNativeContainer;

    public DownloadDialogBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView sheetCard,
            @NonNull ImageView sheetImage,
            @NonNull TextView titleText,
            @NonNull ImageView sheetRename,
            @NonNull ImageView sheetClose,
            @NonNull RecyclerView sheetRecycler,
            @NonNull MaterialButton downloadButton,
            @NonNull ConstraintLayout admobParentContainer,
            @NonNull FrameLayout admobNativeContainer) {
        this.rootView = rootView;
        this.sheetCard = sheetCard;
        this.sheetImage = sheetImage;
        this.titleText = titleText;
        this.sheetRename = sheetRename;
        this.sheetClose = sheetClose;
        this.sheetRecycler = sheetRecycler;
        this.downloadButton = downloadButton;
        this.admobParentContainer = admobParentContainer;
        this.admobNativeContainer = admobNativeContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflated root has no layout parameters from a container until something
     * adds it to one.
     */
    @NonNull
    public static DownloadDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DownloadDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the call returns the inflated root; attaching,
        // when requested, happens on the next lines and needs a non-null parent.
        View root = inflater.inflate(R.layout.download_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DownloadDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so on a break it holds the id that failed, for
        // example sheetRecycler if the list is the first absent view.
        missingId: {
            id = R.id.sheetCard;
            MaterialCardView sheetCard = ViewBindings.findChildViewById(rootView, id);
            if (sheetCard == null) {
                break missingId;
            }

            id = R.id.sheetImage;
            ImageView sheetImage = ViewBindings.findChildViewById(rootView, id);
            if (sheetImage == null) {
                break missingId;
            }

            // The lookup id is sheetTitle while the local and the field are titleText. Renaming
            // the id in the layout means changing this line, not the field.
            id = R.id.sheetTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.sheetRename;
            ImageView sheetRename = ViewBindings.findChildViewById(rootView, id);
            if (sheetRename == null) {
                break missingId;
            }

            id = R.id.sheetClose;
            ImageView sheetClose = ViewBindings.findChildViewById(rootView, id);
            if (sheetClose == null) {
                break missingId;
            }

            id = R.id.sheetRecycler;
            RecyclerView sheetRecycler = ViewBindings.findChildViewById(rootView, id);
            if (sheetRecycler == null) {
                break missingId;
            }

            id = R.id.sheetDownload;
            MaterialButton downloadButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadButton == null) {
                break missingId;
            }

            id = R.id.admobParentContainer;
            ConstraintLayout admobParentContainer = ViewBindings.findChildViewById(rootView, id);
            if (admobParentContainer == null) {
                break missingId;
            }

            // admobNativeContainer is checked last, so a layout lacking both admob containers
            // reports only admobParentContainer.
            id = R.id.admobNativeContainer;
            FrameLayout admobNativeContainer = ViewBindings.findChildViewById(rootView, id);
            if (admobNativeContainer == null) {
                break missingId;
            }

            // The argument order matches the constructor exactly, and the cast needs rootView to
            // be a ConstraintLayout.
            return new DownloadDialogBinding((ConstraintLayout) rootView, sheetCard, sheetImage, titleText, sheetRename, sheetClose, sheetRecycler, downloadButton, admobParentContainer, admobNativeContainer);
        }
        // getResourceName resolves the failing id to its full name, which becomes the message of
        // the NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
