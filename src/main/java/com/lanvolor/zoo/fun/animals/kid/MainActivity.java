/*
 * Main menu: shows an ad banner and opens one of the app's screens when an image button is tapped,
 * chosen by the string tag on that button. Back from this screen goes to the launcher home screen.
 */
package com.lanvolor.zoo.fun.animals.kid;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class MainActivity extends Activity {
	AdMobAppClass adMob;
	LinearLayout layAdMob;



	protected void onResume() {
	
		// Reloads the banner each time the screen comes to the front, which includes right after
		// onCreate.
		adMob.loadAd(layAdMob);
		super.onResume();
	}
	   
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
        //Ad Mob
       layAdMob = findViewById(R.id.layAdMob);
    
        // The Application object is cast to AdMobAppClass, so the manifest must declare that class
        // as the application.
        adMob = (AdMobAppClass) getApplication();
        
	    adMob.loadAd(layAdMob);
	  
	    

	    //App RATER
	    AppRater.app_launched(this);
	}
	


	public void btnPress(View v) {
		ImageButton imgBtn = (ImageButton) v;
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale);
		imgBtn.startAnimation(anim);
		// The tag is cast to String, so each button in the layout needs a string tag. Tags "1" to
		// "5" start the screens below, and a tag outside "1" to "6" does nothing.
		String tag = (String) v.getTag();
		if (tag.equals("1")) {
			Intent myIntent = new Intent(v.getContext(), BodyParts.class);
			startActivity(myIntent);	
		}

		if (tag.equals("2")) {
			Intent myIntent = new Intent(v.getContext(), SlideShow.class);
			startActivity(myIntent);	
		}
		
		if (tag.equals("3")) {
			Intent myIntent = new Intent(v.getContext(), Spell.class);
			startActivity(myIntent);	
		}
		if (tag.equals("4")) {
			Intent myIntent = new Intent(v.getContext(), IsForQuiz.class);
			startActivity(myIntent);	
		}
		
		if (tag.equals("5")) {
			Intent myIntent = new Intent(v.getContext(), Quiz.class);
			startActivity(myIntent);	
		}
		
		// Tag "6" opens a store search, which needs an app that handles market URIs; without one
		// the tap does nothing.
		if (tag.equals("6")) {
			
			//VIEW
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://search?q=pub:Example Publisher"));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				
			}
		}
	}


	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
	    if (keyCode == KeyEvent.KEYCODE_BACK){
	        // Shows the launcher home screen as a new task, then passes the key to the default
	        // handling.
	        Intent intent = new Intent(Intent.ACTION_MAIN);
	        intent.addCategory(Intent.CATEGORY_HOME);
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(intent);
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
}
