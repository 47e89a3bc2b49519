package app.ui.callbacks;

import android.view.View;

import com.example.videodownloader.presentation.fragment.HomeFragment;

/**
 * One listener class backs thirteen HomeFragment buttons. The variant picks the handler, and each
 * handler receives the clicked view.
 */
public final class HomeClickListener implements View.OnClickListener {
    public final int variant;
    public final HomeFragment homeFragment;

    public HomeClickListener(HomeFragment homeFragment, int variant) {
        this.variant = variant;
        this.homeFragment = homeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                HomeFragment.onYoutubeDialogDismissClick(this.homeFragment, view);
                break;
            case 1:
                HomeFragment.onHomeTabClick(this.homeFragment, view);
                break;
            case 2:
                HomeFragment.onWhatsappClick(this.homeFragment, view);
                break;
            case 3:
                HomeFragment.onDailymotionClick(this.homeFragment, view);
                break;
            case 4:
                HomeFragment.onMovieTabClick(this.homeFragment, view);
                break;
            case 5:
                HomeFragment.onInstaReelsClick(this.homeFragment, view);
                break;
            case 6:
                HomeFragment.onFbWatchClick(this.homeFragment, view);
                break;
            case 7:
                HomeFragment.onFbSiteClick(this.homeFragment, view);
                break;
            case 8:
                HomeFragment.onInstaExploreClick(this.homeFragment, view);
                break;
            case 9:
                HomeFragment.onTiktokButtonClick(this.homeFragment, view);
                break;
            case 10:
                HomeFragment.onClearLinkClick(this.homeFragment, view);
                break;
            case 11:
                HomeFragment.onPasteClick(this.homeFragment, view);
                break;
            // Any variant outside 0 to 11, including negative ones, goes to the download button
            // handler.
            default:
                HomeFragment.onDownloadButtonClick(this.homeFragment, view);
                break;
        }
    }
}
