/*
 * Checks the spelling screen, which shows one letter button per character of the current word in a
 * row inside a scroll view. A letter counts only when it is tapped in order: it is added to the
 * written text and its clip plays, while a tap out of order plays fail. After the last letter, the
 * word's x clip and then correct play, and a new row replaces the old one with the text reset.
 */
package com.lanvolor.zoo.fun.animals.kid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SpellTest extends ZooTest {

	@Test
	public void lettersTappedInOrderSpellTheWordThenTheNextComes() {
		Spell spell = Robolectric.buildActivity(Spell.class).setup().get();
		HorizontalScrollView scrollView = spell.findViewById(R.id.scrollView);
		TextView txtWrite = spell.findViewById(R.id.txtWrite);
		String word = spell.allQuestions.get(spell.questionCount).get("sound");
		LinearLayout row = (LinearLayout) scrollView.getChildAt(0);
		assertEquals(word.length(), row.getChildCount());

		for (int i = 0; i < word.length(); i++) {
			ImageButton letter = (ImageButton) row.getChildAt(i);
			assertEquals(res("letter" + word.charAt(i), "mipmap"), picture(letter));
			letter.performClick();
			assertEquals(word.substring(0, i + 1), txtWrite.getText().toString());
			assertEquals(res(String.valueOf(word.charAt(i)), "raw"), clip(spell.mp));
		}
		// These are delays on the main thread: the word clip comes 0.5 s after the last tap,
		// correct 2 s later, and the next word 2 s after that.
		after(500);
		assertEquals(res("x" + word, "raw"), clip(spell.mp));
		after(2000);
		assertEquals(res("correct", "raw"), clip(spell.mp));
		after(2000);

		String next = spell.allQuestions.get(spell.questionCount).get("sound");
		assertEquals(1, scrollView.getChildCount());
		assertNotSame(row, scrollView.getChildAt(0));
		assertEquals(next.length(), ((LinearLayout) scrollView.getChildAt(0)).getChildCount());
		// The reset text is six dots for any word, not one dot per letter.
		assertEquals("......", txtWrite.getText().toString());
		spell.findViewById(R.id.mainImg).performClick();
		assertEquals(res(next, "raw"), clip(spell.mp));
	}

	@Test
	public void aLetterOutOfOrderFailsAndWritesNothing() {
		Spell spell = Robolectric.buildActivity(Spell.class).setup().get();
		// The second button is tapped before anything is written, so it is out of order.
		HorizontalScrollView scrollView = spell.findViewById(R.id.scrollView);
		((LinearLayout) scrollView.getChildAt(0)).getChildAt(1).performClick();
		assertEquals(res("fail", "raw"), clip(spell.mp));
		assertEquals("......", ((TextView) spell.findViewById(R.id.txtWrite)).getText().toString());
	}

	@Test
	public void aWordFinishedBeforeAPauseMovesOnAtResume() {
		ActivityController<Spell> controller = Robolectric.buildActivity(Spell.class).setup();
		Spell spell = controller.get();
		HorizontalScrollView scrollView = spell.findViewById(R.id.scrollView);
		LinearLayout row = (LinearLayout) scrollView.getChildAt(0);
		for (int i = 0; i < row.getChildCount(); i++) {
			row.getChildAt(i).performClick();
		}
		// The pause comes right after the last letter, and at resume the move to the next word
		// still runs within 4.5 s.
		controller.pause().resume();
		after(4500);
		assertNotSame(row, scrollView.getChildAt(0));
		((LinearLayout) scrollView.getChildAt(0)).getChildAt(0).performClick();
		String next = spell.allQuestions.get(spell.questionCount).get("sound");
		assertEquals(next.substring(0, 1), ((TextView) spell.findViewById(R.id.txtWrite)).getText().toString());
	}
}
