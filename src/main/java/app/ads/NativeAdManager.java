/*
 * Fills a native ad slot by trying AdMob first when the app's ads switch is "on" and AppLovin Max
 * otherwise, then falling back to a random local image in a card. An AdMob failure moves to Max,
 * and a Max failure hides the container and shows the image card. Child 0 of the container is a
 * placeholder; a loaded ad goes in as child 1, replaces any earlier one and hides the placeholder.
 * show creates the manager, and its constructor starts the chain.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.bumptech.glide.Glide;
import com.galtara.gujaraticalendar.GujuCal20App;
import com.galtara.gujaraticalendar.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Random;

public class NativeAdManager {
    private  final Context context;
    private  final GujuCal20App app;
    private  final LayoutInflater inflater;
    private  final RelativeLayout container;
    /**
     * Full width, wrapped height and centred in the container; used only for the AdMob native
     * view.
     */
    private final RelativeLayout.LayoutParams layoutParams;
    /**
     * Only logged in the constructor.
     */
    private  final String extraMessage;
    private  final ImageView imageView;
    private CardView cardView;
    private MaxNativeAdLoader maxNativeLoader;
    /**
     * Kept so that the next Max load can destroy the previous ad before replacing it.
     */
    private  MaxAd maxAd;
    /**
     * Local drawables for the fallback card; one is chosen at random on each call.
     */
    int[] nativeImages = {R.drawable.native1, R.drawable.native2, R.drawable.native3, R.drawable.native4, R.drawable.native5, R.drawable.native6, R.drawable.native7, R.drawable.native8, R.drawable.native9, R.drawable.native10, R.drawable.native11, R.drawable.native12};

    private NativeAdManager(Context context, LayoutInflater inflater, RelativeLayout container, String extras, ImageView imageView, CardView cardView) {
        this.context = context;
        app = (GujuCal20App) context.getApplicationContext();
        this.inflater = inflater;
        this.container = container;
        this.layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.extraMessage = extras;
        this.imageView = imageView;
        this.cardView = cardView;
        Log.e("Native Ads", "NativeAdLoaderCombined extraMessage :: " + extras);
        // Only the exact string "on" starts with AdMob; any other value goes straight to Max.
        if (app.getAdsSwitch().equals("on")){
            loadAdMobNativeAd();
        }else {
            loadMaxNativeAd();
        }
    }

    /**
     * Last fallback: hides the ad container, shows the card with a random image from nativeImages,
     * and opens getMoreAppsUrl() on tap; nothing happens once the Activity is finishing or
     * destroyed.
     */
    private void showRandomImage(){
        if (isContextAlive(context)) {
           container.setVisibility(View.GONE);
           cardView.setVisibility(View.VISIBLE);
            Random random = new Random();
            Glide.with(app.getApplicationContext()).load(nativeImages[random.nextInt(nativeImages.length)]).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomTabsLauncher.openInCustomTab(context, app.getMoreAppsUrl(), app.getPackageManager());
                }
            });
        }
    }

    public static void show(Context context, LayoutInflater layoutInflater, RelativeLayout container, String extras, ImageView imageView, CardView cardView) {
        new NativeAdManager(context, layoutInflater, container, extras, imageView, cardView);
    }


    /**
     * Same rule as in BannerAdManager: null is dead, a non-Activity context is alive, and an
     * Activity is alive until it is finishing or destroyed.
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Called by AdLoader once a native ad arrives; binds the ad to a freshly inflated layout and
     * swaps that layout in as child 1.
     */
    private void showAdMobAd(NativeAd nativeAd) {
        Log.e("Native Ads", "loadAdMobNativeAd: Add Loaded");
        // Inflated with a null parent; the centred layoutParams are applied when the view is added
        // below.
        View inflate = this.inflater.inflate(R.layout.gujucal20itemgoogle_native_ad, null);
        bindAdMobViews(nativeAd, inflate);
        // Removes the previous ad at index 1, so repeated loads keep a single ad beside the
        // placeholder.
        if (this.container.getChildCount() > 1) {
            this.container.removeViewAt(1);
        }
        this.container.getChildAt(0).setVisibility(View.INVISIBLE);
        this.container.addView(inflate, this.layoutParams);
    }

    /**
     * Shows the container and hides the image card before requesting; video ads start muted.
     */
    private void loadAdMobNativeAd() {
        this.container.setVisibility(View.VISIBLE);
        cardView.setVisibility(View.GONE);
        Log.e("Native Ads", "loadAdMobNativeAd:");
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        // getAdmobNativeId() is the ad unit id used for this native request.
        new AdLoader.Builder(this.context, this.app.getAdmobNativeId()).forNativeAd(nativeAd -> showAdMobAd(nativeAd)).withAdListener(new AdListener() {
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.e("Native Ads", "onAdFailedToLoad: errorCode :: " + loadAdError);
                // Restores the placeholder and tries Max next.
                container.getChildAt(0).setVisibility(View.VISIBLE);
                loadMaxNativeAd();
            }
        }).withNativeAdOptions(adOptions).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Reached first when the switch is not "on", or after an AdMob failure; an empty Max id stops
     * here with the container visible and no fallback image.
     */
    private void loadMaxNativeAd(){
        container.setVisibility(View.VISIBLE);
        cardView.setVisibility(View.GONE);
        // isEmpty requires getMaxNativeId() to return a non-null string.
        if (app.getMaxNativeId().isEmpty()){
            return;
        }

        Log.e("Native", "load MaxNative: " + app.getMaxNativeId());
        maxNativeLoader = new MaxNativeAdLoader(app.getMaxNativeId(), context);
        maxNativeLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, @NonNull MaxAd ad) {
                Log.e("Native", "load MaxNative: True");
                // Destroys the previously loaded Max ad before keeping the new one, so only one is
                // held at a time.
                if (maxAd != null) {
                    maxNativeLoader.destroy(maxAd);
                }
                maxAd = ad;
                if (container.getChildCount() > 1) {
                    container.removeViewAt(1);
                }
                container.getChildAt(0).setVisibility(View.INVISIBLE);
                // Added with default layout params, unlike the AdMob view.
                container.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                Log.e("Native", "Failed MaxNative: " + error.getCode() + "  " + error.getMessage());
                // No placeholder reset here, because the image card replaces the whole container.
                showRandomImage();
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {

            }
        });
        // The ad unit id doubles as the placement name.
        maxNativeLoader.setPlacement(app.getMaxNativeId());
        maxNativeLoader.loadAd();
    }

    /**
     * Registers each asset view with the NativeAdView, fills in the text and icon, and hides any
     * view whose asset is null; setNativeAd comes last so the ad sees the finished views.
     */
    private void bindAdMobViews(NativeAd nativeAd, View view) {
        NativeAdView customNativeAdContainer = view.findViewById(R.id.unavGoogle);
        customNativeAdContainer.setMediaView(customNativeAdContainer.findViewById(R.id.mvGoogleNativeAdMediaView));
        customNativeAdContainer.setHeadlineView(customNativeAdContainer.findViewById(R.id.tvGoogleNativeAdHeadline));
        customNativeAdContainer.setBodyView(customNativeAdContainer.findViewById(R.id.tvGoogleNativeAdBody));
        customNativeAdContainer.setCallToActionView(customNativeAdContainer.findViewById(R.id.btnGoogleNativeAdCallToAction));
        customNativeAdContainer.setIconView(customNativeAdContainer.findViewById(R.id.ivGoogleNativeAdIcon));
        customNativeAdContainer.setAdvertiserView(customNativeAdContainer.findViewById(R.id.ad_advertiser));
        ((TextView) customNativeAdContainer.getHeadlineView()).setText(nativeAd.getHeadline());
        // A missing body, call to action or advertiser becomes INVISIBLE and keeps its space,
        // while a missing icon becomes GONE and collapses.
        if (nativeAd.getBody() == null) {
            customNativeAdContainer.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            customNativeAdContainer.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) customNativeAdContainer.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            customNativeAdContainer.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            customNativeAdContainer.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) customNativeAdContainer.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            customNativeAdContainer.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) customNativeAdContainer.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            customNativeAdContainer.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            customNativeAdContainer.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) customNativeAdContainer.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            customNativeAdContainer.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        customNativeAdContainer.setNativeAd(nativeAd);
    }
}
