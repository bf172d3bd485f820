/*
 * Robolectric tests for the two product list screens, the web page screen and the custom-tab
 * launcher. Each list test first runs the splash with a given max_native id and then builds the
 * list, whose RecyclerView mixes product rows with one ad row. Helpers lay the list out at a fixed
 * size so rows get view holders, click a row, and read the intent it started. The stubbed
 * interstitial is never ready, so the second product click on a screen shows the house full-screen
 * ad instead, and the product opens only when that ad is closed. The second list is built from an
 * intent sent through a Parcel, which checks that the product and its children survive the trip.
 */
package com.galtara.gujaraticalendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtara.gujaraticalendar.AppStart;
import com.galtara.gujaraticalendar.GujuCal20App;
import com.galtara.gujaraticalendar.R;

import app.ads.CustomTabsLauncher;
import app.model.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

    /**
     * Link opened by every house ad in these tests and used by the custom-tab checks.
     */
    private static final String MORE_APPS = "https://example.com/more-apps";

    /** The first list, with GujuCal20App holding what the splash leaves there. */
    private static Activity productList(String maxNative) throws Exception {
        // The splash runs only to fill GujuCal20App. Asserting that it started its next screen
        // shows that start-up finished before the list reads the app's products.
        Activity splash = AppStart.launch(AppStart.config("max_native", maxNative));
        assertNotNull(shadowOf(splash).getNextStartedActivity());
        return Robolectric.buildActivity(GujuCal20ProductListActivity.class).setup().get();
    }

    private static View row(Activity activity, int position) {
        RecyclerView recycler = activity.findViewById(R.id.rcvProductContainer);
        // Measuring and laying out at 480 x 4000 px makes the RecyclerView bind its rows. The 4000
        // px height is tall enough that every position used here, up to 4, has a view holder;
        // without it findViewHolderForAdapterPosition would give null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 4000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent click(Activity activity, int position) {
        row(activity, position).performClick();
        // Idling runs whatever the click posted to the main looper, such as starting the next
        // screen, before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the click started nothing, as when the house ad is shown in place of the
        // product.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The second click with no interstitial ready shows the house ad; returns what its close opens. */
    private static Intent houseAdOnSecondClick(Activity activity, int position) throws Exception {
        View container = activity.findViewById(R.id.qfull_container);
        assertEquals(View.GONE, container.getVisibility());
        // On the second click the click itself opens nothing; the house ad takes its place.
        assertNull(click(activity, position));
        assertEquals(View.VISIBLE, container.getVisibility());
        // Tapping the ad image opens the more-apps link. That intent is consumed here, so the next
        // read sees only what the close starts.
        activity.findViewById(R.id.qfull_ads).performClick();
        assertEquals(MORE_APPS, shadowOf(activity).getNextStartedActivity().getDataString());
        // Closing hides the ad, and only then opens the product that was clicked.
        activity.findViewById(R.id.qfull_close).performClick();
        assertEquals(View.GONE, container.getVisibility());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void productListMixesInAnAdRowAndOpensItemsWithTheHouseAdOnTheSecondClick() throws Exception {
        Activity activity = productList("max-native-0001");
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.rcvProductContainer)).getAdapter();
        // Six adapter items from five products: one ad row is inserted at position 1, and its view
        // type differs from the product row at 0.
        assertEquals(6, adapter.getItemCount());
        assertTrue(adapter.getItemViewType(1) != adapter.getItemViewType(0));
        assertEquals(5, ((GujuCal20App) activity.getApplication()).getProducts().size());

        // Row 4 is a product with a link. As the first click on this screen it opens the web page
        // directly.
        Intent web = click(activity, 4);
        assertEquals(GujuCal20WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/monthly-calendar", web.getStringExtra("link"));

        // Row 0 is a category. As the second click it goes through the house ad, and closing the
        // ad opens the second list with the product attached.
        Intent category = houseAdOnSecondClick(activity, 0);
        assertEquals(GujuCal20SecondProductListActivity.class.getName(), category.getComponent().getClassName());
        Product sent = category.getParcelableExtra("product");
        // The category carries three child products.
        assertEquals(3, sent.getProducts().size());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondListShowsTheParcelledChildrenAndOpensThemInTheWebPage() throws Exception {
        Activity first = productList("max-native-0001");
        // The first click on this list opens the category directly, and its intent is reused
        // below.
        Intent sent = click(first, 0);
        // Writing the intent to a Parcel and reading it back sends the Product extra through its
        // Parcelable code, as happens across processes, instead of passing the same object along.
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // Without Product's class loader, the Bundle cannot find the Product class when the extra
        // is unparcelled.
        received.setExtrasClassLoader(Product.class.getClassLoader());

        Activity second = Robolectric.buildActivity(GujuCal20SecondProductListActivity.class, received).setup().get();
        // Four rows: the three children from the category plus one ad row.
        assertEquals(4, ((RecyclerView) second.findViewById(R.id.rcvProductContainer)).getAdapter().getItemCount());
        // The first click on this screen opens the child's link directly.
        assertEquals("https://example.com/festivals-2026", click(second, 0).getStringExtra("link"));
        // Position 2 is the child after the ad row, so the link opened after the close differs
        // from row 0's link.
        Intent closed = houseAdOnSecondClick(second, 2);
        assertEquals(GujuCal20WebActivity.class.getName(), closed.getComponent().getClassName());
        assertEquals("https://example.com/festivals-2027", closed.getStringExtra("link"));
    }

    @Test
    public void webPageShowsItsLink() {
        Activity web = Robolectric.buildActivity(GujuCal20WebActivity.class,
                new Intent().putExtra("link", "https://example.com/daily-panchang")).setup().get();
        assertEquals("https://example.com/daily-panchang",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void anAdRowEndsOnItsImageCardThatOpensTheMoreAppsLink() throws Exception {
        Activity activity = productList("max-native-0001");
        // Position 1 is the ad row.
        View adRow = row(activity, 1);
        ImageView image = adRow.findViewById(R.id.qurekanativeimg);
        // The fallback image is set later, after the stubbed native load answers on the main
        // looper, so the test polls for it.
        AppStart.waitFor(() -> image.getDrawable() != null);

        assertNotNull(image.getDrawable());
        // The house card is shown and the SDK native container is hidden.
        assertEquals(View.VISIBLE, adRow.findViewById(R.id.qurekanative).getVisibility());
        assertEquals(View.GONE, adRow.findViewById(R.id.nativeAdContainer).getVisibility());
        image.performClick();
        assertEquals(MORE_APPS, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void anEmptyMaxNativeIdLeavesThePlaceholder() throws Exception {
        // With an empty max_native id, idling drains any posted work before the check that the ad
        // row still shows its placeholder.
        View adRow = row(productList(""), 1);
        shadowOf(Looper.getMainLooper()).idle();

        android.view.ViewGroup container = adRow.findViewById(R.id.nativeAdContainer);
        assertEquals(View.VISIBLE, container.getVisibility());
        // The container's first child is the placeholder, which stays visible.
        assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());
        // The house card never appears in this case.
        assertEquals(View.GONE, adRow.findViewById(R.id.qurekanative).getVisibility());
    }

    @Test
    public void customTabGoesToChromeOnlyWhenItIsInstalledAndEnabled() {
        // Any activity serves as the context here; the main screen is used.
        Activity activity = Robolectric.buildActivity(GujuCal20MainActivity.class).setup().get();
        CustomTabsLauncher.openInCustomTab(activity, MORE_APPS, activity.getPackageManager());
        Intent any = shadowOf(activity).getNextStartedActivity();
        assertEquals(MORE_APPS, any.getDataString());
        // With no Chrome package installed, the intent names no package, so any browser may handle
        // it.
        assertNull(any.getPackage());

        // Chrome is installed first disabled, then enabled; only the enabled install should pin
        // the intent to com.android.chrome.
        for (boolean enabled : new boolean[]{false, true}) {
            PackageInfo chrome = new PackageInfo();
            chrome.packageName = "com.android.chrome";
            chrome.applicationInfo = new ApplicationInfo();
            chrome.applicationInfo.packageName = chrome.packageName;
            chrome.applicationInfo.enabled = enabled;
            // Installing again under the same package name replaces the earlier PackageInfo, so
            // the second pass sees only the enabled flag.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(chrome);
            CustomTabsLauncher.openInCustomTab(activity, MORE_APPS, activity.getPackageManager());
            Intent tab = shadowOf(activity).getNextStartedActivity();
            assertEquals(MORE_APPS, tab.getDataString());
            assertEquals(enabled ? "com.android.chrome" : null, tab.getPackage());
        }
    }
}
