// Stand-in for Firebase Analytics (Firebase is not served). Events are written to the log and go
// nowhere else.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", "logEvent: " + name + " " + params);
    }

    public static class Param {
        public static final String CURRENCY = "currency";
        public static final String VALUE = "value";

        protected Param() {
        }
    }
}
