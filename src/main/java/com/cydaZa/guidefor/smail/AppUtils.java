package com.cydaZa.guidefor.smail;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Actions of the home screen that leave it: rating the app and leaving the app.
 */
public class AppUtils {

    /**
     * Opens this app's store page in the store app, or in the browser where no store app takes it.
     */
    public static void rateApp(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Finishes only this activity, with no prompt first.
     */
    public static void handleBackPressed(Activity activity) {
        activity.finish();
    }
}
