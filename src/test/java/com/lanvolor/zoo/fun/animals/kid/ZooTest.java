package com.lanvolor.zoo.fun.animals.kid;

import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What the screens' tests share: every clip plays for a minute, and a few lookups. */
@RunWith(RobolectricTestRunner.class)
public abstract class ZooTest {

	@Before
	public void knowEveryClip() {
		// The shadow player cannot prepare a source it knows nothing of; every source gets a 60 s
		// duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/**
	 * Gives 0 when no resource has that name and type.
	 */
	static int res(String name, String type) {
		return RuntimeEnvironment.getApplication().getResources()
				.getIdentifier(name, type, RuntimeEnvironment.getApplication().getPackageName());
	}

	static int clip(MediaPlayer mp) {
		return shadowOf(mp).getSourceResId();
	}

	static int picture(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** Runs what the main thread has due after ms of the app's clock. */
	static void after(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Lets a java.util.Timer run for ms of real time, then runs what it handed to the main thread. */
	static void waitReal(long ms) throws InterruptedException {
		Thread.sleep(ms);
		// idle runs only what is already due on the main thread, without moving its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A cancelled Timer refuses new tasks. */
	static void assertCancelled(Timer timer) {
		assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
			public void run() {
			}
		}, 0));
	}
}
