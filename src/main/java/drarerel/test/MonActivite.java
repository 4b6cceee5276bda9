/*
 * Builds a section screen from R.layout.main: loads an ad into adView, moves it with custom
 * margins, and adds two tabs that both run ActiviteTab. The tabs' Intents differ only in the
 * "valeur" extra, which equals each tab's tag, "Classement" or "Calendrier"; AppTest.startTab
 * rebuilds a tab's Intent by looking up that tag. Each tab's indicator is a tab_item view whose
 * tabsText shows the same word.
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

public class MonActivite extends TabActivity {

    private TabHost tabHost;
    private TabHost.TabSpec tabSpec;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        AdView adView = (AdView) this.findViewById(R.id.adView);
        adView.loadAd(new AdRequest());

        // The cast holds only if adView's parent in main is a LinearLayout; any other parent makes
        // it throw at startup.
        LinearLayout.LayoutParams paramsAd = (LinearLayout.LayoutParams) adView.getLayoutParams();
        // The negative left margin pulls the ad 100 px to the left of its normal position.
        paramsAd.setMargins(-100, 0, 10, 0);
        // Setting the params back makes the view lay itself out again with the new margins.
        adView.setLayoutParams(paramsAd);

        // The second tab gets a copy of the first tab's Intent, so each keeps its own "valeur".
        Intent intent = new Intent(this, ActiviteTab.class);

        // getTabHost looks the TabHost up in the content view, so setContentView must run before
        // it.
        tabHost = getTabHost();

        intent.putExtra("valeur", "Classement");
        tabSpec = tabHost.newTabSpec("Classement").
                setIndicator(createTabView(tabHost.getContext(), "Classement")).
                setContent(intent);
        tabHost.addTab(tabSpec);
        intent = new Intent(intent);
        intent.putExtra("valeur", "Calendrier");
        tabSpec = tabHost.newTabSpec("Calendrier").
                setIndicator(createTabView(tabHost.getContext(), "Calendrier")).
                setContent(intent);
        tabHost.addTab(tabSpec);
    }

    private static View createTabView(final Context context, final String text) {
        // Inflated with no parent, so the tab view gets its layout params from the TabHost.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
        TextView tv = (TextView) view.findViewById(R.id.tabsText);
        tv.setText(text);
        return view;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_principal, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here, so every selection falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

}
