package app.status;

import android.content.Context;

/**
 * The application-context module of the singleton component. Every provider that needs a Context
 * reads this one, so nothing shorter-lived than the application is kept.
 */
public final class AppModule {
    public final Context context;

    public AppModule(Context context) {
        this.context = context;
    }
}
