/*
 * Shows the H Cup standings or the H Cup calendar, chosen by the intent's "valeur" extra, from a
 * local ClassementHcup database that background threads refill from JSON feeds fetched over HTTP.
 * onCreate builds only the chosen mode's layout and spinner. It starts a first download when the
 * stored Instance value calls for it: 1 for the standings, 1 or 2 for the calendar. Each download
 * thread calls dlclassement or dlcalendrier, which replace the stored rows inside one database
 * transaction, then posts to the UI thread to redraw the list with affiche or afficherCalendar,
 * show a toast and dismiss the progress dialog. Pull-to-refresh and the first menu item start the
 * same cycle through refreshClassement or refreshCalendrier, and the spinner fields pouleAffichee
 * and journeeAffichee tell each redraw which pool or round to read.
 */
package drarerel.test;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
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
import drarerel.test.bdd.ClassementHcup;

import com.google.analytics.tracking.android.EasyTracker;
import com.markupartist.android.widget.PullToRefreshListView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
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

/**
 * One activity serves both modes, so the views of the other mode stay null. The standings methods
 * must run only when valeur is "Classement" and the calendar methods only when it is "Calendrier",
 * which is what onOptionsItemSelected checks.
 */
@SuppressWarnings("deprecation")
public class HcupTab extends Activity {

	// Déclaration des variables
	PullToRefreshListView equipesListView,matchesListView;
	/**
	 * Built with the activity as context when the activity object is created. It is opened in
	 * onCreate and closed only by the second menu item.
	 */
	ClassementHcup Bdd = new ClassementHcup (this); 
	ProgressDialog myProgressDialog;
	/**
	 * valeur is the mode taken from the intent, and spinnerString is the label of the last spinner
	 * selection, which is appended to the page title.
	 */
	String spinnerString,valeur;
	TextView page;
	/**
	 * Set to true once a refresh thread is started and back to false in its UI callback; in
	 * refreshCalendrier it is reset only when Instance is not 1.
	 */
	boolean maj = false;
	/**
	 * Stays false until the first calendar spinner selection has been handled, so that only the
	 * first selection can be left to the download thread.
	 */
	boolean journeeActu = false;
	Spinner s,s2;
	/**
	 * Both start at 0, the first pool or round, so the first draw in each mode shows index 0
	 * before any spinner callback arrives.
	 */
	int journeeAffichee,pouleAffichee;
	/**
	 * Instance is a copy of the stored value from getInstance(1) and is re-read after a successful
	 * first download; largeur and hauteur hold the screen width and height in pixels.
	 */
	int Instance,largeur,hauteur;
	private String array_spinner[],array_spinner2[];
	ArrayAdapter adapter,adapter2;
	/**
	 * Both lists are reused: each redraw clears one, refills it from the database and hands it to
	 * a new adapter.
	 */
	ArrayList<Equipe> equipesList = new ArrayList<Equipe>();
	ArrayList<Matches> matchesList = new ArrayList<Matches>();
	
	//Classe primordiale de l'activité
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
		// The database must be open before getInstance is read. Integer.parseInt throws if the
		// stored text is not a whole number.
		Bdd.open();
	
		Instance= Integer.parseInt(Bdd.getInstance(1));
		super.onCreate(savedInstanceState);
		
		// Starts Google Analytics tracking for this activity.
		EasyTracker easyTracker = EasyTracker.getInstance(this);

		easyTracker.activityStart(this);
		 
		 DisplayMetrics ecran = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(ecran);
	    hauteur=ecran.heightPixels;
	    largeur=ecran.widthPixels;
	    
	    // The current year and month are turned into integers only to build the season label in
	    // the page titles.
	    DateFormat formateur = new SimpleDateFormat("yyyy");
	    Date date = new Date(); 
	    String anneetemp = formateur.format(date).toString();
	    int annee = Integer.parseInt(anneetemp);
	    
	    DateFormat formateur2 = new SimpleDateFormat("MM");
	    Date date2 = new Date(); 
	    String moistemp = formateur2.format(date2).toString();
	    int mois = Integer.parseInt(moistemp);
	
