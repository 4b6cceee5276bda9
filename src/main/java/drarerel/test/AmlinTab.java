/*
 * Shows the Amlin standings or match calendar, picked by the "valeur" intent extra, from rows
 * cached in a local ClassementAmlin database. onCreate opens the database and reads an Instance
 * value that decides whether a download starts on opening. Background threads fetch JSON over HTTP
 * POST, replace the cached rows inside one database transaction, and then redraw the lists on the
 * UI thread. Spinner positions pick which pool or knockout round is drawn. Pull-to-refresh and the
 * first menu item rerun the same download; the second menu item closes the database and ends the
 * activity.
 */
package drarerel.test;

import android.app.Activity;
import android.app.ProgressDialog;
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
import drarerel.test.bdd.ClassementAmlin;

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

public class AmlinTab extends Activity{
	//Onglet Amlin
	PullToRefreshListView equipesListView;
	/**
	 * equipesListView is set only in Classement mode and matchesListView only in Calendrier mode,
	 * and each stays null in the other mode. affiche must therefore run only for the standings and
	 * afficherCalendar only for the calendar.
	 */
	PullToRefreshListView matchesListView;
	/**
	 * Built with the activity before onCreate runs but opened only there. The UI code and every
	 * download thread share this one helper and its database.
	 */
	ClassementAmlin Bdd=new ClassementAmlin(this);
	boolean maj=false;
	private String[] array_spinner;
	private String[] array_spinner2;
	/**
	 * Reused by every draw: affiche and afficherCalendar clear their list first, then refill it
	 * and wrap it in a new adapter.
	 */
	ArrayList<Equipe> equipesList=new ArrayList<Equipe>();
	ArrayList<Matches> matchesList=new ArrayList<Matches>();
	TextView page;
	String spinnerString;
	ArrayAdapter adapter;
	ArrayAdapter adapter2;
	Spinner s;
	Spinner s2;
	String valeur;
	int hauteur;
	int largeur;
	/**
	 * journeeAffichee and pouleAffichee hold spinner positions and stay 0 until the user picks an
	 * entry, so the first draw is always pool 1.
	 */
	int journeeAffichee;
	int pouleAffichee;
	/**
	 * Becomes true after the calendar spinner's first selection callback. Later selections always
	 * redraw.
	 */
	boolean journeeActu=false;
	ProgressDialog myProgressDialog;
	/**
	 * Read from the database in onCreate and again after a successful download. Value 1 starts the
	 * standings download on opening; 1 or 2 starts the calendar download.
	 */
	int Instance;
	/**
	 * Reads the screen size and the current year and month, then builds only the layout, spinner
	 * and download thread of the mode named by the "valeur" extra.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		// The database has to be open before getInstance is read on the next line.
		Bdd.open();
		// Integer.parseInt throws NumberFormatException if the stored value is null or not a plain
		// integer, and that would stop onCreate here.
		this.Instance=Integer.parseInt(Bdd.getInstance(1));
		super.onCreate(savedInstanceState);
		EasyTracker.getInstance(this).activityStart(this);
		DisplayMetrics ecran=new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(ecran);
		hauteur=ecran.heightPixels;
		largeur=ecran.widthPixels;

	    String format = "yyyy";

	    SimpleDateFormat formater = null;
	    formater = new SimpleDateFormat(format);
	    Date date=new Date();
	    String anneetemp= formater.format(date).toString();
	    // Four-digit year of the device clock, used in the season titles below.
	    int annee=Integer.parseInt(anneetemp);




	    format = "MM";

	    SimpleDateFormat formater2 = null;
	    formater2 = new SimpleDateFormat(format);
	    Date date2=new Date();
	    String moistemp= formater2.format(date2).toString();
	    // "MM" gives a two-digit month: "09" parses to 9.
	    int mois=Integer.parseInt(moistemp);

		// Any other value, or a missing extra, matches neither branch, so no layout is set.
		valeur=getIntent().getStringExtra("valeur");
		if("Classement".equals(valeur)){
			//---------------------------------------------------------------------Classement---------------------------------------------------------------------------------------------//
			setContentView(R.layout.activity_hcup_classement);
			equipesListView = (PullToRefreshListView)findViewById(R.id.listEquipes);
			TextView titre=(TextView)findViewById(R.id.textview1);
			// The season turns in August. For month 9 of year N the title reads N-(N+1); for month
			// 3 it reads (N-1)-N.
			if(mois>7){
		    	titre.setText("Classement Amlin "+annee+"-"+(annee+1));
		    } else{
		    	titre.setText("Classement Amlin "+(annee-1)+"-"+annee);
		    }

			// Runs the standings download off the UI thread. The flag it sets is read later by the
			// Runnable posted back to the UI thread.
			final Thread downloadThread = new Thread() {
				boolean download=false;
				public void run() {
					dlclassement();
					// Vérifiez si l'utilisateur a une connexion Internet
					if( dlclassement()) {
						download=true;
					}
					// Views and toasts must be touched on the UI thread, so drawing, the messages
					// and the dialog dismissal are posted back here.
					runOnUiThread(new Runnable(){
						@Override
						public void run() {

							// Drawn whether or not the download succeeded. On failure the rows
							// already cached in the database are shown.
							affiche(pouleAffichee);
							// Le téléchargement a réussi, affichez un message
							if(download){
								Toast.makeText(getApplicationContext(),"Le classement est maintenant à jour", Toast.LENGTH_LONG).show();
							} else{
								Toast.makeText(getApplicationContext(),"Pour pouvoir mettre le classement à jour veuillez vous connecter à Internet", Toast.LENGTH_LONG).show();
							}
							// On ferme la boîte de progression
							myProgressDialog.dismiss();
							// Only after a successful download with Instance 1 does it call
							// delete3 and read Instance again. The spinner listener below then
							// checks the new value.
							if(download){
								if(Instance==1){
									Bdd.delete3();
									Instance=Integer.parseInt(Bdd.getInstance(1));	
								}
							}}
					});
				}
			};
			// Cached standings are shown at once for pool pouleAffichee (0 until a pool is picked),
			// before any download.
			affiche(this.pouleAffichee);
			// The progress dialog is created before the thread starts, so it exists when the
			// completion Runnable dismisses it.
			if(Instance==1){
				this.myProgressDialog = ProgressDialog.show(this,"", "Mise à jour en cours", true);
				downloadThread.start();
			} else{

				if(downloadThread.isAlive()){
					Toast.makeText(this,"toto",Toast.LENGTH_SHORT).show();
				}
			}
			//		------------------Spinner----------------//
			array_spinner2=new String[5];
			array_spinner2[0]="Poule 1";
			array_spinner2[1]="Poule 2";
			array_spinner2[2]="Poule 3";
			array_spinner2[3]="Poule 4";
			array_spinner2[4]="Poule 5";

			s2 = (Spinner) findViewById(R.id.Spinner01);
			adapter2 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, array_spinner2);
			s2.setAdapter(adapter2);
			s2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
					Spinner s2 = (Spinner) findViewById(R.id.Spinner01);
					// For an ArrayAdapter the item id equals the position, so "Poule 3" gives 2.
					pouleAffichee=(int) s2.getSelectedItemId();
					spinnerString=s2.getSelectedItem().toString();

					page=(TextView)findViewById(R.id.textview1);
					if(mois>7){
						page.setText("CLASSEMENT Challenge Européen "+annee+"-"+(annee+1)+" "+spinnerString);
					} else{
						page.setText("CLASSEMENT Challenge Européen "+(annee-1)+"-"+annee+" "+spinnerString);
					}
					// While an automatic download is pending, picking a pool only changes the
					// title. The thread's completion draws the current pouleAffichee.
					if(Instance!=1||!downloadThread.isAlive()){

						affiche(pouleAffichee);}
					}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			// onRefreshComplete is called right after refreshClassement starts its thread, so the
			// pull header resets while the progress dialog still covers the download.
			equipesListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			    @Override
			    public void onRefresh() {
			    	refreshClassement();
			    	equipesListView.onRefreshComplete();
			    }
			});
	
		} // end if Classement


		// Calendar mode works like the standings but uses the calendar layout, a spinner with
		// eight rounds and the calendar download.
		if("Calendrier".equals(valeur)){
			setContentView(R.layout.activity_top14_calendrier);
			matchesListView = (PullToRefreshListView) findViewById(R.id.listMatches);
			page=(TextView)findViewById(R.id.TitreCalendrier);
			s = (Spinner) this.findViewById(R.id.Spinner01);
			matchesListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			    @Override
			    public void onRefresh() {
			    	refreshCalendrier();
			    	matchesListView.onRefreshComplete();
			    }
			});
			// Unlike the standings thread, this one redraws only after a successful download. On
			// failure the list keeps whatever was drawn before.
			final Thread downloadThread = new Thread() {
				boolean download=false;
				public void run() {
					dlcalendrier();
					// Vérifiez si l'utilisateur a une connexion Internet
					if( dlcalendrier()) {
						download=true;
					}
					runOnUiThread(new Runnable(){
						@Override
						public void run() {

							// Le téléchargement a réussi, affichez un message
							if(download){
								afficherCalendar(journeeAffichee);
								Toast.makeText(getApplicationContext(),"Le calendrier est maintenant à jour", Toast.LENGTH_LONG).show();

							} else{

								Toast.makeText(getApplicationContext(),"Pour pouvoir mettre le calendrier à jour veuillez vous connecter à Internet", Toast.LENGTH_LONG).show();
							}

							if(download){
								// The calendar download on opening runs for Instance 1 or 2. On
								// success it calls delete4 and reads Instance again.
								if(Instance==1||Instance==2){
									Bdd.delete4();
									Instance=Integer.parseInt(Bdd.getInstance(1));
								}
							}
							// Dismissed on every path, since a dialog is always shown before this
							// thread starts.
							myProgressDialog.dismiss();
						}});
				}
			};

			// Without an automatic download, the cached calendar for position 0 is drawn at once.
			if(Instance==1||Instance==2){
				myProgressDialog = ProgressDialog.show(this,"", "Mise à jour en cours", true);
				downloadThread.start();} else{
					this.afficherCalendar(journeeAffichee);}
			// Positions 0-4 are the pools and 5, 6 and 7 are the quarter-finals, semi-finals and
			// final, matching the branches in afficherCalendar.
			array_spinner=new String[8];
			array_spinner[0]="Poule 1";
			array_spinner[1]="Poule 2";
			array_spinner[2]="Poule 3";
			array_spinner[3]="Poule 4";
			array_spinner[4]="Poule 5";
			array_spinner[5]="Quarts de finales";
			array_spinner[6]="Demi-finales";
			array_spinner[7]="Finale";

			adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, array_spinner);
			s.setAdapter(adapter);
			s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
					Spinner s = (Spinner) findViewById(R.id.Spinner01);
					// Position used as the round index for afficherCalendar, from 0 to 7.
					journeeAffichee=(int) s.getSelectedItemId();
					spinnerString=s.getSelectedItem().toString();
					page=(TextView)findViewById(R.id.TitreCalendrier);
					if(mois>7){
						page.setText("CALENDRIER Challenge Européen "+annee+"-"+(annee+1)+" "+spinnerString);
					} else{
						page.setText("CALENDRIER Challenge Européen "+(annee-1)+"-"+annee+" "+spinnerString);
					}
					// When an automatic download was started on opening, the first selection
					// leaves the drawing to it; later ones redraw the calendar.
					if((Instance!=1&&Instance!=2)||journeeActu){
						afficherCalendar(journeeAffichee);}
					journeeActu=true;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

		}//end if Calendrier
	}//end OnCreate

	/**
	 * Reads matches by database row number. Pools 0-4 use twelve rows each (rows 1-60), the
	 * quarter-finals rows 61-64, the semi-finals 65-66 and the final 67. A missing date shows a
	 * toast and leaves the list empty, but the adapter is still replaced.
	 */
	public void afficherCalendar(final int journee){// Fonciion qui affiche les match
		matchesList.clear();
		// Round 5 covers rows 61 to 64; only row 61 is checked for a date before all four are
		// read.
		if(journee==5){// si 5e journée cela veux dire qu'on as que quart de finale
			if(this.Bdd.getDate(journee*12+1)!=null){// si on a quelques chose dans la base de donnée à cette endroit
				for(int i=0;i<4;i++){// on va chercher 4 match car il y a 4 match par journée
					Matches matche = new Matches(Bdd.getEquipe1(journee*12+1+i),Bdd.getEquipe2(journee*12+1+i),Bdd.getScore(journee*12+1+i),Bdd.getHeure(journee*12+1+i),"",Bdd.getDate(journee*12+1+i));
					matchesList.add(matche);
				}} else{
					Toast.makeText(this,"Il y a un problèmes avec cette journée. Essayer de mettre vos données à jour en appuyant sur le bouton menu de votre téléphone puis sur Mettre à jour",Toast.LENGTH_LONG).show();
				}
		} else if(journee==6){
			// Semi-finals (journee 6) check row 65 and then read rows 65 and 66.
			if(this.Bdd.getDate(journee*12+1-8)!=null){
				for(int i=0;i<2;i++){
					Matches matche = new Matches(Bdd.getEquipe1(journee*12+1+i-8),Bdd.getEquipe2(journee*12+i-8+1),Bdd.getScore(journee*12+1+i-8),Bdd.getHeure(journee*12+i-8+1),"",Bdd.getDate(journee*12+i-8+1));
					matchesList.add(matche);}
			} else{
				Toast.makeText(this,"Il y a un problèmes avec cette journée. Essayer de mettre vos données à jour en appuyant sur le bouton menu de votre téléphone puis sur Mettre à jour",Toast.LENGTH_LONG).show();
			}
		} else if(journee==7){
			// Round 7 is a single match in row 7*12+1-18 = 67.
			if(this.Bdd.getDate(journee*12+1-18)!=null){
				Matches matche = new Matches(Bdd.getEquipe1(journee*12+1-18),Bdd.getEquipe2(journee*12+1-18),Bdd.getScore(journee*12+1-18),Bdd.getHeure(journee*12+1-18),"",Bdd.getDate(journee*12+1-18));
				matchesList.add(matche);
			} else{
				Toast.makeText(this,"Il y a un problèmes avec cette journée. Essayer de mettre vos données à jour en appuyant sur le bouton menu de votre téléphone puis sur Mettre à jour",Toast.LENGTH_LONG).show();
			}
		} else if(this.Bdd.getDate(journee*12+1)!=null){
			if(this.Bdd.getDate(journee*12+1+1)!=null){
				if(this.Bdd.getDate(journee*12+1+2)!=null){
					if(this.Bdd.getDate(journee*12+1+3)!=null){
						if(this.Bdd.getDate(journee*12+1+4)!=null){
							if(this.Bdd.getDate(journee*12+1+5)!=null){
								if(this.Bdd.getDate(journee*12+1+6)!=null){
									for(int i=0;i<12;i++){
										Matches matche = new Matches(Bdd.getEquipe1(journee*12+1+i),Bdd.getEquipe2(journee*12+1+i),Bdd.getScore(journee*12+1+i),Bdd.getHeure(journee*12+1+i),"",Bdd.getDate(journee*12+1+i));
										matchesList.add(matche);
									}
								} else{
									Toast.makeText(this,"Il y a un problèmes avec cette journée. Essayer de mettre vos données à jour en appuyant sur le bouton menu de votre téléphone puis sur Mettre à jour",Toast.LENGTH_LONG).show();
								}
							} else{
								Toast.makeText(this,"Il y a un problèmes avec cette journée. Essayer de mettre vos données à jour en appuyant sur le bouton menu de votre téléphone puis sur Mettre à jour",Toast.LENGTH_LONG).show();
							}
						} else{
							Toast.makeText(this,"Il y a un problèmes avec cette journée. Essayer de mettre vos données à jour en appuyant sur le bouton menu de votre téléphone puis sur Mettre à jour",Toast.LENGTH_LONG).show();
						}
					} else{
						Toast.makeText(this,"Il y a un problèmes avec cette journée. Essayer de mettre vos données à jour en appuyant sur le bouton menu de votre téléphone puis sur Mettre à jour",Toast.LENGTH_LONG).show();
					}
				} else{
					Toast.makeText(this,"Il y a un problèmes avec cette journée. Essayer de mettre vos données à jour en appuyant sur le bouton menu de votre téléphone puis sur Mettre à jour",Toast.LENGTH_LONG).show();
				}
			} else{
				Toast.makeText(this,"Il y a un problèmes avec cette journée. Essayer de mettre vos données à jour en appuyant sur le bouton menu de votre téléphone puis sur Mettre à jour",Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this,"Il y a un problèmes avec cette journée. Essayer de mettre vos données à jour en appuyant sur le bouton menu de votre téléphone puis sur Mettre à jour",Toast.LENGTH_LONG).show();
		}
		// Set even when nothing was added, so the screen then shows an empty list instead of the
		// previous round.
		CalendrierAdapter adapter = new CalendrierAdapter(this, matchesList);
		matchesListView.setAdapter(adapter);//finalement on affiche les match sur notre écran
	}




	/**
	 * Reads four consecutive rows per pool, journee*4+1 to journee*4+4. Pool 0 gives rows 1-4 and
	 * pool 2 gives rows 9-12.
	 */
	private void affiche(int journee){

		equipesList.clear();
		// The rank shown is the loop index 1 to 4, not a stored value, so rows must be stored in
		// ranking order within each pool.
		for(int i=1;i<5;i++){
			Equipe equipe=new Equipe(Bdd.getEquipe(journee*4+i), Integer.toString(i), Bdd.getPoints(journee*4+i),Bdd.getJoue(journee*4+i),Bdd.getDiff(journee*4+i));
			equipesList.add(equipe);
		}
		EquipeAdapters adapter=new EquipeAdapters(this, equipesList);
		equipesListView.setAdapter(adapter);

	}
	/**
	 * Posts to the calendar endpoint, reads the whole reply, and replaces the cached matches with
	 * the parsed JSON array. Returns false on a connection, read or JSON error and true otherwise.
	 */
	private boolean dlcalendrier() {
		//-----------------------------------------------------------------------Download calendrier---------------------------------------------------//
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The form body always carries this same fixed year field.
		nameValuePairs.add(new BasicNameValuePair("year","1980"));
		InputStream is = null;
		String result = "";
		try{
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("http://rugby-data.example/Amlin/CalendrierAmlin.php");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		}
		catch(Exception e)	{
			Log.e("log_tag", "Error in http connection "+e.toString());
			return false;

		}

		//convert response to string
		try{
			// The reply is decoded as ISO-8859-1 and each line gets a newline, so line breaks
			// become "\n" whatever the server sent.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result=sb.toString();
		}
		catch(Exception e)	{
			Log.e("log_tag", "Error converting result "+e.toString());
			return false;

		}
		// The local match rows are cleared only after the whole response has been read. A
		// connection or read failure therefore keeps the cached calendar. The clearing and the new
		// rows make one transaction, so a parse error after this point keeps it too.
		this.Bdd.getBDD().beginTransaction();
		this.Bdd.delete2();
		//parse json data
		try{
			// The reply must be a JSON array of objects with Equipe1, Equipe2, Score, Date and
			// Heure. A missing field throws JSONException and rolls the transaction back.
			JSONArray  jArray = new JSONArray(result);
			for(int i=0; i<jArray.length(); i++)
			{


				JSONObject json_data = jArray.getJSONObject(i);

				String string=json_data.getString("Equipe1") ;
				String string2=json_data.getString("Equipe2");
				// Entity clean-up keeps ç, turns é and è into a plain e and apostrophes into
				// spaces. "Stade Fran&ccedil;ais" becomes "Stade Français".
				String NewString4 = string.replaceAll("&ccedil;", "ç");
				String NewString41 = NewString4.replaceAll("&eacute;","e");
				String NewString42 = NewString41.replaceAll("&egrave;","e").replaceAll("'"," ");
				String NewString422 = string2.replaceAll("&ccedil;", "ç");
				String NewString412 = NewString422.replaceAll("&eacute;","e");
				String NewString422222 = NewString412.replaceAll("&egrave;","e").replaceAll("'"," ");
				String champ5 =json_data.getString("Score");
				// An empty score after stripping &nbsp; is stored through the overload without a
				// score.
				String champ52 = champ5.replace("&nbsp;", "");
				if(!champ52.equals("")){
					Bdd.InsertMatch(NewString42, NewString422222, json_data.getString("Date"), champ52, json_data.getString("Heure"));
				} else{
					Bdd.InsertMatch(NewString42, NewString422222, json_data.getString("Date"), json_data.getString("Heure"));
				}
			}
			// Marks the transaction for commit; only endTransaction in the finally block actually
			// commits it.
			this.Bdd.getBDD().setTransactionSuccessful();
		}
		catch(JSONException e)	{
			Log.e("log_tag", "Error parsing data "+e.toString());
			return false;

		} finally {
			// Runs on success and on the JSONException return. Without setTransactionSuccessful it
			// rolls back, and the deleted rows come back.
			this.Bdd.getBDD().endTransaction();
		}
		return true;
	}
	//---------------------------------------------------------------------Download classement----------------------------------------------------------------//
	private boolean dlclassement(){
		// Same steps as dlcalendrier, but for the standings endpoint: it deletes the cached teams
		// and inserts one row per JSON object, with the same true or false results.
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("year","1980"));
		InputStream is = null;
		String result = "";
		try{
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("http://rugby-data.example/Amlin/ClassementAmlin.php");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();

		}
		catch(Exception e)	{
			Log.e("log_tag", "Error in http connection "+e.toString());
			return false;

		}
		//convert response to string
		try{
			BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result=sb.toString();
		}
		catch(Exception e)	{
			Log.e("log_tag", "Error converting result "+e.toString());
			return false;
		}
		//parse json data
		this.Bdd.getBDD().beginTransaction();
		// Deleted inside the transaction, so the old standings come back if parsing fails. Rows
		// are inserted in reply order, which affiche depends on for its row numbers.
		this.Bdd.delete();
		try{
			JSONArray  jArray = new JSONArray(result);
			for(int i=0; i<jArray.length(); i++)
			{
				JSONObject json_data = jArray.getJSONObject(i);
				String string=json_data.getString("Equipe") ;
				String NewString4 = string.replaceAll("&ccedil;", "ç");
				String NewString41 = NewString4.replaceAll("&eacute;","e");
				String NewString42 = NewString41.replaceAll("&egrave;","e").replaceAll("'"," ");
				Log.w("equipe",NewString42);
				// Each object must carry Rang, Equipe, Points, Joue and Diff as strings; the name
				// is stored after the same entity clean-up as the calendar.
				Bdd.InsertEquipe(json_data.getString("Rang"), NewString42, json_data.getString("Points"), json_data.getString("Joue"), json_data.getString("Diff"));

			}
			this.Bdd.getBDD().setTransactionSuccessful();
		}
		catch(JSONException e)	{
			Log.e("log_tag", "Error parsing data "+e.toString());
			return false;
		} finally {
			this.Bdd.getBDD().endTransaction();
		}
		return true;
	}

