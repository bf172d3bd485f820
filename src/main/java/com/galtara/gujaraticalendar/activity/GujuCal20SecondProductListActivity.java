/*
 * Lists a product's sub-products and opens the tapped one's web link in GujuCal20WebActivity,
 * putting a full-screen ad before every second opening. Ads are loaded on odd-numbered taps
 * through a fallback chain of AdMob, then AdColony, then AppLovin MAX, then Mintegral, where each
 * load failure starts the next network. On even taps onProductClick shows whichever interstitial
 * is ready, checking in the same order, or an in-app image panel when none is ready. Every path
 * ends in closeAdAndOpenWeb. That method reads the product field set by the latest tap, so the
 * field must be assigned before any ad is shown.
 */
package com.galtara.gujaraticalendar.activity;

import android.app.ProgressDialog;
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

import app.adapter.ProductAdapter;

import app.ads.AdInterleaver;
import app.ads.BannerAdManager;
import app.ads.CustomTabsLauncher;

import app.model.Product;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

public class GujuCal20SecondProductListActivity extends AppCompatActivity implements ProductAdapter.OnItemClickListener {
    private GujuCal20App app;
    private RecyclerView productList;
    /**
     * Number of product taps so far. Its parity decides whether a tap preloads an ad (odd) or
     * shows one (even), both in onProductClick and in closeAdAndOpenWeb.
     */
    private int clickCount = 0;
    /**
     * Created in onCreate and shown at the start of each tap. It is dismissed only when the web
     * page is about to open or when the image panel replaces the interstitial.
     */
    private ProgressDialog progressDialog;
    private InterstitialAd admobInterstitial;
    private AdColonyAdOptions adColonyOptions;
    private AdColonyInterstitial adColonyInterstitial;
    private AdColonyInterstitialListener adColonyListener;
    /**
     * A new instance is built on every MAX load attempt, so only the latest one is checked for
     * readiness.
     */
    public MaxInterstitialAd maxInterstitial;
    MBInterstitialVideoHandler mintegralInterstitial;
    /**
     * Product from the latest tap. The ad close callbacks call closeAdAndOpenWeb later and take
     * its web link from here.
     */
    private Product product;
    /**
     * Local images for the full-screen panel shown when no network has an interstitial ready. One
     * is picked at random each time the panel is shown.
     */
    int[] fullImages = new int[]{
            R.drawable.full,
            R.drawable.full_1,
            R.drawable.full_2,
            R.drawable.full_3,
            R.drawable.full_4,
            R.drawable.full_5,
            R.drawable.full_6
    };
    private ImageView fullClose, fullAds;

    /**
     * Overlay holding fullAds and fullClose. onProductClick makes it visible and its close button
     * hides it again.
     */
    private RelativeLayout fullContainer;

    private void initViews() {
        productList = findViewById(R.id.rcvProductContainer);
        productList.setLayoutManager(new LinearLayoutManager(this));

        fullContainer = findViewById(R.id.qfull_container);
        fullClose = findViewById(R.id.qfull_close);
        fullAds = findViewById(R.id.qfull_ads);
    }

    private void loadAdColonyInterstitial() {
        // Requests only when no AdColony ad is held or the held one has expired, so an unexpired
        // filled ad is kept for the next even tap. The filled ad is stored in onRequestFilled, and
        // a no-fill moves the chain on to MAX.
        if (adColonyInterstitial == null || adColonyInterstitial.isExpired()) {
            Log.d("InterstitialAd", "adColony_Interstitial onRequestFill");
            adColonyOptions = new AdColonyAdOptions();

            adColonyListener = new AdColonyInterstitialListener() {
                @Override
                public void onClosed(AdColonyInterstitial ad) {
                    closeAdAndOpenWeb();
                }

                @Override
                public void onExpiring(AdColonyInterstitial ad) {
                    Log.d("InterstitialAd", "onExpiring");
                }

                @Override
                public void onOpened(AdColonyInterstitial ad) {
                    Log.d("InterstitialAd", "onOpened");
                }

                @Override
                public void onRequestFilled(AdColonyInterstitial ad) {
                    adColonyInterstitial = ad;
                    Log.d("InterstitialAd", "onRequestFilled");
                }

                @Override
                public void onRequestNotFilled(AdColonyZone zone) {
                    Log.d("InterstitialAd", "onRequestNotFilled");
                    loadMaxInterstitial();
                }
            };

            AdColony.requestInterstitial(app.getAdColonyInterstitialZone(), adColonyListener, adColonyOptions);
        }
    }

