/*
 * Lets tests see what the Firebase and Flurry SDKs are asked to log. Robolectric puts these shadow
 * methods in place of the real ones. Each one adds an entry to the static events list, then calls
 * the original through a @Direct reflector, so the SDK still runs. The list is process-wide and is
 * never cleared here, so each test has to clear it itself.
 */
package com.solvobex.analytics;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Global shadows (robolectric.properties) that record the events the real Firebase and Flurry
 * SDKs are given, then hand each on to the real method: neither SDK shows a logged event itself.
 */
public class AnalyticsShadows {
    /** Event name, then its Bundle (Firebase) or Map (Flurry); Flurry sessions as their call and Context. */
    public static final List<Object[]> events = new ArrayList<>();

    @Implements(FirebaseAnalytics.class)
    public static class Firebase {
        @RealObject
        private FirebaseAnalytics real;

        @Implementation
        protected void logEvent(String name, Bundle params) {
            events.add(new Object[] {name, params});
            // Calling real.logEvent here would go back into this shadow. A reflector built on the
            // @Direct interface reaches the original method body instead.
            reflector(FirebaseDirect.class, real).logEvent(name, params);
        }
    }

    @Implements(FlurryAgent.class)
    public static class Flurry {
        @Implementation
        protected static FlurryEventRecordStatus logEvent(String name, Map<String, String> params) {
            events.add(new Object[] {name, params});
            return reflector(FlurryDirect.class).logEvent(name, params);
        }

        @Implementation
        protected static void onStartSession(Context context) {
            events.add(new Object[] {"onStartSession", context});
            reflector(FlurryDirect.class).onStartSession(context);
        }

        @Implementation
        protected static void onEndSession(Context context) {
            events.add(new Object[] {"onEndSession", context});
            reflector(FlurryDirect.class).onEndSession(context);
        }
    }

    @ForType(FirebaseAnalytics.class)
    interface FirebaseDirect {
        @Direct
        void logEvent(String name, Bundle params);
    }

    @ForType(FlurryAgent.class)
    interface FlurryDirect {
        @Static
        @Direct
        FlurryEventRecordStatus logEvent(String name, Map<String, String> params);

        @Static
        @Direct
        void onStartSession(Context context);

        @Static
        @Direct
        void onEndSession(Context context);
    }
}
