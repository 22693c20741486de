/*
 * Keeps a launch count and a stop flag in a private preferences file and reads them on each call
 * to app_launched. The flag is checked first, so once either the rate button or the decline button
 * has set it, later calls return without touching the count or building the dialog.
 */
package com.lanvolor.zoo.fun.animals.kid;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts the app's launches and, from the LAUNCHES_UNTIL_PROMPT-th on, invites the user to rate
 * it, until the user rates it or declines.
 */
public class AppRater {
	private static final int LAUNCHES_UNTIL_PROMPT = 3;
	private static final String PREFS_NAME = "apprater";
	private static final String LAUNCH_COUNT = "launch_count";
	private static final String DONT_SHOW_AGAIN = "dontshowagain";

	public static void app_launched(final Context mContext) {
		final SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) {
			return;
		}
		// The count is saved before the threshold check, so launches one and two only store 1 and
		// 2, and the third stores 3 and shows the dialog.
		int launchCount = prefs.getInt(LAUNCH_COUNT, 0) + 1;
		prefs.edit().putInt(LAUNCH_COUNT, launchCount).apply();
		if (launchCount < LAUNCHES_UNTIL_PROMPT) {
			return;
		}

		new AlertDialog.Builder(mContext)
			.setTitle("Rate this app")
			.setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
			.setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The flag is set before the store is opened, so it holds even when no app
					// handles the market link and the exception is swallowed.
					prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
					try {
						mContext.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + mContext.getPackageName())));
					} catch (ActivityNotFoundException e) {
					}
				}
			})
			// Only closes the dialog; the count stays reached, so the next launch asks again.
			.setNeutralButton("Later", null)
			.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
				}
			})
			.show();
	}
}