	/**
	 * With Instance 1 no progress dialog is shown here, and the completion neither dismisses one
	 * nor resets maj. A success with Instance 1 also calls delete4, as the calendar download in
	 * onCreate does, and reads Instance again.
	 */
	public void refreshCalendrier(){
		// maj is set true here; with Instance other than 1 the completion sets it back to false.
		this.maj=true;
		final Thread downloadThread = new Thread() {
			boolean download=false;
			public void run() {
				dlcalendrier();
				// Vérifiez si l'utilisateur a une connexion Internet
				if( dlcalendrier()) {
					download=true;
				}
				runOnUiThread(new Runnable(){
					@Override
					public void run() {

						// Le téléchargement a réussi, affichez un message
						if(download){
							// Redrawn only on success, using the round currently picked in the
							// spinner.
							afficherCalendar(journeeAffichee);
							Toast.makeText(getApplicationContext(),"Le calendrier est maintenant à jour", Toast.LENGTH_LONG).show();
							if(Instance==1){
								Bdd.delete4();
								Instance=Integer.parseInt(Bdd.getInstance(1));	
							}
						} else{
							Toast.makeText(getApplicationContext(),"Pour pouvoir mettre le calendrier à jour veuillez vous connecter à Internet", Toast.LENGTH_LONG).show();
						}
						if(Instance !=1){
							myProgressDialog.dismiss();
							maj=false;
						}
					}

				});
			}
		};
		// The dialog must exist before the thread starts because the completion dismisses it for
		// the same Instance test.
		if(Instance !=1){
			myProgressDialog =ProgressDialog.show(this,"", "Mise à jour en cours", true);
		}
		downloadThread.start();
	}//end refresh

