// A small working replacement for the EasyRatingDialog library, which no registry here serves: it
// counts the app's starts and, once they reach LAUNCHES_BEFORE_ASKING, asks on resume to rate the app.
// "Rate now" opens the app's store page and ends the asking; "Later" starts the count over.
package com.github.fernandodev.easyratingdialog.library;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class EasyRatingDialog {
    public static final int LAUNCHES_BEFORE_ASKING = 5;
    private static final String LAUNCHES = "launches", RATED = "rated";
    private final Context context;
    private final SharedPreferences prefs;

    public EasyRatingDialog(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("easy_rating_dialog", Context.MODE_PRIVATE);
    }

    public void onStart() {
        prefs.edit().putInt(LAUNCHES, prefs.getInt(LAUNCHES, 0) + 1).apply();
    }

    public void showIfNeeded() {
        if (prefs.getBoolean(RATED, false) || prefs.getInt(LAUNCHES, 0) < LAUNCHES_BEFORE_ASKING) return;
        new AlertDialog.Builder(context)
                .setMessage("Do you like this app? Please rate it.")
                .setPositiveButton("Rate now", (dialog, which) -> {
                    prefs.edit().putBoolean(RATED, true).apply();
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                })
                .setNegativeButton("Later", (dialog, which) -> prefs.edit().putInt(LAUNCHES, 0).apply())
                .show();
    }
}
