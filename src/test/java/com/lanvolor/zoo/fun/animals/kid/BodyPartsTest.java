/*
 * Checks the body parts screen. The arrow buttons step through the entries and wrap at both ends.
 * Tapping the picture or the speak icon plays that entry's clip or its x-prefixed clip, and back
 * finishes the screen.
 */
package com.lanvolor.zoo.fun.animals.kid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageButton;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BodyPartsTest extends ZooTest {

	@Test
	public void arrowsWrapAndTapsPlayTheEntrysClips() {
		BodyParts screen = Robolectric.buildActivity(BodyParts.class).setup().get();
		ImageButton picture = screen.findViewById(R.id.mainImg);
		assertEquals(res("cat", "mipmap"), picture(picture));

		// Left from the first entry wraps to the last one, which is owl.
		screen.findViewById(R.id.btnArrowLeft).performClick();
		assertEquals(res("owl", "mipmap"), picture(picture));
		screen.findViewById(R.id.btnArrowRight).performClick();
		assertEquals(res("cat", "mipmap"), picture(picture));

		picture.performClick();
		assertEquals(res("cat", "raw"), clip(screen.mp));
		assertTrue(screen.mp.isPlaying());
		screen.findViewById(R.id.imgSpeak).performClick();
		assertEquals(res("xcat", "raw"), clip(screen.mp));

		screen.findViewById(R.id.btnBack).performClick();
		assertTrue(screen.isFinishing());
	}
}
