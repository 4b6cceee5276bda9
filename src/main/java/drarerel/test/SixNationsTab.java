/*
 * Shows either the Six Nations standings or the fixtures, chosen by the "valeur" intent extra, and
 * caches both in a local database reached through Bdd. A download posts to a web service on a
 * worker thread, parses the JSON reply, and replaces the cached rows inside one transaction. The
 * worker then moves to the UI thread with runOnUiThread to redraw the list from the database, show
 * a toast and close the progress dialog. afficherClassement and afficherCalendar only read the
 * database, so they show cached data when offline. The Instance value read from the database
 * decides whether opening the screen starts a download at once.
 */
package drarerel.test;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import drarerel.test.Adapters.CalendrierAdapter;
import drarerel.test.Adapters.EquipeAdapters;
import drarerel.test.Objects.Equipe;
import drarerel.test.Objects.Matches;
import drarerel.test.bdd.ClassementSixNations;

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

public class SixNationsTab extends Activity {

	PullToRefreshListView equipesListView;
	PullToRefreshListView matchesListView;
	ProgressDialog myProgressDialog;
	/**
	 * This is built when the activity is constructed, with the activity as its context, and it is
	 * opened in onCreate before any read.
	 */
	ClassementSixNations Bdd = new ClassementSixNations(this);
	boolean fini=false;
	boolean maj=false;
	ArrayList<Equipe> equipesList = new ArrayList<Equipe>();
	ArrayList<Matches> matchesList = new ArrayList<Matches>();
	TextView page;
	ArrayAdapter	adapter;
	Spinner s;
	private String[] array_spinner;
	/**
	 * Index of the round shown, as a spinner position from 0 to 31. It starts at 0, so the first
	 * draw shows round 0.
	 */
	int journeeAffichee;
	String spinnerString;
	String valeur;
	long temp;
	Handler handler;
	/**
	 * Read from the database in onCreate. A value of 1 makes the screen download on open, and the
	 * fixtures code rereads it after delete3 once a download succeeds.
	 */
	int Instance;
	int hauteur;
	int largeur;
	ProgressBar progressbar;