	/**
	 * Always shows the progress dialog and redraws the current pool after the download, from fresh
	 * rows on success or the cached ones on failure.
	 */
	public void refreshClassement(){
		this.myProgressDialog = ProgressDialog.show(this,"", "Mise à jour en cours", true);
		maj=true;
		final Thread downloadThread = new Thread() {
			boolean download=false;
			public void run() {
				dlclassement();
				// Vérifiez si l'utilisateur a une connexion Internet
				if( dlclassement()) {
					download=true;
				}
				runOnUiThread(new Runnable(){
					@Override
					public void run() {

						// Reads pouleAffichee when the download ends, so a pool picked during the
						// download is the one drawn.
						affiche(pouleAffichee);
						// Le téléchargement a réussi, affichez un message
						if(download){
							Toast.makeText(getApplicationContext(),"Le classement est maintenant à jour", Toast.LENGTH_LONG).show();
						} else{
							Toast.makeText(getApplicationContext(),"Pour pouvoir mettre le classement à jour veuillez vous connecter à Internet", Toast.LENGTH_LONG).show();
						}

						maj=false;
						myProgressDialog.dismiss();
					}});
			}
		}; // end downloadThread
		downloadThread.start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_principal, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        // The first item reruns the download of the current mode; with no mode set it does
	        // nothing.
	        case R.id.item1:
	    		if("Classement".equals(valeur)){
	    			refreshClassement();
	    		} else {
	    			if("Calendrier".equals(valeur)){
	        			refreshCalendrier();
	        		}}
	        	break;
	        case R.id.item2:
	            // The database is closed before finishing, so no download may still be using it at
	            // this point.
	            Bdd.close();
	            finish();
	            break;
	        default:
	            break;
	    }
	    // The superclass result is returned even for the items handled above.
	    return super.onOptionsItemSelected(item);
	}
}
