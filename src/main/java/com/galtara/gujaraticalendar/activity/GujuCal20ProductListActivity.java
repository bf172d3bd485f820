/*
 * Lists products in a RecyclerView with ad placeholder entries mixed in, then opens the chosen
 * product in a web page or a second list. Each tap shows a blocking progress dialog, stores the
 * product and bumps a click counter. Odd clicks open the product at once; even clicks first try to
 * show a ready interstitial: AdMob, then AdColony, then AppLovin MAX, then Mintegral, and finally
 * an in-app image overlay. Loading is chained the same way: an AdMob load failure requests
 * AdColony, an unfilled AdColony request tries MAX, and a failed MAX load tries Mintegral. Every
 * close path calls openSelectedProduct, so all callbacks share selectedProduct and clickCount.
 */
package com.galtara.gujaraticalendar.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.bumptech.glide.Glide;
import com.galtara.gujaraticalendar.GujuCal20App;
import com.galtara.gujaraticalendar.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.safedk.android.utils.Logger;

import app.adapter.ProductAdapter;

import app.ads.AdInterleaver;
import app.ads.BannerAdManager;
import app.ads.CustomTabsLauncher;

import app.model.Product;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

public class GujuCal20ProductListActivity extends AppCompatActivity implements ProductAdapter.OnItemClickListener {

    private GujuCal20App app;
    /**
     * Made non-cancelable so the user cannot tap again while an ad is pending. It is dismissed in
     * openSelectedProduct or just before the image overlay appears.
     */
    private ProgressDialog progressDialog;
    private InterstitialAd admobInterstitial;
    public MaxInterstitialAd maxInterstitial;
    MBInterstitialVideoHandler mintegralVideoHandler;

    private AdColonyInterstitial adColonyInterstitial;
    private AdColonyInterstitialListener adColonyListener;
    private AdColonyAdOptions adColonyOptions;


    /**
     * Set before any ad is shown, so whichever ad callback fires later opens the product that was
     * tapped.
     */
    private Product selectedProduct;
    /**
     * Counts taps since the activity was created. Its parity picks between "show an ad now" (even)
     * and "preload for next time" (odd).
     */
    private int clickCount = 0;


    private RecyclerView productRecycler;

    //Full Screen Ad
    private RelativeLayout fullContainer;
    private ImageView fullAdImage, fullCloseButton;


    //custom ad images