    	valeur=getIntent().getStringExtra("valeur");
    	if ("Classement".equals(valeur)){
		    // On associe le layout correspondant à l'activité
	        setContentView(R.layout.activity_hcup_classement);
	        equipesListView = (PullToRefreshListView) findViewById(R.id.listEquipes);
	        
	        TextView titre = (TextView) findViewById(R.id.textview1);
	        // A season starts in August. With mois 9 the title reads annee-(annee+1), and with
	        // mois 3 it reads (annee-1)-annee; the spinner listeners apply the same rule.
	        if (mois>7){
	        	titre.setText("Classement H Cup "+annee+"-"+(annee+1));	        	
	        } else {
	        	titre.setText("Classement H Cup "+(annee-1)+"-"+annee);
	        }
	        
	        //Téléchargement du classement initial
		    final Thread downloadThread = new Thread() {
		    	boolean download = false;
		    	public void run() {
		    		// dlclassement runs twice back to back. Each successful call replaces the
		    		// stored standings, and only the second call's result sets download.
		    		dlclassement();
		    		if (dlclassement()){
		    			download=true;
		    		}
		    		// Views and toasts must be touched on the UI thread, so the redraw is posted
		    		// there. It redraws from the database whether or not the download worked.
		    		runOnUiThread(new Runnable() {
		    			public void run() {
		    				affiche(pouleAffichee);
		    				if (download==true){
		    					Toast.makeText(HcupTab.this.getApplicationContext(), "Le classement est maintenant à jour", Toast.LENGTH_LONG). show();
		    				}
		    				else 
		    				{
		    					Toast.makeText(HcupTab.this.getApplicationContext(), "Pour pouvoir mettre le classement à jour veuillez vous connecter à Internet", Toast.LENGTH_LONG). show();
		    				}
		    				myProgressDialog.dismiss();
		    				// Only after a successful first download is delete3 called and
		    				// Instance re-read, so a failed attempt leaves Instance at 1 and the
		    				// next opening downloads again.
		    				if (download && Instance == 1){
	    					Bdd.delete3();
	    					Instance = Integer.parseInt(Bdd.getInstance(1));	    				
	    					}
		        		}
		        	});
		    	};
		    };
		    // On affiche les équipes dans la listview
		    affiche(pouleAffichee);
		    
		    if (Instance==1){
	    	// The dialog is created before the thread starts, because the thread's UI callback
	    	// dismisses it.
	    	myProgressDialog = ProgressDialog.show(this, "" , "Mise à jour en cours", true);
	    	downloadThread.start();
	    	} else if (downloadThread.isAlive()){
		    	   Toast.makeText(this, "toto", Toast.LENGTH_SHORT). show();
		    	}
		    
		  // On définit les catégories du spinner
	        array_spinner2= new String[6];
	        // The array index is the pool number that affiche multiplies by four, so "Poule 1" is
	        // pool 0.
	        array_spinner2[0]="Poule 1";
	        array_spinner2[1]="Poule 2";
	        array_spinner2[2]="Poule 3";
	        array_spinner2[3]="Poule 4";
	        array_spinner2[4]="Poule 5";
	        array_spinner2[5]="Poule 6";
	        s2 = (Spinner) findViewById(R.id.Spinner01);
	        adapter2 = new ArrayAdapter(this,	android.R.layout.simple_spinner_item, array_spinner2);
	        s2.setAdapter(adapter2);
	          
	        // On récupère la valeur du spinner
	        s2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {

		            // A new lookup of the same spinner view that the listener is attached to.
		            Spinner s2 = (Spinner) findViewById(R.id.Spinner01);
		            
		            // For an ArrayAdapter the item id equals the position, so pouleAffichee is the
		            // pool index 0 to 5.
		            pouleAffichee= (int) s2.getSelectedItemId();
		            spinnerString = s2.getSelectedItem().toString();
		        	page = (TextView)findViewById(R.id.textview1);
		            if (mois>7){
				   			page.setText("CLASSEMENT H-Cup "+annee+"-"+(annee+1)+" "+spinnerString);		        	
				        } else {
				            page.setText("CLASSEMENT H-Cup "+(annee-1)+"-"+annee+" "+spinnerString);				        	
				        }
		            
		            // While the first download runs a selection only changes the title. The list
		            // is redrawn by the download thread when it finishes.
		            if (Instance==1 && downloadThread.isAlive()){
		            	Log.w("ttt","1");
		            }
		            else {
			            Log.w("ttt","2");
		            	// Outside the first download, each selection redraws the chosen pool from
		            	// the database.
		            	affiche(pouleAffichee);
		            }
		            
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
	        });

