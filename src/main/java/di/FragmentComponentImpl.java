/*
 * Gives one fragment its place in the dependency graph: the constructor hands the singleton,
 * activity-retained and activity components to ComponentHolder and keeps the fragment itself. The
 * class is final and declares only getHiltInternalFactoryFactory, so every other abstract method
 * of the interfaces it implements must come from ComponentHolder or from default methods. Adding
 * an interface whose methods neither supplies will not compile. The three parent components are
 * received already built, so they must exist before this one is created.
 */
package di;

import androidx.fragment.app.Fragment;
import app.status.ActivityComponentImpl;
import app.status.ActivityRetainedComponentImpl;
import app.status.ComponentHolder;
import app.status.SingletonComponentImpl;
import app.dialogs.DownloadsFlowCollector;
import app.dialogs.TwitterListener;
import app.ui.callbacks.DownloadsEntryPoint;
import app.ui.callbacks.ExploreWebsEntryPoint;
import app.ui.callbacks.FeedbackEntryPoint;
import app.ui.callbacks.GalleryEntryPoint;
import app.ui.callbacks.GeneratedFragmentComponent;
import app.ui.callbacks.HomeEntryPoint;
import app.ui.callbacks.LinkHistoryEntryPoint;
import app.ui.callbacks.ProgressEntryPoint;
import app.ui.callbacks.SelectedHashtagEntryPoint;
import app.ui.callbacks.SettingsFragment_GeneratedInjector;
import app.ui.callbacks.ShortsEntryPoint;
import app.ui.callbacks.ShortsViewEntryPoint;
import app.ui.callbacks.SocialMediaDownloadFragment_GeneratedInjector;
import app.ui.callbacks.TrendingFragment2_GeneratedInjector;
import app.ui.callbacks.TrendingFragment_GeneratedInjector;
import app.ui.callbacks.VideosHubFragment_GeneratedInjector;
import app.ui.callbacks.WatchLaterFragment_GeneratedInjector;
import app.ui.callbacks.WatchMoviesEntryPoint;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component of one fragment. Each Hilt-style fragment base casts it to the injector interface
 * written for that fragment, then to ComponentHolder, and fills its fields from the singleton
 * component's providers.
 */
public final class FragmentComponentImpl extends ComponentHolder implements FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint, GeneratedFragmentComponent,
        DownloadsEntryPoint, ExploreWebsEntryPoint, FeedbackEntryPoint, GalleryEntryPoint, HomeEntryPoint,
        LinkHistoryEntryPoint, ProgressEntryPoint, SelectedHashtagEntryPoint, ShortsEntryPoint,
        ShortsViewEntryPoint, WatchMoviesEntryPoint, SettingsFragment_GeneratedInjector,
        SocialMediaDownloadFragment_GeneratedInjector, TrendingFragment_GeneratedInjector,
        TrendingFragment2_GeneratedInjector, VideosHubFragment_GeneratedInjector,
        WatchLaterFragment_GeneratedInjector, DownloadsFlowCollector, TwitterListener {
    /**
     * The fragment this component serves; public and final, so callers can read it but never
     * replace it after construction.
     */
    public final Fragment fragment;

    public FragmentComponentImpl(SingletonComponentImpl singletonComponent,
                                 ActivityRetainedComponentImpl activityRetainedComponent,
                                 ActivityComponentImpl activityComponent, Fragment fragment) {
        super(singletonComponent, activityRetainedComponent, activityComponent);
        this.fragment = fragment;
    }

    /**
     * Delegates to the activity component, so a fragment's ViewModels are created through the same
     * factory source as its activity's rather than one of the fragment's own.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return activityComponent.getHiltInternalFactoryFactory();
    }
}
