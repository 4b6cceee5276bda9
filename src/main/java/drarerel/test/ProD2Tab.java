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
import drarerel.test.bdd.ClassementProD2;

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

public class ProD2Tab extends Activity {
	/**
	 * La base de donnée appelée "ClassementProD2"
	 */
	ClassementProD2 Bdd = new ClassementProD2(this);

	/**
	 * Le nom de la page à trouver (Classement ou Calendrier)
	 */
	String valeur;

	/**
	 * String contenant la chaine de caractère selectionné dans la liste des journées
	 */
	String spinnerString;

	/**
	 * Int correspondant à la journée actuelle
	 */
	int journeeAffichee;

	/**
	 * Int correspondant à l'instance lue dans la table INSTANCE (1 si les données doivent être téléchargées)
	 */
	int Instance;

	/**
	 * Vrai pendant qu'une mise à jour est en cours
	 */
	boolean maj = false;

	/**
	 * False until the spinner has fired its first selection; decides whether a selection
	 * overwrites journeeAffichee.
	 */
	boolean journeeActu = false;

	/**
	 * ListView correspondant aux équipes
	 */
	PullToRefreshListView equipesListView;

	/**
	 * Liste contentant les objets équipes
	 */
	ArrayList<Equipe> equipesList = new ArrayList<Equipe>();

	/**
	 * ListView correspondant aux matches
	 */
	PullToRefreshListView matchesListView;

	/**
	 * Liste contentant les objets Matches
	 */
	ArrayList<Matches> matchesList = new ArrayList<Matches>();

	/**
	 * ProgressDialog affichée pendant les mises à jour
	 */
	ProgressDialog myProgressDialog;

	/**
	 * Title of the calendar page, showing the season and the selected journée.
	 */
	TextView page;

	/**
	 * Spinner listing the 32 journées of the calendar page.
	 */
	Spinner s;

	/**
	 * Adapter feeding array_spinner into the spinner.
	 */
	ArrayAdapter adapter;

	/**
	 * largeur de l'écran
	 */
	int largeur;

