/*
 * Starts the menu the way a launcher would and checks its six buttons, the back key, one banner on
 * every screen across a pause and resume, and the rate dialog across repeated launches. launch
 * resolves the manifest's launcher activity, so these tests fail if that activity stops being
 * MainActivity. Robolectric resets preferences between tests, so each rate test starts from a zero
 * count and makes its own launches through launchForPrompt.
 */
package com.lanvolor.zoo.fun.animals.kid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends ZooTest {

	/** Starts the app as a launcher does: the manifest's MAIN / LAUNCHER activity. */
	static MainActivity launch() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The later cast to MainActivity fails if the manifest names another launcher.
		Class<? extends Activity> launcher =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
	}

	@Test
	public void menuButtonsOpenTheirScreensAndBackGoesHome() throws Exception {
		MainActivity menu = launch();
		Class<?>[] screens = {BodyParts.class, SlideShow.class, Spell.class, IsForQuiz.class, Quiz.class};
		// Tags 1 to 5 map by order to the screens array, so tag 1 must start BodyParts and tag 5
		// must start Quiz.
		for (int tag = 1; tag <= 5; tag++) {
			ImageButton button = menu.getWindow().getDecorView().findViewWithTag(String.valueOf(tag));
			assertEquals(View.VISIBLE, button.getVisibility());
			button.performClick();
			assertEquals(screens[tag - 1].getName(),
					shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}

		// Tag 6 opens a market search for the publisher rather than a screen.
		menu.getWindow().getDecorView().findViewWithTag("6").performClick();
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market", store.getData().getScheme());
		assertTrue(store.getData().toString().startsWith("market://search?q=pub:"));

		// Back on the menu is expected to start the home screen rather than just close.
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent home = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void everyScreenHoldsOneBanner() {
		Class<?>[] screens = {MainActivity.class, BodyParts.class, SlideShow.class, Spell.class,
				IsForQuiz.class, Quiz.class};
		for (Class<?> screen : screens) {
			ActivityController<? extends Activity> controller =
					Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup();
			assertOneBanner(controller.get());
			// A resume adds the banner again, so the count after it shows that loadAd replaced the
			// old banner rather than adding a second one.
			controller.pause().resume();
			assertOneBanner(controller.get());
			controller.pause();
		}
	}

	private static void assertOneBanner(Activity screen) {
		LinearLayout layAdMob = screen.findViewById(R.id.layAdMob);
		assertEquals(screen.getClass().getSimpleName(), 1, layAdMob.getChildCount());
		AdView banner = (AdView) layAdMob.getChildAt(0);
		// Only AdView.loadAd sets this text, so it shows that an ad was requested, not just that
		// the view was added.
		assertEquals("Ad", banner.getText().toString());
	}

	/** Launches the menu; returns the rate prompt that this launch showed, or null. */
	private static AlertDialog launchForPrompt() throws Exception {
		// Comparing the count of shown dialogs before and after tells a new prompt apart from one
		// that an earlier launch in the same test left behind.
		int shown = ShadowDialog.getShownDialogs().size();
		launch();
		if (ShadowDialog.getShownDialogs().size() == shown) {
			return null;
		}
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		return prompt;
	}

	@Test
	public void ratePromptFromTheThirdLaunchUntilRatedOrDeclined() throws Exception {
		// Launches one and two only raise the count.
		assertNull(launchForPrompt());
		assertNull(launchForPrompt());

		// Later: closes, and the next launch asks again.
		AlertDialog prompt = launchForPrompt();
		prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Runs the main thread so the click's dismissal takes effect.
		after(0);
		assertFalse(prompt.isShowing());

		// No, thanks: never again.
		launchForPrompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		after(0);
		assertNull(launchForPrompt());
	}

	@Test
	public void rateNowOpensTheStorePageAndNeverAsksAgain() throws Exception {
		launchForPrompt();
		launchForPrompt();
		AlertDialog prompt = launchForPrompt();
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		after(0);
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The id is the app's own package name, which AppRater takes from getPackageName.
		assertEquals("market://details?id=com.lanvolor.zoo.fun.animals.kid", store.getDataString());
		assertNull(launchForPrompt());
	}
}
