/*
 * Launch-flow tests built on AppStart. Each test edits one key of the config JSON, or removes the
 * network, and checks what the splash does next: opens the main screen, shows a toast, shows the
 * update dialog or does nothing. They also check the values GujuCal20App keeps from the config,
 * the products it loads, GujuCal20App.isNetworkDisconnected on its own, and the two main-screen
 * buttons.
 */
package com.galtara.gujaraticalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galtara.gujaraticalendar.activity.GujuCal20MainActivity;
import com.galtara.gujaraticalendar.activity.GujuCal20PrivacyPolicy;
import com.galtara.gujaraticalendar.activity.GujuCal20ProductListActivity;

import app.model.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static void assertStaysOnSplash(Activity splash, String toast) {
        // getNextStartedActivity removes the intent it returns, so null here means the splash
        // started nothing at all.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launchStoresTheConfigLoadsTheProductsAndOpensTheMainScreen() throws Exception {
        Activity splash = AppStart.launch(AppStart.config("admob_OnOff", "on"));

        // The main screen is started only after the config and the product list are handled.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GujuCal20MainActivity.class.getName(), next.getComponent().getClassName());
        GujuCal20App app = (GujuCal20App) splash.getApplication();
        // Every ad setting checked below comes from the served config's "addata" object and is
        // kept on GujuCal20App.
        assertEquals("on", app.getAdsSwitch());
        assertEquals("admob-banner-0001", app.getAdmobBannerId());
        assertEquals("admob-interstitial-0001", app.getAdmobInterstitialId());
        assertEquals("max-native-0001", app.getMaxNativeId());
        assertEquals("https://example.com/more-apps", app.getMoreAppsUrl());
        assertEquals("adcolony-interstitial-zone-0001", app.getAdColonyInterstitialZone());
        List<Product> products = app.getProducts();
        // Five top-level entries; the first is a category with three children, and its second
        // child's link is checked.
        assertEquals(5, products.size());
        assertEquals("Festival Calendar", products.get(0).getTitle());
        assertEquals(3, products.get(0).getProducts().size());
        assertEquals("https://example.com/festivals-2027", products.get(0).getProducts().get(1).getWebLink());
        assertEquals("PRODUCT", products.get(4).getType());
    }

    @Test
    public void withTheAdMobSwitchOffTheMainScreenStillOpens() throws Exception {
        Activity splash = AppStart.launch(AppStart.config("admob_OnOff", "off"));

        assertEquals(GujuCal20MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The switch value does not affect product loading; all five entries still arrive.
        assertEquals(5, ((GujuCal20App) splash.getApplication()).getProducts().size());
    }

    @Test
    public void anUpdateShowsTheDialogWhoseButtonOpensTheStorePage() throws Exception {
        // The update value here is "YES" in capitals, unlike the "no" that the other launches use.
        Activity splash = AppStart.launch(AppStart.config("update", "YES"));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("A new version of the app is available.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Update", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work is posted to the main looper, so it must run before the started intent
        // can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent is a VIEW action whose data names this app's package.
        assertEquals("market://details?id=com.galtara.gujaraticalendar", store.getDataString());
    }

    @Test
    public void noNetworkShowsNoInternetConnection() throws Exception {
        // No network: both mobile and Wi-Fi disconnected.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both network types are marked disconnected, so no connection is left.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        assertStaysOnSplash(AppStart.launch(AppStart.config("update", "no")), "No Internet Connection");
    }

    @Test
    public void aWifiOnlyDeviceOnWifiOpensTheMainScreen() throws Exception {
        // No mobile radio: no network info for TYPE_MOBILE.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null entry stands for a device without a mobile radio, so the check must not depend on
        // TYPE_MOBILE info existing.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity splash = AppStart.launch(AppStart.config("update", "no"));

        assertEquals(GujuCal20MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // No toast at all, so the missing mobile info was not treated as being offline.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedRequestShowsNoInternetConnection() throws Exception {
        // No config means no server, so the request is refused and produces the same toast as
        // having no network.
        assertStaysOnSplash(AppStart.launch(null), "No Internet Connection");
    }

    @Test
    public void aConfigWithAMissingKeyShowsSomethingWrong() throws Exception {
        // A config missing max_full produces "Something Wrong" instead of the main screen.
        assertStaysOnSplash(AppStart.launch(AppStart.config("max_full", null)), "Something Wrong");
    }

    @Test
    public void aConfigWhoseSuccessIsNotYesLeavesTheSplash() throws Exception {
        // With success set to anything but "yes", the splash starts nothing and shows neither a
        // toast nor a dialog.
        assertStaysOnSplash(AppStart.launch(AppStart.config("success", "no")), null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void connectingCountsAsConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        // A Wi-Fi network that is still connecting counts as connected, even with mobile data
        // disconnected.
        assertFalse(GujuCal20App.isNetworkDisconnected(RuntimeEnvironment.getApplication(), connectivity));
    }

    @Test
    public void theMainScreenButtonsOpenTheProductListAndThePrivacyPolicy() {
        // Built directly, without the splash or a served config, so only the button wiring is
        // tested.
        Activity main = Robolectric.buildActivity(GujuCal20MainActivity.class).setup().get();

        main.findViewById(R.id.btnProducts).performClick();
        assertEquals(GujuCal20ProductListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The first intent was already removed by the earlier assertion, so this reads only the
        // second click's intent.
        main.findViewById(R.id.btnPrivacyPolicy).performClick();
        assertEquals(GujuCal20PrivacyPolicy.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