    int[] adImages = {R.drawable.full, R.drawable.full_1,
                      R.drawable.full_2, R.drawable.full_3,
                      R.drawable.full_4,
                      R.drawable.full_5, R.drawable.full_6};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gujucal20activity_product_list);

        // The cast needs the application object to be a GujuCal20App; every ad identifier and the
        // product list are read from it.
        app = (GujuCal20App) getApplicationContext();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.app_name));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // setupViews must run before setupProductList, which sets an adapter on the RecyclerView
        // that setupViews finds.
        setupViews();
        setupProductList(app.getProducts());


        BannerAdManager.show(this,
                findViewById(R.id.bannerAdContainer),
                findViewById(R.id.mb_banner_view),
                findViewById(R.id.qbannerbtn));

    }

    private void setupViews() {
        productRecycler = findViewById(R.id.rcvProductContainer);
        productRecycler.setLayoutManager(new LinearLayoutManager(this));


        //full ad views
        fullContainer = findViewById(R.id.qfull_container);
        fullCloseButton = findViewById(R.id.qfull_close);
        fullAdImage = findViewById(R.id.qfull_ads);
    }


    /**
     * Requests a new AdColony interstitial unless an unexpired one is already held. A filled ad is
     * stored for the next even click, a no-fill moves on to MAX, and closing the ad opens the
     * selected product.
     */
    private void requestAdColonyInterstitial() {

        if (adColonyInterstitial != null && !adColonyInterstitial.isExpired()) {

            return;
        }

        Log.d("InterstitialAd", "adColony_Interstitial onRequestFill");

        // Options and listener are rebuilt on each request, replacing the previous ones held in
        // the fields.
        adColonyOptions = new AdColonyAdOptions();
        adColonyListener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial adColony_Interstitial) {
                adColonyInterstitial = adColony_Interstitial;
                Log.d("InterstitialAd", "onRequestFilled");
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                Log.d("InterstitialAd", "onRequestNotFilled");
                requestMaxInterstitial();
            }

            @Override
            public void onClosed(AdColonyInterstitial adColony_Interstitial) {
                openSelectedProduct();
            }

            @Override
            public void onExpiring(AdColonyInterstitial interstitial) {
                Log.d("InterstitialAd", "onExpiring");
            }

            @Override
            public void onOpened(AdColonyInterstitial interstitial) {
                Log.d("InterstitialAd", "onOpened");
            }
        };
        AdColony.requestInterstitial(app.getAdColonyInterstitialZone(), adColonyListener, adColonyOptions);
    }


    /**
     * An empty AdMob id returns without requesting anything, so in that case no other network is
     * tried either.
     */
    private void requestAdmobInterstitial() {

        if (app.getAdmobInterstitialId().isEmpty()) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, app.getAdmobInterstitialId(), adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The loaded ad is kept until the next even click shows it.
                        admobInterstitial = interstitialAd;
                        Log.i("InterstitialAd", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("InterstitialAd", loadAdError.getMessage());
                        // Clearing the field on failure keeps onProductClick from reusing an older
                        // ad, then hands over to AdColony.
                        admobInterstitial = null;
                        requestAdColonyInterstitial();
                    }
                });
    }


    /**
     * Each call builds a new MaxInterstitialAd, replacing any earlier one. A hidden (closed) ad
     * opens the selected product, and a failed load hands over to Mintegral.
     */
    private void requestMaxInterstitial() {


        if (app.getMaxInterstitialId() != null) {

            maxInterstitial = new MaxInterstitialAd(app.getMaxInterstitialId(), this);
            maxInterstitial.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    openSelectedProduct();
                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    Log.e("zzzz", "Max Full onAdLoadFailed " + error.getMessage());
                    requestMintegralInterstitial();

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }
            });

            maxInterstitial.loadAd();
        }

    }

    /**
     * Last network in the loading chain: a load failure is only logged and nothing further is
     * requested. Closing the ad opens the selected product.
     */
    private void requestMintegralInterstitial() {


        mintegralVideoHandler = new MBInterstitialVideoHandler(this, app.getMintegralInterstitialPlacementId(), app.getMintegralInterstitialUnitId());
        mintegralVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                Log.e("InterstitialAd", "onLoadSuccess:" + Thread.currentThread());
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                Log.e("InterstitialAd", "onVideoLoadSuccess:" + Thread.currentThread());
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                Log.e("InterstitialAd", "onVideoLoadFail errorMsg:" + s);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                Log.e("InterstitialAd", "onAdShow");
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String s) {
                Log.e("InterstitialAd", "onShowFail=" + s);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                Log.e("InterstitialAd", "onVideoAdClicked");
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                Log.e("InterstitialAd", "onVideoComplete");
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
                Log.e("InterstitialAd", "onEndcardShow");
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                Log.e("InterstitialAd", "onAdClose rewardinfo :isCompleteView\uff1a" + rewardInfo.isCompleteView());

                openSelectedProduct();

            }

            @Override
            public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                Log.e("InterstitialAd", "onAdCloseWithIVReward");
                // The completion flag is only logged; it does not change what happens after the ad
                // closes.
                if (rewardInfo.isCompleteView()) {
                    Log.e("InterstitialAd", "Video playback/playable is complete.");
                } else {
                    Log.e("InterstitialAd", "Video playback/playable is not complete.");
                }
            }
        });
        mintegralVideoHandler.load();


    }

    /**
     * Called after every path that ends a tap: direct open, each network's close callback, and the
     * overlay close button. selectedProduct must already be set by onProductClick.
     */
    private void openSelectedProduct() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // After a click that showed no ad, preload an interstitial for the next one
        if (clickCount % 2 == 1) {

            if (app.getAdsSwitch().equals("on")) {
                requestAdmobInterstitial();
            } else {
                // With the switch off, any AdMob ad still held is dropped so the next even click
                // does not show it.
                admobInterstitial = null;
                requestAdColonyInterstitial();
            }
        }


        // Type "PRODUCT" opens its web link in GujuCal20WebActivity; any other type is passed
        // whole as a parcelable to the second list screen.
        if (selectedProduct.getType().equals("PRODUCT")) {

            Intent in = new Intent(GujuCal20ProductListActivity.this, GujuCal20WebActivity.class);
            in.putExtra("link", selectedProduct.getWebLink());
            startActivitySafely(this, in);

        } else {

            Bundle bundle = new Bundle();
            bundle.putParcelable("product", selectedProduct);
            Intent in = new Intent(GujuCal20ProductListActivity.this, GujuCal20SecondProductListActivity.class);
            in.putExtras(bundle);
            startActivitySafely(this, in);

        }
    }

    /**
     * Copies the application's list first, so the placeholder entries AdInterleaver inserts go
     * only into the adapter's list.
     */
    private void setupProductList(ArrayList<Product> products) {

        ArrayList<Product> mArrayList = new ArrayList<>();
        mArrayList.addAll(products);
        AdInterleaver<Product> interleaver = new AdInterleaver<>(1, 1, 13);
        interleaver.insertAds(mArrayList, new Product(1));

        ProductAdapter adapter = new ProductAdapter(this, mArrayList, this);
        productRecycler.setAdapter(adapter);
        // Sets the cache size to the full item count, so views of rows already created stay cached
        // instead of being rebound when scrolled back.
        productRecycler.setItemViewCacheSize(adapter.getItemCount());
    }

    /**
     * Order matters here: the dialog blocks further taps, the count decides the branch, and
     * selectedProduct is set before any ad is shown.
     */
    @Override
    public void onProductClick(Product item) {


        progressDialog.show();
        clickCount++;
        selectedProduct = item;

        // Every second click shows an interstitial before opening the product
        if (clickCount % 2 == 0) {

            if (admobInterstitial != null) {


                admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The field is cleared as soon as the ad shows, so a displayed AdMob ad is
                        // never shown twice. The next preload happens on a later odd click.
                        admobInterstitial = null;
                        Log.d("TAG", "The ad was shown.");
                    }


                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("TAG", "The ad was dismissed.");
                        // The product opens only when the ad is dismissed, not when it is shown.
                        openSelectedProduct();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d("TAG", "The ad failed to show.");
                    }

                });
                admobInterstitial.show(this);

            } else if (adColonyInterstitial != null && !adColonyInterstitial.isExpired()) {

                // AdColony closing is handled by the listener from requestAdColonyInterstitial,
                // which opens the product.
                adColonyInterstitial.show();
            } else if (maxInterstitial != null && maxInterstitial.isReady()) {

                // MAX closing is handled by onAdHidden in requestMaxInterstitial.
                maxInterstitial.showAd(app.getMaxInterstitialId());
            } else if (mintegralVideoHandler != null && mintegralVideoHandler.isReady()) {
                // Mintegral closing is handled by onAdClose in requestMintegralInterstitial.
                mintegralVideoHandler.show();
            } else {


                // No network will call back here, so the dialog is dismissed now to leave the
                // overlay usable.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }


                // nextInt(adImages.length) returns 0 to length-1, so with seven drawables any of
                // indexes 0 to 6 can be chosen.
                Random random = new Random();
                Glide.with(this)
                        .load(adImages[random.nextInt(adImages.length)])
                        .into(fullAdImage);

                fullAdImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Tapping the image opens the more-apps URL in a custom tab; the overlay
                        // stays visible and the product is not opened.
                        CustomTabsLauncher.openInCustomTab(GujuCal20ProductListActivity.this,
                                app.getMoreAppsUrl(),
                                app.getPackageManager());
                    }
                });

                fullContainer.setVisibility(View.VISIBLE);

                fullCloseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hiding the overlay before opening the product means it is gone when the
                        // user comes back to this screen.
                        fullContainer.setVisibility(View.GONE);
                        openSelectedProduct();
                    }
                });
            }
        } else {

            // Odd clicks skip ads entirely; openSelectedProduct then starts a preload for the next
            // click.
            openSelectedProduct();
        }
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The banner is paused while this screen is hidden and resumed in onResume.
        BannerAdManager.pauseBanner();


    }

    @Override
    protected void onResume() {
        super.onResume();

        BannerAdManager.resumeBanner();
    }

    /**
     * Static, so it works with any Context. A null intent is ignored instead of being passed to
     * startActivity.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
