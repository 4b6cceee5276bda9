/*
 * Shows either the Top 14 ranking or the match calendar in a pull-to-refresh list, chosen by the
 * "valeur" string extra of the starting intent. Both screens read their rows from the
 * ClassementBDD database, which onCreate opens before anything else, and build list adapters from
 * those rows. A refresh downloads JSON by HTTP POST on a background thread, replaces the stored
 * rows inside one database transaction, then returns to the UI thread to redraw, show a toast and
 * dismiss the progress dialog. The stored instance value gates the automatic download: when it
 * reads 1, onCreate downloads before drawing the calendar. After a successful calendar download at
 * value 1, delete3 runs and the value is read again.
 */
package drarerel.test;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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
import drarerel.test.bdd.ClassementBDD;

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

public class ActiviteTab extends Activity {

	PullToRefreshListView equipesListView;
	PullToRefreshListView matchesListView;

	/**
	 * Created with this activity as context when the field is set up, but usable only after open()
	 * in onCreate; the UI thread and the download threads both use it.
	 */
	ClassementBDD Bdd = new ClassementBDD(this);

	/**
	 * Shown before a download thread starts and dismissed from that thread's UI callback; each
	 * show replaces the reference, so only the last dialog shown can be dismissed.
	 */
	ProgressDialog myProgressDialog;

	/**
	 * Chooses the screen: "Classement" or "Calendrier"; any other value sets no content view, and
	 * both list fields stay null.
	 */
	String valeur;
	ArrayAdapter spinnerAdapter;

	String spinnerString;
	private String[] array_spinner;
	/**
	 * Spinner index of the round being shown: 0-25 are regular rounds, 26 Barrage, 27 Demi-finale,
	 * 28 Finale; afficherCalendar maps it to database rows.
	 */
	int journeeAffichee;
	Spinner s;
	/**
	 * Stays false until the spinner's first onItemSelected call, so that call keeps the round
	 * chosen by the score scan.
	 */
	boolean journeeActu = false;

	int hauteur;
	int largeur;
	/**
	 * Parsed from getInstance(1); the value 1 makes onCreate download the calendar before drawing
	 * it, and the ranking is downloaded whenever it holds 1.
	 */
	int Instance;

	/**
	 * Set true right after a refresh thread starts and set false in its UI callback.
	 */
	boolean maj = false;

	/**
	 * Cleared and refilled from the database on every afficherClassement call, then wrapped in a
	 * new adapter.
	 */
	ArrayList<Equipe> equipesList = new ArrayList<Equipe>();
	ArrayList<Matches> matchesList = new ArrayList<Matches>();

	TextView page;

