/*
 * Serves as a menu screen: on creation it starts crash reporting and analytics, loads a banner ad,
 * then gives each of ten image buttons in the main2 layout a click handler that opens one
 * activity. Every handler follows the same three steps: tint the pressed button's background,
 * start the target activity, then run a 200 ms CountDownTimer whose onFinish removes the tint.
 * Handlers share nothing but the activity itself; each timer only touches the view it was handed.
 * The tint colour and delay are repeated literally in all ten handlers, so changing the effect
 * means editing each one.
 */
package drarerel.test;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageButton;

import com.crittercism.app.Crittercism;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;

public class UITest extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);  
		// Crash reporting is started with the application context, so it is not bound to this
		// activity's lifetime.
		Crittercism.initialize(getApplicationContext(), "YOUR_CRITTERCISM_APP_ID");
		// The layout must be set before the findViewById calls below, which only find views that
		// main2 defines.
		setContentView(R.layout.main2);
		

	    // Reports this activity's start to Google Analytics through the EasyTracker instance for
	    // this context.
	    EasyTracker.getInstance(this).activityStart(this);
        
        // The banner has to exist in main2 under the id adView; it is asked for an ad with an
        // AdRequest carrying no extra parameters.
        final AdView adView2 = (AdView)findViewById(R.id.adView);
	    adView2.loadAd(new AdRequest());
		
		
		// Each lookup is cast to ImageButton, so every id must name an ImageButton in main2; the
		// variable names, not the ids, show which screen a button opens, for example ImageButton05
		// opens FourNations.
		final ImageButton boutontop14 = (ImageButton) findViewById(R.id.imageButton1);
		final ImageButton boutonProD2 = (ImageButton) findViewById(R.id.imageButton2);
		final ImageButton boutonSixNations= (ImageButton) findViewById(R.id.ImageButton01);
		final ImageButton boutonFourNations= (ImageButton) findViewById(R.id.ImageButton05);
		final ImageButton boutonHcup= (ImageButton) findViewById(R.id.ImageButton03);
		final ImageButton boutonAmlin= (ImageButton) findViewById(R.id.ImageButton04);
		final ImageButton boutonAviva= (ImageButton) findViewById(R.id.ImageButton02);
		final ImageButton boutonNews= (ImageButton) findViewById(R.id.ImageButton07);
		final ImageButton boutonSuper15= (ImageButton) findViewById(R.id.ImageButton06);
		final ImageButton boutonDirect = (ImageButton) findViewById(R.id.ImageButton08);
		
		
		// Opens MonActivite. The parameter is final so the anonymous timer below can capture it
		// and clear the tint on exactly the view that was clicked.
		boutontop14.setOnClickListener( new View.OnClickListener() {
			 
	         public void onClick(final View leBoutonClique)
	         {
	        	// SRC_ATOP draws the colour 0xe085d0f0 only over the background's non-transparent
	        	// pixels, so the button keeps its outline while tinted.
	        	leBoutonClique.getBackground().setColorFilter(0xe085d0f0, PorterDuff.Mode.SRC_ATOP);
	        	// invalidate asks for a redraw so the tint appears at once rather than at the next
	        	// unrelated draw.
	        	leBoutonClique.invalidate();
	               // An explicit intent naming the target class; that activity must be declared in
	               // the manifest or startActivity throws ActivityNotFoundException.
	               Intent monActivite = new Intent(UITest.this, MonActivite.class); 
		    	   startActivity(monActivite);
		    	   
		    	   // Retire la surbrillance du bouton apres 200 ms
		    	   new CountDownTimer(200, 200)
		    	   {
	   			     // With duration and interval both 200 ms, onTick has no work to do and
	   			     // onFinish is the only callback that matters.
	   			     public void onTick(long millisUntilFinished){}

	   			     // The timer was created on the main thread in a click handler, so its
	   			     // callbacks run there too and may touch the view directly.
	   			     public void onFinish() {
	   			    	 leBoutonClique.getBackground().clearColorFilter();
	   			    	 leBoutonClique.invalidate();
	   			     }
	   		  	}.start();
		    	   
	         }
	     });
		
		
		// Opens ProD2 with the same tint, launch and 200 ms untint sequence as the first button.
		boutonProD2.setOnClickListener( new View.OnClickListener() {
			 
	         public void onClick(final View leBoutonClique)
	         {
	        	 leBoutonClique.getBackground().setColorFilter(0xe085d0f0, PorterDuff.Mode.SRC_ATOP);
	        	 leBoutonClique.invalidate();
	               Intent monActivite = new Intent(UITest.this, ProD2.class); 
		    	   startActivity(monActivite);
		    	   
		    	   // The timer starts after startActivity returns; because the new screen opens
		    	   // asynchronously, the untint may fire during the transition or after this
		    	   // screen is hidden.
		    	   new CountDownTimer(200, 200)
		    	   {
	   			     public void onTick(long millisUntilFinished){}

	   			     public void onFinish() {
	   			    	 leBoutonClique.getBackground().clearColorFilter();
	   			    	 leBoutonClique.invalidate();
	   			     }
	   		  	}.start();
	        	 
	         }
	     });
		
		
		// Opens SixNations with the same tint, launch and untint sequence.
		boutonSixNations.setOnClickListener( new View.OnClickListener() {
			 
	         public void onClick(final View leBoutonClique)
	         {
	        	 leBoutonClique.getBackground().setColorFilter(0xe085d0f0, PorterDuff.Mode.SRC_ATOP);
	        	 leBoutonClique.invalidate();
	               Intent monActivite = new Intent(UITest.this, SixNations.class); 
		    	   startActivity(monActivite);
		    	   
		    	   new CountDownTimer(200, 200)
		    	   {
	   			     public void onTick(long millisUntilFinished){}

	   			     public void onFinish() {
	   			    	 leBoutonClique.getBackground().clearColorFilter();
	   			    	 leBoutonClique.invalidate();
	   			     }
	   		  	}.start();
	        	 
	         }
	     });
		
		
		// Opens FourNations with the same tint, launch and untint sequence.
		boutonFourNations.setOnClickListener( new View.OnClickListener() {
			 
	         public void onClick(final View leBoutonClique)
	         {
	        	 leBoutonClique.getBackground().setColorFilter(0xe085d0f0, PorterDuff.Mode.SRC_ATOP);
	        	 leBoutonClique.invalidate();
	               Intent monActivite = new Intent(UITest.this, FourNations.class); 
		    	   startActivity(monActivite);
		    	   
		    	   new CountDownTimer(200, 200)
		    	   {
	   			     public void onTick(long millisUntilFinished){}

	   			     public void onFinish() {
	   			    	 leBoutonClique.getBackground().clearColorFilter();
	   			    	 leBoutonClique.invalidate();
	   			     }
	   		  	}.start();
	        	 
	         }
	     });
		
		// Opens PremierShip with the same tint, launch and untint sequence.
		boutonAviva.setOnClickListener( new View.OnClickListener() {
			 
	         public void onClick(final View leBoutonClique)
	         {
	        	 leBoutonClique.getBackground().setColorFilter(0xe085d0f0, PorterDuff.Mode.SRC_ATOP);
	        	 leBoutonClique.invalidate();
	               Intent monActivite = new Intent(UITest.this, PremierShip.class); 
		    	   startActivity(monActivite);
		    	   
		    	   new CountDownTimer(200, 200)
		    	   {
	   			     public void onTick(long millisUntilFinished){}

	   			     public void onFinish() {
	   			    	 leBoutonClique.getBackground().clearColorFilter();
	   			    	 leBoutonClique.invalidate();
	   			     }
	   		  	}.start();
	        	 
	         }
	     });
		
		// Opens Super15 with the same tint, launch and untint sequence.
		boutonSuper15.setOnClickListener( new View.OnClickListener() {
			 
	         public void onClick(final View leBoutonClique)
	         {
	        	 leBoutonClique.getBackground().setColorFilter(0xe085d0f0, PorterDuff.Mode.SRC_ATOP);
	        	 leBoutonClique.invalidate();
	               Intent monActivite = new Intent(UITest.this, Super15.class); 
		    	   startActivity(monActivite);
		    	   
		    	   new CountDownTimer(200, 200)
		    	   {
	   			     public void onTick(long millisUntilFinished){}

	   			     public void onFinish() {
	   			    	 leBoutonClique.getBackground().clearColorFilter();
	   			    	 leBoutonClique.invalidate();
	   			     }
	   		  	}.start();
	        	 
	         }
	     });
		
		// Opens Hcup with the same tint, launch and untint sequence.
		boutonHcup.setOnClickListener( new View.OnClickListener() {
			 
	         public void onClick(final View leBoutonClique)
	         {
	        	 leBoutonClique.getBackground().setColorFilter(0xe085d0f0, PorterDuff.Mode.SRC_ATOP);
	        	 leBoutonClique.invalidate();
	               Intent monActivite = new Intent(UITest.this, Hcup.class); 
		    	   startActivity(monActivite);
		    	   
		    	   new CountDownTimer(200, 200)
		    	   {
	   			     public void onTick(long millisUntilFinished){}

	   			     public void onFinish() {
	   			    	 leBoutonClique.getBackground().clearColorFilter();
	   			    	 leBoutonClique.invalidate();
	   			     }
	   		  	}.start();
	        	 
	         }
	     });

		// Opens Amlin with the same tint, launch and untint sequence.
		boutonAmlin.setOnClickListener( new View.OnClickListener() {
			 
	         public void onClick(final View leBoutonClique)
	         {
	        	 leBoutonClique.getBackground().setColorFilter(0xe085d0f0, PorterDuff.Mode.SRC_ATOP);
	        	 leBoutonClique.invalidate();
	               Intent monActivite = new Intent(UITest.this, Amlin.class); 
		    	   startActivity(monActivite);
		    	   
		    	   new CountDownTimer(200, 200)
		    	   {
	   			     public void onTick(long millisUntilFinished){}

	   			     public void onFinish() {
	   			    	 leBoutonClique.getBackground().clearColorFilter();
	   			    	 leBoutonClique.invalidate();
	   			     }
	   		  	}.start();
	        	 
	         }
	     });
		
		
		// Opens ActualiteActivity with the same tint, launch and untint sequence.
		boutonNews.setOnClickListener( new View.OnClickListener() {
			 
	         public void onClick(final View leBoutonClique)
	         {
	        	 leBoutonClique.getBackground().setColorFilter(0xe085d0f0, PorterDuff.Mode.SRC_ATOP);
	        	 leBoutonClique.invalidate();
	               Intent monActivite = new Intent(UITest.this, ActualiteActivity.class); 
		    	   startActivity(monActivite);
		    	   
		    	   new CountDownTimer(200, 200)
		    	   {
	   			     public void onTick(long millisUntilFinished){}

	   			     public void onFinish() {
	   			    	 leBoutonClique.getBackground().clearColorFilter();
	   			    	 leBoutonClique.invalidate();
	   			     }
	   		  	}.start();
	        	 
	         }
	     });
		
		// Opens DirectActivity with the same tint, launch and untint sequence.
		boutonDirect.setOnClickListener( new View.OnClickListener() {
			 
	         public void onClick(final View leBoutonClique)
	         {
	        	 leBoutonClique.getBackground().setColorFilter(0xe085d0f0, PorterDuff.Mode.SRC_ATOP);
	        	 leBoutonClique.invalidate();
	               Intent monActivite = new Intent(UITest.this, DirectActivity.class); 
		    	   startActivity(monActivite);
		    	   
		    	   new CountDownTimer(200, 200)
		    	   {
	   			     public void onTick(long millisUntilFinished){}

	   			     public void onFinish() {
	   			    	 leBoutonClique.getBackground().clearColorFilter();
	   			    	 leBoutonClique.invalidate();
	   			     }
	   		  	}.start();
	        	 
	         }
	     });
	   }
	}
