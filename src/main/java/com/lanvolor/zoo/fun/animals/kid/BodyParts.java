/*
 * Shows one picture at a time from a list read from an XML resource, and plays a sound for it on
 * request. onCreate fills allQuestions and shows entry 0. The arrow buttons move questionCount
 * round the list and redraw the picture. The two sound buttons each play a raw resource named from
 * the current entry. All sounds share the single MediaPlayer in mp: each new sound releases the
 * old player first, and onPause releases it and clears mp.
 */
package com.lanvolor.zoo.fun.animals.kid;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

public class BodyParts extends Activity {
	ArrayList<Hashtable<String, String>> allQuestions;
	Hashtable<String, String> queObj;
	int questionCount = 0;
	MediaPlayer mp = null;
    AdMobAppClass adMob;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.bodyparts);
        
        //Ad Mob
        LinearLayout layAd = findViewById(R.id.layAdMob);
        adMob = (AdMobAppClass) getApplication();
	    adMob.loadAd(layAd);
        
		parseXMLFile();
		nextQuestion();
	}
	

	
	public void btnLeft(View v) {
		ImageButton getBtnLeft = findViewById(R.id.btnArrowLeft);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale);
		getBtnLeft.startAnimation(anim);
		// Moving left from the first entry wraps to the last: with five entries, 0 becomes -1 and
		// then 4.
		questionCount--;
		if (questionCount < 0) {
			questionCount = allQuestions.size() - 1;
		}
		nextQuestion();
	}
	
	public void btnRight(View v) {
		ImageButton getBtnRight = findViewById(R.id.btnArrowRight);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale);
		getBtnRight.startAnimation(anim);
		questionCount++;
		// Moving right past the last entry wraps to the first: with five entries, 4 becomes 5 and
		// then 0.
		if (questionCount >= allQuestions.size()) {
			questionCount = 0;
		}
		nextQuestion();
	}
	
	public void btnPressMainImg(View v) {
		ImageButton getMainImg = findViewById(R.id.mainImg);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale);
		getMainImg.startAnimation(anim);
		Hashtable<String, String> getQ = allQuestions.get(questionCount);
		// The raw resource is found by name, so the XML text must name an existing raw file.
		int resID = getResources().getIdentifier(getQ.get("sound"), "raw", getPackageName());
		// The old player is released before it is replaced, so only one sound plays at a time.
		if (mp != null) {
			mp.reset();
			mp.release();
		}
		mp = MediaPlayer.create(this, resID);
		mp.start();
	}
	

	 
	public void btnPressSpeakImg(View v) {
		ImageButton getSpeakImg = findViewById(R.id.imgSpeak);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale);
		getSpeakImg.startAnimation(anim);
		Hashtable<String, String> getQ = allQuestions.get(questionCount);
		// Same lookup as for the main picture, with "x" put in front of the sound name.
		int resID = getResources().getIdentifier("x" + getQ.get("sound"), "raw", getPackageName());
		if (mp != null) {
			mp.reset();
			mp.release();
		}
		mp = MediaPlayer.create(this, resID);
		mp.start();
	}
	 
	private void nextQuestion() {
		// mp is null before the first sound and after onPause, so stop can throw; the catch lets
		// the picture still change.
		try {
			mp.stop();
		} catch (Exception ex) {
			
		}
		
		ImageButton getMainImg = findViewById(R.id.mainImg);
		Hashtable<String, String> getQ = allQuestions.get(questionCount);
		int resId = getResources().getIdentifier(getQ.get("image"), "mipmap", getPackageName());
		getMainImg.setImageResource(resId);
		
	}

	/**
	 * 
	 * 
	 * Parse XML file and get all questions
	 */
	public void parseXMLFile() {
		XmlResourceParser parser = getResources().getXml(R.xml.animalsandsounds);
		allQuestions = new ArrayList<Hashtable<String, String>>();
		int count = 1;
		try {
			// Start and end tags both carry a name, so </dict> also resets count. Other elements
			// are skipped, and only the order of string elements inside each dict matters: the
			// first is the image and the second is the sound. A parse error ends the loop, keeping
			// the entries added so far.
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				String tagName = parser.getName();
				
				// if start of <dict>
				if (tagName != null	&& tagName.equals("dict")) {
					count = 1;
					queObj = new Hashtable<String, String>();
					continue;
				}

				if (tagName != null && tagName.equals("string")) {
					if (count == 1) {
						String imgName = parser.nextText();
						queObj.put("image", imgName.toLowerCase());
					} 
					
					if (count == 2) {
						String soundName = parser.nextText();
						queObj.put("sound", soundName.toLowerCase());
			
						// An entry joins the list only once its sound is read, so a dict with
						// fewer than two strings is dropped.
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
	protected void onPause() {
		// With mp null the first call throws and the catch skips the rest, which leaves nothing to
		// release.
		try {
			mp.stop();
			mp.release();
			mp = null;
		} catch (Exception ex) {
			
		}
		super.onPause();
	}
	
	public void onBackMethod(View v){
		Animation anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.scale);
		v.startAnimation(anim);
		
		 super.onBackPressed();
    
    }
	
}
