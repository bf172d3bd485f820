/*
 * Opens a URL in a Chrome custom tab when Chrome is installed and enabled, and otherwise in a
 * custom tab from whatever browser handles it, with the same toolbar colour and slide animations
 * either way.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.galtara.gujaraticalendar.R;
import com.safedk.android.utils.Logger;

public class CustomTabsLauncher extends AppCompatActivity {

    /**
     * Returns false when the package is not installed, so a missing Chrome takes the generic path.
     */
    public static boolean isPackageEnabled(String packageName, PackageManager packageManager) {
        try {
            return packageManager.getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openInCustomTab(Context context, String url, PackageManager packageManager) {
        try {
            // Any exception while building or launching, including a bad colour or no activity to
            // handle the intent, is printed and swallowed.
            int primaryColor = Color.parseColor("#673AB7");
            if (isPackageEnabled("com.android.chrome", packageManager)) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(primaryColor);
                builder.setStartAnimations(context, R.anim.lide_in_right, R.anim.lide_out_left);
                builder.setExitAnimations(context, R.anim.lide_in_left, R.anim.lide_out_right);
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                // NEW_TASK lets the launch work from a non-Activity context such as the
                // application context.
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchUrl(customTabsIntent, context, Uri.parse(url));
                return;
            }
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(primaryColor);
            builder.setStartAnimations(context, R.anim.lide_in_right, R.anim.lide_out_left);
            builder.setExitAnimations(context, R.anim.lide_in_left, R.anim.lide_out_right);
            CustomTabsIntent customTabsIntent = builder.build();
            // Same settings without setPackage, so Android chooses the browser.
            customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchUrl(customTabsIntent, context, Uri.parse(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void launchUrl(CustomTabsIntent customTabsIntent, Context context, Uri uri) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/browser/customtabs/CustomTabsIntent;->launchUrl(Landroid/content/Context;Landroid/net/Uri;)V");
        // Returns quietly on a null Uri instead of launching.
        if (uri == null) return;
        customTabsIntent.launchUrl(context, uri);
    }
}
