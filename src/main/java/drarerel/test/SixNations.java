/*
 * Builds a two-tab screen with an ad banner on top. Each tab hosts a SixNationsTab activity, and
 * its "valeur" extra tells it to show either the standings ("Classement") or the fixtures
 * ("Calendrier"). Each tab's label is a view inflated from tab_item.
 */
package drarerel.test;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class SixNations extends TabActivity{
	private TabHost tabHost;
	private TabHost.TabSpec tabSpec;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		AdView adView = (AdView) this.findViewById(R.id.adView);
        adView.loadAd(new AdRequest());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adView.getLayoutParams();
        // A negative left margin of 100 pixels pulls the ad banner to the left of its slot in the
        // LinearLayout.
        params.setMargins(-100, 0, 10, 0);
        adView.setLayoutParams(params);
		Intent intent=new Intent(this,SixNationsTab.class);
		tabHost = getTabHost();
		intent.putExtra("valeur", "Classement");
		tabSpec=tabHost.newTabSpec("Classement").setIndicator (createTabView(tabHost.getContext(),"Classement")).setContent(intent);
		tabHost.addTab(tabSpec);
		// The copy keeps the first extra and then gets its own "valeur", so the object given to
		// the first tab is not changed.
		intent = new Intent(intent);
		intent.putExtra("valeur", "Calendrier");
		tabSpec=tabHost.newTabSpec("Calendrier").setIndicator(createTabView(tabHost.getContext(),"Calendrier")).setContent(intent);
		tabHost.addTab(tabSpec);
		
	}


	/**
	 * The layout is inflated with a null root, so the root attributes of tab_item are not applied
	 * as layout params here.
	 */
	private static View createTabView(final Context context, final String text) {
		View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
		TextView tv = (TextView) view.findViewById(R.id.tabsText);
		tv.setText(text);
		return view;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_principal, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}