	@Override
	public void onConfigurationChanged(Configuration config) {

		super.onConfigurationChanged(config);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The database is opened before super.onCreate because Instance must be read first; a
		// non-numeric instance value makes parseInt throw and stops the activity.
		Bdd.open();
		Instance = Integer.parseInt(Bdd.getInstance(1));

		super.onCreate(savedInstanceState);
		EasyTracker.getInstance(this).activityStart(this);
		
		DisplayMetrics ecran = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(ecran);
		hauteur = ecran.heightPixels;
		largeur = ecran.widthPixels;

		// Year and month of the current date, as ints, feed the season title: month 9 of year Y
		// gives "Y-(Y+1)", and month 3 gives "(Y-1)-Y".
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

		Intent intent;
		intent = getIntent();
		valeur = intent.getStringExtra("valeur");

		if ("Classement".equals(valeur)) {

			setContentView(R.layout.activity_top14_classement);
			equipesListView = (PullToRefreshListView) findViewById(R.id.listEquipes);

			TextView titre;
			titre = (TextView) findViewById(R.id.textview1);

			if (mois > 7) {

				titre.setText("Classement Top 14 " + annee + "-" + (annee + 1));

			} else {

				titre.setText("Classement Top 14 " + (annee - 1) + "-" + annee);

			}

			// dlclassement runs twice here, so the table is replaced two times; only the second
			// call's result sets download and chooses the toast.
			Thread downloadThread = new Thread() {
				boolean download = false;
				public void run() {

					dlclassement();

					if (dlclassement()) {
						download = true;
					} else {
						download = false;
					}

					// Views may only be touched on the UI thread. afficherClassement rereads the
					// table whether or not the download worked, so a failure still shows the rows
					// already stored.
					ActiviteTab.this.runOnUiThread(new Runnable() {

						public void run() {

							afficherClassement();

							if (download) {
								Toast toast = Toast
										.makeText(
												getApplicationContext(),
												"Le classement est maintenant à jour",
												Toast.LENGTH_LONG);
								toast.show();
							} else {
								Toast toast = Toast
										.makeText(
												getApplicationContext(),
												"Pour pouvoir mettre le classement à jour veuillez vous connecter à Internet",
												Toast.LENGTH_LONG);
								toast.show();
							}

							// Dismisses the dialog shown just before this thread was started; the
							// thread is started only in that branch, so the dialog always exists
							// here.
							myProgressDialog.dismiss();
						}

					});

				}
			};

			// Draws the stored ranking at once, before any download finishes.
			afficherClassement();

			if (Instance == 1) {
				myProgressDialog = ProgressDialog.show(ActiviteTab.this, "",
						"Mise à jour en cours", true);
				downloadThread.start();

			} else {

				if (downloadThread.isAlive()) {

				} else {

				}

			}

			// refreshClassement only starts a thread and returns, so onRefreshComplete resets the
			// list header before the download ends; the dialog covers the wait.
			equipesListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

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

			matchesListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

				public void onRefresh() {
					refreshCalendrier();
					matchesListView.onRefreshComplete();
				}
			});

			// Same double call as the ranking thread: dlcalendrier runs twice, and the second
			// result decides the outcome.
			Thread downloadThread = new Thread() {

				boolean download = false;

				public void run() {
					dlcalendrier();

					if (dlcalendrier()) {

						download = true;

					} else {

						download = false;

					}

					ActiviteTab.this.runOnUiThread(new Runnable() {

						public void run() {

							if (download) {

								// Select the round of the first match whose stored score is one character long:
								// rows 1-182 are rounds of 7, then Barrage 183-184, Demi 185-186, Finale 187
								for (int i = 1; i < 188; i++) {

									if (Bdd.getScore(i) != null) {

										if (Bdd.getScore(i).length() == 1) {

											// Rows 1-182 hold 26 rounds of seven; later rows hold
											// the playoffs. For example, row 50 gives (49)/7 = 7
											// (8ème journée), row 184 gives 1/2+26 = 26 (Barrage),
											// row 186 gives 3/2+26 = 27, and row 187 gives 4/2+26
											// = 28.
											journeeAffichee = i < 183 ? (i-1) / 7 : (i-183) / 2 + 26;
											s.setSelection(journeeAffichee);
											// Setting i to 188 ends the loop at the first match
											// found.
											i = 188;

										}

										else {

											// If row 187 has a score longer than one character,
											// the Finale is chosen. If no row qualifies,
											// journeeAffichee keeps its previous value, which
											// starts at 0.
											if (i == 187) {

												journeeAffichee = 28;
												s.setSelection(journeeAffichee);

											}

										}

									}

								}

								// Draws the chosen round. The spinner's first onItemSelected call
								// skips drawing when Instance is 1, so this is the draw that shows
								// the data after the first download.
								afficherCalendar(journeeAffichee);

								Toast toast = Toast
										.makeText(
												getApplicationContext(),
												"Le calendrier est maintenant à jour",
												Toast.LENGTH_LONG);
								toast.show();

							} else {

								Toast toast = Toast
										.makeText(
												getApplicationContext(),
												"Pour pouvoir mettre le calendrier à jour veuillez vous connecter à Internet",
												Toast.LENGTH_LONG);
								toast.show();

							}

							// Only a successful download at instance value 1 calls delete3 and
							// rereads Instance; from then on spinner choices redraw directly.
							if (download) {

								if (Instance ==1){

								Bdd.delete3();
								Instance = Integer.parseInt(Bdd
										.getInstance(1));

							}
							}

							myProgressDialog.dismiss();

						}

					});

				}
			};

