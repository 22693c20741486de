/*
 * Runs a spelling game: the child taps letter buttons, in order, to spell the name of the animal
 * shown. Entries come from the same XML resource as the slideshow and are shuffled, and each
 * word's letters become image buttons tagged with their positions. currentAlphaCount holds the
 * position expected next: a matching tap adds the letter to the text view and plays its sound,
 * while any other tap plays "fail". After the last letter, canGo blocks input while three delayed
 * steps play the word sound, play "correct" and then build the next word. onPause drops these
 * steps and onResume finishes the move to the next word.
 */
package com.lanvolor.zoo.fun.animals.kid;

import android.app.Activity;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;

public class Spell extends Activity {
	/**
	 * Starts at -1 because nextQuestion increments before use, so the first word is index 0.
	 */
	int questionCount = -1;
	
	ArrayList<Hashtable<String, String>> allQuestions;
	Hashtable<String, String> queObj; 
	
	MediaPlayer mp = null;
	/**
	 * Position of the next letter to tap; back to 0 once a word is complete.
	 */
	int currentAlphaCount = 0;
	/**
	 * False from the last correct letter until the next word is built; letter taps and picture
	 * taps are ignored meanwhile.
	 */
	boolean canGo = true;
	
	final Handler handler = new Handler();  
	final Handler handler2 = new Handler();
	final Handler handler3 = new Handler();
	
