/*
 * Keeps process-wide advertising settings: a switch string and per-network unit, placement and
 * zone identifiers. It also holds a more-apps URL, a product list and an update flag, and provides
 * a static connectivity check. Other components reach it by casting getApplicationContext() to
 * this class and reading values through the getters, as the product list activity does. The
 * setters are the only way values change. All string settings start as empty strings, so readers
 * see "" rather than null until something else is stored. onCreate loads nothing itself, so every
 * value keeps its default until an outside caller runs the setters.
 */
package com.galtara.gujaraticalendar;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.multidex.MultiDex;
import android.widget.Toast;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import app.model.Product;

import java.util.ArrayList;

public class GujuCal20App extends Application {

    /**
     * This only holds what setUpdateAvailable last stored; nothing in this class sets it to true.
     */
    private boolean updateAvailable=false;
    /**
     * The product list activity compares adsSwitch with "on". "on" starts interstitial preloading
     * with AdMob; any other value, including the default "", skips AdMob and starts with AdColony.
     */
    private String adsSwitch = "", adNetworkName ="";
    private String admobBannerId="", admobInterstitialId ="", admobNativeId ="";
    private String mintegralAppId="";
    private String mintegralAppKey="";
    private String mintegralBannerPlacementId="", mintegralBannerUnitId="";
    private String mintegralInterstitialPlacementId="", mintegralInterstitialUnitId="";
    private String mintegralNativePlacementId="", mintegralNativeUnitId="";
    private String maxBannerId="";

    /**
     * The product list activity reads maxInterstitialId twice: once to build the MAX interstitial
     * and again as the argument when showing it.
     */
    private String maxInterstitialId="", maxNativeId="";
    private String adColonyBannerZone="", adColonyInterstitialZone="";


    private String adColonyAppId="";


