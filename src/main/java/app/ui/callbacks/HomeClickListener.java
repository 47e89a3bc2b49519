/*
 * Routes a view click to one HomeFragment handler chosen by the variant number, so one listener
 * class serves the home screen's buttons, and the clicked view is passed through unchanged.
 */
package app.ui.callbacks;

import android.view.View;

import com.example.videodownloader.presentation.fragment.HomeFragment;

public final class HomeClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; 0 to 11 each pick a named handler, and any other value, negatives
     * included, falls to the download button handler.
     */
    public final int variant;
    public final HomeFragment homeFragment;

    /**
     * The fragment is held strongly for as long as the listener lives.
     */
    public HomeClickListener(HomeFragment homeFragment, int variant) {
        this.variant = variant;
        this.homeFragment = homeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                this.homeFragment.onYoutubeDialogDismissClick(view);
                break;
            case 1:
                this.homeFragment.onMenuClick(view);
                break;
            case 2:
                this.homeFragment.onWhatsappClick(view);
                break;
            case 3:
                this.homeFragment.onDailymotionClick(view);
                break;
            case 4:
                this.homeFragment.onMovieTabClick(view);
                break;
            case 5:
                this.homeFragment.onInstaReelsClick(view);
                break;
            case 6:
                this.homeFragment.onFbWatchClick(view);
                break;
            case 7:
                this.homeFragment.onFbSiteClick(view);
                break;
            case 8:
                this.homeFragment.onInstaExploreClick(view);
                break;
            case 9:
                this.homeFragment.onTiktokButtonClick(view);
                break;
            case 10:
                this.homeFragment.onClearLinkClick(view);
                break;
            case 11:
                this.homeFragment.onPasteClick(view);
                break;
            default:
                this.homeFragment.onDownloadButtonClick(view);
                break;
        }
    }
}