	AdMobAppClass adMob;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.spell);
		
		//AdMob
  	    LinearLayout layAd = findViewById(R.id.layAdMob);
  	    adMob = ((AdMobAppClass)getApplication());
  	    adMob.loadAd(layAd);
  	    //AdMob		
		
		Toast.makeText(this, "Tap Alphabets", Toast.LENGTH_LONG).show();
		
		parseXMLFile();
		
		//randomize 
		long seed = System.nanoTime();
		Collections.shuffle(allQuestions, new Random(seed));			
		nextQuestion();
	}
	
	private void nextQuestion(){
		// Increment, then wrap: with 12 entries, index 11 becomes 12 and restarts at 0.
		questionCount++;
		
		TextView txtView = findViewById(R.id.txtWrite);
		// Placeholder dots, cleared by the first correct tap.
		txtView.setText("......");
		
		if (questionCount >= allQuestions.size())
			questionCount = 0;
		
		ImageButton getMainImg = findViewById(R.id.mainImg);
		Hashtable<String, String> getQ = allQuestions.get(questionCount);
		int resId = getResources().getIdentifier(getQ.get("image"), "mipmap", getPackageName());
		getMainImg.setImageResource(resId);
		
		// The sound name is also the word to spell; each character needs mipmap "letter"+char and
		// a raw sound named by the char, e.g. "cat" uses letterc, lettera, lettert and raw c, a,
		// t.
		String itemName =  getQ.get("sound");
		
		HorizontalScrollView scrollView = findViewById(R.id.scrollView);
		
		// One params object is shared by the row and every button; weight 1 spreads the buttons
		// evenly.
		TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
		
		LinearLayout lLOut = new LinearLayout(this);
		lLOut.setLayoutParams(params);

		// one letter button per character, tagged with its position
		for(int a=0;a< itemName.length();a++){
			ImageButton imgBtn = new ImageButton(this);
			imgBtn.setAdjustViewBounds(true);
			imgBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imgBtn.setLayoutParams(params);
			
			int resIdAlpha = getResources().getIdentifier("letter" + itemName.charAt(a), "mipmap", getPackageName());
			imgBtn.setImageResource(resIdAlpha);
			
			imgBtn.setBackgroundColor(Color.TRANSPARENT);
			
			imgBtn.setOnClickListener(mClickListener);
			// The tag stores the letter's position, so repeated letters stay distinct: in "sheep"
			// the two e buttons are 2 and 3, and only 2 is accepted first.
			imgBtn.setTag(a);
			
			lLOut.addView(imgBtn);
		}
		
		// A HorizontalScrollView takes only one child, so the previous row must be removed before
		// this; handler3 and onResume do that.
		scrollView.addView(lLOut);
		
		// One Animation instance is started on all three views.
		Animation anim = AnimationUtils.loadAnimation(Spell.this, R.anim.scalebig);
		txtView.startAnimation(anim);
		getMainImg.startAnimation(anim);
		scrollView.startAnimation(anim);
	}
	
	private View.OnClickListener mClickListener = new View.OnClickListener() {
        public void onClick(View v) {
        	if (canGo){        	
	        	ImageButton btn = (ImageButton) v;  
	        	Animation anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.scale);
	    		btn.startAnimation(anim);
	    		
	    		int position = (int) btn.getTag();
	    		TextView txtView = findViewById(R.id.txtWrite);
	    		if (currentAlphaCount == position){
	    			
	    			// First correct letter replaces the placeholder dots.
	    			if (currentAlphaCount == 0)
	    				txtView.setText("");
	    			
	    			String itemName = allQuestions.get(questionCount).get("sound");
	    			String getTxt = (String) txtView.getText();
	    			// Appends the expected character, which equals the tapped one since positions
	    			// match.
	    			getTxt += itemName.charAt(currentAlphaCount);
	        		txtView.setText(getTxt);
	        		
		        	int resID = getResources().getIdentifier(  itemName.charAt(currentAlphaCount) + "", "raw", getPackageName());        	    	
		        	
		    		if (mp != null){
		    			mp.reset();
		    			mp.release();
		    		}
		    		
		    		mp = MediaPlayer.create(v.getContext(), resID);
	        		mp.start();
	        		
	        		currentAlphaCount++;
	        		
	        		// Word complete, e.g. for "cat" after three correct taps the count reaches 3;
	        		// input is locked until handler3 runs.
	        		if (currentAlphaCount == itemName.length()) {
	        			currentAlphaCount = 0;
	        			canGo = false;
	        			
	        			// At 0.5 s the "x"-prefixed word sound plays, e.g. raw "xcat".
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
		        		}, 500);
	        			
	        			// At 2.5 s the "correct" sound replaces it.
	        			handler2.postDelayed(new Runnable() {  
	        		        public void run() {  	        
	        		        	int resID = getResources().getIdentifier("correct", "raw", getPackageName()); 
	        		        	
	        		        	if (mp != null){
	        		        		mp.reset();
	        		        		mp.release();
	        		        	}        		        	
	        		        	mp = MediaPlayer.create(getApplicationContext(), resID);
	        		        	mp.start();
	        		        }  
		        		}, 2500);
	        			
	        			// At 4.5 s the sound stops, input unlocks and the old row is removed
	        			// before the next word adds its own.
	        			handler3.postDelayed(new Runnable() {  
	        		        public void run() {  
	        		        	mp.stop();	        		        	
	        		        	canGo = true;
        		        		HorizontalScrollView scrollView = findViewById(R.id.scrollView);
	        		        	scrollView.removeAllViews();
	        		        	nextQuestion();
	        		        }  
		        		}, 4500);
	        		} 	        			
	    		}
	    		else{
		        	// Wrong tap: only "fail" plays and currentAlphaCount is unchanged, so the same
		        	// position must be tapped again.
		        	int resID = getResources().getIdentifier(  "fail", "raw", getPackageName());        	    	
		        	
		    		if (mp != null){
		    			mp.reset();
		    			mp.release();
		    		}
		    		
		    		mp = MediaPlayer.create(v.getContext(), resID);
	        		mp.start();
	    		}
        	}
        }
	};
	
	/**
	 * Tapping the picture replays the word's sound, except while a finished word is playing out.
	 */
	public void btnPressMainImg(View v){
		if (canGo){
			ImageButton getMainImg = findViewById(R.id.mainImg);
			Animation anim = AnimationUtils.loadAnimation(Spell.this, R.anim.scale);
			getMainImg.startAnimation(anim);
			
			Hashtable<String, String> getQ = allQuestions.get(questionCount);
			int resID = getResources().getIdentifier(getQ.get("sound"), "raw", getPackageName());
			
			if (mp != null){
				mp.reset();
	    		mp.release();
	    	}
			
			mp = MediaPlayer.create(this, resID);
			mp.start();    		
		}
	}
	
	/**
	 * Same parsing as the slideshow: the first two strings of each dict become lowercased "image"
	 * and "sound", and an entry is added on the second string.
	 */
	public void parseXMLFile(){
		XmlResourceParser parser = getResources().getXml(R.xml.animalsandsounds);
	    allQuestions  = new ArrayList<Hashtable<String, String>>();
	    int count = 1;
		try{
	    	// Check for events
	        while (parser.next() != XmlPullParser.END_DOCUMENT) 
	        {
	        	String tagName = parser.getName(); 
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
	        			queObj.put("image", imgName.toLowerCase());
	        		}
	        		if (count == 2){
	        			String soundName = parser.nextText();
	        			queObj.put("sound", soundName.toLowerCase());
	        			allQuestions.add(queObj);
	        		}
	        		count++;
	        	}
	        }
	    }
	    catch(Exception e)
	    {
	    }	   
	    parser.close();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
     // Stops the sound, drops the pending steps of a finished word and starts MainActivity, then
     // lets the base class handle back.
     if (keyCode == KeyEvent.KEYCODE_BACK) {
    	try{
    		mp.stop();
    		handler.removeCallbacksAndMessages(null);  
    		handler2.removeCallbacksAndMessages(null); 
    		handler3.removeCallbacksAndMessages(null); 
    	}
        catch(Exception e){   			
		}
      Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(myIntent);
     }
     return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Releases the player and drops pending steps; canGo stays false if a word was finished, which
	 * onResume checks.
	 */
	@Override
	protected void onPause() {
		try{
    		mp.stop();
    		mp.release();
    		mp = null;
    		handler.removeCallbacksAndMessages(null);  
    		handler2.removeCallbacksAndMessages(null); 
    		handler3.removeCallbacksAndMessages(null); 
    	}
        catch(Exception e){   			
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onPause drops handler3's move to the next word, so a word finished before the pause
		// moves on here.
		if (!canGo) {
			canGo = true;
			HorizontalScrollView scrollView = findViewById(R.id.scrollView);
			scrollView.removeAllViews();
			nextQuestion();
		}
	}
	
	/**
	 * Same cleanup as the back key without starting MainActivity; the tapped view is animated,
	 * then the activity handles back.
	 */
	public void onBackMethod(View v){
		try{
    		mp.stop();
    		handler.removeCallbacksAndMessages(null);  
    		handler2.removeCallbacksAndMessages(null);
    		handler3.removeCallbacksAndMessages(null);
    	}
        catch(Exception e){   			
		}
		Animation anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.scale);
		v.startAnimation(anim); 
		super.onBackPressed();  
	}
	
}
