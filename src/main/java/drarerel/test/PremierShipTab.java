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
import drarerel.test.bdd.ClassementPremierShip;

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

/**
 * One instance per tab. The "valeur" extra picks the standings or the fixtures layout, both read
 * from the local ClassementPremierShip store and refreshed from the server.
 */
public class PremierShipTab extends Activity {
	
	//rend les variables global (elles ne seront donc pas renit) 
	ClassementPremierShip Bdd = new ClassementPremierShip(this);
	PullToRefreshListView equipesListView;
	PullToRefreshListView matchesListView;	
	ArrayList<Equipe> equipesList = new ArrayList<Equipe>();
    ArrayList<Matches> matchesList = new ArrayList<Matches>();
    String valeur;
	TextView page;
	boolean maj = false;
	String spinnerString;
	Spinner s;
	ProgressDialog myProgressDialog;
	int journeeAffichee;
	int hauteur;
	int largeur;
	boolean journeeActu = false;
	ArrayAdapter adapter;
	int Instance;
	//création du tableau déroulant
	private String[] array_spinner;
	
   
    
    @Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);

	}
    
    protected void onCreate(Bundle savedInstanceState) {
    	// The store must be open before getInstance is read. Instance == 1 makes the tab download
    	// its data as soon as it is created.
    	Bdd.open();
    	Instance = Integer.parseInt(Bdd.getInstance(1));
    	 
    	super.onCreate(savedInstanceState);
    	EasyTracker.getInstance(this).activityStart(this);
    	//déclaration de la redimension de la fenêtre
    	DisplayMetrics ecran = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(ecran);
		//récupère la taille de l'appareil et l'enregistre dans les variables
		hauteur = ecran.heightPixels;
		largeur = ecran.widthPixels;
		//permet de récuperer l'année
		SimpleDateFormat formater = new SimpleDateFormat("yyyy");
		Date date = new Date();
		String anneetemp = formater.format(date).toString();
		int annee = Integer.parseInt(anneetemp);
	
		
		//permet de récuperer le mois
		SimpleDateFormat formater2 = new SimpleDateFormat("MM");
		Date date2 = new Date();
		String moistemp =  formater2.format(date2).toString();
		int mois = Integer.parseInt(moistemp);
		
		
		//récupère les informations contenu dans le tab
		valeur = getIntent().getStringExtra("valeur");
		
		//si c'est dans quel tab ?
		if ("Classement".equals(valeur)) { //TAB CLASSEMENT
			
	    	setContentView(R.layout.activity_top14_classement); // affichage
	    	equipesListView = (PullToRefreshListView) findViewById(R.id.listEquipes); //listview permettant de mettre le classement à jour en sortant le doigt de l'éran
	    	TextView titre = (TextView) findViewById(R.id.textview1);
	    	
	    	// Seasons span two years and turn over after July: a month of 9 titles
	    	// annee-(annee+1), and a month of 3 titles (annee-1)-annee.
	    	if( mois > 7) {
	    	titre.setText("Classement Premium Ship "+  annee + "-" + (annee+1));
	    	}
	    	else {
	    	titre.setText("Classement Premium Ship "+  (annee-1) + "-" + annee);
	    	}
	    	
	    	//processus de mise à jour du classement
	    	Thread downloadThread = new Thread(){
	    		boolean download = false;
	    		public void run(){
	    			dlclassement(); // mets le classement à jour
	    			if(dlclassement()) //vérifie si le classement à été actualisé
	    			{	download = true;
	    				}
	    			//exécute la suite sur le thread de l'interface
	    			runOnUiThread(new Runnable(){
	    				public void run(){
	    					afficherClassement();
	    					if(download == true){
	    						Toast.makeText(getApplicationContext(), "Le classement est maintenant à jour", Toast.LENGTH_LONG).show();
	    					}
	    					else { //si le classement a rencoutrer une erreur du type pas de connexion internet
	    						Toast.makeText(getApplicationContext(), "Pour pouvoir mettre le classement à jour veuillez vous connecter à Internet", Toast.LENGTH_LONG).show();
	    					}
	    					myProgressDialog.dismiss();
	    				}
	    			});
	    		}
	    	};
	    	
	    	// Cached standings are shown at once; the background thread redraws them once the
	    	// download ends.
	    	afficherClassement(); //On affiche le classement
	    	
	    	if(Instance == 1){
		    		// This dialog is shown only on this path and is dismissed by the thread's UI
		    		// callback.
		    		myProgressDialog = ProgressDialog.show(this, "", "Mise à jour en cours", true);
		    		downloadThread.start();
	    	}
	    	else {}
	    	
	    	//dès que l'on à sortie le doigt de l'éran pour mettre le classement à jour on lance la fonction refreshClassement()
	    	equipesListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			    	public void onRefresh() {
			    		refreshClassement();	
			    		// refreshClassement only starts a thread, so the pull indicator clears
			    		// before the download ends; the progress dialog covers the wait.
			    		equipesListView.onRefreshComplete();
		    	}
			});
		
	    }
		if ("Calendrier".equals(valeur)) { //TAB CALENDRIER
			setContentView(R.layout.activity_top14_calendrier); // affichage
			matchesListView = (PullToRefreshListView) findViewById(R.id.listMatches);
			page = (TextView) findViewById(R.id.TitreCalendrier);
			s = (Spinner) findViewById(R.id.Spinner01);
			
			//dès que l'on à sortie le doigt de l'éran pour mettre le calendrier à jour on lance la fonction refreshCalendrier()
			matchesListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			    	public void onRefresh() {
			    		refreshCalendrier();	
			    		matchesListView.onRefreshComplete();
		    	}
		    });
			
			//processus de mise à jour du calendrier
			Thread downloadThread = new Thread(){
	    		boolean download = false;
	    		public void run(){
	    			dlcalendrier(); // mets le calendrier à jour
	    			if(dlcalendrier())
	    			{
	    				download = true;
	    			}
	    			runOnUiThread(new Runnable(){
	    				public void run(){
	    					
	    					if(download == true){ 				
	    						// Scans match rows 1 to 135. The first row with a one-character
	    						// score gives its round as (i - 1) / 6, e.g. row 13 gives 2, the third
	    						// spinner entry; rows 133-134 give 22 and 135 gives 23. A played row
	    						// 132 selects 23 unless a later row is unplayed. Setting i to 136 ends
	    						// the loop.
	    						for (int i = 1; i < 136; i++ ){
	    							if(Bdd.getScore(i) != null) //si la fonction getScore(1) est null alors il n'y a pas encore de matches de joué donc la première journée est la journée actu 
	    							{
	    								if(Bdd.getScore(i).length() == 1) //le score contient un "-" ( comme "0-1" ), un score d'un seul caractère correspond à un match non joué
		    							{
		    								journeeAffichee = i < 133 ? (i - 1) / 6 : (i - 133) / 2 + 22;
		    								Log.w("JournÈee" , Integer.toString(journeeAffichee)); 
		    								s.setSelection(journeeAffichee);
		    								i = 136;
		    							}
	    							else if(i == 132){
	    									journeeAffichee = 23;
	    									s.setSelection(journeeAffichee);
	    								}
	    							}	    								
	    						}
	    						    			
	    							afficherCalendar(journeeAffichee);	
	    						    					
	    						Toast.makeText(getApplicationContext(), "Le calendrier est maintenant à jour", Toast.LENGTH_LONG).show();
	    						} 
	    					else { //si le calendrier a rencoutrer une erreur du type pas de connexion internet
	    						Toast.makeText(getApplicationContext(), "Pour pouvoir mettre le calendrier à jour veuillez vous connecter à Internet", Toast.LENGTH_LONG).show();
	    					}
	    					
	    					if(download == true){
	    						if(Instance == 1)
	    						{
	    							// After a successful download in this mode, delete3 runs and
	    							// Instance is read again, so later checks use the stored
	    							// value.
	    							Bdd.delete3();
	    							Instance = Integer.parseInt(Bdd.getInstance(1));
	    						}
	    						else {}
	    					}
	    					// The dialog exists only because this thread is started from the
	    					// Instance == 1 path.
	    					myProgressDialog.dismiss();
	    				}
	    			});
	    		}
	    	};
	    	if(Instance == 1){
	    		myProgressDialog = ProgressDialog.show(this, "", "Mise à jour en cours", true);
	    		downloadThread.start();
	    	}
	    	else {
	    		// Without a download, the round held in journeeAffichee is shown; the scan further
	    		// down then moves the spinner.
	    		afficherCalendar(journeeAffichee); //On affiche le calendrier, si lon était sur une autre journée dans le spinner, le choix est sauvegardé et c'est la journée de préférence qui s'affiche lors de l'ouverture du calendrier
	    	}
	    //initilaisation du spinner (le tableau déroulant)
	    array_spinner=new String[24];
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
	    array_spinner[22]="Demi-finale";
	    array_spinner[23]="Finale";
	    	
	    	adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array_spinner);
		    s.setAdapter(adapter);
		  //on sélectionne dans le spinner la première journée dont le match n'est pas encore joué
		    if(Instance != 1) {
		    	for (int i = 1; i < 136; i++ ){
					if(Bdd.getScore(i) != null)
					{
						if(Bdd.getScore(i).length() == 1) //le score contient un "-" ( comme "0-1" ), un score d'un seul caractère correspond à un match non joué
							{
							journeeAffichee = i < 133 ? (i - 1) / 6 : (i - 133) / 2 + 22;
							s.setSelection(journeeAffichee);
							i = 136;
							}
						else if(i == 132){
							journeeAffichee = 23;
							s.setSelection(journeeAffichee);
							}
					}	    								
				}
		    }
		    
			// écouteur qui va être activé lors de mettre à jour du spinner
		    s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    				
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				
				}
					
				@Override
				public void onItemSelected(
						AdapterView<?> parent, View view, int position,
						long id) {
					//variable déclarent la chaîne de caractères choisies dans le spinner
					Spinner s=(Spinner)findViewById(R.id.Spinner01);
					// setAdapter and setSelection also fire this callback. The first call leaves
					// journeeAffichee as the scan set it, and later choices overwrite it.
					if (journeeActu == true) { //permet de mettre à jour la journée actuelle seulement si elle est différente de la 1ère
					journeeAffichee = (int) s.getSelectedItemId(); 
					}
					spinnerString=(s.getSelectedItem()).toString();
					//selectionne l'élément titre de l'affichage du calendrier
					page=(TextView) findViewById(R.id.TitreCalendrier);
					//lui affiche le choix du spinner
					if(mois > 7) {
					page.setText("CALENDRIER Premium Ship " + annee + "-" + (annee+1)  +" "+ spinnerString);}
					else {
					page.setText("CALENDRIER Premium Ship " + (annee-1) + "-" + annee  +" "+ spinnerString);}
					//puis il charge la journée correspondante
					// While Instance is 1 the first drawing is left to the download callback.
					if(Instance == 1 && journeeActu == false){
						journeeActu = true;
				    }
					else {
						journeeActu = true;
						afficherCalendar(journeeAffichee); 
					}
				}
			});
	    }      
    }
    
    //fonction servant à afficher le classement dans le layout equipeadapters (adapter rempli l'affichage du classement) avec les informations contenue dans la list.
    public void afficherClassement(){
    	// Reads ranks 1 to 12 from the store; the rank passed to Equipe comes from the loop index.
    	equipesList.clear();
    	for(int i = 1; i < 13; i++){
    		Equipe equipe = new Equipe(Bdd.getEquipe(i), Integer.toString(i), Bdd.getPoints(i), Bdd.getJoue(i), Bdd.getDiff(i));
		    equipesList.add(equipe);
    		}
    	EquipeAdapters adapter =new EquipeAdapters(this, equipesList);
		equipesListView.setAdapter(adapter);
		        
    }
    
    //pareil que juste au dessus mais pour le calendrier
	public void afficherCalendar(int journee){     	
    	// Maps a spinner position to store rows starting at journee*6+1. A regular round needs
    	// rows journee*6+1 to journee*6+6 to be dated and lists those six matches; e.g. journee
    	// 2 reads rows 13 to 18.
    	matchesList.clear();
    	
    	// Position 22 lists rows 133 and 134.
    	if(journee == 22)  {	
    		  //si il reviens null c'est que la BDD affiche une erreur
    		  if(Bdd.getDate(journee*6+1) != null){
    	      for(int i = 0; i < 2; i++){   		
    	    		Matches matche = new Matches(Bdd.getEquipe1(journee*6+1+i), Bdd.getEquipe2(journee*6+1+i), Bdd.getScore((journee*6)+1+i), Bdd.getHeure(journee*6+1+i) ,"", Bdd.getDate(journee*6+1+i));
    			    matchesList.add(matche);
    			    }
    		  }
    		  else {
    			  Toast.makeText(this, "Il y a un problèmes avec cette journée. Essayer de mettre vos données à jour en appuyant sur le bouton menu de votre téléphone puis sur Mettre à jour", Toast.LENGTH_LONG).show();
    			  }
    		}
    	else if(journee == 23) {
    		// Position 23 lists the single row 135 (23*6+1-4).
    		if(Bdd.getDate(journee*6+1-4) != null){
    	     Matches matche = new Matches(Bdd.getEquipe1(journee*6+1-4), Bdd.getEquipe2(journee*6+1-4), Bdd.getScore((journee*6)+1-4), Bdd.getHeure(journee*6+1-4) ,"", Bdd.getDate(journee*6+1-4));
    			  matchesList.add(matche);
    			}
    		else {
    			Toast.makeText(this, "Il y a un problèmes avec cette journée. Essayer de mettre vos données à jour en appuyant sur le bouton menu de votre téléphone puis sur Mettre à jour", Toast.LENGTH_LONG).show();
    		}
    		  }
    	else if ( (Bdd.getDate(journee*6+1) != null) && (Bdd.getDate(journee*6+1+1) != null) && (Bdd.getDate((journee*6+1+2)) != null) && (Bdd.getDate((journee*6+1+3)) != null) && (Bdd.getDate((journee*6+1+4)) != null) && (Bdd.getDate(journee*6+1+5) != null)) {   		
    	    for(int i = 0; i < 6; i++){   		
    	    	Matches matche = new Matches(Bdd.getEquipe1(journee*6+1+i), Bdd.getEquipe2(journee*6+1+i), Bdd.getScore((journee*6)+1+i), Bdd.getHeure(journee*6+1+i) ,"", Bdd.getDate(journee*6+1+i));
			    matchesList.add(matche);}
    	    }
    	else { //comme précédemment
    		Toast.makeText(this, "Il y a un problèmes avec cette journée. Essayer de mettre vos données à jour en appuyant sur le bouton menu de votre téléphone puis sur Mettre à jour", Toast.LENGTH_LONG).show();
    		}
    	// The adapter is replaced even when a round fails to load, so the list is cleared and the
    	// previous round is not kept.
    	CalendrierAdapter adapter = new CalendrierAdapter(this, matchesList);
		matchesListView.setAdapter(adapter);			
    	}   
    
  //fonction servant à mettre à jour le classement à partir des données json du serveur
    private boolean dlclassement(){
        // A connection or read error returns false before the table is touched, so the stored
        // standings stay as they were.
        InputStream is=null;
       String result="";
   
      //the year data to send
       ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
       nameValuePairs.add(new BasicNameValuePair("year","1980"));
      //http post
       try{
              HttpClient httpclient = new DefaultHttpClient();
              HttpPost httppost = new HttpPost("http://rugby-data.example/PremierShip/classementPremierShip.php");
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
      boolean retour;
    //parse json data
      Bdd.getBDD().beginTransaction();
      Bdd.delete();
       try{
              JSONArray jArray = new JSONArray(result);
              for(int i=0;i<jArray.length();i++){
                      JSONObject json_data = jArray.getJSONObject(i);
                      String test = json_data.getString("Equipe");
                      // In team names, &ccedil; becomes ç, &eacute; and &egrave; become a plain e,
                      // and apostrophes become spaces.
                      String NewString = test.replaceAll("&ccedil;", "ç");
                      String NewString2 = NewString.replaceAll("&eacute;", "e");
                      String NewString3 = NewString2.replaceAll("&egrave;", "e");
                      String NewString4 = NewString3.replaceAll("'", " ");
                      Bdd.InsertEquipe(json_data.getString("Rang"),NewString4,json_data.getString("Points"),json_data.getString("Joue"),json_data.getString("Diff"));
               }
              Bdd.getBDD().setTransactionSuccessful();
              retour = true;
      }catch(JSONException e){
               Log.e("log_tag", "Error parsing data "+e.toString());
               retour =  false;
      }finally{
               Bdd.getBDD().endTransaction();
      }
      return retour;
   	}
   
    private boolean dlcalendrier(){
    	// A connection or read error returns false before the stored matches are touched.
    	InputStream is=null;
        String result="";
    
         //the year data to send
          ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
          nameValuePairs.add(new BasicNameValuePair("year","1980"));
    
          //http post
          try{
                  HttpClient httpclient = new DefaultHttpClient();
                  HttpPost httppost = new HttpPost("http://rugby-data.example/PremierShip/calendrierPremierShip.php");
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
          boolean retour2;
        //parse json data
        Bdd.getBDD().beginTransaction();
        Bdd.delete2();
           try{
                  JSONArray jArray = new JSONArray(result);
                  for(int i=0;i<jArray.length();i++){
                          JSONObject json_data = jArray.getJSONObject(i);
                          String test = json_data.getString("Equipe1");
                          String NewString = test.replaceAll("&ccedil;", "ç");
                          String NewString2 = NewString.replaceAll("&eacute;", "e");
                          String NewString3 = NewString2.replaceAll("&egrave;", "e");
                          String NewString4 = NewString3.replaceAll("'", " ");
                          String test2 = json_data.getString("Equipe2");
                          String NewString22 = test2.replaceAll("&ccedil;", "ç");
                          String NewString222 = NewString22.replaceAll("&eacute;", "e");
                          String NewString333 = NewString222.replaceAll("&egrave;", "e");
                          String NewString422 = NewString333.replaceAll("'", " ");
                          String test3 = json_data.getString("Score");
                          // A score that is empty once &nbsp; is removed is stored through the
                          // InsertMatch overload that takes no score.
                          String NewString5 = test3.replace("&nbsp;","");
                          if(!NewString5.equals("")){
                          Bdd.InsertMatch(NewString4, NewString422, json_data.getString("Date"),NewString5,json_data.getString("Heure"));
                          }
                          else {
                          Bdd.InsertMatch(NewString4, NewString422, json_data.getString("Date"),json_data.getString("Heure"));
                          }
                   }
                  Bdd.getBDD().setTransactionSuccessful();
                  retour2 = true;
          }catch(JSONException e){
                   Log.e("log_tag", "Error parsing data "+e.toString());
                   retour2 =  false;
          }finally{
                   Bdd.getBDD().endTransaction();
          }
          return retour2;
       	} 
    
    
    /**
     * With Instance == 1 no dialog is shown or dismissed; otherwise the dialog shown here is
     * dismissed by the UI callback. maj is true while a download runs.
     */
    public void refreshCalendrier(){
    	
    	Thread downloadThread = new Thread(){
    		boolean download = false;
    		public void run(){
    			dlcalendrier(); // mets le calendrier à jour
    			if(dlcalendrier())
    			{
    				download = true;
    			}
    			//exécute la suite sur le thread de l'interface
    			runOnUiThread(new Runnable(){
    				public void run(){
    					
    					if(download == true){ 				
    						// Redraws the round held in journeeAffichee, which is the last one chosen in
    						// the spinner.
    						afficherCalendar(journeeAffichee);
    						Toast.makeText(getApplicationContext(), "Le calendrier est maintenant à jour", Toast.LENGTH_LONG).show();
    						if(Instance == 1)
    						{
    							Bdd.delete3();
    							Instance = Integer.parseInt(Bdd.getInstance(1));
    						}
    						else {}
    						} 
    					else { //si le calendrier a rencoutrer une erreur du type pas de connexion internet
    						Toast.makeText(getApplicationContext(), "Pour pouvoir mettre le calendrier à jour veuillez vous connecter à Internet", Toast.LENGTH_LONG).show();
    					}
    					if(Instance == 1) { }
    					else {
    						myProgressDialog.dismiss();
        	    	    	maj = false;
    					}
    				}
    			});
    		}
    	};
    	if(Instance == 1) {}
    	else {myProgressDialog = ProgressDialog.show(this, "", "Mise à jour en cours", true);}
    	downloadThread.start();
    	
    	maj = true;
    	}
    
    public void refreshClassement(){
    	
    	// The dialog is always shown here and is dismissed in the UI callback, after maj is reset.
    	myProgressDialog = ProgressDialog.show(this, "", "Mise à jour en cours", true);
    	Thread downloadThread = new Thread(){
    		boolean download = false;
    		public void run(){
    			dlclassement(); // mets le classement à jour
    			if(dlclassement())
    			{
    				download = true;
    			}
    			//exécute la suite sur le thread de l'interface
    			runOnUiThread(new Runnable(){
    				public void run(){
    					afficherClassement();
    					if(download == true){
    						Toast.makeText(getApplicationContext(), "Le classement est maintenant à jour", Toast.LENGTH_LONG).show();
    					}
    					else {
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
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		 switch (item.getItemId()) {
	        case R.id.item1:
	        	// item1 downloads the current tab's data again; item2 closes this tab's activity.
	        	if("Classement".equals(valeur)) {
	        		refreshClassement();
	        	}
	            else if("Calendrier".equals(valeur)) {
	            refreshCalendrier();
	            }
	            break;
	        case R.id.item2:
	            finish();
	            break;
	        default:
	            break;
	        }

	        return super.onOptionsItemSelected(item);
	    }

}
