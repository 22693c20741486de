/*
 * Runs an automatic slideshow of animal pictures and sounds. Image and sound names are read from
 * an XML resource and shuffled once. nextQuestion shows the picture at questionCount, then plays
 * an "x"-prefixed sound once and after that the plain sound on a loop, with both sounds sharing
 * the mp field. A Timer regularly advances questionCount on its own thread and posts the next
 * slide to the UI thread. The back key, the back button and onPause drop pending sounds and stop
 * the timer, and onResume restarts the show when it finds timer null.
 */
package com.lanvolor.zoo.fun.animals.kid;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParser;

public class SlideShow extends Activity {
	
	/**
	 * Parsed entries, each with an "image" and a "sound" key; shuffled once in onCreate.
	 */
	ArrayList<Hashtable<String, String>> allQuestions;
	Hashtable<String, String> queObj;
	Timer timer;
	
	/**
	 * Index of the slide on screen; advanced by the timer task and wrapped to 0 in nextQuestion.
	 */
	int questionCount = 0;
	
	/**
	 * One player is shared by every sound; each new sound resets and releases the previous player
	 * before creating its own.
	 */
	MediaPlayer mp = null;
	
	final Handler handler = new Handler();
	final Handler handler2 = new Handler();
	
	AdMobAppClass adMob;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.slideshow);		
		
  		//AdMob
  	    LinearLayout layAd = findViewById(R.id.layAdMob);
  	    adMob = ((AdMobAppClass)getApplication());
  	    adMob.loadAd(layAd);
  	    //AdMob
		
		parseXMLFile();
		
		//randomize 
		long seed = System.nanoTime();
		// Seeding with nanoTime gives a different order on each launch.
		Collections.shuffle(allQuestions, new Random(seed));
		nextQuestion();
		timer = new Timer();
    	// The first advance comes after 5 s and later ones every 10 s, so the first slide stays 5
    	// s and each later one 10 s.
    	timer.schedule(new UpdateTimeTask(), 5000, 10000);
	}	
	
	private void nextQuestion(){
		// Wraps past the end: with 20 entries, the timer moves index 19 to 20 and it restarts at
		// 0. allQuestions needs at least one entry for the get below.
		if (questionCount >= allQuestions.size())
			questionCount = 0;
		
		ImageButton getMainImg = findViewById(R.id.btnMainImg);
		Animation anim = AnimationUtils.loadAnimation(SlideShow.this, R.anim.scalebig);
		getMainImg.startAnimation(anim);
		
		Hashtable<String, String> getQ = allQuestions.get(questionCount);
		
		// The XML image name is looked up as a mipmap, e.g. "lion" resolves to mipmap lion.
		int resId = getResources().getIdentifier(getQ.get("image"), "mipmap", getPackageName());
		getMainImg.setImageResource(resId);
		
		
		// At 1.5 s the "x"-prefixed sound plays once, e.g. raw "xlion" for sound "lion";
		// questionCount is read when the callback runs, not when it is posted.
		handler.postDelayed(new Runnable() {  
	        public void run() {  	        
	        	Hashtable<String, String> getQ = allQuestions.get(questionCount);
				int resID = getResources().getIdentifier("x" + getQ.get("sound"), "raw", getPackageName()); 
				
				if (mp != null){
		    		mp.reset();
		    		mp.release();
		    	}
				
				mp = MediaPlayer.create(getApplicationContext(), resID);
				mp.start();   	        
	        }  
		}, 1500);
		
		// At 2.5 s the plain sound replaces it and loops until the timer task stops it or the next
		// sound releases it.
		handler2.postDelayed(new Runnable() {  
	        public void run() {  	        
	        	Hashtable<String, String> getQ = allQuestions.get(questionCount);
				int resID = getResources().getIdentifier(getQ.get("sound"), "raw", getPackageName()); 
				
				if (mp != null){
		    		mp.reset();
		    		mp.release();
		    	}
				
				mp = MediaPlayer.create(getApplicationContext(), resID);
				mp.setLooping(true);
				mp.start();   	        
	        }  
		}, 2500);
	}
	
	public void parseXMLFile(){
		XmlResourceParser parser = getResources().getXml(R.xml.animalsandsounds);
	    allQuestions  = new ArrayList<Hashtable<String, String>>();
	    int count = 1;
		try{
	    	// Check for events
	        while (parser.next() != XmlPullParser.END_DOCUMENT) 
	        {
	        	String tagName = parser.getName(); 
	        	// Both the start and the end tag of a "dict" create a fresh entry and restart the
	        	// string count.
	        	if ( (tagName != null) && (tagName.equals("dict")) ) 
	        	{
	        		count = 1;
	        		queObj = new Hashtable<String, String>();
	        		continue;
	        	}
	        	
	        	// first string of a dict is the image name, second the sound name
	        	if ((tagName != null) && (tagName.equals("string"))){
	        		if (count == 1){
	        			String imgName = parser.nextText();
	        			// Lowercased because Android resource names are lowercase.
	        			queObj.put("image", imgName.toLowerCase());
	        		}
	        		if (count == 2){
	        			String soundName = parser.nextText();
	        			queObj.put("sound", soundName.toLowerCase());
	        			// An entry is added only when its second string arrives, so a dict with
	        			// one string is dropped and strings after the second are ignored.
	        			allQuestions.add(queObj);
	        		}
	        		count++;
	        	}
	        }
	    }
	    catch(Exception e)
	    {
	    }	   
	    // Reached when the loop ends or after a swallowed parse error, leaving the entries
	    // completed so far.
	    parser.close();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
     if (keyCode == KeyEvent.KEYCODE_BACK) {
    	try{
    		// Callbacks and the timer are cleared before mp.stop, so an exception from a missing
    		// player cannot skip them.
    		handler.removeCallbacksAndMessages(null);
    		handler2.removeCallbacksAndMessages(null);
    		// A cancelled Timer can't be rescheduled; onCreate and onResume make new ones.
    		timer.cancel(); 
    		mp.stop();
    	}
        catch(Exception e){   			
		}
     }
     return super.onKeyDown(keyCode, event);
    }
	
	@Override
	protected void onPause() {
		try{
    		handler.removeCallbacksAndMessages(null); 
    		handler2.removeCallbacksAndMessages(null);
    		timer.cancel(); 
    		mp.stop();
    		// Releasing and nulling mp lets the next sound skip reset and release on a dead
    		// player.
    		mp.release();
    		mp = null;
    	}
        catch(Exception e){   			
		}
		// Marks the timer as cancelled, for onResume.
		timer = null;
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// After a pause the current slide plays again and the show goes on.
		if (timer == null) {
			nextQuestion();
			timer = new Timer();
			timer.schedule(new UpdateTimeTask(), 5000, 10000);
		}
	}
	
	public void onBackMethod(View v){
		try{
    		handler.removeCallbacksAndMessages(null); 
    		handler2.removeCallbacksAndMessages(null);
    		timer.cancel(); 
    		mp.stop();
    	}
        catch(Exception e){   			
		}
		// Same cleanup as the back key; then the tapped view is animated and the activity handles
		// back.
		Animation anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.scale);
		v.startAnimation(anim); 
		super.onBackPressed();  
	}
	
	class UpdateTimeTask extends TimerTask {
        public void run() {
     
            // Runs on the Timer's thread; only the index changes here, and view and sound work is
            // posted to the UI thread.
            questionCount++;
            runOnUiThread(new Runnable() {
                public void run() {
                	try{
                		// Stops the looping sound; an exception, as with no player yet, is ignored
                		// so nextQuestion still runs.
                		mp.stop();
                	}
                	catch(Exception e){                		
            		}
                	nextQuestion();
                }
            });
        }
    }
}