    /**
     * First link of the load chain. An empty AdMob unit id ends the chain here without trying the
     * other networks. A load failure clears the held ad and falls through to AdColony.
     */
    private void loadAdMobInterstitial() {
        if (app.getAdmobInterstitialId().isEmpty()) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(GujuCal20SecondProductListActivity.this, app.getAdmobInterstitialId(), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        admobInterstitial = interstitialAd;
                        Log.i("zzz", "onAdLoaded");

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("zzz", loadAdError.getMessage());
                        admobInterstitial = null;
                        loadAdColonyInterstitial();
                    }
                });
    }

    /**
     * A null MAX id ends the chain with no further attempt. Otherwise a fresh ad object is created
     * and loaded, and a load failure passes on to Mintegral.
     */
    private void loadMaxInterstitial() {
        if (app.getMaxInterstitialId() != null) {
            maxInterstitial = new MaxInterstitialAd(app.getMaxInterstitialId(), GujuCal20SecondProductListActivity.this);
            maxInterstitial.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {

                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {

                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    // Fires after the user closes the MAX ad, which then continues to the web
                    // page.
                    closeAdAndOpenWeb();
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {

                }

                @Override
                public void onAdLoadFailed(String s, MaxError maxError) {
                    Log.e("zzzz", "Max Full onAdLoadFailed " + maxError.getMessage());
                    loadMintegralInterstitial();
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

                }
            });
            maxInterstitial.loadAd();
        }
    }

    /**
     * Last network in the chain. A video load failure here is only logged, which leaves
     * onProductClick to fall back to the image panel on the next even tap.
     */
    private void loadMintegralInterstitial() {
        mintegralInterstitial = new MBInterstitialVideoHandler(GujuCal20SecondProductListActivity.this, app.getMintegralInterstitialPlacementId(), app.getMintegralInterstitialUnitId());
        mintegralInterstitial.setInterstitialVideoListener(new InterstitialVideoListener() {
            public void onLoadSuccess(MBridgeIds units) {
                Log.e("zzzz", "onLoadSuccess:" + Thread.currentThread());
            }

            public void onVideoLoadSuccess(MBridgeIds units) {
                Log.e("zzzz", "onVideoLoadSuccess:" + Thread.currentThread());
            }

            public void onAdShow(MBridgeIds unitId) {
                Log.e("zzzz", "onAdShow");
            }

            public void onShowFail(MBridgeIds ids, String s) {
                Log.e("zzzz", "onShowFail=" + s);
            }

            public void onVideoAdClicked(MBridgeIds ids) {
                Log.e("zzzz", "onVideoAdClicked");
            }

            public void onVideoComplete(MBridgeIds ids) {
                Log.e("zzzz", "onVideoComplete");
            }

            public void onEndcardShow(MBridgeIds ids) {
                Log.e("zzzz", "onEndcardShow");
            }

            public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
                Log.e("zzzz", "onVideoLoadFail errorMsg:" + errorMsg);
            }

            // Closing the Mintegral ad continues to the web page. The reward variant below only
            // logs.
            public void onAdClose(MBridgeIds ids, RewardInfo rewardinfo) {
                boolean isCompleteView = rewardinfo.isCompleteView();
                Log.e("zzzz", "onAdClose rewardinfo :isCompleteView：" + isCompleteView);
                closeAdAndOpenWeb();
            }

            public void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo rewardinfo) {
                boolean isCompleteView = rewardinfo.isCompleteView();
                Log.e("zzzz", "onAdCloseWithIVReward");
                if (isCompleteView) {
                    Log.e("zzzz", "Video playback/playable is complete.");
                } else {
                    Log.e("zzzz", "Video playback/playable is not complete.");
                }
            }
        });
        mintegralInterstitial.load();
    }

    /**
     * Shared end point of every tap, whether or not an ad was shown. Trace: tap 1 makes clickCount
     * 1, so this method preloads (AdMob when the switch reads "on", else AdColony directly) and
     * opens the page. Tap 2 makes the count 2 and shows the preloaded ad; when that ad closes,
     * this method runs again without reloading. Preloading on odd counts therefore readies an ad
     * for the following even tap.
     */
    private void closeAdAndOpenWeb(){
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (clickCount % 2 == 1) {
            if (app.getAdsSwitch().equals("on")) {
                loadAdMobInterstitial();
            } else {
                // With AdMob switched off, any AdMob ad still held is dropped so onProductClick
                // skips it, and the chain starts at AdColony.
                admobInterstitial = null;
                loadAdColonyInterstitial();
            }
        }
        Intent detailActivity = new Intent(GujuCal20SecondProductListActivity.this, GujuCal20WebActivity.class);
        // Uses the product field set by onProductClick, not a parameter, so that field must be
        // non-null before this runs.
        detailActivity.putExtra("link", product.getWebLink());
        GujuCal20SecondProductListActivity.this.startActivity(detailActivity);
    }

    /**
     * Takes the children of the product received in onCreate and mixes ad placeholder entries into
     * that same list. It then binds the list with this activity as the click listener.
     */
    private void populateProducts(Product product) {
        ArrayList<Product> products = product.getProducts();
        // Mixes ad placeholder entries into the product list
        AdInterleaver<Product> interleaver = new AdInterleaver<>(1, 1, 13);
        interleaver.insertAds(products, new Product(1));
        ProductAdapter adapter = new ProductAdapter(GujuCal20SecondProductListActivity.this, products, GujuCal20SecondProductListActivity.this);
        productList.setAdapter(adapter);
        // Sizes the view cache to every row, placeholders included, so rows scrolled off screen
        // are kept rather than rebound.
        productList.setItemViewCacheSize(adapter.getItemCount());
    }

    @Override
    public void onProductClick(Product product) {
        // Shown on every tap. On odd taps closeAdAndOpenWeb dismisses it almost at once.
        if (progressDialog != null) {
            progressDialog.show();
        }
        clickCount++;
        this.product = product;
        // Every second click shows an interstitial, trying each ad network in turn
        if (clickCount % 2 == 0) {

            // Networks are checked in the same order they are loaded. The first ready one is
            // shown, and its close callback opens the page.
            if (admobInterstitial != null) {
                admobInterstitial.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("TAG", "The ad was dismissed.");
                                closeAdAndOpenWeb();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                Log.d("TAG", "The ad failed to show.");
                            }

                            // Clearing the reference once the ad is shown keeps the same AdMob ad
                            // from appearing on a later even tap; the next one comes from the
                            // odd-tap preload.
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                admobInterstitial = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });

                admobInterstitial.show(this);
            } else if (adColonyInterstitial != null && !adColonyInterstitial.isExpired()) {
                adColonyInterstitial.show();
            } else if (maxInterstitial != null && maxInterstitial.isReady()) {
                maxInterstitial.showAd(app.getMaxInterstitialId());
            } else if (mintegralInterstitial != null && mintegralInterstitial.isReady()) {
                mintegralInterstitial.show();
            } else {
                // No network is ready, so the wait dialog is closed and a random local image is
                // shown in the overlay. The user must close the overlay to reach the page.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Random rand = new Random();
                Glide.with(GujuCal20SecondProductListActivity.this).load(fullImages[rand.nextInt(fullImages.length)]).into(fullAds);

                // Tapping the image opens the more-apps URL from the app configuration in a custom
                // tab. It does not move on to the product page.
                fullAds.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        CustomTabsLauncher.openInCustomTab(GujuCal20SecondProductListActivity.this, app.getMoreAppsUrl(), app.getPackageManager());
                    }
                });
                fullContainer.setVisibility(View.VISIBLE);
                // Closing the overlay is the only way this branch reaches closeAdAndOpenWeb.
                fullClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fullContainer.setVisibility(View.GONE);
                        closeAdAndOpenWeb();
                    }
                });
            }
        } else {
            // Odd taps open the page straight away, preloading an ad on the way.
            closeAdAndOpenWeb();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gujucal20activity_product_list);

        // The application object holds the ad ids and the switch that the splash screen filled in.
        app = (GujuCal20App) getApplicationContext();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.app_name));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
        Bundle extras = getIntent().getExtras();
        // The parent product arrives as a Parcelable extra under "product", and requireNonNull
        // throws if it is absent.
        Product product = Objects.requireNonNull(extras.getParcelable("product"));

        populateProducts(product);

        // The banner is set up after the list. onPause and onResume below pause and resume it
        // along with the activity.
        BannerAdManager.show(GujuCal20SecondProductListActivity.this, findViewById(R.id.bannerAdContainer), findViewById(R.id.mb_banner_view), findViewById(R.id.qbannerbtn));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen and returns to whichever screen started it.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BannerAdManager.pauseBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BannerAdManager.resumeBanner();
    }


}
