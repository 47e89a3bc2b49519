/*
 * Holds typed references to the views of the download_filter layout: five sort radio buttons,
 * seven filter checkboxes, a filter header text and a submit button. It has only a constructor and
 * getRoot, so the caller must look up all fourteen child views itself and pass them in, and no id
 * checks happen here.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding for layout download_filter, the sort and filter sheet of the downloads screen. */
public final class DownloadFilterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RadioButton sortRadio1;

    @NonNull
    public final RadioButton sortRadio2;

    @NonNull
    public final RadioButton sortRadio3;

    @NonNull
    public final RadioButton sortRadio4;

    @NonNull
    public final RadioButton sortRadio5;

    @NonNull
    public final TextView btnFilters;

    @NonNull
    public final CheckBox filterCheck1;

    @NonNull
    public final CheckBox filterCheck2;

    @NonNull
    public final CheckBox filterCheck3;

    @NonNull
    public final CheckBox filterCheck4;

    @NonNull
    public final CheckBox filterCheck5;

    @NonNull
    public final CheckBox filterCheck6;

    @NonNull
    public final CheckBox filterCheck7;

    @NonNull
    public final Button submitFilter;

    /**
     * The parameter order is btnFilters, then the seven checkboxes, then the five radio buttons,
     * then submitFilter, which differs from the field order. Because sortRadio1 to sortRadio5
     * share a type, as do filterCheck1 to filterCheck7, a shifted argument compiles and quietly
     * wires the wrong button.
     */
    public DownloadFilterBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView btnFilters,
            @NonNull CheckBox filterCheck1,
            @NonNull CheckBox filterCheck2,
            @NonNull CheckBox filterCheck3,
            @NonNull CheckBox filterCheck4,
            @NonNull CheckBox filterCheck5,
            @NonNull CheckBox filterCheck6,
            @NonNull CheckBox filterCheck7,
            @NonNull RadioButton sortRadio1,
            @NonNull RadioButton sortRadio2,
            @NonNull RadioButton sortRadio3,
            @NonNull RadioButton sortRadio4,
            @NonNull RadioButton sortRadio5,
            @NonNull Button submitFilter) {
        this.rootView = rootView;
        this.sortRadio1 = sortRadio1;
        this.sortRadio2 = sortRadio2;
        this.sortRadio3 = sortRadio3;
        this.sortRadio4 = sortRadio4;
        this.sortRadio5 = sortRadio5;
        this.btnFilters = btnFilters;
        this.filterCheck1 = filterCheck1;
        this.filterCheck2 = filterCheck2;
        this.filterCheck3 = filterCheck3;
        this.filterCheck4 = filterCheck4;
        this.filterCheck5 = filterCheck5;
        this.filterCheck6 = filterCheck6;
        this.filterCheck7 = filterCheck7;
        this.submitFilter = submitFilter;
    }

    /**
     * Returns the exact ConstraintLayout the caller passed in, so the caller decides which tree
     * this binding describes.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
