/*
 * Drives the two quiz screens through their four answer buttons and their shared timing. A
 * java.util.Timer plays the prompt about two seconds in and replays it later with a new player. A
 * right tap plays correct and moves on two seconds later, and back stops playback and cancels the
 * timer. Steps driven by the timer need waitReal because they run on real time, while delays on
 * the main thread use after.
 */
package com.lanvolor.zoo.fun.animals.kid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageButton;

import java.util.Hashtable;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class QuizTest extends ZooTest {

	/**
	 * Compares each of the four pictures, by drawable resource, with the question's image1 to
	 * image4.
	 */
	private static void assertShows(Activity quiz, Hashtable<String, String> question) {
		int[] ids = {R.id.mainImg1, R.id.mainImg2, R.id.mainImg3, R.id.mainImg4};
		for (int i = 0; i < 4; i++) {
			assertEquals(res(question.get("image" + (i + 1)), "mipmap"), picture((ImageButton) quiz.findViewById(ids[i])));
		}
	}

	private static View button(Activity quiz, String tag) {
		return quiz.getWindow().getDecorView().findViewWithTag(tag);
	}

	/**
	 * Returns any slot other than the answer: 2 when the answer is 1, otherwise 1.
	 */
	private static String wrong(String answer) {
		return answer.equals("1") ? "2" : "1";
	}

	@Test
	public void isForQuizPromptsWithTheSpokenNameAndMovesOnAfterTheRightTap() throws Exception {
		IsForQuiz quiz = Robolectric.buildActivity(IsForQuiz.class).setup().get();
		Hashtable<String, String> question = quiz.allQuestions.get(0);
		assertShows(quiz, question);

		waitReal(2000);
		MediaPlayer prompt = quiz.mp;
		assertEquals(res("x" + question.get("sound"), "raw"), clip(prompt));
		waitReal(4500);
		// The replay creates a new player, so a different object with the same clip shows that the
		// prompt repeated.
		assertNotSame(prompt, quiz.mp);
		assertEquals(res("x" + question.get("sound"), "raw"), clip(quiz.mp));

		button(quiz, wrong(question.get("ans"))).performClick();
		assertEquals(res("fail", "raw"), clip(quiz.mp));
		assertEquals(0, quiz.questionCount);

		button(quiz, question.get("ans")).performClick();
		MediaPlayer correct = quiz.mp;
		assertEquals(res("correct", "raw"), clip(correct));
		button(quiz, wrong(question.get("ans"))).performClick();
		// Taps after a right answer are ignored, so the correct player stays the same object.
		assertSame(correct, quiz.mp);
		// The move to the next question is posted to the main thread with a two-second delay.
		after(2000);
		assertEquals(1, quiz.questionCount);
		assertShows(quiz, quiz.allQuestions.get(1));

		waitReal(2000);
		assertTrue(quiz.mp.isPlaying());
		quiz.findViewById(R.id.btnBack).performClick();
		assertFalse(quiz.mp.isPlaying());
		assertCancelled(quiz.timer);
	}

	@Test
	public void quizPromptsWithTheAnimalsSound() throws Exception {
		Quiz quiz = Robolectric.buildActivity(Quiz.class).setup().get();
		Hashtable<String, String> question = quiz.allQuestions.get(0);
		assertShows(quiz, question);
		waitReal(2000);
		assertEquals(res(question.get("sound"), "raw"), clip(quiz.mp));

		button(quiz, question.get("ans")).performClick();
		assertEquals(res("correct", "raw"), clip(quiz.mp));
		after(2000);
		assertShows(quiz, quiz.allQuestions.get(1));
		quiz.findViewById(R.id.btnBack).performClick();
	}

	@Test
	public void backBeforeTheFirstPromptStopsIt() throws Exception {
		IsForQuiz isForQuiz = Robolectric.buildActivity(IsForQuiz.class).setup().get();
		Quiz quiz = Robolectric.buildActivity(Quiz.class).setup().get();
		isForQuiz.findViewById(R.id.btnBack).performClick();
		quiz.findViewById(R.id.btnBack).performClick();
		waitReal(2000);
		// Back before the first prompt's two seconds leaves mp null, so the timer never created a
		// player.
		assertNull(isForQuiz.mp);
		assertNull(quiz.mp);
	}

	@Test
	public void aPauseAfterTheRightTapOrDuringAQuestionGoesOnAtResume() throws Exception {
		ActivityController<Quiz> controller = Robolectric.buildActivity(Quiz.class).setup();
		Quiz quiz = controller.get();
		button(quiz, quiz.allQuestions.get(0).get("ans")).performClick();
		// The pause falls within the two seconds after the right tap, and the next question still
		// appears at resume.
		controller.pause().resume();
		assertShows(quiz, quiz.allQuestions.get(1));
		controller.pause().resume();
		waitReal(2000);
		assertEquals(res(quiz.allQuestions.get(1).get("sound"), "raw"), clip(quiz.mp));
		quiz.findViewById(R.id.btnBack).performClick();
	}
}
