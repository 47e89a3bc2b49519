/*
 * Binds a videos_hub_content view tree that is already inflated. There is no inflate method, so
 * the caller inflates or includes the layout itself and passes its root to bind. bind looks up
 * twenty-four required views: six standalone TextViews, then, for each of six sections (fun,
 * games, news, short films, tech, tv), a container, a see-all TextView and a RecyclerView. It
 * throws naming the first id it cannot find. The result exposes every section's views as final
 * fields, so callers reach them without id lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.videodownloader.R;

/** Binding for layout videos_hub_content, the category sections of the videos hub. */
public final class VideosHubContentBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the passed view to ConstraintLayout, so that view must be
     * the layout's root, not one of its children.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The first six fields stand outside the sections; bind looks them up before any section view.
     */
    @NonNull
    public final TextView txtAdsense;

    @NonNull
    public final TextView txtTime;

    @NonNull
    public final TextView txtTimeMinutes;

    @NonNull
    public final TextView txtTimeUnit;

    @NonNull
    public final TextView txtTimeSeconds;

    @NonNull
    public final TextView txtTimeUnitSec;

    /**
     * Each section is held as three fields (container, see-all text, list) and the six sections
     * repeat this pattern, so adding a section needs a field, a constructor parameter, a lookup in
     * bind and an argument in the constructor call.
     */
    @NonNull
    public final ConstraintLayout funSection;

    @NonNull
    public final TextView funSeeAll;

    @NonNull
    public final RecyclerView funList;

    @NonNull
    public final ConstraintLayout gamesSection;

    @NonNull
    public final TextView gamesSeeAll;

    @NonNull
    public final RecyclerView gamesList;

    @NonNull
    public final ConstraintLayout newsSection;

    @NonNull
    public final TextView newsSeeAll;

    @NonNull
    public final RecyclerView newsList;

    @NonNull
    public final ConstraintLayout shortFilmsSection;

    @NonNull
    public final TextView shortFilmsSeeAll;

    @NonNull
    public final RecyclerView shortFilmsList;

    @NonNull
    public final ConstraintLayout techSection;

    @NonNull
    public final TextView techSeeAll;

    @NonNull
    public final RecyclerView techList;

    @NonNull
    public final ConstraintLayout tvSection;

    @NonNull
    public final TextView tvSeeAll;

    @NonNull
    public final RecyclerView tvList;

    /**
     * The parameters do not follow the field order. Lists and section containers come first and
     * are interleaved; then come the six standalone texts, with txtTimeSeconds before txtTimeUnit;
     * then the six see-all texts. Within each group the arguments share a type, so a swapped pair
     * compiles and silently binds the wrong view; match arguments by name when editing.
     */
    public VideosHubContentBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView gamesList,
            @NonNull ConstraintLayout funSection,
            @NonNull RecyclerView funList,
            @NonNull ConstraintLayout gamesSection,
            @NonNull RecyclerView newsList,
            @NonNull ConstraintLayout newsSection,
            @NonNull ConstraintLayout shortFilmsSection,
            @NonNull RecyclerView shortFilmsList,
            @NonNull RecyclerView techList,
            @NonNull ConstraintLayout techSection,
            @NonNull ConstraintLayout tvSection,
            @NonNull RecyclerView tvList,
            @NonNull TextView txtAdsense,
            @NonNull TextView txtTime,
            @NonNull TextView txtTimeMinutes,
            @NonNull TextView txtTimeSeconds,
            @NonNull TextView txtTimeUnit,
            @NonNull TextView txtTimeUnitSec,
            @NonNull TextView funSeeAll,
            @NonNull TextView gamesSeeAll,
            @NonNull TextView newsSeeAll,
            @NonNull TextView shortFilmsSeeAll,
            @NonNull TextView techSeeAll,
            @NonNull TextView tvSeeAll) {
        // Assignments follow the field order, not the parameter order; each parameter is stored
        // unchanged in the field of the same name.
        this.rootView = rootView;
        this.txtAdsense = txtAdsense;
        this.txtTime = txtTime;
        this.txtTimeMinutes = txtTimeMinutes;
        this.txtTimeUnit = txtTimeUnit;
        this.txtTimeSeconds = txtTimeSeconds;
        this.txtTimeUnitSec = txtTimeUnitSec;
        this.funSection = funSection;
        this.funSeeAll = funSeeAll;
        this.funList = funList;
        this.gamesSection = gamesSection;
        this.gamesSeeAll = gamesSeeAll;
        this.gamesList = gamesList;
        this.newsSection = newsSection;
        this.newsSeeAll = newsSeeAll;
        this.newsList = newsList;
        this.shortFilmsSection = shortFilmsSection;
        this.shortFilmsSeeAll = shortFilmsSeeAll;
        this.shortFilmsList = shortFilmsList;
        this.techSection = techSection;
        this.techSeeAll = techSeeAll;
        this.techList = techList;
        this.tvSection = tvSection;
        this.tvSeeAll = tvSeeAll;
        this.tvList = tvList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be the layout's ConstraintLayout root and must contain all twenty-four ids
     * below it; the lookups search under rootView, not rootView itself.
     */
    @NonNull
    public static VideosHubContentBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order: the six standalone texts, then the fun, games, news, short films, tech and
        // tv sections, each as container, see-all, list. id is updated before each lookup, so
        // after a break it holds the failing id; a tree missing several views reports only the
        // first in this order.
        missingId: {
            id = R.id.txtAdsense;
            TextView txtAdsense = ViewBindings.findChildViewById(rootView, id);
            if (txtAdsense == null) {
                break missingId;
            }

            id = R.id.txtTime;
            TextView txtTime = ViewBindings.findChildViewById(rootView, id);
            if (txtTime == null) {
                break missingId;
            }

            id = R.id.txtTimeMinutes;
            TextView txtTimeMinutes = ViewBindings.findChildViewById(rootView, id);
            if (txtTimeMinutes == null) {
                break missingId;
            }

            id = R.id.txtTimeUnit;
            TextView txtTimeUnit = ViewBindings.findChildViewById(rootView, id);
            if (txtTimeUnit == null) {
                break missingId;
            }

            id = R.id.txtTimeSeconds;
            TextView txtTimeSeconds = ViewBindings.findChildViewById(rootView, id);
            if (txtTimeSeconds == null) {
                break missingId;
            }

            id = R.id.txtTimeUnitSec;
            TextView txtTimeUnitSec = ViewBindings.findChildViewById(rootView, id);
            if (txtTimeUnitSec == null) {
                break missingId;
            }

            id = R.id.funSection;
            ConstraintLayout funSection = ViewBindings.findChildViewById(rootView, id);
            if (funSection == null) {
                break missingId;
            }

            id = R.id.funSeeAll;
            TextView funSeeAll = ViewBindings.findChildViewById(rootView, id);
            if (funSeeAll == null) {
                break missingId;
            }

            id = R.id.funList;
            RecyclerView funList = ViewBindings.findChildViewById(rootView, id);
            if (funList == null) {
                break missingId;
            }

            id = R.id.gamesSection;
            ConstraintLayout gamesSection = ViewBindings.findChildViewById(rootView, id);
            if (gamesSection == null) {
                break missingId;
            }

            id = R.id.gamesSeeAll;
            TextView gamesSeeAll = ViewBindings.findChildViewById(rootView, id);
            if (gamesSeeAll == null) {
                break missingId;
            }

            // The games list is found under the id recyclerView rather than a games-specific id,
            // unlike the other five section lists; renaming that id in the layout requires
            // changing this lookup too.
            id = R.id.recyclerView;
            RecyclerView gamesList = ViewBindings.findChildViewById(rootView, id);
            if (gamesList == null) {
                break missingId;
            }

            id = R.id.newsSection;
            ConstraintLayout newsSection = ViewBindings.findChildViewById(rootView, id);
            if (newsSection == null) {
                break missingId;
            }

            id = R.id.newsSeeAll;
            TextView newsSeeAll = ViewBindings.findChildViewById(rootView, id);
            if (newsSeeAll == null) {
                break missingId;
            }

            id = R.id.newsList;
            RecyclerView newsList = ViewBindings.findChildViewById(rootView, id);
            if (newsList == null) {
                break missingId;
            }

            id = R.id.shortFilmsSection;
            ConstraintLayout shortFilmsSection = ViewBindings.findChildViewById(rootView, id);
            if (shortFilmsSection == null) {
                break missingId;
            }

            id = R.id.shortFilmsSeeAll;
            TextView shortFilmsSeeAll = ViewBindings.findChildViewById(rootView, id);
            if (shortFilmsSeeAll == null) {
                break missingId;
            }

            id = R.id.shortFilmsList;
            RecyclerView shortFilmsList = ViewBindings.findChildViewById(rootView, id);
            if (shortFilmsList == null) {
                break missingId;
            }

            id = R.id.techSection;
            ConstraintLayout techSection = ViewBindings.findChildViewById(rootView, id);
            if (techSection == null) {
                break missingId;
            }

            id = R.id.techSeeAll;
            TextView techSeeAll = ViewBindings.findChildViewById(rootView, id);
            if (techSeeAll == null) {
                break missingId;
            }

            id = R.id.techList;
            RecyclerView techList = ViewBindings.findChildViewById(rootView, id);
            if (techList == null) {
                break missingId;
            }

            id = R.id.tvSection;
            ConstraintLayout tvSection = ViewBindings.findChildViewById(rootView, id);
            if (tvSection == null) {
                break missingId;
            }

            id = R.id.tvSeeAll;
            TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
            if (tvSeeAll == null) {
                break missingId;
            }

            id = R.id.tvList;
            RecyclerView tvList = ViewBindings.findChildViewById(rootView, id);
            if (tvList == null) {
                break missingId;
            }

            // All twenty-four lookups succeeded; the arguments are listed in the constructor's
            // order, which differs from the lookup order.
            return new VideosHubContentBinding((ConstraintLayout) rootView, gamesList, funSection, funList, gamesSection, newsList, newsSection, shortFilmsSection, shortFilmsList, techList, techSection, tvSection, tvList, txtAdsense, txtTime, txtTimeMinutes, txtTimeSeconds, txtTimeUnit, txtTimeUnitSec, funSeeAll, gamesSeeAll, newsSeeAll, shortFilmsSeeAll, techSeeAll, tvSeeAll);
        }
        // Reachable only by a break. For example, if everything up to newsList is present but
        // shortFilmsSection is absent, the message ends with id/shortFilmsSection; getResourceName
        // throws Resources.NotFoundException for an id with no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
