package drarerel.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;

public class ActualiteActivity extends Activity {
	ActualiteesAdapter adapter;
	ListView liste;
	ArrayList<Actualitees> actus = new ArrayList<Actualitees>();
	ArrayList<Actualitees> actus2 = new ArrayList<Actualitees>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		EasyTracker.getInstance(this).activityStart(this);
		
		setContentView(R.layout.list);

		AdView adView = (AdView) this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest());
		liste = (ListView) findViewById(R.id.list);
		final RSSReader reader = new RSSReader();
		// Both feeds are fetched on a worker thread so the network reads never block the UI
		// thread; only the adapter setup goes back to the UI thread.
		Thread t = new Thread() {

			
			@Override
			public void run() {
				// Faites ici le traitement
				final ArrayList<Actualitees> lus = reader.parse("http://www.lerugbynistere.fr/rss.php",
						10);
				actus2 = reader
						.parse("http://www.lequipe.fr/rss/actu_rss_Rugby.xml",
								50);

				// Merged order is the first feed's items, then the second feed's. Row positions
				// index straight into actus, which the dialog relies on.
				lus.addAll(actus2);
				// The adapter must be built and attached on the UI thread, because views may only
				// be touched there; actus is replaced there too, with the list the adapter shows.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						actus = lus;
						adapter = new ActualiteesAdapter(
								ActualiteActivity.this, actus);
						liste.setAdapter(adapter);
						
					}
				});
			}
		};
		t.start();

		Log.w("Fini", "Fini");
		Log.w("TEST", "TEst");
		Button plus = (Button) findViewById(R.id.button1);
		plus.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Log.w("Plus", "Voir PLUS");

				// Read on a worker thread too; the list and actus change together on the UI thread.
				new Thread() {
					@Override
					public void run() {
						final ArrayList<Actualitees> lus = reader.parse("http://www.lerugbynistere.fr/rss.php",
								5);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								actus = lus;
								liste.setAdapter(new ActualiteesAdapter(ActualiteActivity.this, actus));
							}
						});
					}
				}.start();
				
				
			}
		});
		liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// The clicked row position is passed on; the dialog looks up its item in actus when
				// it opens, so a list replaced while it is open does not change it.
				afficherDialogue(arg2);

			}
		});

	}
	

	public void afficherDialogue(final int arg2) {

		final Actualitees actu = actus.get(arg2);
		LayoutInflater factory = LayoutInflater.from(this);
		final View alertDialogView = factory.inflate(
				R.layout.alertdialogperso, null);
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		
		

		adb.setView(alertDialogView);

		adb.setTitle("Que voulez vous faire?");

		adb.setIcon(android.R.drawable.ic_dialog_alert);
	
		adb.setPositiveButton("Lire", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				// The item's link opens in whatever app handles ACTION_VIEW for that URI, usually
				// a browser.
				Uri uri = Uri.parse(actu.getLink());
				Intent viewNewsIntent = new Intent(
						Intent.ACTION_VIEW, uri);

				startActivity(viewNewsIntent);

			}
		});

		adb.setNegativeButton("Partager", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				Intent sharingIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				// Title and description are joined with no separator between them.
				String shareBody = actu.getTitre() + actu.getDescription();
				sharingIntent.putExtra(
						android.content.Intent.EXTRA_SUBJECT,
						"J'ai lu cet article sur Top Rugby");
				sharingIntent.putExtra(
						android.content.Intent.EXTRA_TEXT, shareBody);
				// The chooser asks the user which app to share with each time.
				startActivity(Intent.createChooser(sharingIntent,
						"Partager : "));

			}
		});

		adb.show();

	}

}
