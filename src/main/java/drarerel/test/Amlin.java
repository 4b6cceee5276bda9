/*
 * Builds a two-tab screen under a banner ad, with each tab running AmlinTab and passing a "valeur"
 * extra that matches the tab's name, "Classement" or "Calendrier". createTabView builds each tab's
 * label from the tab_item layout, and the options menu comes from menu_principal.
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

public class Amlin extends TabActivity {
	
	private TabHost tabHost;
	private TabHost.TabSpec tabSpec;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        AdView adView = (AdView) this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest());
		
		// The cast holds only while the ad view sits in a LinearLayout; the margins are in pixels,
		// so -100 pulls the banner 100 pixels to the left.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adView.getLayoutParams();
		params.setMargins(-100, 0,10, 0); 
		adView.setLayoutParams(params);

		
        
        
        Intent intent = new Intent(this,AmlinTab.class);
        
        tabHost = getTabHost();
        
        intent.putExtra("valeur","Classement");
        tabSpec = tabHost.newTabSpec("Classement").setIndicator(createTabView(tabHost.getContext(), "Classement")).setContent(intent);
        tabHost.addTab(tabSpec);
        
        // The intent is copied because the first tab was given the same object, so changing it in
        // place would also change that tab's "valeur" extra.
        intent = new Intent(intent);
        intent.putExtra("valeur","Calendrier");
        tabSpec=tabHost.newTabSpec("Calendrier").setIndicator(createTabView(tabHost.getContext(), "Calendrier")).setContent(intent);
        tabHost.addTab(tabSpec);
    }
    
    private static View createTabView(final Context context, final String text) {
        final View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
        final TextView tv = (TextView) view.findViewById(R.id.tabsText);
        tv.setText(text);
        return view;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_principal, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

}