	        // On met mettreà jour le classement suite à cette action sur la pulltolistview
	        equipesListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
				public void onRefresh() {
	            	// refreshClassement only starts a thread, so the pull header is closed before
	            	// the download ends, and the progress dialog covers the wait.
	            	refreshClassement();
	            	equipesListView.onRefreshComplete();
	             }
				
	         });
    	}
	        
    	// valeur can match at most one of the two branches. With any other value, or with no
    	// extra, no layout is set.
    	if ("Calendrier".equals(valeur)){
		    // On associe le layout correspondant à l'activité
	        setContentView(R.layout.activity_top14_calendrier);
	        matchesListView = (PullToRefreshListView) findViewById(R.id.listMatches);
	        page = (TextView)findViewById(R.id.TitreCalendrier);
	        s = (Spinner) findViewById(R.id.Spinner01);

	        // On met à jour le calendrier suite à cette action sur la pulltolistview
	        matchesListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
				public void onRefresh() {
	            	// As with the standings, this returns as soon as the thread is started, so the
	            	// pull header closes before the calendar arrives.
	            	refreshCalendrier();
	            	matchesListView.onRefreshComplete();
	             }

	        });
	        
	        final Thread downloadThread = new Thread() {
		    	boolean download = false;
		    	public void run() {
		    		// Like the standings thread, this downloads twice and judges by the second
		    		// result. Unlike it, the list is redrawn only on success.
		    		dlcalendrier();
		    		if (dlcalendrier()){
		    			download=true;
		    		}
		        	runOnUiThread(new Runnable() {
		                public void run() {
		                	
		                	if (download==true){
		    					afficherCalendar(journeeAffichee);
		    					Toast.makeText(HcupTab.this.getApplicationContext(), "Le calendrier est maintenant à jour", Toast.LENGTH_LONG). show();
		                	}
		    				else 
		    				{
		    					Toast.makeText(HcupTab.this.getApplicationContext(), "Pour pouvoir mettre le calendrier à jour veuillez vous connecter à Internet", Toast.LENGTH_LONG). show();
		    				}
		                	// Both Instance 1 and Instance 2 are cleared through delete4 once the
		                	// calendar has been downloaded.
		                	if (download && (Instance == 1 || Instance == 2)){
		    					Bdd.delete4();
		    					Instance = Integer.parseInt(Bdd.getInstance(1));	    					
		    					}
		                	
	                		myProgressDialog.dismiss();

		            	}
		        	});
		    	};   	    		    	
		    };
		    
		    //On lance le premier affichage du calendrier et le téléchargement si nécessaire
		    if (Instance==1 || Instance==2){
		    	myProgressDialog = ProgressDialog.show(this, "" , "Mise à jour en cours", true);
	    		downloadThread.start();  
		    } else {
		    	// With no download expected, the stored calendar for round 0 is shown at once.
		    	afficherCalendar(journeeAffichee);
		    }
		    
		  // On définit les catégories du spinner
	        array_spinner= new String[9];
	        array_spinner[0]="Poule 1";
	        array_spinner[1]="Poule 2";
	        array_spinner[2]="Poule 3";
	        array_spinner[3]="Poule 4";
	        array_spinner[4]="Poule 5";
	        array_spinner[5]="Poule 6";
	        array_spinner[6]="Quarts de finales";
	        array_spinner[7]="Demi-finales";
	        array_spinner[8]="Finale";
	        adapter = new ArrayAdapter(this,	android.R.layout.simple_spinner_item, array_spinner);
	        s.setAdapter(adapter);
	          
	        // On récupère la valeur du spinner
	        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {

		            Spinner s = (Spinner) findViewById(R.id.Spinner01);
		            
		            // As with an ArrayAdapter the id is the position, so journeeAffichee is 0 to
		            // 8.
		            journeeAffichee= (int) s.getSelectedItemId();
		            spinnerString = s.getSelectedItem().toString();
		        	page = (TextView)findViewById(R.id.TitreCalendrier);
		            if (mois>7){
				            page.setText("CALENDRIER H-Cup "+annee+"-"+(annee+1)+" "+spinnerString);
				        } else {
				            page.setText("CALENDRIER H-Cup "+(annee-1)+"-"+annee+" "+spinnerString);
				        	
				        }
		            
		            // While a calendar download is expected, the first selection only changes the
		            // title and the list is left to the download thread; later ones redraw it.
		            if ((Instance==1 || Instance==2) && !journeeActu){
		            }else {
		            Log.w("journee",Integer.toString(journeeAffichee));
		            afficherCalendar(journeeAffichee);		            	
		            }
		            journeeActu = true;
		           
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
	        });	        
    	}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
	
	//On met à jour l'affichage 
	public void refreshCalendrier(){
		// Same download-then-redraw cycle as the calendar thread in onCreate, but it can be
		// started at any time by pull-to-refresh or the menu.
		Thread downloadThread = new Thread() {
			boolean download = false;
            public void run() {

                dlcalendrier();

        		if (dlcalendrier()){
        			download=true;
        		}
            	runOnUiThread(new Runnable() {
                    public void run() {
                    	if (download==true){
        					afficherCalendar(journeeAffichee);
        					Toast.makeText(HcupTab.this.getApplicationContext(), "Le calendrier est maintenant à jour", Toast.LENGTH_LONG). show();
        					// A successful refresh while Instance is 1 marks the calendar as
        					// downloaded and re-reads Instance, as the calendar download in
        					// onCreate does.
        					if (Instance==1){
	        					Bdd.delete4();
		    					Instance = Integer.parseInt(Bdd.getInstance(1));	    					
        					}
                    	}
        				else 
        				{
        					Toast.makeText(HcupTab.this.getApplicationContext(), "Pour pouvoir mettre le calendrier à jour veuillez vous connecter à Internet", Toast.LENGTH_LONG). show();
        				}
                    	// The dismiss is guarded by the same Instance test that decided whether a
                    	// dialog was shown, and the test is made after Instance may have been
                    	// re-read.
                    	if (Instance != 1){
	                		myProgressDialog.dismiss();
	                		maj=false;
                		}
                    }
                });
            };
        };
        
        // With Instance 1 no progress dialog is shown for this refresh.
        if (Instance != 1){
             myProgressDialog = ProgressDialog.show(this, "" , "Mise à jour en cours", true);
        }
        downloadThread.start(); 
        maj=true;
	}
	
	/**
	 * Calendar rows are numbered so that pool round r fills rows r*12+1 to r*12+12, which makes
	 * rows 1 to 72. The quarter-finals follow at 73 to 76, the semi-finals at 77 and 78, and the
	 * final at 79. When the tested dates are null, a toast asks for an update and the emptied list
	 * is still set on the view.
	 */
	public void afficherCalendar(int journee){
  	
        	matchesList.clear();
            // Round 6 gives 6*12+1 = 73, so the four quarter-finals are rows 73 to 76. Only the
            // date of row 73 is checked.
            if (journee ==6){
            	if (Bdd.getDate(journee*12+1) != null){ 
        	    	for (int i=0; i<4; i++){
        	    		Matches matche = new Matches(Bdd.getEquipe1(journee*12+1+i), Bdd.getEquipe2(journee*12+1+i), Bdd.getScore(journee*12+1+i), Bdd.getHeure(journee*12+1+i), "", Bdd.getDate(journee*12+1+i));
        	            matchesList.add(matche);
        	          }	            	    	
            	}
            	else {
            		Toast.makeText(HcupTab.this, "Il y a un problèmes avec cette journée. Essayer de mettre vos données à jour en appuyant sur le bouton menu de votre téléphone puis sur Mettre à jour", Toast.LENGTH_LONG). show();            		
            	}
            } else if (journee == 7){
            	if (Bdd.getDate((journee*12+1)-8) != null){ 
        	    	for (int i=0; i<2; i++){
        	    		// With journee 7 the two semi-finals are read from rows 7*12+1-8 = 77 and
        	    		// 78.
        	    		Matches matche = new Matches(Bdd.getEquipe1(journee*12+1+i-8), Bdd.getEquipe2(journee*12+1+i-8), Bdd.getScore(journee*12+1+i-8), Bdd.getHeure(journee*12+1+i-8), "", Bdd.getDate(journee*12+1+i-8));
        	            matchesList.add(matche);
        	          }	            	    	
            	}
	        	else {
            		Toast.makeText(HcupTab.this, "Il y a un problèmes avec cette journée. Essayer de mettre vos données à jour en appuyant sur le bouton menu de votre téléphone puis sur Mettre à jour", Toast.LENGTH_LONG). show();
	        	}
            } else if (journee == 8){
            	// Round 8 gives 8*12+1-18 = 79, the single row of the final.
            	if (Bdd.getDate((journee*12+1)-18) != null){ 
            		Matches matche = new Matches(Bdd.getEquipe1(journee*12+1-18), Bdd.getEquipe2(journee*12+1-18), Bdd.getScore(journee*12+1-18), Bdd.getHeure(journee*12+1-18), "", Bdd.getDate(journee*12+1-18));
        	        matchesList.add(matche);
            	}
            	else {
            		Toast.makeText(HcupTab.this, "Il y a un problèmes avec cette journée. Essayer de mettre vos données à jour en appuyant sur le bouton menu de votre téléphone puis sur Mettre à jour", Toast.LENGTH_LONG). show();
	        	}
            } else {
            	// Only the first seven of the twelve dates are checked. For example round 2 checks
            	// rows 25 to 31 and then reads rows 25 to 36.
            	if (Bdd.getDate(journee*12+1) != null && Bdd.getDate(journee*12+1+1) != null &&
        				Bdd.getDate(journee*12+1+2) != null && Bdd.getDate(journee*12+1+3) != null &&
        				Bdd.getDate(journee*12+1+4) != null && Bdd.getDate(journee*12+1+5) != null &&
        				Bdd.getDate(journee*12+1+6) != null) {      	
	            	for (int i=0; i<12; i++){
	            		Matches matche = new Matches(Bdd.getEquipe1(journee*12+1+i), Bdd.getEquipe2(journee*12+1+i), Bdd.getScore(journee*12+1+i), Bdd.getHeure(journee*12+1+i), "", Bdd.getDate(journee*12+1+i));
	                    
		            	matchesList.add(matche);
	    	            	
	         		}          	
	            }
	            else {
	            	Toast.makeText(HcupTab.this, "Il y a un problèmes avec cette journée. Essayer de mettre vos données à jour en appuyant sur le bouton menu de votre téléphone puis sur Mettre à jour", Toast.LENGTH_LONG). show();            		
	            }
            }    
            // A new adapter is made on each call, so the view always shows what matchesList holds
            // after this call.
            CalendrierAdapter adapter = new CalendrierAdapter(this, matchesList);
            matchesListView.setAdapter(adapter);	
	}
		
	//On met à jour le classement
	public void refreshClassement(){
		// Unlike refreshCalendrier, the dialog is always shown here and always dismissed by the
		// thread's callback.
		myProgressDialog = ProgressDialog.show(this, "" , "Mise à jour en cours", true);
        Thread downloadThread = new Thread() {
        	boolean download = false;
            public void run() {

                dlclassement();

        		if (dlclassement()){
        			download=true;
        		}
            	runOnUiThread(new Runnable() {
                    public void run() {
                    	
        				// The stored standings are redrawn even when the download failed, so the
        				// user keeps the last saved data.
        				affiche(pouleAffichee);
        				if (download==true){
        					Toast.makeText(HcupTab.this.getApplicationContext(), "Le classement est maintenant à jour", Toast.LENGTH_LONG). show();
        				}
        				else 
        				{
        					Toast.makeText(HcupTab.this.getApplicationContext(), "Pour pouvoir mettre le classement à jour veuillez vous connecter à Internet", Toast.LENGTH_LONG). show();
        				}
        				
                		maj=false;
                		myProgressDialog.dismiss();
                    }
                });
            };
        };
        downloadThread.start(); 
        maj=true;
	}
	
	//Afficher les équipes
	private void affiche(int poule){
		equipesList.clear();
		for (int i=1; i<5; i++){
			Equipe equipe = new Equipe(Bdd.getEquipe(poule*4+i), Integer.toString(i), Bdd.getPoints(poule*4+i), Bdd.getJoue(poule*4+i), Bdd.getDiff(poule*4+i));		            	

	        equipesList.add(equipe);
		}
		EquipeAdapters adapter = new EquipeAdapters(this, equipesList);
	    // A fresh adapter replaces the previous one each time a pool is drawn.
	    equipesListView.setAdapter(adapter);			   
	}

	//Téléchargement du calendrier
	private boolean dlcalendrier(){

		// The POST body carries one form field, year, with the value shown.
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	    nameValuePairs.add(new BasicNameValuePair("year","1980"));
	    InputStream is;
	    JSONArray jArray; 
	    String result,NewString4,NewString422,score,score2,test,test2;
        
	    try{
	         // A failed connection or request is logged and returns false before the database is
	         // touched.
	         HttpClient httpclient = new DefaultHttpClient();
	         HttpPost httppost = new HttpPost("http://rugby-data.example/Hcup/calendrierHcup.php");
	         httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	         HttpResponse response = httpclient.execute(httppost);
	         HttpEntity entity = response.getEntity();
	         is = entity.getContent();

	        }catch(Exception e){
	            Log.e("log_tag", "Error in http connection "+e.toString());
	            return false;
	        }        
	        //convert response to string
	        try{
	            // The reply is decoded as ISO-8859-1 and rebuilt line by line with "\n" as the
	            // separator.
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

	        // This runs only once the whole body has been read, so a network failure keeps the
	        // stored calendar. It makes one transaction with the new rows, so a JSON error after
	        // this point returns false and keeps it too.
	        Bdd.getBDD().beginTransaction();
	        // delete2 runs inside the transaction, so its removal is undone along with the new
	        // rows if the transaction does not succeed.
	        Bdd.delete2();
	        
	        //paring des données
	        try{
	        	jArray = new JSONArray(result);
	            JSONObject json_data=null;
	            for(int i=0;i<jArray.length();i++){
	                    // A missing key makes getString throw JSONException, which lands in the
	                    // catch below, and the rows inserted so far in this call are not kept.
	                    json_data = jArray.getJSONObject(i);
	                    test=json_data.getString("Equipe1");
	                    // "&ccedil;" becomes "ç", while "&eacute;" and "&egrave;" both become a
	                    // plain "e", so "&eacute;t&eacute;" is stored as "ete". Apostrophes become
	                    // spaces.
	                    NewString4 = test.replaceAll("&ccedil;","ç").replaceAll("&eacute;","e").replaceAll("&egrave;","e").replaceAll("'"," ");
	                    test2=json_data.getString("Equipe2");
	                    NewString422 = test2.replaceAll("&ccedil;","ç").replaceAll("&eacute;","e").replaceAll("&egrave;","e").replaceAll("'"," ");
	                    score=json_data.getString("Score");
	                    // A score that is only "&nbsp;" ends up empty, and that match is inserted
	                    // through the overload that takes no score.
	                    score2=score.replace("&nbsp;", "");
	                    if (!score2.isEmpty()){
	                    	Bdd.InsertMatch(NewString4, NewString422, json_data.getString("Date"), score2, json_data.getString("Heure"));
                        }else {
		                    Bdd.InsertMatch(NewString4, NewString422, json_data.getString("Date"), json_data.getString("Heure"));
	                    }
	                    
	            }
	        	// Marks the transaction as successful, so the endTransaction in finally commits
	        	// the deletion and every insert together.
	        	Bdd.getBDD().setTransactionSuccessful();
	        }catch(JSONException e){
	            Log.e("log_tag", "Error parsing data "+e.toString());
	            return false;
	        }finally{
	        	Bdd.getBDD().endTransaction();
	        }
		// Returns true only when the connection, the read and the whole JSON parse have all
		// succeeded.
		return true;
	}
	
	//Téléchargement du classement
	private boolean dlclassement(){

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	    nameValuePairs.add(new BasicNameValuePair("year","1980"));
	    InputStream is;
	    JSONArray jArray; 
	    String result,NewString4;
        
	    try{
	         HttpClient httpclient = new DefaultHttpClient();
	         // Same request, decoding and transaction pattern as dlcalendrier, aimed at the
	         // standings feed.
	         HttpPost httppost = new HttpPost("http://rugby-data.example/Hcup/classementHcup.php");
	         httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	         HttpResponse response = httpclient.execute(httppost);
	         HttpEntity entity = response.getEntity();
	         is = entity.getContent();

	        }catch(Exception e){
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
	        }catch(Exception e){
	            Log.e("log_tag", "Error converting result "+e.toString());
	            return false;
	        }

	        // This runs only once the whole body has been read, so a network failure keeps the
	        // stored standings. It makes one transaction with the new rows, so a JSON error after
	        // this point returns false and keeps them too.
	        Bdd.getBDD().beginTransaction();
	        // delete clears the stored standings inside the same transaction as the new rows.
	        Bdd.delete();
	        
	        //paring des données
	        try{
	        	jArray = new JSONArray(result);
	            JSONObject json_data=null;
	            for(int i=0;i<jArray.length();i++){
	                    json_data = jArray.getJSONObject(i);
            			String test=json_data.getString("Equipe");
	                    // Team names get the same entity and apostrophe replacements as in
	                    // dlcalendrier.
	                    NewString4 = test.replaceAll("&ccedil;","ç").replaceAll("&eacute;","e").replaceAll("&egrave;","e").replaceAll("'"," ");
	                    Log.w("equipe",NewString4);
	                    // Each element needs the keys Rang, Equipe, Points, Joue and Diff. affiche
	                    // later reads the stored rows by number, four per pool.
	                    Bdd.InsertEquipe( json_data.getString("Rang"), NewString4, json_data.getString("Points"), json_data.getString("Joue"), json_data.getString("Diff"));
	                   
	            }
	        	Bdd.getBDD().setTransactionSuccessful();
	           
	        }catch(JSONException e){
	            Log.e("log_tag", "Error parsing data "+e.toString());
	            return false;
	        }finally{
	        	Bdd.getBDD().endTransaction();
	        }
		return true;
	}
	
	
	 @Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    // The menu comes from menu_principal, the menu layout for this screen.
	    inflater.inflate(R.menu.menu_principal, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	 // item1 refreshes whichever mode is shown. item2 closes the database and then finishes the
	 // activity. Both cases then return the superclass's result.
	 switch (item.getItemId()) 
	    {
	        case R.id.item1:
	        	if("Classement".equals(valeur)){
	        		refreshClassement();	        		
	        	}
	        	if("Calendrier".equals(valeur)){
		        	refreshCalendrier();	        			        		
	        	}
	            break;
	        case R.id.item2:
	        	Bdd.close();
	        	finish();
	            break;
	    }
	return super.onOptionsItemSelected(item);
	}


}
