/*
 * Runs a picture quiz: each question shows four images, replays a spoken prompt and waits for the
 * tap on the matching image. After onCreate parses and shuffles the questions, nextQuestion shows
 * one at a time and schedules the prompt on a Timer. A correct tap cancels the timer, sets canGo
 * to false, plays a sound and posts the advance to handler with a 2-second delay. A wrong tap only
 * plays a sound. mp, timer and canGo are shared with onPause and onResume, which stop and resume
 * this cycle.
 */
package com.lanvolor.zoo.fun.animals.kid;

import android.app.Activity;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParser;

public class Quiz extends Activity {
	ArrayList<Hashtable<String, String>> allQuestions;
	Hashtable<String, String> queObj;
	/**
	 * -1 so that the first nextQuestion lands on index 0.
	 */
	int questionCount = -1;
	MediaPlayer mp = null;
    AdMobAppClass adMob;
	/**
	 * Taps are ignored while this is false, which lasts from a correct answer until the next
	 * question is drawn.
	 */
	boolean canGo = true;
	Timer timer;
	/**
	 * Built on the main thread, so runnables posted to it run on the UI thread.
	 */
	final Handler handler = new Handler();
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);
        //Ad Mob
        LinearLayout layAd = findViewById(R.id.layAdMob);
        adMob = (AdMobAppClass) getApplication();
	    adMob.loadAd(layAd);
	    
		Toast.makeText(Quiz.this, "Tap Correct Animal", Toast.LENGTH_LONG).show();

		parseXMLFile();
		long seed = System.nanoTime();
       // Seeding from nanoTime varies the order between launches; the order is then kept for the
       // rest of the run.
       Collections.shuffle(allQuestions, new Random(seed));
        
		nextQuestion();
	}
	
	
	private void nextQuestion() {
		
		canGo = true;
		questionCount++;
		// Wraps after the last question, replaying the list in its shuffled order.
		if (questionCount >= allQuestions.size()) {
			questionCount = 0;
		}
		
	
		Hashtable<String, String> getQ = allQuestions.get(questionCount);
		
		ImageButton getMainImg1 = findViewById(R.id.mainImg1);
		int resId1 = getResources().getIdentifier(getQ.get("image1"), "mipmap", getPackageName());
		getMainImg1.setImageResource(resId1);
		ImageButton getMainImg2 = findViewById(R.id.mainImg2);
		
		int resId2= getResources().getIdentifier(getQ.get("image2"), "mipmap", getPackageName());
		getMainImg2.setImageResource(resId2);
		
		ImageButton getMainImg3 = findViewById(R.id.mainImg3);
		int resId3= getResources().getIdentifier(getQ.get("image3"), "mipmap", getPackageName());
		getMainImg3.setImageResource(resId3);
		
		ImageButton getMainImg4 = findViewById(R.id.mainImg4);
		int resId4= getResources().getIdentifier(getQ.get("image4"), "mipmap", getPackageName());
		getMainImg4.setImageResource(resId4);
		
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.scalebig);
		getMainImg1.startAnimation(anim);
		getMainImg2.startAnimation(anim);
		getMainImg3.startAnimation(anim);
		getMainImg4.startAnimation(anim);
		
		timer = new Timer();
		 
		
		
		// Schedules the first prompt after 1 second, then one every 4 seconds.
		timer.schedule(new UpdateTimeTask(), 1000, 4000);
	}
	
	
	public void btnPressMainImg(View v) {
		if (!canGo) {
			
		} else {
			ImageButton btn = (ImageButton) v;
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale);
			btn.startAnimation(anim);
			// The layout tag of each button must equal the lowercased "ans" value exactly, since
			// equals is case-sensitive.
			String tag = btn.getTag().toString();

			String ans = allQuestions.get(questionCount).get("ans");
			
			if (tag.equals(ans)) {
				// Stops the prompt so it does not replace mp while the "correct" sound plays.
				timer.cancel();
				canGo = false;
				int resID = getResources().getIdentifier("correct", "raw", getPackageName());

				if (mp != null) {
					mp.reset();
					mp.release();
				}
				mp = MediaPlayer.create(getApplicationContext(), resID);
				mp.start();
				
				// For a tap at 0 s, the next question appears at 2 s and its first prompt plays at
				// 3 s.
				handler.postDelayed(new Runnable() {
					       @Override
					       public void run() {
					    	   timer.cancel();
					    	   nextQuestion();
					       }
					  }, 2000);
				
			} else {
				int resID = getResources().getIdentifier("fail", "raw", getPackageName());
				
				if (mp != null) {
					mp.reset();
					mp.release();
				}
				mp = MediaPlayer.create(getApplicationContext(), resID);
				mp.start();
			}
		
		}
	}
	
	
	
	
	/**
	 * 
	 * 
	 * Parse XML file and get all questions
	 */
	public void parseXMLFile() {
		XmlResourceParser parser = getResources().getXml(R.xml.animalquiz);
		allQuestions = new ArrayList<Hashtable<String, String>>();
		int count = 1;
		try {
			// Each dict gives six string elements in order: four image names, the answer and the
			// sound. Other tags are skipped, and the end tag </dict> resets count too. An entry is
			// added only at its sixth string, and a parse error keeps the entries already added.
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				String tagName = parser.getName();
				
				// if start of dict
				if (tagName != null && tagName.equals("dict")) {
					count = 1;
					queObj = new Hashtable<String, String>();
					continue;
				}

				if (tagName != null && tagName.equals("string")) {
					if (count == 1) {
						String imgName1 = parser.nextText();
						queObj.put("image1", imgName1.toLowerCase());
					}
					
					if (count == 2) {
						String imgName2 = parser.nextText();
						queObj.put("image2", imgName2.toLowerCase());
					} 

					if (count == 3) {
						String imgName3 = parser.nextText();
						queObj.put("image3", imgName3.toLowerCase());
					} 
					
					if (count == 4) {
						String imgName4 = parser.nextText();
						queObj.put("image4", imgName4.toLowerCase());
					} 
					
					if (count == 5) {
						String ans = parser.nextText();
						queObj.put("ans", ans.toLowerCase());
					} 
					if (count == 6) {
						String sound = parser.nextText();
						queObj.put("sound", sound.toLowerCase());
						allQuestions.add(queObj);
					}
					
					
					count++;
				}
			}
		} catch (Exception ex) {

		}
		parser.close();

	}

	
	@Override
	  public boolean onKeyDown(int keyCode, KeyEvent event)  {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	//stop sound and pending timers
	    	try {
				// mp is null until the first sound, so it is stopped last.
				handler.removeCallbacksAndMessages(null);
				timer.cancel();
				mp.stop();
	    	} catch (Exception ex) {
	    		
	    	}
	    	
	    	// Opens the main menu after stopping sound and pending work, then lets the default
	    	// handling see the key.
	    	Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(myIntent);
	    }

	    return super.onKeyDown(keyCode, event);
	}
	

	@Override
	protected void onPause() {
		try {
			// Timers and callbacks are cancelled before mp, so a null mp cannot skip them. After
			// release, mp is cleared so that the next sound creates a new player.
			handler.removeCallbacksAndMessages(null);
			timer.cancel();
			mp.stop();
			mp.release();
			mp = null;
		} catch (Exception ex) {
			
		}
		// Marks the prompt timer as cancelled, for onResume.
		timer = null;
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// After onCreate, timer was already set by nextQuestion, so the first resume starts
		// nothing.
		super.onResume();
		// After a pause: the prompt starts again, or the advance that a correct answer posted,
		// dropped by onPause, happens now.
		if (timer == null) {
			if (canGo) {
				timer = new Timer();
				timer.schedule(new UpdateTimeTask(), 1000, 4000);
			} else {
				nextQuestion();
			}
		}
	}
	
	public void onBackMethod(View v){
		try {
			handler.removeCallbacksAndMessages(null);
			timer.cancel();
			mp.stop();
		} catch (Exception ex) {
			
		}
		
		Animation anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.scale);
		v.startAnimation(anim);
		
		 super.onBackPressed();
   
   }
	
	
	class UpdateTimeTask extends TimerTask {
        public void run() {
        	// Timer tasks run on a background thread; switching to the UI thread keeps mp and the
        	// resource lookups on one thread.
        	runOnUiThread(new Runnable() {
                public void run() {
                	
                	Hashtable<String, String> getQ = allQuestions.get(questionCount);
            		// The prompt plays the "sound" name as given.
            		int resID = getResources().getIdentifier(getQ.get("sound"), "raw", getPackageName());
            		
            		if (mp != null) {
            			mp.reset();
            			mp.release();
            		}
            		mp = MediaPlayer.create(getApplicationContext(), resID);
            		
            		mp.start();
                }
            });
        }
	}
	
}
