/*
 * Opens the body parts and is-for quiz screens and checks their loaded question tables. Every name
 * in them must resolve to a mipmap or raw resource; res returns 0 for an unknown name, which
 * assertExists rejects.
 */
package com.lanvolor.zoo.fun.animals.kid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Hashtable;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Every name that the data files give, as the screens read them, is a picture or clip of the app. */
public class DataTest extends ZooTest {

	private static void assertExists(String name, String type) {
		assertNotEquals(type + "/" + name, 0, res(name, type));
	}

	@Test
	public void animalsHaveTheirPicturesClipsAndLetters() {
		BodyParts screen = Robolectric.buildActivity(BodyParts.class).setup().get();
		assertEquals(6, screen.allQuestions.size());
		for (Hashtable<String, String> animal : screen.allQuestions) {
			assertExists(animal.get("image"), "mipmap");
			String word = animal.get("sound");
			assertExists(word, "raw");
			// For cat, this needs xcat, then letterc, lettera and lettert pictures and c, a and t
			// clips.
			assertExists("x" + word, "raw");
			for (char letter : word.toCharArray()) {
				assertExists("letter" + letter, "mipmap");
				assertExists(String.valueOf(letter), "raw");
			}
		}
	}

	@Test
	public void quizAnswersPointAtThePictureOfTheAskedAnimal() {
		IsForQuiz quiz = Robolectric.buildActivity(IsForQuiz.class).setup().get();
		// Back cancels the quiz's timer, as QuizTest checks, so no prompt fires during these
		// checks.
		quiz.onBackMethod(quiz.findViewById(R.id.btnBack));
		assertEquals(5, quiz.allQuestions.size());
		for (Hashtable<String, String> question : quiz.allQuestions) {
			for (int i = 1; i <= 4; i++) {
				assertExists(question.get("image" + i), "mipmap");
			}
			assertExists(question.get("sound"), "raw");
			assertExists("x" + question.get("sound"), "raw");
			// ans names the picture slot, 1 to 4, whose name equals the asked sound.
			assertEquals(question.get("sound"), question.get("image" + question.get("ans")));
		}
	}
}
