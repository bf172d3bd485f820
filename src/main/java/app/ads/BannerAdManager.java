/*
 * Fills a banner container by trying ad networks in turn and falling back to a rotating local
 * image. show builds a manager whose constructor picks AdMob when the app's ads switch is "on" and
 * AdColony otherwise. An AdMob failure moves on to AdColony, an unfilled AdColony request moves on
 * to AppLovin Max, and a Max failure moves on to the image banner. Child 0 of the container is a
 * placeholder that a loaded ad hides and a failure shows again. The static banner, handler and
 * runnable let pauseBanner and resumeBanner act on the most recent show call.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyZone;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.bumptech.glide.Glide;
import com.galtara.gujaraticalendar.GujuCal20App;
import com.galtara.gujaraticalendar.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.mbridge.msdk.out.MBBannerView;

import java.util.Random;

public class BannerAdManager {
    /**
     * These fields are static, so each show call replaces them, and pauseBanner acts only on the
     * latest values; showImageBanner removes the runnable that it replaces.
     */
    public static MBBannerView mbBanner;
    public static Handler refreshHandler;
    private static  Runnable refreshRunnable;
    /**
     * Created only when the Max step is reached, and removed from the container when its load
     * fails.
     */
    private  MaxAdView maxAdView;

    private AdColonyAdViewListener adColonyListener;
    private  AdColonyAdOptions adColonyOptions;

    /**
     * Set only when AdColony fills a request, so it stays null until then.
     */
    private  AdColonyAdView adColonyView;

    private  final Context context;
    private  final RelativeLayout container;

    private  final GujuCal20App app;
    private ImageButton button;
    /**
     * Local drawables for the fallback banner; one is picked at random on every refresh.
     */
    int[] bannerImages = {R.drawable.banner1, R.drawable.banner2, R.drawable.banner3, R.drawable.banner4, R.drawable.banner5, R.drawable.banner6, R.drawable.banner7};

    /**
     * Private, so callers go through show; the loading chain starts here, and each construction
     * issues a new request.
     */
    private BannerAdManager(Context context, RelativeLayout container, MBBannerView bannerView, ImageButton button) {
        this.context = context;
        app = (GujuCal20App) context.getApplicationContext();
        this.container = container;
        this.button = button;
        mbBanner = bannerView;
        // Only the exact string "on" selects AdMob first; any other value starts at AdColony and
        // skips AdMob entirely.
        if (app.getAdsSwitch().equals("on")){
            loadAdMobBanner();
        }else {
            loadAdColonyBanner();
        }

    }

    /**
     * getMaxBannerId() supplies both the Max ad unit id and the placement; when it is null the
     * container stays visible showing only the placeholder.
     */
    private void loadMaxBanner(){
        container.setVisibility(View.VISIBLE);
        if (app.getMaxBannerId() == null){
            return;
        }
        this.maxAdView = new MaxAdView(app.getMaxBannerId(), this.context);
        // The cast means context must be an Activity here, as it must in createAdSize; the
        // adaptive height is in dp and is converted to pixels below.
        int height = MaxAdFormat.BANNER.getAdaptiveSize((Activity) context).getHeight();
        AppLovinSdkUtils.isTablet(this.context);
        int heightPx = AppLovinSdkUtils.dpToPx(this.context, height);
        this.maxAdView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        this.maxAdView.setExtraParameter("adaptive_banner", "true");
        container.addView(maxAdView);
        this.maxAdView.setPlacement(app.getMaxBannerId());
        this.maxAdView.loadAd();
        Log.e("Banner", "Max Banner id: " + app.getMaxBannerId());

        maxAdView.setListener(new MaxAdViewAdListener() {
            public void onAdLoaded(MaxAd maxAd) {
                container.getChildAt(0).setVisibility(View.GONE);
                Log.e("Banner", " Max Banner onAdLoaded");
            }

            // On failure the placeholder returns, the Max view is removed, and the chain ends at
            // the local image banner.
            public void onAdLoadFailed(String str, MaxError maxError) {
                Log.e("Banner", "Max Banner onError: " +maxError.getMessage());
                container.getChildAt(0).setVisibility(View.VISIBLE);
                container.removeView(maxAdView);
                showImageBanner();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }

            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }
        });
        maxAdView.loadAd();

    }

    /**
     * Last fallback: hides the ad container and loads a local image into the button, replacing it
     * every 60 seconds until the context dies or pauseBanner removes the runnable.
     */
    private void showImageBanner(){
        // Does nothing for a finishing or destroyed Activity, so no refresh loop starts for it.
        if (isContextAlive(this.context)) {
            this.container.setVisibility(View.GONE);

            Random random = new Random();
            // new Handler() binds to the calling thread's Looper, so this must run on a Looper
            // thread. pauseBanner removes only the runnable stored here, so the one it replaces is
            // removed first.
            if (refreshHandler != null) {
                refreshHandler.removeCallbacks(refreshRunnable);
            }
            refreshHandler = new Handler();
            refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    Log.d("Handlers", "Called on main thread");
                    if (!isContextAlive(BannerAdManager.this.context)) {
                        return;
                    }


                    // nextInt(bannerImages.length) gives an index from 0 to 6 for the seven
                    // drawables; Glide is bound to the application context, so the load is not
                    // tied to the Activity's lifecycle.
                    Glide.with(BannerAdManager.this.app.getApplicationContext()).load(bannerImages[random.nextInt(bannerImages.length)]).into(button);
                    // repeat the same job after 60 seconds, until the context is dead
                    refreshHandler.postDelayed(this, 60000);
                }
            };
            // Start initial task immediately
            refreshHandler.post(refreshRunnable);
            this.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click opens getMoreAppsUrl() as a URL in a custom tab.
                    CustomTabsLauncher.openInCustomTab(BannerAdManager.this.context, BannerAdManager.this.app.getMoreAppsUrl(), BannerAdManager.this.app.getPackageManager());
                }
            });

        }
    }

    /**
     * The instance is not stored; its work continues through the listeners and runnables it
     * registers.
     */
    public static void show(Context context, RelativeLayout container, MBBannerView bannerView, ImageButton button) {
        new BannerAdManager(context, container, bannerView, button);
    }


    /**
     * The anchored adaptive size needs the width in dp: widthPixels 1080 at density 2.75 gives
     * 392.7, which is truncated to 392.
     */
    private AdSize createAdSize() {
        Display display = ((Activity) this.context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.context, (int) (outMetrics.widthPixels / outMetrics.density));
    }

    /**
     * A null context counts as dead, any other non-Activity context as alive, and an Activity as
     * alive until it is finishing or destroyed.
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

    private void loadAdMobBanner() {
        // The container is made visible before the id check, so a null AdMob id leaves only the
        // placeholder and does not fall back to AdColony.
        this.container.setVisibility(View.VISIBLE);
        if (app.getAdmobBannerId() == null){
            return;
        }
        AdView adView = new AdView(this.context);
        adView.setAdUnitId(app.getAdmobBannerId());
        adView.setAdSize(createAdSize());
        this.container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // INVISIBLE rather than GONE keeps the placeholder's space in the layout.
                container.getChildAt(0).setVisibility(View.INVISIBLE);
                Log.e("Banner", "onAdLoaded: ------");
            }

            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.e("Banner", "onAdFailedToLoad: ------code :: " + loadAdError);
                container.getChildAt(0).setVisibility(View.VISIBLE);
                // Drops the failed view before moving on to AdColony, so the container does not
                // keep an empty AdMob view.
                container.removeView(adView);
                loadAdColonyBanner();
            }

            public void onAdOpened() {
                Log.e("Banner", "onAdOpened: ------");
            }

            public void onAdClicked() {
                Log.e("Banner", "onAdClicked: ------");


            }

            public void onAdClosed() {
                Log.e("Banner", "onAdClosed: ------");
            }
        });
    }

    /**
     * Unlike the other loaders, this one adds its view only once the request is filled and does
     * not change the container's visibility.
     */
    private void loadAdColonyBanner() {
        this.adColonyListener = new AdColonyAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyAdView ad) {
                Log.d("Banner", "onRequestFilled");
                container.getChildAt(0).setVisibility(View.INVISIBLE);
                container.addView(ad);
                adColonyView = ad;
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
                Log.d("Banner", "onRequestNotFilled");
                container.getChildAt(0).setVisibility(View.VISIBLE);
                // Removes the last filled AdColony view, then moves on to Max.
                container.removeView(adColonyView);
                loadMaxBanner();
            }

            @Override
            public void onOpened(AdColonyAdView ad) {
                super.onOpened(ad);
                Log.d("Banner", "onOpened");
            }

            @Override
            public void onClosed(AdColonyAdView ad) {
                super.onClosed(ad);
                Log.d("Banner", "onClosed");
            }

            @Override
            public void onLeftApplication(AdColonyAdView ad) {
                super.onLeftApplication(ad);
                Log.d("Banner", "onLeftApplication");
            }

            @Override
            public void onClicked(AdColonyAdView ad) {
                super.onClicked(ad);
                Log.d("Banner", "onClicked");
            }
        };

        this.adColonyOptions = new AdColonyAdOptions();
        // The zone comes from the app; the listener above receives the fill or no-fill result
        // asynchronously.
        AdColony.requestAdView(this.app.getAdColonyBannerZone(), this.adColonyListener, AdColonyAdSize.BANNER, this.adColonyOptions);
    }

    /**
     * Pauses the MBridge banner and cancels the pending image refresh; resumeBanner restarts only
     * the MBridge banner, so the image stays fixed until showImageBanner runs again.
     */
    public static void pauseBanner(){
        if (mbBanner != null){
            Log.e("MBanner","onPause");
            mbBanner.onPause();
        }
        if (refreshHandler != null){
            refreshHandler.removeCallbacks(refreshRunnable);
        }
    }

    public static void resumeBanner(){
        if (mbBanner != null){
            Log.e("MBanner", "onResume");
            mbBanner.onResume();
        }
    }
}
