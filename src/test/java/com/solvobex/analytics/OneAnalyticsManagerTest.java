/*
 * Checks that OneAnalyticsManager calls reach the backends GameActivity registers. Before each
 * test the app restarts through TestApp and the shadow event list is cleared, so only the test's
 * own events are seen. GameAnalytics calls are read from the lines it logs, and Firebase and
 * Flurry calls from AnalyticsShadows.
 */
package com.solvobex.analytics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.solvobex.TestApp;
import com.solvobex.main.GameActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OneAnalyticsManagerTest {
    private ActivityController<GameActivity> app;
    private OneAnalyticsManager analytics;

    @Before
    public void startApp() throws Exception {
        app = TestApp.start();
        analytics = OneAnalyticsManager.getInstance();
        // The list is cleared after start, so the Flurry session opened during setup is not
        // counted.
        AnalyticsShadows.events.clear();
    }

    @Test
    public void purchaseAndProgressionReachGameAnalytics() {
        analytics.trackPurchase(199, "gems", "gem_pack", "receipt-1");
        analytics.trackStartProgression("world1", 0);
        analytics.trackCompletedProgression("world1", 120);
        analytics.trackFailProgression("world2", 30);
        // subList(2, 6) skips the configure and initialized lines that setup logs. The amount 199
        // is passed on unchanged, and each progression shows empty second and third levels, as in
        // world1::.
        assertEquals(Arrays.asList(
                "event business currency=USD amount=199 itemType=gems itemId=gem_pack cartType=cartType"
                        + " receipt=receipt-1 store=store signature=signature",
                "event progression status=Start progression=world1:: score=0",
                "event progression status=Complete progression=world1:: score=120",
                "event progression status=Fail progression=world2:: score=30"),
                TestApp.logs("GameAnalytics").subList(2, 6));
    }

    @Test
    public void errorReachesAllThreeBackends() {
        analytics.trackError("boom");
        // Two shadow entries, Firebase first and then Flurry. Firebase gets the message as event
        // errorMsg with key error, and Flurry gets it as event error.
        assertEquals(2, AnalyticsShadows.events.size());
        assertEquals("errorMsg", AnalyticsShadows.events.get(0)[0]);
        assertEquals("boom", ((Bundle) AnalyticsShadows.events.get(0)[1]).getString("error"));
        assertArrayEquals(new Object[] {"error", map("error", "boom")}, AnalyticsShadows.events.get(1));
        assertTrue(TestApp.logs("GameAnalytics").contains("event error severity=Error message=boom"));
    }

    @Test
    public void customEventKeepsFirebaseTypesAndGivesFlurryText() {
        analytics.trackEvent("level_up", "{\"i\":3,\"d\":1.5,\"s\":\"x\",\"b\":true,\"o\":{\"k\":1}}");
        // The truncated JSON reaches neither SDK, which the count of two entries confirms.
        analytics.trackEvent("broken", "{\"i\":");
        assertEquals(2, AnalyticsShadows.events.size());
        Bundle bundle = (Bundle) AnalyticsShadows.events.get(0)[1];
        assertEquals("level_up", AnalyticsShadows.events.get(0)[0]);
        // Firebase keeps only the int, double and string values and drops the boolean and the
        // nested object. Flurry gets every value as its JSON text.
        assertEquals(new TreeSet<>(Arrays.asList("i", "d", "s")), bundle.keySet());
        assertEquals(3, bundle.getInt("i"));
        assertEquals(1.5, bundle.getDouble("d"), 0);
        assertEquals("x", bundle.getString("s"));
        Map<String, String> text = map("i", "3", "d", "1.5", "s", "x");
        text.put("b", "true");
        text.put("o", "{\"k\":1}");
        assertArrayEquals(new Object[] {"level_up", text}, AnalyticsShadows.events.get(1));
    }

    @Test
    public void backendsAreSetUpAndFlurrySessionFollowsStartAndStop() {
        assertEquals(Arrays.asList("configureBuild build=android 1.0.0",
                "initialized build=android 1.0.0 gameKey=YOUR_GAME_KEY"), TestApp.logs("GameAnalytics"));
        // Setup's onStart opened a Flurry session. Stop must end it and restart must begin a new
        // one, each with the Activity as the context.
        assertTrue(FlurryAgent.isSessionActive());
        app.pause().stop().restart();
        assertArrayEquals(new Object[] {"onEndSession", app.get()}, AnalyticsShadows.events.get(0));
        assertArrayEquals(new Object[] {"onStartSession", app.get()}, AnalyticsShadows.events.get(1));
    }

    /**
     * Pairs the arguments as alternating keys and values. An odd count throws at the last key.
     */
    private static Map<String, String> map(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