	/**
	 * hauteur de l'écran
	 */
	int hauteur;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate( Bundle savedInstanceState) {
		//On ouvre la base de données et on récupère la valeur de l'instance via la table INSTANCE
		Bdd.open();
		// The database must be open before this read; a non-numeric stored value makes parseInt
		// throw.
		Instance = Integer.parseInt(Bdd.getInstance(1));

		super.onCreate(savedInstanceState) ;

		//Lancement de google analytics
		EasyTracker.getInstance(this).activityStart(this);

		//Recuperation de la taille de l'ecran
		DisplayMetrics ecran = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(ecran);
		hauteur=ecran.heightPixels;
		largeur=ecran.widthPixels;

		//On récupère l'année actuelle
		String format = "yyyy";
		SimpleDateFormat formater = new SimpleDateFormat(format);
		Date date = new Date(); 
		String anneetemp = formater.format(date).toString();
		int annee =  Integer.parseInt(anneetemp);

		//On récupère le mois actuelle
		String format2 = "MM";
		SimpleDateFormat formater2 = new SimpleDateFormat(format2);
		Date date2 = new Date(); 
		String moistemp = formater2.format(date2).toString();
		int mois =  Integer.parseInt(moistemp);

		// Récupération du String stocké pour savoir la partie qui a envoyée cette activité
		valeur = getIntent().getStringExtra("valeur");

		//Body de l'OnCreate quand l'activité correspond au Classement
		if("Classement".equals(valeur)){

			setContentView(R.layout.activity_top14_classement);
			equipesListView = (PullToRefreshListView) findViewById(R.id.listEquipes);
			TextView titre = (TextView) findViewById(R.id.textview1);

			//On met à jour l'entête du classement avec la bonne annee
			if(mois>7){
				titre.setText("Classement Pro D2 "+annee+"-"+(annee+1));
			}
			else{
				titre.setText("Classement Pro D2 "+(annee-1)+"-"+annee);
			}

			//Le Thread permettant de charger le classement depuis Internet
			final Thread downloadThread = new Thread() {
				boolean download = false;
				public void run() {
					dlclassement();
					if(dlclassement()==true){
						download = true;
					}
					// Posted to the UI thread, so the list and the Toast are touched from the main
					// thread only; the download itself stays off it.
					runOnUiThread(new Runnable() {
						public void run() {
							afficherClassement();
							if(download == true){
								Toast.makeText(getApplicationContext(), "Le classement est maintenant à jour", Toast.LENGTH_LONG).show();
							}
							else{
								Toast.makeText(getApplicationContext(), "Pour pouvoir mettre le classement à jour veuillez vous connecter à Internet", Toast.LENGTH_LONG).show();
							}
							myProgressDialog.dismiss();
						}
					});
				}
			};

			//On affiche le classement depuis la BDD
			afficherClassement();

			//Si c'est l'instance 1 on lance le Thread de téléchargement sinon on fait rien
			if(Instance == 1){
				myProgressDialog = ProgressDialog.show(this, "", "Mise à jour en cours", true); 
				downloadThread.start(); 
			}else{
				if(downloadThread.isAlive()){}
			}

			//Conditions lors du pull pour rafraichir le classement
			equipesListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

				@Override
				public void onRefresh() {
					refreshClassement();
					equipesListView.onRefreshComplete();
				}
			});
		}

		//Body de l'OnCreate quand l'activité correspond au Calendrier
		if ("Calendrier".equals(valeur)) {

			setContentView(R.layout.activity_top14_calendrier);
			matchesListView = (PullToRefreshListView) findViewById(R.id.listMatches);
			page = (TextView) findViewById(R.id.TitreCalendrier);
			s = (Spinner) findViewById(R.id.Spinner01);

			//Conditions lors du pull pour rafraichir le calendrier
			matchesListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					refreshCalendrier();
					matchesListView.onRefreshComplete();
				}
			});

			//Le Thread permettant de charger le calendrier depuis Internet
			final Thread downloadThread = new Thread() {
				boolean download = false;

				public void run() {
					dlcalendrier();
					if(dlcalendrier()==true){
						download = true;
					}
					// This runs on the UI thread only after onCreate has returned, so the spinner
					// adapter set below is already in place when setSelection is called.
					runOnUiThread(new Runnable() {
						public void run() {

							//Si le Thread de dl se déroule bien on selectionne automatiquement dans le spinner la bonne journée
							if(download == true){
								// Picks the current journée as the first row whose stored score is
								// one character long, e.g. row 17 gives (17-1)/8 = 2, the "3ème
								// journée"; rows 241-242 give 30 and 243 gives 31. If row 240 is
								// played, the Finale (31) is selected unless a later row is unplayed.
								// Setting i to 244 ends the loop.
								for(int i=1;i<244;i++){

									if(!(Bdd.getScore(i) == null)){

										if(Bdd.getScore(i).length() == 1){

											// 8 matches par journée
											journeeAffichee = i < 241 ? (i-1)/8 : (i-241)/2 + 30;
											Log.w("JournÈee", Integer.toString(journeeAffichee));
											s.setSelection(journeeAffichee);
											i=244;

										}else if(i==240){
											journeeAffichee = 31;
											s.setSelection(journeeAffichee);
										}
									}
								}
								afficherCalendar(journeeAffichee);
								Toast.makeText(getApplicationContext(), "Le calendrier est maintenant à jour", Toast.LENGTH_LONG).show();
							}
							else{
								Toast.makeText(getApplicationContext(), "Pour pouvoir mettre le calendrier à jour veuillez vous connecter à Internet", Toast.LENGTH_LONG).show();
							}
							// After delete3, Instance is read again from the INSTANCE table so
							// later refreshes see its new value.
							if(download == true && Instance == 1){
								Bdd.delete3();
								Instance = Integer.parseInt(Bdd.getInstance(1));
							}
							myProgressDialog.dismiss();
						}
					});
				}
			};

			//Si c'est l'instance 1 on lance le Thread de téléchargement sinon on affiche le calendrier depuis la BDD
			if(Instance == 1){
				myProgressDialog = ProgressDialog.show(this, "", "Mise à jour en cours", true);
				downloadThread.start();
			}else{
				afficherCalendar(journeeAffichee);
			}

			//On crée le tableau contenant les journées 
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
			adapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item, array_spinner);

			s.setAdapter(adapter);

			//Si la version est à jour la journée actuelle est selectionné d'office
			if(Instance != 1){
				// Same current-journée search as in the download callback, run here when no
				// download was started.
				for(int i=1;i<244;i++){
					if(!(Bdd.getScore(i) == null)){
						if(Bdd.getScore(i).length() == 1){
							journeeAffichee = i < 241 ? (i-1)/8 : (i-241)/2 + 30;
							s.setSelection(journeeAffichee);
							i=244;
						}else if(i==240){
							journeeAffichee = 31;
							s.setSelection(journeeAffichee);
						}
					}
				}
			}

			s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

					Spinner s = (Spinner) findViewById(R.id.Spinner01);
					// With an ArrayAdapter the item id equals the position, the spinner index from 0
					// to 31. The first selection event, fired when the adapter is attached, leaves
					// journeeAffichee at the current journée found above; later selections copy the
					// chosen position into it.
					if(journeeActu == true){
						journeeAffichee = (int) s.getSelectedItemId();
					}

					spinnerString = s.getSelectedItem().toString();
					// Same season rule as the ranking title: month above 7 means the season began
					// this year.
					if(mois>7){
						page.setText("CALENDRIER Pro D2 "+annee+"-"+(annee+1)+" "+spinnerString);
					} else page.setText("CALENDRIER Pro D2 "+(annee-1)+"-"+annee+" "+spinnerString);
					// While Instance is 1 the first display is left to the download callback; only
					// the flag is set here.
					if(Instance == 1 && journeeActu == false){
						journeeActu = true;
					}else{
						journeeActu = true;
						afficherCalendar(journeeAffichee);
					}
				}
			});

		}

	}

	/**
	 * Tableau contenant les noms des journées affichés dans le spinner
	 */
	private String[] array_spinner;


	/**
	 * Methode afichant le classement dans la listView
	 */
	public void afficherClassement() {

		equipesList.clear();
		// Ranks 1 to 16, one row per team.
		for(int i=1;i<17;i++) {
			Equipe equipe = new Equipe(Bdd.getEquipe(i),Integer.toString(i),Bdd.getPoints(i),Bdd.getJoue(i),Bdd.getDiff(i));
			equipesList.add(equipe);
		}
		EquipeAdapters adapter = new EquipeAdapters(this, equipesList);
		equipesListView.setAdapter(adapter);
	}

	/**
	 * Methode affichant le calendrier dans la listView
	 * @param journee, correspond à la journée à afficher via sa place dans le tableau
	 */
	public void afficherCalendar(int journee) {

		// The list is cleared before any check, so a journée with a missing date shows an empty
		// list rather than the previous journée.
		matchesList.clear();

		// Row ids per journée follow journee*8+1 to journee*8+8, e.g. journée index 2 reads rows
		// 17 to 24 and index 29 reads rows 233 to 240. Index 30 (Demi-finale) reads the two rows
		// 241 and 242.
		if(journee==30){

			if(!(Bdd.getDate(journee*8+1) == null)){
				for(int i=0;i<2;i++) {
					Matches matche = new Matches(Bdd.getEquipe1(journee*8+1+i), Bdd.getEquipe2(journee*8+1+i), Bdd.getScore(journee*8+1+i), Bdd.getHeure(journee*8+1+i), "", Bdd.getDate(journee*8+1+i));
					matchesList.add(matche);
				}
			}
			else{
				Toast.makeText(this, "Il y a un problèmes avec cette journée. Essayer de mettre vos données à jour en appuyant sur le bouton menu de votre télèphone puis sur Mettre à jour", Toast.LENGTH_LONG).show();
			}
		}else if(journee==31){
			// The Finale is the single row 31*8+1-6 = 243, right after the two semi-final rows.
			if(!(Bdd.getDate(journee*8+1-6) == null)){
				Matches matche = new Matches(Bdd.getEquipe1(journee*8+1-6), Bdd.getEquipe2(journee*8+1-6), Bdd.getScore(journee*8+1-6), Bdd.getHeure(journee*8+1-6), "", Bdd.getDate(journee*8+1-6));
				matchesList.add(matche);
			}else{
				Toast.makeText(this, "Il y a un problèmes avec cette journée. Essayer de mettre vos données à jour en appuyant sur le bouton menu de votre télèphone puis sur Mettre à jour", Toast.LENGTH_LONG).show();
			}
		}else{

			// All eight dates must be present before any match is shown; one missing row gives the
			// toast and an empty list.
			if(	   !(Bdd.getDate(journee*8+1) == null)
					&& !(Bdd.getDate(journee*8+1+1) == null)
					&& !(Bdd.getDate(journee*8+1+2) == null)
					&& !(Bdd.getDate(journee*8+1+3) == null)
					&& !(Bdd.getDate(journee*8+1+4) == null)
					&& !(Bdd.getDate(journee*8+1+5) == null)
					&& !(Bdd.getDate(journee*8+1+6) == null)
					&& !(Bdd.getDate(journee*8+1+7) == null))
			{
				for(int i=0;i<8;i++) {
					Matches matche = new Matches(Bdd.getEquipe1(journee*8+1+i), Bdd.getEquipe2(journee*8+1+i), Bdd.getScore(journee*8+1+i), Bdd.getHeure(journee*8+1+i), "", Bdd.getDate(journee*8+1+i));
					matchesList.add(matche);
				}
			}
			else{
				Toast.makeText(this, "Il y a un problèmes avec cette journée. Essayer de mettre vos données à jour en appuyant sur le bouton menu de votre télèphone puis sur Mettre à jour", Toast.LENGTH_LONG).show();
			}

		}

		CalendrierAdapter adapter = new CalendrierAdapter(this, matchesList);
		matchesListView.setAdapter(adapter);
	}

	/**
	 * Methode appelée afin de télécharger les données du classement sur le serveur 
	 * @return boolean : retourne vrai si le téléchargement c'est bien passé, retourne faux sinon.
	 */
	private boolean dlclassement(){
		boolean ok = false;

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("year","1980"));

		//http post
		InputStream is = null;
		try{
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("http://rugby-data.example/Pro-D2/Classement-Pro-D2.php");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		}catch(Exception e){
			Log.e("log_tag", "Error in http connection "+e.toString());
			return false;
		}
		//convert response to string
		String result = null;
		try{
			// The response is decoded as ISO-8859-1.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result=sb.toString();
		}catch(Exception e){
			Log.e("log_tag", "Error converting result "+e.toString());
			return false;
		}

		// Stored rows are cleared only after the whole response has been read, so a connection or
		// read failure keeps the previous ranking.
		Bdd.getBDD().beginTransaction();
		Bdd.delete();

		//parse json data
		try{
			JSONArray jArray = new JSONArray(result);
			for(int i=0;i<jArray.length();i++){
				JSONObject json_data = jArray.getJSONObject(i);
				String test;
				test = json_data.getString("Equipe");
				// Team names are cleaned before storage: &ccedil; becomes ç, &eacute; and &egrave;
				// become a plain e, and apostrophes become spaces.
				String NewString4 = test.replaceAll("&ccedil;", "ç");
				String NewString5 = NewString4.replaceAll("&eacute;", "e");
				String NewString6 = NewString5.replaceAll("&egrave;", "e");
				String NewString7 = NewString6.replaceAll("'", " ");
				Bdd.InsertEquipe(json_data.getString("Rang"),NewString7,json_data.getString("Points"),json_data.getString("Joue"),json_data.getString("Diff"));
			}
			Bdd.getBDD().setTransactionSuccessful();
			ok = true;
		}
		catch(JSONException e){
			Log.e("log_tag", "Error parsing data "+e.toString());
			return false;
		} finally {
			Bdd.getBDD().endTransaction();
		}
		return ok;
	}

	/**
	 * Methode appelée afin de télécharger les données du calendrier sur le serveur 
	 * @return boolean : retourne vrai si le téléchargement c'est bien passé, retourne faux sinon.
	 */
	private boolean dlcalendrier(){
		boolean ok = false;

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("year","1980"));

		//http post
		InputStream is = null;
		try{
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("http://rugby-data.example/Pro-D2/Calendrier-Pro-D2.php");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		}catch(Exception e){
			Log.e("log_tag", "Error in http connection "+e.toString());
			return false;
		}
		//convert response to string
		String result = null;
		try{
			BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result=sb.toString();
		}catch(Exception e){
			Log.e("log_tag", "Error converting result "+e.toString());
			return false;
		}

		// Stored matches are cleared only after the whole response has been read, so a connection
		// or read failure keeps the previous calendar.
		Bdd.getBDD().beginTransaction();
		Bdd.delete2();

		//parse json data
		try{
			JSONArray jArray = new JSONArray(result);
			for(int i=0;i<jArray.length();i++){
				JSONObject json_data = jArray.getJSONObject(i);
				String test;
				test = json_data.getString("Equipe1");
				String NewString4 = test.replaceAll("&ccedil;", "ç");
				String NewString5 = NewString4.replaceAll("&eacute;", "e");
				String NewString6 = NewString5.replaceAll("&egrave;", "e");
				String NewString7 = NewString6.replaceAll("'", " ");
				test = json_data.getString("Equipe2");
				String NewString = test.replaceAll("&ccedil;", "ç");
				String NewString2 = NewString.replaceAll("&eacute;", "e");
				String NewString3 = NewString2.replaceAll("&egrave;", "e");
				String NewString4_2 = NewString3.replaceAll("'", " ");
				String score = json_data.getString("Score");
				// Non-breaking space entities are stripped from the score before it is stored.
				String score2 = score.replace("&nbsp;", "");
				if(!score2.equals("")){
					Bdd.InsertMatch(NewString7,NewString4_2,json_data.getString("Date"),score2,json_data.getString("Heure"));
				}else{
					Bdd.InsertMatch(NewString7,NewString4_2,json_data.getString("Date"),json_data.getString("Heure"));
				}
			}
			Bdd.getBDD().setTransactionSuccessful();
			ok = true;
		}
		catch(JSONException e){
			Log.e("log_tag", "Error parsing data "+e.toString());
			return false;
		} finally {
			Bdd.getBDD().endTransaction();
		}

		return ok;
	}

	/**
	 * Lancement d'un thread pour refresh le calendrier
	 */
	public void refreshCalendrier(){

		/* On lance la MAJ puis on affiche le message SI le thread download a fini SINON ProgressDialog*/
		final Thread downloadThread = new Thread() {
			boolean download = false;
			public void run() {
				dlcalendrier();
				if(dlcalendrier()==true){
					download = true;
				}
				runOnUiThread(new Runnable() {
					public void run() {
						if(download == true){
							afficherCalendar(journeeAffichee);
							Toast.makeText(getApplicationContext(), "Le calendrier est maintenant à jour", Toast.LENGTH_LONG).show();
							if(Instance == 1){
								Bdd.delete3();
								Instance = Integer.parseInt(Bdd.getInstance(1));
							}
						}
						else{
							Toast.makeText(getApplicationContext(), "Pour pouvoir mettre le calendrier à jour veuillez vous connecter à Internet", Toast.LENGTH_LONG).show();
						}
						// Instance may have just been re-read after delete3, so this check uses
						// its current value.
						if(Instance != 1){
							myProgressDialog.dismiss();
							maj = false;
						}
					}
				});
			}
		};

		//On déclenche une barre de progression si ce n'est pas l'instance 1
		if(Instance != 1){
			myProgressDialog = ProgressDialog.show(this, "", "Mise à jour en cours", true);
		}
		downloadThread.start(); 
		// maj stays true until the UI callback runs after the download.
		maj = true;
	}

	/**
	 * Lancement d'un thread pour refresh le classement en displayant une progressDialog
	 */
	public void refreshClassement(){
		// The dialog is shown before the thread starts and always dismissed in the UI callback,
		// success or not.
		myProgressDialog = ProgressDialog.show(this, "", "Mise à jour en cours", true);
		/* On lance la MAJ puis on affiche le message SI le thread download a fini SINON ProgressDialog*/
		final Thread downloadThread = new Thread() {
			boolean download = false;
			public void run() {
				dlclassement();
				if(dlclassement()==true){
					download = true;
				}
				runOnUiThread(new Runnable() {
					public void run() {
						afficherClassement();
						if(download == true){
							Toast.makeText(getApplicationContext(), "Le classement est maintenant à jour", Toast.LENGTH_LONG).show();
						}
						else{
							Toast.makeText(getApplicationContext(), "Pour pouvoir mettre le classement à jour veuillez vous connecter à Internet", Toast.LENGTH_LONG).show();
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



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_principal, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch (item.getItemId()){
		// Refreshes whichever page this activity shows; with any other valeur nothing happens.
		case R.id.item1:
			if("Classement".equals(valeur)){
				refreshClassement();
			}
			else if("Calendrier".equals(valeur)){
				refreshCalendrier();
			}
			break;
		// Closes this page.
		case R.id.item2:
			finish();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

}
