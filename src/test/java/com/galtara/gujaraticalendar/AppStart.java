/*
 * Test-side harness that starts the app through its launcher intent under Robolectric and drives
 * the splash until it acts. Optionally, a local HTTP server answers the splash's config request
 * with JSON built by config(). launch() starts the server only after the splash exists, because
 * the address comes from the splash's AdsUrl(). It then advances the main looper and polls until
 * the splash starts a screen, shows a toast or shows a dialog. LaunchTest reuses launch, config
 * and waitFor, and start() prints the resulting screen and the loaded product tree.
 */
package com.galtara.gujaraticalendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galtara.gujaraticalendar.activity.GujuCal20SplashScreenActivity;
import com.sun.net.httpserver.HttpServer;

import adconfig.AdConfigServer;
import app.model.Product;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

/**
 * The start: mvn -q test -Dtest=AppStart. Launches the manifest's launcher activity as a phone
 * would, with the stand-in ad-config server serving stubs/adconfig.json, and prints where it ends.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Launches the launcher activity with config served at its AdsUrl() (no server for null), lets
     * the splash's 2 s pass and waits until it starts a screen, shows a toast or a dialog.
     */
    public static Activity launch(String config) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher is found through the package manager, so the test follows the manifest
        // instead of naming the splash class.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // The cast requires the launcher to be GujuCal20SplashScreenActivity; any other launcher
        // class throws ClassCastException here.
        HttpServer server = config == null ? null
                : AdConfigServer.start(((GujuCal20SplashScreenActivity) splash).AdsUrl(), config);
        try {
            // Moves the looper clock forward 2 s, so the splash's delayed work runs without a real
            // wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null
                    || ShadowToast.getLatestToast() != null || ShadowDialog.getLatestDialog() != null);
        } finally {
            // Stopped in finally, so a failing wait still frees the port; stop(0) does not wait
            // for open exchanges.
            if (server != null) {
                server.stop(0);
            }
        }
        return splash;
    }

    /** stubs/adconfig.json with one "addata" (or top-level "success") value changed; null removes it. */
    public static String config(String key, String value) throws Exception {
        // The path is relative to the working directory, so the tests must run from the project
        // root.
        JSONObject config = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/adconfig.json")), "UTF-8"));
        JSONObject target = "success".equals(key) ? config : config.getJSONObject("addata");
        // Removing first and then putting only when non-null lets null delete the key and any
        // other value replace it.
        target.remove(key);
        if (value != null) {
            target.put(key, value);
        }
        return config.toString();
    }

    /** Runs the main looper until done holds, for at most 10 s: Volley and Glide use real threads. */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s limit. On timeout the loop just returns, and the
        // caller's assertions report the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Each round runs main-thread work posted by background threads since the last round,
            // such as network and image callbacks.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void start() throws Exception {
        // An update value of "no" is the launch that opens the main screen in LaunchTest.
        Activity splash = launch(config("update", "no"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // When the splash started nothing, for example after a toast, the splash itself is
        // reported as the screen.
        Activity screen = next == null ? splash : Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        print(((GujuCal20App) splash.getApplication()).getProducts(), "  ");
    }

    private static void print(List<Product> products, String indent) {
        for (Product product : products) {
            System.out.println(indent + product.getTitle());
            // Indents two more spaces per nesting level; for example, a category's children print
            // with four spaces.
            print(product.getProducts(), indent + "  ");
        }
    }
}
