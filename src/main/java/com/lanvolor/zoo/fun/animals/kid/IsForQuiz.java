/*
 * Runs a picture quiz in which each question shows four images, plays a prompt sound and waits for
 * a tap on the matching image. onCreate parses the questions and shuffles them. nextQuestion shows
 * the next question and starts a Timer that replays the prompt. A correct tap stops the timer,
 * blocks taps through canGo, plays a sound and moves on after 2 seconds through handler; a wrong
 * tap only plays a sound. onPause and onResume stop and restart this cycle, and all of these steps
 * share mp, timer and canGo.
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

public class IsForQuiz extends Activity {
	ArrayList<Hashtable<String, String>> allQuestions;
	Hashtable<String, String> queObj;
	/**
	 * Starts at -1 so the first nextQuestion call raises it to 0.
	 */
	int questionCount = -1;
	MediaPlayer mp = null;
    AdMobAppClass adMob;
	/**
	 * False from a correct tap until the next question is shown, so taps during the 2-second wait
	 * are ignored.
	 */
	boolean canGo = true;
	Timer timer;
	/**
	 * Created on the main thread, so the delayed advance it runs touches the views on the UI
	 * thread.
	 */
	final Handler handler = new Handler();
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.isforquiz);
        //Ad Mob
        LinearLayout layAd = findViewById(R.id.layAdMob);
        adMob = (AdMobAppClass) getApplication();
	    adMob.loadAd(layAd);
	    
		Toast.makeText(IsForQuiz.this, "Tap Correct Animal", Toast.LENGTH_LONG).show();

		parseXMLFile();
		long seed = System.nanoTime();
       // A fresh nanoTime seed gives a different order on each launch; within a run the order
       // stays fixed.
       Collections.shuffle(allQuestions, new Random(seed));
        
		nextQuestion();
	}
	
	
	private void nextQuestion() {
		
		canGo = true;
		questionCount++;
		// After the last question the quiz starts over at 0, in the same shuffled order.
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
		// The first prompt plays after 1 second, then again every 4 seconds until the timer is
		// cancelled.
		timer.schedule(new UpdateTimeTask(), 1000, 4000);
	}
	
	
	public void btnPressMainImg(View v) {
		if (!canGo) {
			
		} else {
			ImageButton btn = (ImageButton) v;
			
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale);
			btn.startAnimation(anim);
			// The tag set on each image button in the layout is compared case-sensitively with the
			// lowercased "ans" value, so matching tags must be lowercase.
			String tag = btn.getTag().toString();

			String ans = allQuestions.get(questionCount).get("ans");
	
			if (tag.equals(ans)) {
				// Stopping the repeating prompt keeps it from cutting off the "correct" sound
				// during the wait.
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
			// Inside each dict, the string elements are read in order as four image names, the
			// answer and the prompt sound. </dict> resets count like <dict>, and other elements
			// are skipped. A dict with fewer than six strings never joins the list, and a parse
			// error keeps the entries added so far.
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
				// mp is null until the first sound, so it is stopped last: the catch then skips
				// nothing.
				handler.removeCallbacksAndMessages(null);
				timer.cancel();
				mp.stop();
	    	} catch (Exception ex) {
	    		
	    	}
	    	
	    	// Opens the main menu after the pending work is cancelled, then passes the key on to
	    	// the default handling.
	    	Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(myIntent);
	    }

	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		// Cancelling handler and timer before touching mp keeps a null mp from skipping them.
		// Setting mp to null after release makes the next sound create a new player instead of
		// resetting a released one.
		try {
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
		// On the first resume after onCreate, nextQuestion has already set timer, so nothing is
		// started twice.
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
        	// Timer runs tasks on its own thread; posting to the UI thread keeps all use of mp on
        	// one thread.
        	runOnUiThread(new Runnable() {
                public void run() {
                	
                	Hashtable<String, String> getQ = allQuestions.get(questionCount);
            		// The prompt is the "sound" name with "x" in front.
            		int resID = getResources().getIdentifier("x" + getQ.get("sound"), "raw", getPackageName());
            		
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