			// With Instance 1 nothing is drawn until the thread's callback runs. Otherwise the
			// stored round journeeAffichee is drawn at once, still 0 at this point, because the
			// score scan below runs later.
			if (Instance == 1) {

				myProgressDialog = ProgressDialog.show(ActiviteTab.this, "",
						"Mise à jour en cours", true);
				downloadThread.start();

			} else {

				afficherCalendar(journeeAffichee);

			}

			// 29 labels whose indices match the journeeAffichee ranges used by afficherCalendar.
			array_spinner = new String[29];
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
			array_spinner[26] = "Barrage";
			array_spinner[27] = "Demi-finale";
			array_spinner[28] = "Finale";

			spinnerAdapter = new ArrayAdapter(ActiviteTab.this,
					android.R.layout.simple_spinner_item, array_spinner);
			s.setAdapter(spinnerAdapter);

			// With Instance 1 this scan is done by the download callback instead, after fresh data
			// is stored. Here it sets the spinner to the round found in stored scores, and the
			// listener then draws that round.
			if (Instance != 1) {

				for (int i = 1; i < 188; i++) {

					if (Bdd.getScore(i) != null) {

						if (Bdd.getScore(i).length() == 1) {

							journeeAffichee = i < 183 ? (i-1) / 7 : (i-183) / 2 + 26;
							s.setSelection(journeeAffichee);
							i = 188;

						}

						else {

							if (i == 187) {

								journeeAffichee = 28;
								s.setSelection(journeeAffichee);

							}

						}
					}
				}
			}

			s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onNothingSelected(final AdapterView<?> adapterView) {

				}

