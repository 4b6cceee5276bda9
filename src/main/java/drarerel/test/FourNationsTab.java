/*
 * Shows either the Four Nations standings or the match calendar, chosen by the "valeur" extra, and
 * fills the list from a local database wrapped by ClassementFourNations. onCreate opens that
 * database and reads an Instance value. When the value is 1 it downloads fresh data on a
 * background thread behind a progress dialog. Otherwise it draws the stored rows. dlclassement and
 * dlcalendrier POST to a web service, read the JSON body and replace the table rows in one
 * transaction; a Runnable posted with runOnUiThread then rebuilds the list adapter.
 * Pull-to-refresh and the first menu item start the same download through refreshClassement or
 * refreshCalendrier.
 */
package drarerel.test;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import drarerel.test.Adapters.CalendrierAdapter;
import drarerel.test.Adapters.EquipeAdapters;
import drarerel.test.Objects.Equipe;
import drarerel.test.Objects.Matches;
import drarerel.test.bdd.ClassementFourNations;

import com.google.analytics.tracking.android.EasyTracker;
import com.markupartist.android.widget.PullToRefreshListView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FourNationsTab extends Activity {
	/**
	 * Built with this activity as context when the field is initialised; it must be opened, as
	 * onCreate does first, before any getter or insert is called.
	 */
	ClassementFourNations Bdd = new ClassementFourNations(this);

	String valeur, spinnerString;
	/**
	 * Set to true right after a refresh thread starts and back to false in that thread's UI
	 * callback; for the calendar it is cleared only when Instance is not 1.
	 */
	boolean maj = false;
	/**
	 * Instance is parsed from the database row 1 value; 1 makes onCreate download at once. hauteur
	 * and largeur hold the screen size in pixels.
	 */
	int hauteur, largeur, Instance;

	/**
	 * Index of the round to show; it starts at 0 (first round) until the spinner callback changes
	 * it.
	 */
	int journeeAffichee;

	/**
	 * Shared by onCreate and both refresh methods; each download's UI callback dismisses the
	 * dialog that was shown before its thread started.
	 */
	ProgressDialog myProgressDialog;
	TextView page;
	Spinner s;

	ArrayAdapter adapter;

	private String[] array_spinner;

	PullToRefreshListView matchesListView;
	PullToRefreshListView equipesListView;
	ArrayList<Equipe> equipesList = new ArrayList<Equipe>();
	ArrayList<Matches> matchesList = new ArrayList<Matches>();

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The database is opened before reading Instance; parseInt throws NumberFormatException if
		// the stored value is not an integer.
		Bdd.open();
		Instance = Integer.parseInt(Bdd.getInstance(1));
		super.onCreate(savedInstanceState);

		EasyTracker.getInstance(this).activityStart(this);

		DisplayMetrics ecran = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(ecran);

		hauteur = ecran.heightPixels;

		largeur = ecran.widthPixels;

		// Year and month are taken from the current date as text and parsed, so mois runs from 1
		// to 12 and decides which season the titles name.
		String format = "yyyy";

		SimpleDateFormat formater = new SimpleDateFormat(format);

		Date date = new Date();

		String anneetemp = formater.format(date).toString();

		int annee = Integer.parseInt(anneetemp);

		String format2 = "MM";

		SimpleDateFormat formater2 = new SimpleDateFormat(format2);

		Date date2 = new Date();

		String moistemp = formater2.format(date2).toString();

		int mois = Integer.parseInt(moistemp);

		valeur = getIntent().getStringExtra("valeur");
		// Comparing from the literal avoids a NullPointerException when the extra is missing; any
		// value other than the two shown leaves no content view set.
		if ("Classement".equals(valeur)) {

			setContentView(R.layout.activity_top14_classement);


			equipesListView = (PullToRefreshListView) findViewById(R.id.listEquipes);


			TextView titre = (TextView) findViewById(R.id.textview1);

			// Months after June name the season that starts this year; in March of year Y the
			// title reads "(Y-1)-Y".
			if (mois > 6) {
				titre.setText("Classement Four Nations " + annee + "-"
						+ (annee + 1));
			} else {
				titre.setText("Classement Four Nations " + (annee - 1) + "-"
						+ (annee));
			}

			// The download runs off the UI thread, and everything that touches views is posted
			// back through runOnUiThread, because views may only be changed on the UI thread.
			Thread downloadThread = new Thread() {

				// Written on the worker thread before the Runnable is posted, then read inside it
				// to pick the message.
				boolean download = false;

				public void run() {

					dlclassement();
					if (dlclassement()) {
						download = true;
					}
					FourNationsTab.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// The list is redrawn whether or not the download worked; a failed
							// download leaves the old rows, so they are shown again.
							afficherClassement();

							if (download) {
								Toast.makeText(getApplicationContext(),
										"Le classement est maintenant à jour",
										Toast.LENGTH_LONG).show();

							} else {
								Toast.makeText(
										getApplicationContext(),
										"Pour pouvoir mettre le classement à jour veuillez vous connecter à Internet",
										Toast.LENGTH_LONG).show();
							}
							// The dialog was shown before the thread started, so it exists by the
							// time this runs.
							myProgressDialog.dismiss();
						}
					});

				}
			};

			// Stored standings are shown at once, so the list is filled even while the download
			// runs or if it fails.
			afficherClassement();

			// Only Instance 1 downloads on start; any other value keeps the stored standings until
			// the user refreshes.
			if (Instance == 1) {
				myProgressDialog = ProgressDialog.show(FourNationsTab.this, "",
						"Mise à jour en cours", true);
				downloadThread.start();
			} else {
				if (downloadThread.isAlive()) {
				}
			}

			// refreshClassement only starts a thread and returns, so the pull header is closed
			// while the progress dialog covers the download.
			equipesListView
					.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

						public void onRefresh() {
							refreshClassement();
							equipesListView.onRefreshComplete();
						}
					});
		}

		if ("Calendrier".equals(valeur)) {

			setContentView(R.layout.activity_top14_calendrier);


			matchesListView = (PullToRefreshListView) findViewById(R.id.listMatches);

			page = (TextView) findViewById(R.id.TitreCalendrier);

			s = (Spinner) findViewById(R.id.Spinner01);

			matchesListView
					.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

						public void onRefresh() {
							refreshCalendrier();
							matchesListView.onRefreshComplete();
						}
					});
			// Same pattern as the standings thread, but the list is drawn only after a successful
			// download.
			Thread downloadThread = new Thread() {

				boolean download = false;

				public void run() {

					dlcalendrier();
					if (dlcalendrier()) {
						download = true;
					}
					FourNationsTab.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {

							if (download) {
								// journeeAffichee is read when the callback runs, so a round
								// picked during the download is the one drawn.
								afficherCalendar(journeeAffichee);
								Toast.makeText(getApplicationContext(),
										"Le calendrier est maintenant à jour",
										Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(
										getApplicationContext(),
										"Pour pouvoir mettre le calendrier à jour veuillez vous connecter à Internet",
										Toast.LENGTH_LONG).show();
							}

							// After a successful first download, delete3 runs and Instance is read
							// again; if it is no longer 1, spinner changes redraw the list
							// directly and refreshCalendrier shows its own dialog.
							if (download && Instance == 1) {
								Bdd.delete3();
								Instance = Integer.parseInt(Bdd.getInstance(1));
							}

							myProgressDialog.dismiss();
						}
					});

				}
			};

			if (Instance == 1) {
				myProgressDialog = ProgressDialog.show(FourNationsTab.this, "",
						"Mise à jour en cours", true);
				downloadThread.start();
			} else {
				afficherCalendar(journeeAffichee);
			}
			// Thirty regular rounds followed by the semi-final and the final; the position in this
			// array is the journee passed to afficherCalendar.
			array_spinner = new String[32];
			array_spinner[0] = "1ère journée";
			array_spinner[1] = "2ème journée";
			array_spinner[2] = "3ème journée";
			array_spinner[3] = "4ème journée";
			array_spinner[4] = "5ème journée";
			array_spinner[5] = "6ème journée";
			array_spinner[6] = "7ème journée";
			array_spinner[7] = "8ème journée";
			array_spinner[8] = "9ème journée";
			array_spinner[9] = "10ème journée";
			array_spinner[10] = "11ème journée";
			array_spinner[11] = "12ème journée";
			array_spinner[12] = "13ème journée";
			array_spinner[13] = "14ème journée";
			array_spinner[14] = "15ème journée";
			array_spinner[15] = "16ème journée";
			array_spinner[16] = "17ème journée";
			array_spinner[17] = "18ème journée";
			array_spinner[18] = "19ème journée";
			array_spinner[19] = "20ème journée";
			array_spinner[20] = "21ème journée";
			array_spinner[21] = "22ème journée";
			array_spinner[22] = "23ème journée";
			array_spinner[23] = "24ème journée";
			array_spinner[24] = "25ème journée";
			array_spinner[25] = "26ème journée";
			array_spinner[26] = "27ème journée";
			array_spinner[27] = "28ème journée";
			array_spinner[28] = "29ème journée";
			array_spinner[29] = "30ème journée";
			array_spinner[30] = "Demi-finale";
			array_spinner[31] = "Finale";

			// The spinner is hidden but still gets its adapter and listener; the calendar title is
			// set only from the selection callback.
			s.setVisibility(View.GONE);
			adapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, array_spinner);

			s.setAdapter(adapter);

			s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

					// Looks up the same view held in s, by the same id.
					Spinner s1 = (Spinner) findViewById(R.id.Spinner01);


					// For an ArrayAdapter the item id equals the position, so journeeAffichee is the
					// spinner index.
					journeeAffichee = (int) s1.getSelectedItemId();
					spinnerString = s1.getSelectedItem().toString();

					// The calendar title switches season after month 6, as the standings title
					// does. In month 7 of year Y it shows "Y-(Y+1)".
					if (mois > 6) {
						page.setText("CALENDRIER Four Nations " + annee + "-"
								+ (annee + 1) + " " + spinnerString);
					} else {
						page.setText("CALENDRIER Four Nations " + (annee - 1)
								+ "-" + (annee) + " " + spinnerString);
					}

					// While Instance is 1 the download callback draws the list instead, so a
					// selection made then does not read the table.
					if (Instance != 1) {
						afficherCalendar(journeeAffichee);
					}

				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}

	}

	/**
	 * Rebuilds the standings from database rows 1 to 4 and sets a new adapter each time. It uses
	 * equipesListView, so it may only run in Classement mode and on the UI thread.
	 */
	public void afficherClassement() {
		equipesList.clear();

		// Row ids start at 1; the loop index is also passed as the rank text, so row 3 is shown
		// with rank "3".
		for (int i = 1; i < 5; ++i) {

			Equipe equipe = new Equipe(Bdd.getEquipe(i),
					Integer.toString(i), Bdd.getPoints(i),
					Bdd.getJoue(i), Bdd.getDiff(i));
			equipesList.add(equipe);
		}

		EquipeAdapters adapter = new EquipeAdapters(FourNationsTab.this,
				equipesList);
		equipesListView.setAdapter(adapter);
	}

	/**
	 * Replaces the list contents with twelve matches for the given round; matchesListView must
	 * already be found, so only Calendrier mode calls this.
	 */
	public void afficherCalendar(int journee) {

		matchesList.clear();

		for (int i = 0; i < 12; ++i) {
			
			// Reads rows journee*7+1 through journee*7+12, twelve matches per call; for example,
			// journee 0 reads rows 1 to 12 and journee 1 reads rows 8 to 19.
			Matches matche = new Matches(
					Bdd.getEquipe1(journee * 7+1+i),
					Bdd.getEquipe2(journee * 7+1+i),
					Bdd.getScore(journee * 7+1+i),
					Bdd.getHeure(journee * 7+1+i), "",
					Bdd.getDate(journee * 7+1+i));

			matchesList.add(matche);
		}

		CalendrierAdapter adapter = new CalendrierAdapter(FourNationsTab.this,
					matchesList);
		matchesListView.setAdapter(adapter);
	}

	/**
	 * Runs on a worker thread. Returns false if the connection, the read or the JSON parse fails,
	 * and true only after the new standings are committed.
	 */
	private boolean dlclassement() {

		InputStream is = null;

		String result = "";

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		// Sends one fixed form field named year with the POST.
		nameValuePairs.add(new BasicNameValuePair("year", "1980"));

		try {

			HttpClient httpclient = new DefaultHttpClient();

			HttpPost httppost = new HttpPost(
					"http://rugby-scores.example/FourNations/ClassementFourNations.php");

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = httpclient.execute(httppost);

			HttpEntity entity = response.getEntity();

			is = entity.getContent();

		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection " + e.toString());
			return false;
		}

		try {

			// The body is decoded as ISO-8859-1 and read line by line; the newline added after
			// each line does not change how the JSON array parses.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is,
					"iso-8859-1"), 8);

			StringBuilder sb = new StringBuilder();

			String line = null;

			while ((line = reader.readLine()) != null) {

				sb.append(line + "\n");

			}

			is.close();

			result = sb.toString();


		} catch (Exception e) {

			Log.e("log_tag", "Error converting result " + e.toString());
			return false;
		}

		// The old standings are deleted only after the whole response has been read, so a network
		// or read failure keeps the previous rows. The deletion and the new rows make one
		// transaction, so a JSON error after this point keeps them too.
		Bdd.getBDD().beginTransaction();
		Bdd.delete();

		try {

			JSONArray jArray = new JSONArray(result);

			for (int i = 0; i < jArray.length(); i++) {

				JSONObject json_data = jArray.getJSONObject(i);

				// Each JSON object must hold Equipe, Rang, Points, Joue and Diff; a missing key
				// throws JSONException, which rolls back the whole update.
				String test = json_data.getString("Equipe");

				// HTML entities in team names are replaced: &ccedil; becomes ç, both e-accent
				// entities become a plain e, and apostrophes become spaces.
				String NewString4 = test.replaceAll("&ccedil;", "ç");
				NewString4 = NewString4.replaceAll("&eacute;", "e");
				NewString4 = NewString4.replaceAll("&egrave;", "e");
				NewString4 = NewString4.replaceAll("'", " ");

				// Values are stored as the strings received: rank, cleaned team name, points,
				// games played and difference.
				Bdd.InsertEquipe(json_data.getString("Rang"), NewString4,
						json_data.getString("Points"),
						json_data.getString("Joue"),
						json_data.getString("Diff"));

			}
			// The transaction is marked successful only after every row is inserted;
			// endTransaction in finally then commits, or rolls back and restores the deleted rows.
			Bdd.getBDD().setTransactionSuccessful();
		} catch (JSONException e1) {
			Log.e("log_tag", "Error parsing data " + e1.toString());
			return false;
		} finally {
			Bdd.getBDD().endTransaction();
		}
		return true;
	}

	/**
	 * Same steps as dlclassement for the match table: POST, read as ISO-8859-1, then delete and
	 * insert inside one transaction, returning true only after commit.
	 */
	private boolean dlcalendrier() {

		InputStream is = null;

		String result = "";

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("year", "1980"));

		try {
			HttpClient httpclient = new DefaultHttpClient();

			HttpPost httppost = new HttpPost(
					"http://rugby-scores.example/FourNations/CalendrierFourNations.php");

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();

		} catch (Exception e) {

			Log.e("log_tag", "Error in http connection " + e.toString());
			return false;

		}

		try {

			BufferedReader reader = new BufferedReader(new InputStreamReader(is,
					"iso-8859-1"), 8);

			StringBuilder sb = new StringBuilder();

			String line = null;

			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}

			is.close();
			result = sb.toString();

		} catch (Exception e) {
			Log.e("log_tag", "Error converting result " + e.toString());
			return false;
		}

		// The old matches are deleted only after the body has been read, so a connection failure
		// keeps them. In one transaction with the new rows, so a JSON error keeps them too.
		Bdd.getBDD().beginTransaction();
		Bdd.delete2();

		try {
			JSONArray jArray = new JSONArray(result);

			for (int i = 0; i < jArray.length(); i++) {

				JSONObject json_data = jArray.getJSONObject(i);

				String test = json_data.getString("Equipe1");

				// Both team names get the same entity and apostrophe replacements as the
				// standings.
				String NewString4 = test.replaceAll("&ccedil;", "ç");
				NewString4 = NewString4.replaceAll("&eacute;", "e");
				NewString4 = NewString4.replaceAll("&egrave;", "e");
				NewString4 = NewString4.replaceAll("'", " ");


				String test2 = json_data.getString("Equipe2");

				String NewString422 = test2.replaceAll("&ccedil;", "ç");
				NewString422 = NewString422.replaceAll("&eacute;", "e");
				NewString422 = NewString422.replaceAll("&egrave;", "e");
				NewString422 = NewString422.replaceAll("'", " ");


				String string = json_data.getString("Score");

				// An empty score after removing &nbsp; means the match has no result, so the
				// insert without a score is used.
				String score = string.replace("&nbsp;", "");

				if (!"".equals(score)) {
					// This overload takes the date before the score, then the hour.
					Bdd.InsertMatch(NewString4, NewString422,
							json_data.getString("Date"), score,
							json_data.getString("Heure"));
				} else {
					Bdd.InsertMatch(NewString4, NewString422,
							json_data.getString("Date"),
							json_data.getString("Heure"));
				}

			}
			Bdd.getBDD().setTransactionSuccessful();

		} catch (JSONException e1) {
			Log.e("log_tag", "Error parsing data " + e1.toString());
			return false;
		} finally {
			Bdd.getBDD().endTransaction();
		}

		return true;

	}

	/**
	 * Starts a calendar download and redraws the current round when it succeeds. The progress
	 * dialog is shown only when Instance is not 1, and the callback dismisses it only under the
	 * same test.
	 */
	public void refreshCalendrier() {

		Thread downloadThread = new Thread() {

			boolean download = false;

			public void run() {

				dlcalendrier();
				if (dlcalendrier()) {
					download = true;
				}
				FourNationsTab.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						if (download) {
							afficherCalendar(journeeAffichee);
							Toast.makeText(getApplicationContext(),
									"Le calendrier est maintenant à jour",
									Toast.LENGTH_LONG).show();

							// The first successful download while Instance is 1 runs delete3 and
							// re-reads Instance, as the onCreate path does.
							if (Instance == 1) {
								Bdd.delete3();
								Instance = Integer.parseInt(Bdd.getInstance(1));
							}

						} else {
							Toast.makeText(
									getApplicationContext(),
									"Pour pouvoir mettre le calendrier à jour veuillez vous connecter à Internet",
									Toast.LENGTH_LONG).show();

						}

						if (Instance != 1) {
							myProgressDialog.dismiss();
							maj = false;
						}
					}
				});

			}
		};

		// The test uses Instance as it is before the download; the callback checks it again after
		// it may have changed.
		if (Instance != 1)
			myProgressDialog = ProgressDialog.show(FourNationsTab.this, "",
					"Mise à jour en cours", true);
		downloadThread.start();
		maj = true;
	}

	/**
	 * Shows the dialog first, then downloads the standings on a worker thread; the UI callback
	 * redraws the list whatever the result and dismisses the dialog.
	 */
	public void refreshClassement() {

		myProgressDialog = ProgressDialog.show(FourNationsTab.this, "",
				"Mise à jour en cours", true);

		Thread downloadThread = new Thread() {

			boolean download = false;

			public void run() {

				dlclassement();
				if (dlclassement()) {
					download = true;
				}
				FourNationsTab.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						afficherClassement();

						if (download) {
							Toast.makeText(getApplicationContext(),
									"Le classement est maintenant à jour",
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(
									getApplicationContext(),
									"Pour pouvoir mettre le classement à jour veuillez vous connecter à Internet",
									Toast.LENGTH_LONG).show();
						}

						maj = false;

						myProgressDialog.dismiss();

					}
				});

			}
		};
		downloadThread.start();
		maj = true;

	}

	/**
	 * Inflates menu_principal; in onOptionsItemSelected, item1 refreshes whichever view is shown
	 * and item2 closes the activity.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_principal, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.item1:
			if ("Classement".equals(valeur)) {
				refreshClassement();
			} else if ("Calendrier".equals(valeur)) {
				refreshCalendrier();
			}
			break;

		case R.id.item2:
			finish();
			break;

		}

		return super.onOptionsItemSelected(item);
	}

}
