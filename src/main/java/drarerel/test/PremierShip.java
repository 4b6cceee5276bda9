/*
 * Builds a two-tab screen beneath a banner ad. Each tab starts PremierShipTab with a "valeur"
 * extra of "Classement" or "Calendrier", which that activity reads to pick its content. Each tab
 * label is a view inflated from tab_item. The options menu comes from menu_principal, and choices
 * made in it get only the default handling.
 */
package drarerel.test;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class PremierShip extends TabActivity {
	private TabHost tabHost;
	private TabHost.TabSpec tabSpec;

	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.main);
	        
	        AdView adView = (AdView)this.findViewById(R.id.adView);
	        	adView.loadAd(new AdRequest());
	        	LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adView.getLayoutParams();
	        	// The negative left margin moves the ad 100 pixels to the left; the cast requires
	        	// the ad's parent to be a LinearLayout.
	        	layoutParams.setMargins(-100, 0, 10, 0);
	        	adView.setLayoutParams(layoutParams);
	    	
	        
		        Intent intent = new Intent(this, PremierShipTab.class);
		        tabHost = getTabHost();
		 
		        intent.putExtra("valeur", "Classement");
		        tabSpec = tabHost.newTabSpec("Classement").setIndicator(createTabView(tabHost.getContext(), "Classement")).setContent(intent);
		        tabHost.addTab(tabSpec);
		        
		        
		        // A copy is needed because putExtra on the same Intent would overwrite the
		        // "Classement" value already handed to the first tab.
		        intent = new Intent(intent);
		        intent.putExtra("valeur", "Calendrier");
		        tabSpec = tabHost.newTabSpec("Calendrier").setIndicator(createTabView(tabHost.getContext(), "Calendrier")).setContent(intent);
		        tabHost.addTab(tabSpec);		       
		        
	 }
	 	   
    
    /**
     * Inflating with no parent returns the tab_item root itself, whose tabsText child receives the
     * label.
     */
    private static View createTabView(final Context context, final String text)
    {
    	//On récupère le layout associé au tab
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
                TextView tv = (TextView) view.findViewById(R.id.tabsText);
                tv.setText(text);
         return view;
 	 	}
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_principal, menu);
		return true;
	}

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 // Neither item has an action here, so every selection falls through to the superclass
		 // result.
		 switch (item.getItemId()) {
	        case R.id.item1:
	        	
	            break;
	        case R.id.item2:
	         
	            break;
	        default:
	            break;
	        }

	        return super.onOptionsItemSelected(item);
	    }

}
