/*
 * Builds a tabbed screen with an ad banner above two tabs. Each tab hosts HcupTab through an
 * Intent carrying a "valeur" extra of "Classement" or "Calendrier", and each tab label is a view
 * inflated from tab_item.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class Hcup extends TabActivity {

	private TabHost tabHost;
	private TabSpec tabSpec;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		
		AdView adView2 = (AdView)this.findViewById(R.id.adView);
	    
	    adView2.loadAd(new AdRequest());
	    
	    LayoutParams params = adView2.getLayoutParams();
	    
	    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
	    
	    // The cast works only if the banner's parent is a LinearLayout; a left margin of -100
	    // moves the banner 100 pixels left.
	    layoutParams.setMargins(-100, 0, 10, 0);
	    adView2.setLayoutParams(layoutParams);

		Intent intent = new Intent(this, HcupTab.class);
		tabHost = getTabHost();

		intent.putExtra("valeur", "Classement");

		tabSpec = tabHost.newTabSpec("Classement").setIndicator(
				createTabView(tabHost.getContext(), "Classement")).setContent(intent);
		tabHost.addTab(tabSpec);

		// The second tab gets a copy of the Intent, so the first keeps "Classement" and only the
		// copy takes "Calendrier".
		intent = new Intent(intent);
		intent.putExtra("valeur", "Calendrier");
		tabSpec = tabHost.newTabSpec("Calendrier").setIndicator(
				createTabView(tabHost.getContext(), "Calendrier")).setContent(intent);
		tabHost.addTab(tabSpec);

	}

	/**
	 * Inflates tab_item with no parent and sets its tabsText label to the given text.
	 */
	private static View createTabView(Context context, String text) {
		View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
		TextView tv = (TextView) view.findViewById(R.id.tabsText);
		tv.setText(text);
		return view;
	}

	public boolean onCreateOptionsMenu(Menu menu) { 
        getMenuInflater().inflate(R.menu.menu_principal, menu); 
        return true; 
    }
    
    /**
     * The switch has no cases, so every menu item goes straight to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) { 

        switch (item.getItemId()) {     
    
        }
        
		return super.onOptionsItemSelected(item); 
    }   
}
