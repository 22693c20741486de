/*
 * Follows one slide show through its timing. Each slide plays its x-prefixed clip at 1.5 s and
 * then, a second later, its own sound on a loop; after about 6.5 s of real time the next slide
 * replaces it. A pause and resume restarts the current slide's sequence, and back finishes the
 * screen, stops the sound and cancels the timer.
 */
package com.lanvolor.zoo.fun.animals.kid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.widget.ImageButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SlideShowTest extends ZooTest {

	@Test
	public void showsEachSlideWithItsClipsUntilBack() throws Exception {
		ActivityController<SlideShow> controller = Robolectric.buildActivity(SlideShow.class).setup();
		SlideShow show = controller.get();
		ImageButton picture = show.findViewById(R.id.btnMainImg);
		String first = show.allQuestions.get(0).get("sound");
		assertEquals(res(show.allQuestions.get(0).get("image"), "mipmap"), picture(picture));

		after(1500);
		assertEquals(res("x" + first, "raw"), clip(show.mp));
		after(1000);
		MediaPlayer sound = show.mp;
		assertEquals(res(first, "raw"), clip(sound));
		assertTrue(sound.isLooping() && sound.isPlaying());

		// The slide change runs on a java.util.Timer, so only real time brings it about.
		waitReal(6500);
		assertFalse(sound.isPlaying());
		assertEquals(res(show.allQuestions.get(1).get("image"), "mipmap"), picture(picture));
		after(2500);
		sound = show.mp;
		assertEquals(res(show.allQuestions.get(1).get("sound"), "raw"), clip(sound));
		assertTrue(sound.isPlaying());

		controller.pause().resume();
		after(1500);
		sound = show.mp;
		assertEquals(res("x" + show.allQuestions.get(1).get("sound"), "raw"), clip(sound));
		assertTrue(sound.isPlaying());

		show.findViewById(R.id.btnBack).performClick();
		assertTrue(show.isFinishing());
		assertFalse(sound.isPlaying());
		assertCancelled(show.timer);
	}
}