	@Override
	public void onConfigurationChanged(final Configuration config) {
		super.onConfigurationChanged(config);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Bdd must be open before getInstance or any later read.
		Bdd.open();
		Instance=Integer.parseInt(Bdd.getInstance(1));
		super.onCreate(savedInstanceState);
		EasyTracker.getInstance(this).activityStart(this);
		DisplayMetrics ecran = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(ecran);
		hauteur=ecran.heightPixels;
		largeur=ecran.widthPixels;
		// The current year and month are taken as ints from two formatted dates. The month (1 to
		// 12) picks which season the titles name.
		final String format = "yyyy";
		final SimpleDateFormat formater = new SimpleDateFormat(format);
		final Date date = new Date();
		final String anneetemp=formater.format(date).toString();
		final int annee=Integer.parseInt(anneetemp);
		final String format2 = "MM";
		final SimpleDateFormat formater2 = new SimpleDateFormat(format2);
		final Date date2 = new Date();
		final String moistemp=formater2.format(date2).toString();
		final int mois=Integer.parseInt(moistemp);
		valeur = this.getIntent().getStringExtra("valeur");
		// Only one of the two branches runs. equipesListView is set only here and matchesListView
		// only in the other branch, so each draw method works only in its own mode.
		if ("Classement".equals(valeur)){
			setContentView(R.layout.activity_top14_classement);
			equipesListView = (PullToRefreshListView) findViewById(R.id.listEquipes);
			final TextView titre = (TextView) findViewById(R.id.textview1);
			// Example: in month 3 of year Y the title reads (Y-1)-Y, and in month 9 it reads
			// Y-(Y+1).
			if (mois>6){titre.setText("Classement Six Nations "+annee+"-"+(annee+1));}
			else{titre.setText("Classement Six Nations "+(annee-1)+"-"+annee);}
			// The worker is built now but started only when Instance is 1. download holds the
			// result of the dlclassement call inside the if.
			final Thread downloadThread = new Thread() {
				boolean download=false;
				@Override
				public void run() {
					dlclassement();
					if (dlclassement())download=true;


					runOnUiThread(new Runnable() 
					{
						@Override
						public void run() 
						{
							// The list is redrawn from the database either way: the new rows after
							// a success, the cached rows after a failure.
							afficherClassement();
							if (download==true){Toast.makeText(getApplicationContext(), "Le classement est maintenant à jour",
									Toast.LENGTH_LONG).show();
							}
							else Toast.makeText(getApplicationContext(), "Pour pouvoir mettre le classement à jour veuillez vous connecter à Internet",
									Toast.LENGTH_LONG).show();
							// Closes the dialog that was opened when this thread was started.
							myProgressDialog.dismiss();
						}
					});

				} 
			};
			// The cached standings are drawn at once, before any download finishes.
			afficherClassement();
			if (Instance==1){myProgressDialog = ProgressDialog.show(this,    
					"", "Mise à jour en cours", true);
			downloadThread.start();}

			else{if (downloadThread.isAlive()){}}

			// onRefreshComplete runs right after the worker starts, so the pull indicator ends at
			// once while the progress dialog covers the download.
			equipesListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
				public void onRefresh() {
					refreshClassement();
					equipesListView.onRefreshComplete();		
				}
			});
		}
		if ("Calendrier".equals(valeur)){
			setContentView(R.layout.activity_top14_calendrier);
			matchesListView = (PullToRefreshListView) findViewById(R.id.listMatches);
			page=(TextView)findViewById(R.id.TitreCalendrier);
			s = (Spinner) findViewById(R.id.Spinner01);
			matchesListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
				public void onRefresh() {
					refreshCalendrier();
					matchesListView.onRefreshComplete();		
				}
			});

			// Same flow as the standings worker, except the list is redrawn only after a success.
			final Thread downloadThread = new Thread() {
				boolean download=false;
				@Override
				public void run() {
					dlcalendrier();
					if (dlcalendrier())download=true;


					runOnUiThread(new Runnable() 
					{
						@Override
						public void run() 
						{
							if (download==true){
								afficherCalendar(journeeAffichee);
								Toast.makeText(getApplicationContext(), "Le calendrier est maintenant à jour",
										Toast.LENGTH_LONG).show();
							}
							else Toast.makeText(getApplicationContext(), "Pour pouvoir mettre le calendrier à jour veuillez vous connecter à Internet",
									Toast.LENGTH_LONG).show();
							// After a successful download under Instance 1, delete3 runs and
							// Instance is reread, so the spinner listener's check sees the new
							// value.
							if (download==true && Instance==1){
								Bdd.delete3();
								Instance=Integer.parseInt(Bdd.getInstance(1));}
							myProgressDialog.dismiss();
						}
					});

				} 
			};
			// When Instance is 1, the worker draws the fixtures after downloading. Otherwise
			// cached fixtures for round journeeAffichee (0 at start) are drawn now.
			if (Instance==1){myProgressDialog = ProgressDialog.show(this,    
					"", "Mise à jour en cours", true);
			downloadThread.start();}
			else{afficherCalendar(journeeAffichee);}
			// Labels by spinner position: 0 to 29 are rounds 1 to 30, and 30 and 31 are the last
			// two labels. The position is passed unchanged to afficherCalendar.
			array_spinner=new String[32];
			array_spinner[0]="1ère journée";
			array_spinner[1]="2ème journée";
			array_spinner[2]="3ème journée";
			array_spinner[3]="4ème journée";
			array_spinner[4]="5ème journée";
			array_spinner[5]="6ème journée";
			array_spinner[6]="7ème journée";
			array_spinner[7]="8ème journée";
			array_spinner[8]="9ème journée";
			array_spinner[9]="10ème journée";
			array_spinner[10]="11ème journée";
			array_spinner[11]="12ème journée";
			array_spinner[12]="13ème journée";
			array_spinner[13]="14ème journée";
			array_spinner[14]="15ème journée";
			array_spinner[15]="16ème journée";
			array_spinner[16]="17ème journée";
			array_spinner[17]="18ème journée";
			array_spinner[18]="19ème journée";
			array_spinner[19]="20ème journée";
			array_spinner[20]="21ème journée";
			array_spinner[21]="22ème journée";
			array_spinner[22]="23ème journée";
			array_spinner[23]="24ème journée";
			array_spinner[24]="25ème journée";
			array_spinner[25]="26ème journée";
			array_spinner[26]="27ème journée";
			array_spinner[27]="28ème journée";
			array_spinner[28]="29ème journée";
			array_spinner[29]="30ème journée";
			array_spinner[30]="Demi-finale";
			array_spinner[31]="Finale";
			// The spinner is hidden, but its adapter and listener are still set below.
			s.setVisibility(View.GONE);
			adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, array_spinner);
			this.s.setAdapter(adapter);
			this.s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onNothingSelected(AdapterView<?> parent) {

				}
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					Spinner s = (Spinner) findViewById(R.id.Spinner01);
					// ArrayAdapter returns the position as the item id, so this value is 0 to 31.
					journeeAffichee=(int) s.getSelectedItemId();
					spinnerString = s.getSelectedItem().toString();
					// The fixtures title moves to the new season from July onward (month above
					// 6), as the standings title does.
					if (mois>6){page.setText("CALENDRIER Six Nations "+annee+"-"+(annee+1)+" "+spinnerString);
					}
					else{page.setText("CALENDRIER Six Nations "+(annee-1)+"-"+annee+" "+spinnerString);
					}
					// While Instance is 1, drawing the list is left to the download worker.
					if (Instance!=1) afficherCalendar(journeeAffichee);
				}

			});




		}
	}
	public void afficherClassement(){
		equipesList.clear();
		// Reads standings rows 1 to 6. The loop index is also passed as text as the second Equipe
		// value, so row 3 gives "3".
		for (int i = 1; i < 7; i++) {
			Equipe equipe = new Equipe(
					Bdd.getEquipe(i),
					Integer.toString(i),
					Bdd.getPoints(i),
					Bdd.getJoue(i),
					Bdd.getDiff(i));

			equipesList.add(equipe);
		}
		EquipeAdapters adapter = new EquipeAdapters(this, equipesList);
		equipesListView.setAdapter(adapter);



	}
	/**
	 * Reads 15 rows starting at journee*7+1: round 0 reads ids 1 to 15, the whole tournament.
	 */
	public void afficherCalendar(int journee){
		// Example: journee 1 reads ids 8 to 22, and journee 2 reads ids 15 to 29.
		matchesList.clear();

		for (int i = 0; i < 15; i++) {
			Matches matche = new Matches(
					Bdd.getEquipe1(journee*7+1+i),
					Bdd.getEquipe2(journee*7+1+i),
					Bdd.getScore(journee*7+1+i),
					Bdd.getHeure(journee*7+1+i),
					"",
					Bdd.getDate(journee*7+1+i));
			matchesList.add(matche); 
		}
		CalendrierAdapter adapter = new CalendrierAdapter(this, matchesList);
		matchesListView.setAdapter(adapter);
	}
	/**
	 * Returns true only when the reply was fetched, read and fully parsed. On false the cached
	 * standings stay as they were.
	 */
	private boolean dlclassement(){
		InputStream is = null;		
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("year","1980"));
		try{
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("http://rugby-data.example/SixNations/ClassementSixNations.php");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost); 
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			Log.e("log_tag","Error in http connection "+e.toString());
			return false;
		}
		String result = null;
		try{
			// The body is decoded as ISO-8859-1 and rebuilt line by line, with a newline after
			// each line. A buffer size of 8 characters is passed to the reader.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
			StringBuilder sb = new StringBuilder();
			String line = null;		
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}	
			is.close();	
			result = sb.toString();
		} catch (Exception e) {
			Log.e("log_tag", "Error converting result "+e.toString());
			return false;
		}	
		// Old rows are cleared only once the whole body has been read, so a network failure leaves
		// the cache intact. The clearing and the new rows make one transaction, so a JSON error
		// after this point returns false and keeps the cache too.
		Bdd.getBDD().beginTransaction();
		Bdd.delete();
		try{
			JSONArray jArray = new JSONArray(result);
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject json_data = jArray.getJSONObject(i);
				// Entities in the team name become characters: &ccedil; becomes ç, both &eacute;
				// and &egrave; become a plain e, and apostrophes become spaces. Example:
				// "C&eacute;t&egrave;" becomes "Cete".
				String test = json_data.getString("Equipe");
				String NewString1 = test.replaceAll("&ccedil;", "ç");
				String NewString2 = NewString1.replaceAll("&eacute;", "e");
				String NewString3 = NewString2.replaceAll("&egrave;", "e");  
				String NewString4 = NewString3.replaceAll("'", " ");
				// A missing key makes getString throw JSONException, which skips
				// setTransactionSuccessful, so the delete is rolled back.
				Bdd.InsertEquipe(json_data.getString("Rang"),
						NewString4, 
						json_data.getString("Points"), 
						json_data.getString("Joue"), 
						json_data.getString("Diff"));

			}
			Bdd.getBDD().setTransactionSuccessful();
			return true;
		}
		catch (JSONException e)
		{
			Log.e("log_tag", "Error parsing data "+e.toString());
			return false;
		} finally {
			Bdd.getBDD().endTransaction();
		}
	}
	/**
	 * Same steps as dlclassement, but for fixtures, writing through delete2 and InsertMatch. It
	 * returns true only after every match is stored.
	 */
	private boolean dlcalendrier(){
		InputStream is = null;		
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("year","1980"));
		try{
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("http://rugby-data.example/SixNations/CalendrierSixNations.php");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost); 
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			Log.e("log_tag","Error in http connection "+e.toString());
			return false;
		}
		String result = null;
		try{
			BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
			StringBuilder sb = new StringBuilder();
			String line = null;		
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}	
			is.close();	
			result = sb.toString();
		} catch (Exception e) {
			Log.e("log_tag", "Error converting result "+e.toString());
			return false;
		}
		// A JSONException from any getString below, such as a missing "Score", ends the
		// transaction without success and undoes delete2.
		Bdd.getBDD().beginTransaction();
		Bdd.delete2();
		try{
			JSONArray jArray = new JSONArray(result);
			for (int i = 0; i < jArray.length(); i++){
				JSONObject json_data = jArray.getJSONObject(i);
				// Both team names get the same entity and apostrophe replacement as the standings
				// names.
				String test = json_data.getString("Equipe1");
				String NewString1 = test.replaceAll("&ccedil;", "ç");
				String NewString2 = NewString1.replaceAll("&eacute;", "e");
				String NewString3 = NewString2.replaceAll("&egrave;", "e");
				String NewString4 = NewString3.replaceAll("'", " ");
				String test2 = json_data.getString("Equipe2");
				String NewString1bis = test2.replaceAll("&ccedil;", "ç");
				String NewString2bis = NewString1bis.replaceAll("&eacute;", "e");
				String NewString3bis = NewString2bis.replaceAll("&egrave;", "e");
				String NewString4bis = NewString3bis.replaceAll("'", " ");
				String score = json_data.getString("Score");
				// An empty score after stripping &nbsp; means the match has not been played. Such
				// a match is stored through the overload without a score.
				String score2=score.replace("&nbsp;", "");
				if (!score2.equals("")){
					Bdd.InsertMatch(NewString4, NewString4bis,
							json_data.getString("Date"), 
							score2,
							json_data.getString("Heure")
							);
				}
				else
				{
					Bdd.InsertMatch(NewString4, NewString4bis, json_data.getString("Date"),
							json_data.getString("Heure"));	
				}

			}
			Bdd.getBDD().setTransactionSuccessful();
			return true;
		}
		catch (JSONException e)
		{
			Log.e("log_tag", "Error parsing data "+e.toString());
			return false;
		} finally {
			Bdd.getBDD().endTransaction();
		}
	}
	/**
	 * Starts a fixtures download from pull-to-refresh or the menu. With Instance 1 no dialog is
	 * shown; otherwise the dialog opened below is closed by the worker's UI step.
	 */
	public void refreshCalendrier(){
		final Thread downloadThread = new Thread() {
			boolean download=false;
			@Override
			public void run() {
				dlcalendrier();
				if (dlcalendrier())download=true;


				runOnUiThread(new Runnable() 
				{
					@Override
					public void run() 
					{
						{if (download==true){
							afficherCalendar(journeeAffichee);
							Toast.makeText(getApplicationContext(), "Le calendrier est maintenant à jour",
									Toast.LENGTH_LONG).show();
							// As in onCreate, a success under Instance 1 runs delete3 and rereads
							// Instance.
							if (Instance==1){Bdd.delete3();
							Instance=Integer.parseInt(Bdd.getInstance(1));}

						}
						else Toast.makeText(getApplicationContext(), "Pour pouvoir mettre le calendrier à jour veuillez vous connecter à Internet",
								Toast.LENGTH_LONG).show();
						// This test reads Instance after any reread just above.
						if (Instance==1){
						}
						else{myProgressDialog.dismiss();
						maj=false;}
						}
					}
				});

			} 
		};
		if (Instance==1){}
		else{myProgressDialog = ProgressDialog.show(this,    
				"", "Mise à jour en cours", true);    }
		downloadThread.start();
		// maj is set after the worker starts and cleared on the UI thread in the same branch that
		// dismisses the dialog.
		maj=true;
	}
	/**
	 * Shows the dialog before starting the worker, on every call. The worker's UI step redraws the
	 * standings, clears maj and dismisses the dialog.
	 */
	public void refreshClassement(){
		myProgressDialog = ProgressDialog.show(this,    
				"", "Mise à jour en cours", true);
		final Thread downloadThread = new Thread() {
			boolean download=false;
			@Override
			public void run() {
				dlclassement();
				if (dlclassement())download=true;



				runOnUiThread(new Runnable() 
				{
					@Override
					public void run() 
					{
						afficherClassement();
						if (download==true){Toast.makeText(getApplicationContext(), "Le classement est maintenant à jour",
								Toast.LENGTH_LONG).show();
						}
						else Toast.makeText(getApplicationContext(), "Pour pouvoir mettre le classement à jour veuillez vous connecter à Internet",
								Toast.LENGTH_LONG).show();
						maj=false;
						myProgressDialog.dismiss();
					}
				});

			} 
		};
		downloadThread.start();
		maj=true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_principal, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// item2 closes this tab's activity, and item1 reruns the download for whichever mode
		// valeur chose. Both cases still reach super.
		switch (item.getItemId()) {
		case R.id.item2:
			this.finish();
			break;
		case R.id.item1:
			if("Classement".equals(valeur)){refreshClassement();}
			if("Calendrier".equals(valeur)){refreshCalendrier();}
			break;
		}

		return super.onOptionsItemSelected(item);
	}


}