				public void onItemSelected(final AdapterView<?> adapterView,
						final View view, final int position, final long id) {

					// A local lookup of the same spinner, hiding the field s inside this method.
					Spinner s = (Spinner) findViewById(R.id.Spinner01);


					// Spinner fires onItemSelected for its initial selection, and journeeActu is
					// still false then, so that first call keeps the round chosen by the score
					// scan. Later user choices overwrite journeeAffichee.
					if(journeeActu){journeeAffichee = (int) s.getSelectedItemId();}

					spinnerString = s.getSelectedItem().toString();

					if (mois > 7) {

						page.setText("CALENDRIER TOP14 " + annee + "-"
								+ (annee + 1) + " " + spinnerString);

					} else {
						page.setText("CALENDRIER TOP14 " + (annee - 1) + "-"
								+ annee + " " + spinnerString);

					}

					// The first call, made at instance value 1, only flips journeeActu and leaves
					// drawing to the download callback. Every other call draws journeeAffichee,
					// including the first call when the instance value is not 1.
					if (Instance == 1 && !journeeActu) {
						journeeActu = true;
					} else {
						journeeActu = true;
						afficherCalendar(journeeAffichee);
					}
				}
			});

		}

	}

	/**
	 * Ranks 1 to 14 are read one row each, and the loop index becomes the rank string shown; a
	 * fresh adapter replaces the old one.
	 */
	public void afficherClassement() {

		equipesList.clear();

		for (int i = 1; i < 15; i++) {

			Equipe equipe = new Equipe(Bdd.getEquipe(i), Integer.toString(i),
					Bdd.getPoints(i), Bdd.getJoue(i), Bdd.getDiff(i));
			equipesList.add(equipe);

		}

		EquipeAdapters adapter = new EquipeAdapters(this, equipesList);
		equipesListView.setAdapter(adapter);

	}

	/**
	 * Maps a spinner index to match rows. Regular round j uses rows j*7+1 to j*7+7 (j=3 gives rows
	 * 22-28); 26 uses 183-184, 27 uses 185-186 (27*7+1-5), and 28 uses row 187 (28*7+1-10). A
	 * missing date shows a toast and leaves the list empty.
	 */
	public void afficherCalendar(int journee) {

		matchesList.clear();

		if (journee == 26) {

			if (Bdd.getDate((journee * 7 + 1)) != null) {

				for (int i = 0; i < 2; i++) {
					Matches matche = new Matches(Bdd.getEquipe1((journee * 7
							+ 1 + i)), Bdd
							.getEquipe2((journee * 7 + 1 + i)), Bdd
							.getScore((journee * 7 + 1 + i)), Bdd
							.getHeure((journee * 7 + 1 + i)), "", Bdd
							.getDate((journee * 7 + 1 + i)));
					matchesList.add(matche);

				}

			} else {

				Toast
						.makeText(
								ActiviteTab.this,
								"Il y a un problèmes avec cette journée. Essayer de mettre vos données à jour en appuyant sur le bouton menu de votre téléphone puis sur Mettre à jour",
								Toast.LENGTH_LONG).show();

			}

		} else {

			if (journee == 27) {

				if (Bdd.getDate((journee * 7 + 1 - 5)) != null) {

					for (int i = 0; i < 2; i++) {
						Matches matche = new Matches(Bdd
								.getEquipe1((journee * 7 + 1 + i - 5)), Bdd
								.getEquipe2((journee * 7 + 1 + i - 5)), Bdd
								.getScore((journee * 7 + 1 + i - 5)), Bdd
								.getHeure((journee * 7 + 1 + i - 5)), "", Bdd
								.getDate((journee * 7 + 1 + i - 5)));
						matchesList.add(matche);

					}

				} else {

					Toast
							.makeText(
									ActiviteTab.this,
									"Il y a un problèmes avec cette journée. Essayer de mettre vos données à jour en appuyant sur le bouton menu de votre téléphone puis sur Mettre à jour",
									Toast.LENGTH_LONG).show();

				}
			} else {

				if (journee == 28) {

					if (Bdd.getDate((journee * 7 + 1 - 10)) != null) {

						Matches matche = new Matches(Bdd
								.getEquipe1((journee * 7 + 1 - 10)), Bdd
								.getEquipe2((journee * 7 + 1 - 10)), Bdd
								.getScore((journee * 7 + 1 - 10)), Bdd
								.getHeure((journee * 7 + 1 - 10)), "", Bdd
								.getDate((journee * 7 + 1 - 10)));
						matchesList.add(matche);

					} else {

						Toast
								.makeText(
										ActiviteTab.this,
										"Il y a un problèmes avec cette journée. Essayer de mettre vos données à jour en appuyant sur le bouton menu de votre téléphone puis sur Mettre à jour",
										Toast.LENGTH_LONG).show();

					}
				} else {

					// Every one of the seven dates must be present, or none of the round's matches
					// is shown.
					if (Bdd.getDate((journee * 7 + 1)) != null
							&& Bdd.getDate((journee * 7 + 1 + 1)) != null
							&& Bdd.getDate((journee * 7 + 1 + 2)) != null
							&& Bdd.getDate((journee * 7 + 1 + 3)) != null
							&& Bdd.getDate((journee * 7 + 1 + 4)) != null
							&& Bdd.getDate((journee * 7 + 1 + 5)) != null
							&& Bdd.getDate((journee * 7 + 1 + 6)) != null) {

						for (int i = 0; i < 7; i++) {
							Matches matche = new Matches(Bdd
									.getEquipe1((journee * 7 + 1 + i)), Bdd
									.getEquipe2((journee * 7 + 1 + i)), Bdd
									.getScore((journee * 7 + 1 + i)), Bdd
									.getHeure((journee * 7 + 1 + i)), "", Bdd
									.getDate((journee * 7 + 1 + i)));
							matchesList.add(matche);

						}

					} else {

						Toast
								.makeText(
										ActiviteTab.this,
										"Il y a un problèmes avec cette journée. Essayer de mettre vos données à jour en appuyant sur le bouton menu de votre téléphone puis sur Mettre à jour",
										Toast.LENGTH_LONG).show();

					}

				}

			}

		}

		// The adapter is set even when matchesList is empty, so a round with missing data replaces
		// the round shown before it with an empty list.
		CalendrierAdapter adapter = new CalendrierAdapter(this, matchesList);
		matchesListView.setAdapter(adapter);

	}

	/**
	 * Returns false on any connection or read failure, before the table is touched; returns true
	 * only when every JSON object was inserted and the transaction committed.
	 */
	private boolean dlclassement() {

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		// The same fixed form field is sent on every request.
		nameValuePairs.add(new BasicNameValuePair("year", "1980"));

		InputStream is = null;

		try {

			HttpClient httpclient = new DefaultHttpClient();

			HttpPost httppost = new HttpPost(
					"http://top14-data.example");

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = httpclient.execute(httppost);

			HttpEntity entity = response.getEntity();

			is = entity.getContent();

		} catch (Exception e) {

			Log.e("log_tag", "Error in http connection " + e.toString());

			return false;
		}

		String result = "";
		try {

			// The body is decoded as ISO-8859-1 and read line by line, then rejoined with "\n"; 8
			// is the reader's buffer size in characters.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "iso-8859-1"), 8);

			StringBuilder sb = new StringBuilder();

			String line = null;

			while ((line = reader.readLine()) != null) {

				sb.append(line + "\n");
			}

			is.close();
			result = sb.toString();

		}

		catch (Exception e) {

			Log.e("log_tag", "Error converting result " + e.toString());

			return false;
		}

		// The old table is cleared only after the response has been read in full. A network or
		// read failure returns before this point and keeps the stored ranking. The clearing and the
		// new rows make one transaction, so a JSON error after this point keeps it too.
		Bdd.getBDD().beginTransaction();
		Bdd.delete();
		boolean reussi;

		try {

			String test;

			JSONArray jArray = new JSONArray(result);
			for (int i = 0; i < jArray.length(); i++) {

				JSONObject json_data = jArray.getJSONObject(i);

				test = json_data.getString("Equipe");

				// Only these three HTML entities are turned into letters; any other entity stays
				// in the team name as sent.
				String NewString = test.replaceAll("&ccedil;", "ç");

				String NewString2 = NewString.replaceAll("&eacute;", "é");

				String NewString3 = NewString2.replaceAll("&egrave;", "è");

				// A missing key makes getString throw a JSONException, so one bad object abandons
				// the whole transaction.
				Bdd.InsertEquipe(json_data.getString("Rang"), NewString3,
						json_data.getString("Points"),
						json_data.getString("Joue"),
						json_data.getString("Diff"));

			}

			Bdd.getBDD().setTransactionSuccessful();
			reussi = true;

		} catch (JSONException e) {

			Log.e("log_tag", "Error parsing data " + e.toString());

			reussi = false;
		} finally {
			// Ending the transaction without setTransactionSuccessful rolls back delete() and
			// every insert made so far.
			Bdd.getBDD().endTransaction();
		}

		return reussi;

	}

	/**
	 * Same request, read and transaction pattern as dlclassement, aimed at the calendar page and
	 * replacing the match table through delete2.
	 */
	private boolean dlcalendrier() {

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("year", "1980"));

		InputStream is = null;

		try {

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(
					"http://top14-data.example/calendrier.php");

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();

			is = entity.getContent();

		} catch (Exception e) {

			Log.e("log_tag", "Error in http connection " + e.toString());

			return false;

		}

		String result = "";

		try {

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "iso-8859-1"), 8);

			StringBuilder sb = new StringBuilder();

			String line = null;

			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}

			is.close();
			result = sb.toString();

		}

		catch (Exception e) {

			Log.e("log_tag", "Error converting result " + e.toString());

			return false;
		}

		// As in dlclassement, the old matches are dropped only after a full read, in one
		// transaction with the new ones, so a parse error keeps the stored calendar.
		Bdd.getBDD().beginTransaction();
		Bdd.delete2();
		boolean reussi;

		try {

			String test;
			String test2;
			JSONArray jArray = new JSONArray(result);

			for (int i = 0; i < jArray.length(); i++) {

				JSONObject json_data = jArray.getJSONObject(i);

				// The score is read as a string and may hold &nbsp; entities, which are stripped
				// before the check below.
				test = json_data.getString("Score");

				// A score made only of &nbsp; becomes empty, and such a match is stored through
				// the overload without a score.
				test2 = test.replace("&nbsp;", "");

				if (!test2.equals("")) {

					Bdd.InsertMatch(json_data.getString("Equipe1"),
							json_data.getString("Equipe2"),
							json_data.getString("Date"), test2,
							json_data.getString("Heure"));

				}

				else

				{

					Bdd.InsertMatch(json_data.getString("Equipe1"),
							json_data.getString("Equipe2"),
							json_data.getString("Date"),
							json_data.getString("Heure"));

				}

			}

			Bdd.getBDD().setTransactionSuccessful();
			reussi = true;

		} catch (JSONException e) {

			Log.e("log_tag", "Error parsing data " + e.toString());

			reussi = false;
		} finally {
			Bdd.getBDD().endTransaction();
		}

		return reussi;

	}

	/**
	 * Starts a calendar download, redraws journeeAffichee only on success, and shows the dialog
	 * only when the instance value is not 1.
	 */
	public void refreshCalendrier() {

		Thread downloadThread = new Thread() {
			boolean download = false;
			public void run() {

				dlcalendrier();

				if (dlcalendrier()) {
					download = true;
				} else {
					download = false;
				}

				ActiviteTab.this.runOnUiThread(new Runnable() {

					public void run() {

						if (download) {

							// Redraws only after a successful download; on failure the list keeps
							// what it showed.
							afficherCalendar(journeeAffichee);

							Toast toast = Toast.makeText(getApplicationContext(), "Le calendrier est maintenant à jour",
									Toast.LENGTH_LONG);
							toast.show();

							if (Instance == 1) {

								Bdd.delete3();
								Instance = Integer.parseInt(Bdd
										.getInstance(1));

							}
							
						} else {
							Toast toast = Toast.makeText(getApplicationContext(),
									"Pour pouvoir mettre le calendrier à jour veuillez vous connecter à Internet", Toast.LENGTH_LONG);
							toast.show();
						}

						// Instance is checked after the possible reread above, so this decides on
						// the current value; the dialog and the maj reset both depend on it.
						if (Instance != 1) {
							
							myProgressDialog.dismiss();
							maj= false;

						}

					}

				});

			}
		};

		// No dialog is shown at instance value 1.
		if (Instance != 1) {

			myProgressDialog = ProgressDialog.show(ActiviteTab.this, "",
					"Mise à jour en cours", true);

		}
		
		downloadThread.start();
		maj= true;

	}

	/**
	 * Shows the dialog first, then starts a thread that replaces the ranking; the UI callback
	 * redraws it and dismisses the dialog.
	 */
	public void refreshClassement() {

		myProgressDialog = ProgressDialog.show(ActiviteTab.this, "",
				"Mise à jour en cours", true);

		Thread downloadThread = new Thread() {
			boolean download = false;
			public void run() {

				dlclassement();

				if (dlclassement()) {
					download = true;
				} else {
					download = false;
				}

				ActiviteTab.this.runOnUiThread(new Runnable() {
					public void run() {

						// The stored ranking is redrawn whatever the download result, as in
						// onCreate.
						afficherClassement();

						if (download) {
							Toast toast = Toast.makeText(getApplicationContext(),
									"Le classement est maintenant à jour", Toast.LENGTH_LONG);
							toast.show();
						} else {
							Toast toast = Toast.makeText(getApplicationContext(),
									"Pour pouvoir mettre le classement à jour veuillez vous connecter à Internet",
									Toast.LENGTH_LONG);
							toast.show();
						}

						// Cleared before the dismiss, once the redraw and toast have run.
						maj = false;
						myProgressDialog.dismiss();
					}
				});

			}
		};

		downloadThread.start();
		maj = true;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_principal, menu);
		return true;
	}

	/**
	 * item1 refreshes the screen chosen by valeur, and item2 closes the activity; every item falls
	 * through to the superclass result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		case R.id.item1:

			if ("Classement".equals(valeur)) {
				refreshClassement();
			} else {
				if ("Calendrier".equals(valeur)) {

					refreshCalendrier();

				}
			}

			break;
		case R.id.item2:

			this.finish();
			break;

		default:
			break;

		}

		return super.onOptionsItemSelected(item);

	}

}