    private String moreAppsUrl="";
    /**
     * Starts as an empty list, so getProducts returns an empty list, not null, until setProducts
     * runs. setProducts keeps the caller's list object itself, so later changes the caller makes
     * show through getProducts.
     */
    private ArrayList<Product> products=new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, after the base context is attached and before onCreate, so
        // classes in secondary dex files can load during the rest of start-up.
        MultiDex.install(this);
    }

    public void setMaxInterstitialId(String maxInterstitialId) {
        this.maxInterstitialId = maxInterstitialId;
    }

    public void setMaxNativeId(String maxNativeId) {
        this.maxNativeId = maxNativeId;
    }


    public void setMintegralAppId(String mintegralAppId) {
        this.mintegralAppId = mintegralAppId;
    }

    public void setMintegralAppKey(String mintegralAppKey) {
        this.mintegralAppKey = mintegralAppKey;
    }

    public void setMintegralBannerPlacementId(String mintegralBannerPlacementId) {
        this.mintegralBannerPlacementId = mintegralBannerPlacementId;
    }

    public void setMintegralBannerUnitId(String mintegralBannerUnitId) {
        this.mintegralBannerUnitId = mintegralBannerUnitId;
    }

    public void setMintegralInterstitialPlacementId(String mintegralInterstitialPlacementId) {
        this.mintegralInterstitialPlacementId = mintegralInterstitialPlacementId;
    }

    public void setMintegralInterstitialUnitId(String mintegralInterstitialUnitId) {
        this.mintegralInterstitialUnitId = mintegralInterstitialUnitId;
    }

    public void setMintegralNativePlacementId(String mintegralNativePlacementId) {
        this.mintegralNativePlacementId = mintegralNativePlacementId;
    }

    public void setMintegralNativeUnitId(String mintegralNativeUnitId) {
        this.mintegralNativeUnitId = mintegralNativeUnitId;
    }


    public void setProducts(ArrayList<Product> products) {
        this.products = products;
    }

    public void setMoreAppsUrl(String moreAppsUrl) {
        this.moreAppsUrl = moreAppsUrl;
    }


    public void setUpdateAvailable(boolean updateAvailable) {
        this.updateAvailable = updateAvailable;
    }

    public String getAdColonyAppId() {
        return adColonyAppId;
    }

    public String getAdColonyBannerZone() {
        return adColonyBannerZone;
    }

    public String getAdColonyInterstitialZone() {
        return adColonyInterstitialZone;
    }

    public String getAdsSwitch() {
        return adsSwitch;
    }

    public String getAdmobBannerId() {
        return admobBannerId;
    }

    public String getAdmobInterstitialId() {
        return admobInterstitialId;
    }

    public String getAdmobNativeId() {
        return admobNativeId;
    }

    public String getMaxBannerId() {
        return maxBannerId;
    }

    public String getMaxInterstitialId() {
        return maxInterstitialId;
    }

    public String getMaxNativeId() {
        return maxNativeId;
    }

    public String getMintegralAppId() {
        return mintegralAppId;
    }

    public String getMintegralAppKey() {
        return mintegralAppKey;
    }

    public String getMintegralInterstitialPlacementId() {
        return mintegralInterstitialPlacementId;
    }

    public String getMintegralInterstitialUnitId() {
        return mintegralInterstitialUnitId;
    }


    /**
     * Returns the stored list itself, not a copy. The product list activity copies it before
     * inserting ad entries, so the stored list keeps only real products.
     */
    public ArrayList<Product> getProducts() {
        return products;
    }

    public String getMoreAppsUrl() {
        return moreAppsUrl;
    }

    public boolean isUpdateAvailable() {
        return updateAvailable;
    }

    public void setAdColonyAppId(String adColonyAppId) {
        this.adColonyAppId = adColonyAppId;
    }

    public void setAdColonyBannerZone(String adColonyBannerZone) {
        this.adColonyBannerZone = adColonyBannerZone;
    }

    public void setAdColonyInterstitialZone(String adColonyInterstitialZone) {
        this.adColonyInterstitialZone = adColonyInterstitialZone;
    }

    public void setAdsSwitch(String adsSwitch) {
        this.adsSwitch = adsSwitch;
    }

    public void setAdmobBannerId(String admobBannerId) {
        this.admobBannerId = admobBannerId;
    }

    public void setAdmobInterstitialId(String admobInterstitialId) {
        this.admobInterstitialId = admobInterstitialId;
    }



    public void setAdmobNativeId(String admobNativeId) {
        this.admobNativeId = admobNativeId;
    }



    public void setMaxBannerId(String maxBannerId) {
        this.maxBannerId = maxBannerId;
    }


    /**
     * Returns true only when both mobile and Wi-Fi report DISCONNECTED; a type the device lacks
     * (no network info) counts as DISCONNECTED. Any other state of either, such as CONNECTING,
     * counts as connected. Any exception here shows a toast and also returns true. context is used
     * only for that toast.
     */
    public static boolean isNetworkDisconnected(Context context, ConnectivityManager connectivityManager) {
        boolean disconnected = true;

        try {

            // getNetworkInfo(int) asks about one network type at a time. Only mobile and Wi-Fi are
            // checked, so a link of any other type does not change the result.
            NetworkInfo mobile_info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi_info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State mobile_state = mobile_info == null ? NetworkInfo.State.DISCONNECTED : mobile_info.getState();
            NetworkInfo.State wifi_state = wifi_info == null ? NetworkInfo.State.DISCONNECTED : wifi_info.getState();

            // Example: mobile info null (taken as DISCONNECTED) and Wi-Fi CONNECTED gives false;
            // both DISCONNECTED gives true.
            if (mobile_state == NetworkInfo.State.DISCONNECTED && wifi_state == NetworkInfo.State.DISCONNECTED)
                disconnected = true;
            else
                disconnected = false;

        } catch (Exception e) {
            Toast.makeText(context, "Something Wrong", Toast.LENGTH_SHORT).show();
            disconnected = true;
        }


        return disconnected;
    }

    @Override
    public void onCreate() {
        // The SafeDK log line and the DexBridge hook run before super.onCreate(), so the bridge is
        // told about the application first. No other initialisation happens here.
        Logger.d("SafeDK|SafeDK: App> Lcom/galtara/gujaraticalendar/GujuCal20App;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);

        super.onCreate();


    }
}
