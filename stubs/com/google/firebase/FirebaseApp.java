// Stand-in for com.google.firebase.FirebaseApp (Firebase is not served). Initialising only writes to
// the log; no Firebase service is connected.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

/**
 * Keeps one process-wide instance, made by the first initializeApp with the application context;
 * getInstance throws before that.
 */
public final class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext());
        }
        Log.i("FirebaseApp", "initializeApp (Firebase stand-in, nothing connected)");
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
