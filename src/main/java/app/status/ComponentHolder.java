package app.status;

/**
 * What every fragment component holds: the components above it. The Hilt-style fragment bases
 * cast their generated component to this to reach the app-wide providers.
 */
public abstract class ComponentHolder {
    public final SingletonComponentImpl singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    public final ActivityComponentImpl activityComponent;

    protected ComponentHolder(SingletonComponentImpl singletonComponent,
                              ActivityRetainedComponentImpl activityRetainedComponent,
                              ActivityComponentImpl activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activityComponent = activityComponent;
    }
}
