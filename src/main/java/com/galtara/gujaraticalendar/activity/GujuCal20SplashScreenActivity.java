/*
 * Runs once at launch. After a two-second delay it checks connectivity, posts to an
 * ad-configuration URL returned by the native library, and copies the returned ad ids, switches
 * and update flag into the application object. It then configures AdColony and may initialize
 * AdMob. Finally it either shows a blocking update dialog or loads the product tree from an asset
 * and opens GujuCal20MainActivity. The request URL and the asset name both come from native
 * methods, so native-lib must be loaded before either is called, which the static block ensures.
 */
package com.galtara.gujaraticalendar.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.galtara.gujaraticalendar.GujuCal20App;
import com.galtara.gujaraticalendar.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import app.model.Product;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GujuCal20SplashScreenActivity extends AppCompatActivity {

    private GujuCal20App app;

    static {
        // Loaded when the class initializes, before onCreate, so AdsUrl and ProductList can be
        // called later.
        System.loadLibrary("native-lib");
    }

    /**
     * Initializes Mintegral with the id and key from the configuration, setting consent and
     * do-not-track first. init reports its result asynchronously, and the main activity is started
     * right away without waiting for that outcome.
     */
    private void initSdkAndOpenMain() {
        final MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        Map<String, String> configMap = sdk.getMBConfigurationMap(app.getMintegralAppId(), app.getMintegralAppKey());
        sdk.setConsentStatus(this, 1);
        sdk.setDoNotTrackStatus(true);
        sdk.init(configMap, this, new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                Log.e("SDKInitStatus", "onInitSuccess");
            }

            @Override
            public void onInitFail(String msg) {
                Log.e("SDKInitStatusInitFail", msg);
            }
        });

        startActivity(new Intent(this, GujuCal20MainActivity.class));

    }

    /**
     * A new Volley queue is created on each call. A successful response goes to parseAdConfig, and
     * any network or HTTP error goes to a toast, with no retry.
     */
    private void requestAdConfig() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AdsUrl(),
                response -> parseAdConfig(response), error -> showConnectionError(error)
        );
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    public native String AdsUrl();

    /**
     * Any missing key makes getString throw, so the catch ends the flow with a toast and the main
     * screen is never opened. When "success" is not "yes", nothing happens at all.
     */
    private void parseAdConfig(final String jsonString) {
        try {

            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.getString("success").equals("yes")) {
                JSONObject adData = jsonObject.getJSONObject("addata");

                app.setAdsSwitch(adData.getString("admob_OnOff"));
                app.setMintegralAppId(adData.getString("MAppId"));
                app.setMintegralAppKey(adData.getString("MAppKey"));
                app.setMintegralBannerPlacementId(adData.getString("placementId_MBanner"));
                app.setMintegralBannerUnitId(adData.getString("UnitID_MBanner"));
                app.setMintegralInterstitialPlacementId(adData.getString("placementId_MInterstitial"));
                app.setMintegralInterstitialUnitId(adData.getString("UnitID_MInterstitial"));

                app.setMintegralNativePlacementId(adData.getString("placementId_MNative"));
                app.setMintegralNativeUnitId(adData.getString("UnitID_MNative"));
                app.setMoreAppsUrl(adData.getString("qureka"));

                app.setAdmobBannerId(adData.getString("ad_banner"));

                app.setAdmobInterstitialId(adData.getString("ad_full"));

                app.setAdmobNativeId(adData.getString("ad_native"));

                app.setMaxNativeId(adData.getString("max_native"));

                app.setMaxBannerId(adData.getString("max_banner"));

                app.setMaxInterstitialId(adData.getString("max_full"));

                app.setAdColonyAppId(adData.getString("adcolony_appid"));
                app.setAdColonyBannerZone(adData.getString("banner_zoneid"));
                app.setAdColonyInterstitialZone(adData.getString("full_zoneid"));
                // Only "yes", in any letter case, counts as an update; any other value means none.
                app.setUpdateAvailable(adData.getString("update").equalsIgnoreCase("yes"));


                AdColonyAppOptions adColonyAppOptions = new AdColonyAppOptions()
                        .setPrivacyFrameworkRequired("GDPR", true)
                        .setPrivacyConsentString("GDPR", "1")
                        .setPrivacyFrameworkRequired("COPPA", false)
                        .setPrivacyFrameworkRequired("CCPA", false)
                        .setPrivacyConsentString("CCPA", "1")
                        .setKeepScreenOn(true);

                // AdColony is configured only when an app id was supplied.
                if(!app.getAdColonyAppId().isEmpty()) {
                    AdColony.configure(this, adColonyAppOptions, app.getAdColonyAppId());
                }
                // With the switch set to "on", the rest of the flow waits for AdMob initialization
                // and continues in its callback; otherwise the same steps run at once. Either way,
                // only one of the update-dialog path and the main-screen path runs.
                if (app.getAdsSwitch().equals("on")) {
                    MobileAds.initialize(this, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                            for (String adapterClass : statusMap.keySet()) {
                                AdapterStatus status = statusMap.get(adapterClass);
                                Log.d(
                                        "MyApp",
                                        String.format(
                                                "Adapter name: %s, Description: %s, Latency: %d",
                                                adapterClass, status.getDescription(), status.getLatency()));
                            }
                            if (app.isUpdateAvailable()) {
                                // The whole response is passed on because the dialog text is in a
                                // sibling "updateapp" object, not under "addata". While the dialog
                                // shows, the main screen is not opened.
                                showUpdateDialog(jsonString);
                            } else {
                                try {
                                    // A failure while reading or parsing the products is only
                                    // printed, and the main screen still opens with whatever
                                    // products the application object holds.
                                    loadProductsFromAssets();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                initSdkAndOpenMain();
                            }

                        }
                    });
                } else {
                    if (app.isUpdateAvailable()) {
                        showUpdateDialog(jsonString);
                    } else {
                        try {
                            loadProductsFromAssets();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        initSdkAndOpenMain();
                    }
                }

            }
        } catch (JSONException e) {
            Toast.makeText(this, "Something Wrong", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The error details are not used, and the splash screen stays up.
     */
    private void showConnectionError(VolleyError error) {
        Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();


    }

    /**
     * Being offline at launch shows a toast and stops the flow; nothing retries the check.
     */
    private void checkNetworkAndFetch() {
        if (GujuCal20App.isNetworkDisconnected(getApplicationContext(), (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            return;
        }
        requestAdConfig();
    }

    /**
     * Builds the product tree recursively. Each entry needs title, type, webLink and a products
     * array, even a leaf, because all four are read before the type test. An entry missing any of
     * them is printed and skipped while its siblings continue. Example: [{type "CAT", products
     * [{type "PRODUCT", products []}]}] gives one entry whose children hold one leaf. Entries of
     * type "PRODUCT" keep no children.
     */
    private ArrayList<Product> parseProducts(JSONArray array) {
        ArrayList<Product> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject product = array.getJSONObject(i);
                String title = product.getString("title");
                String type = product.getString("type");
                String link = product.getString("webLink");
                JSONArray categories = product.getJSONArray("products");
                Product entry = new Product();
                entry.setTitle(title);
                entry.setType(type);
                entry.setWebLink(link);

                if (type.equals("PRODUCT")) {
                    result.add(entry);
                } else {
                    entry.setProducts(parseProducts(categories));
                    result.add(entry);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public native String ProductList();

    /**
     * The asset name comes from the native ProductList. The whole file is read in one read call
     * sized by available(). An IOException leaves json null, and any parsing exception propagates
     * to the caller.
     */
    private void loadProductsFromAssets() throws Exception {
        String json = null;
        try {
            InputStream is = getAssets().open(ProductList());
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        JSONArray array = new JSONArray(json);
        app.setProducts(parseProducts(array));
    }

    /**
     * Parses the response again for the "updateapp" message, button label and package name. The
     * dialog has only a positive button and cannot be cancelled, so the user cannot get past it in
     * this activity.
     */
    private void showUpdateDialog(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject updateapp = jsonObject.getJSONObject("updateapp");

            String message = updateapp.getString("message");
            String button = updateapp.getString("button");
            final String app_bundle = updateapp.getString("app_bundle");

            AlertDialog.Builder builder = new AlertDialog.Builder(GujuCal20SplashScreenActivity.this);
            builder.setTitle("Update!");
            builder.setMessage(message);
            builder.setPositiveButton(button, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Tries the store app's market URI first and falls back to the store's web
                    // page when no activity handles that URI.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id=" + app_bundle)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("https://play.google.com/store/apps/details?id="
                                        + app_bundle)));
                    }

                }
            });

            builder.setCancelable(false);
            builder.create().show();
        } catch (JSONException | WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gujucal20activity_splace_screen);
        app = (GujuCal20App) getApplicationContext();

        // The AppLovin privacy flags are set before initializeSdk so they apply from the start,
        // and MAX is named as the mediation provider.
        AppLovinPrivacySettings.setHasUserConsent( true , this );
        AppLovinPrivacySettings.setIsAgeRestrictedUser( false , this );
        AppLovinPrivacySettings.setDoNotSell( false , this );
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                Log.d("Applovin","AppLovin SDK is initialized");
            }
        } );

        // Waits two seconds on a handler bound to the main thread before the network check, which
        // keeps the splash layout visible meanwhile.
        new Handler().postDelayed(() -> checkNetworkAndFetch(), 2000);
    }


}
