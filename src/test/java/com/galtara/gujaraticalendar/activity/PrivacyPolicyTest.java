/*
 * Robolectric tests for the privacy policy screen: it loads a page bundled in the app's assets
 * into its WebView and finishes when Up is pressed. With ads switched on in the splash config, the
 * stubbed SDKs never fill, so the banner slot falls back to a clickable house banner. The house
 * banner's 60 s change runs as a task on the main looper. The tests read the looper's next
 * scheduled task time, where zero means nothing is pending, to check that pausing or destroying
 * the screen cancels that change. Each ad test runs the splash first, so the app holds the config
 * before the policy screen is built.
 */
package com.galtara.gujaraticalendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.galtara.gujaraticalendar.AppStart;
import com.galtara.gujaraticalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    @Test
    public void privacyPolicyShowsTheAssetPageAndUpClosesIt() {
        Activity activity = Robolectric.buildActivity(GujuCal20PrivacyPolicy.class).setup().get();

        assertEquals("file:///android_asset/Calender2023privacypolicy.html",
                shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        // The shadow sends the home item through the activity's options-item handling; Up must
        // finish the screen without starting another one.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerFallsBackToTheHouseBannerThatOpensTheMoreAppsLinkAndStopsOnPause() throws Exception {
        Activity splash = AppStart.launch(AppStart.config("admob_OnOff", "on"));
        // The splash must have started its next screen before the policy screen is built; this
        // assertion fails early if start-up stalled.
        assertNotNull(shadowOf(splash).getNextStartedActivity());
        ActivityController<GujuCal20PrivacyPolicy> controller = Robolectric.buildActivity(GujuCal20PrivacyPolicy.class).setup();
        Activity activity = controller.get();
        ImageButton houseBanner = activity.findViewById(R.id.qbannerbtn);
        // The house banner image is set later, after the stubbed banner load answers on the main
        // looper, so the test polls until a drawable appears.
        AppStart.waitFor(() -> houseBanner.getDrawable() != null);

        assertNotNull(houseBanner.getDrawable());
        // The SDK banner container stays hidden because the stubbed load never fills it.
        assertEquals(View.GONE, activity.findViewById(R.id.bannerAdContainer).getVisibility());
        houseBanner.performClick();
        // The click starts an intent whose data is the more-apps link rather than an in-app
        // screen.
        assertEquals("https://example.com/more-apps", shadowOf(activity).getNextStartedActivity().getDataString());
        // The 60 s change is pending until the screen pauses.
        assertNotEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        controller.pause();
        // After pause the looper has nothing scheduled, so the change was removed rather than left
        // to run.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void theHouseBannerChangeEndsWhenAnotherScreenShowsItsOwnOrItsScreenIsGone() throws Exception {
        assertNotNull(shadowOf(AppStart.launch(AppStart.config("admob_OnOff", "on"))).getNextStartedActivity());
        // This screen stays resumed; its change must end once the next screen shows its own house
        // banner.
        Robolectric.buildActivity(GujuCal20PrivacyPolicy.class).setup();
        // Paused right after setup, so its own change must be cancelled as well.
        Robolectric.buildActivity(GujuCal20PrivacyPolicy.class).setup().pause();
        // Idling 61 s runs everything due within the 60 s change; a zero next task time afterwards
        // means no change is still scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        // Destroyed while its change is still scheduled.
        Robolectric.buildActivity(GujuCal20PrivacyPolicy.class).setup().destroy();
        // Destroy must drop the pending change too, or a task would still be scheduled after 61 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
