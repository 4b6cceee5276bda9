/*
 * Shows either a 15-row Super 15 standings table or a per-round match calendar, chosen by the
 * "valeur" string extra of the launching intent, and reads both from the local store held in Bdd.
 * Each mode has a download routine that posts to a web script, parses the JSON array it returns
 * and replaces the stored rows inside one database transaction. The download runs on a background
 * thread and hands back to the UI thread with runOnUiThread, where the screen is redrawn, a toast
 * reports the outcome and the progress dialog is closed. Downloads start during creation when the
 * stored Instance value is 1, and again from the options menu. The calendar maps a spinner
 * position to a block of stored match rows through the nbrMatch and nbrMatchJoue tables, and team
 * names are turned into drawable names to find logo images.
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
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import drarerel.test.bdd.ClassementSuper15;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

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
	 * One activity serves both screens; the valeur field set in onCreate decides which layout
	 * exists, and affiche, afficheCalendrier and the menu handler all assume the matching views
	 * are present.
	 */
	public class Super15Tab extends Activity {

		/**
		 * Local store for standings, matches and the Instance value. It is opened at the start of
		 * onCreate and is used both by the UI thread and by the download threads.
		 */
		ClassementSuper15 Bdd = new ClassementSuper15(this);
		/**
		 * Progress dialog shown while a download runs. Each completion callback dismisses whatever
		 * dialog this field holds when it runs, so it must be assigned before the thread that
		 * dismisses it is started.
		 */
		ProgressDialog myProgressDialog;
		/**
		 * Scratch reference reused for whichever TextView is being filled; after a spinner
		 * selection it also points at the calendar title view.
		 */
		TextView page;
		/**
		 * Mode selector from the intent: "Classement" builds the standings screen and "Calendrier"
		 * builds the calendar. Any other value, or a missing extra, leaves onCreate without
		 * calling setContentView.
		 */
		String valeur;
		/**
		 * Label of the selected spinner entry, appended to the calendar title.
		 */
		String spinnerString;
		/**
		 * Spinner labels, filled in onCreate with one entry per selectable round or play-off
		 * stage.
		 */
		private String[] array_spinner;
		ArrayAdapter adapter;
		Spinner s;
		/**
		 * Spinner position of the round on screen. Values 0 to 19 index nbrMatch and nbrMatchJoue,
		 * and 20, 21 and 22 select the three play-off branches in afficheCalendrier.
		 */
		int journeeAffichee;
		/**
		 * Number of matches in each of the 20 regular rounds, indexed by spinner position.
		 * afficheCalendrier has drawing branches only for counts of 2, 5, 6 and 7, and every entry
		 * here is one of those.
		 */
		private int[] nbrMatch = {
				2 ,7,6,7,6,7,7,6,7,6,7,7,6,7,7,6,2,5,5,7};
		/**
		 * Running total of matches before each round: every entry is the previous entry plus the
		 * previous round's count, e.g. index 3 is 9 + 6 = 15. Round n therefore occupies stored
		 * match rows nbrMatchJoue[n]+1 to nbrMatchJoue[n]+nbrMatch[n], and changing one count
		 * means recomputing every later total.
		 */
		private int[] nbrMatchJoue = {
				0,2,9,15,22,28,35,42,48,55,61,68,75,81,88,95,101,103,108,113};
		/**
		 * Set to true when a menu refresh starts and back to false when that refresh's UI step
		 * runs.
		 */
		boolean maj = false;
		/**
		 * Integer parsed from Bdd.getInstance(1). The value 1 makes onCreate download at once and
		 * changes how the calendar refresh handles its dialog; parseInt throws if the stored text
		 * is not a number.
		 */
		int Instance;


		/**
		 * Screen size in pixels, read in onCreate and used only in the layout tests.
		 */
		int hauteur;
		int largeur;
		/**
		 * Opens the store, starts analytics, works out the season years from the current date,
		 * then builds one of the two screens. In standings mode the stored rows are drawn at once,
		 * and when Instance is 1 a download runs behind a progress dialog and redraws on
		 * completion. In calendar mode the first drawing is done either by the download callback
		 * or directly, and the spinner redraws on each later selection.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// ---------------- Base de données SQLITE
			Bdd.open();

			// Read before any layout is set, because both screen branches test it to decide
			// whether to download.
			Instance = Integer.parseInt(Bdd.getInstance(1));

			super.onCreate(savedInstanceState);

			//-------------------Analytics------------------------
			
			EasyTracker.getInstance(this).activityStart(this);
			
			//-----------------AJUSTEMENT APPLICATION SELON ANNEE-----------------------------
			
		    DisplayMetrics ecran = new DisplayMetrics();
			// Fills ecran with the default display's width and height in pixels.
			getWindowManager().getDefaultDisplay().getMetrics(ecran);
			hauteur = ecran.heightPixels;
			largeur = ecran.widthPixels;
			String format = "yyyy";
	        SimpleDateFormat formater = null;
			formater = new SimpleDateFormat(format);

	        Date date = new Date();
	        String anneetemp = formater.format(date).toString();
	        // The current year as an int. The "yyyy" pattern gives digits, so parseInt succeeds.
	        int annee = Integer.parseInt(anneetemp);
	        
	        String format2 = "MM";
	        SimpleDateFormat formater2 = null;
			formater2 = new SimpleDateFormat(format2);
	        Date date2 = new Date();
	        String moistemp = formater2.format(date2).toString();
	        // The month as a number from 1 to 12 from the "MM" pattern; it decides which pair of
	        // years the titles show.
	        int mois = Integer.parseInt(moistemp);
			
			
			// Read once here; the menu handler reads the same field to pick which download to run.
			valeur = getIntent().getStringExtra("valeur");
			
			
			// Standings branch. It and the calendar branch below test different strings, so at
			// most one runs.
			if("Classement".equals(valeur)){
			
			// Every branch of the size test sets clsuper15, so the layout is the same for any
			// screen size.
			if (hauteur != 800 && largeur != 800) {
				if (hauteur != 480 && largeur != 480) {
					setContentView(R.layout.clsuper15);

				} else {
					setContentView(R.layout.clsuper15);

				}
			} else {
				setContentView(R.layout.clsuper15);

			}
			
			
			TextView titre = (TextView)findViewById(R.id.textview1);
			
			// A month above 7 starts a season: in month 9 of year Y the title shows Y-(Y+1), and
			// in month 3 it shows (Y-1)-Y.
			if (mois > 7)titre.setText("Classement Super 15 "+annee+"-"+(annee+1));
			else titre.setText("Classement Super 15 "+(annee-1)+"-"+annee);
			
			
			
			// Built here but started only when Instance is 1. A Thread object can be started once,
			// so the menu handler builds its own.
			Thread downloadThread = new Thread(){


				// Set on the background thread before the UI step is posted, and read only inside
				// that step.
				boolean download = false;

				@Override
				public void run(){

					// dlclassement runs twice in a row; each call replaces the stored standings,
					// and only the second call's return value sets download.
					dlclassement();
					if(dlclassement()){
						download = true;
					}


					// Views may only be changed on the UI thread, so the redraw, the toast and the
					// dialog are handled in this posted Runnable.
					runOnUiThread(new Runnable(){
						@Override
						public void run(){

							// The standings are redrawn whether the download succeeded or not. On
							// failure this shows the previous rows.
							affiche();

							if (download){
								Toast.makeText(getApplicationContext(),"Le classement est maintenant à jour",Toast.LENGTH_LONG).show();

							}
							else{
								Toast.makeText(getApplicationContext(),"Pour pouvoir mettre le classement à jour veuillez vous connecter à Internet",Toast.LENGTH_LONG).show();
							}
							// The dialog was assigned just before start(), and this Runnable only
							// exists once the thread has run, so the field is set by now.
							myProgressDialog.dismiss();


						}
					});

				};
			};





			// Draws whatever is already stored before any download, so the table is filled even
			// without a network.
			affiche();


			// Instance 1 triggers an immediate download behind a modal, indeterminate progress
			// dialog.
			if(Instance == 1){
			
				myProgressDialog = ProgressDialog.show(Super15Tab.this,"","Mise à jour en cours",true);

				downloadThread.start();
			}	
			else{
				if(downloadThread.isAlive()==true)Toast.makeText(this,"toto",Toast.LENGTH_SHORT).show();
			}
			}
			// Calendar branch, reached when the intent asked for "Calendrier".
			if("Calendrier".equals(valeur)){
				
				// As in the standings branch, each size case sets the same layout, calprod2.
				if (hauteur != 800 && largeur != 800) {
					if (hauteur != 480 && largeur != 480) {
						setContentView(R.layout.calprod2);

					} else {
						setContentView(R.layout.calprod2);

					}
				} else {
					setContentView(R.layout.calprod2);

				}
				
				// Calendar download thread, again started only when Instance is 1.
				Thread downloadThread = new Thread(){


					boolean download = false;

					@Override
					public void run(){

						// dlcalendrier also runs twice; each call replaces the stored matches and
						// the second result sets download.
						dlcalendrier();
						if(dlcalendrier()){
							download = true;
						}

						runOnUiThread(new Runnable(){
							@Override
							public void run(){

								// When the download fails, this step draws nothing, shows the
								// offline toast and leaves Instance unchanged.
								if (download){
									// journeeAffichee is the current spinner position. It is 0 until the
									// first selection, so round 1 is drawn by default.
									afficheCalendrier(journeeAffichee);
									Toast.makeText(getApplicationContext(),"Le calendrier est maintenant à jour",Toast.LENGTH_LONG).show();
								}
								else{
									Toast.makeText(getApplicationContext(),"Pour pouvoir mettre le calendrier à jour veuillez vous connecter à Internet",Toast.LENGTH_LONG).show();
								}
								// Only a successful download made while Instance is 1 calls
								// delete3 and rereads Instance. The new value decides whether
								// later spinner selections draw the round directly.
								if(download == true && Instance == 1){
									Bdd.delete3();
									Instance = Integer.parseInt(Bdd.getInstance(1));
								}

								// Dismisses the dialog shown just before this thread was started.
								myProgressDialog.dismiss();

								
							}
						});

					};
				};




				// With Instance 1 the first drawing is left to the download callback; otherwise
				// the stored calendar for the current position is drawn straight away.
				if(Instance == 1){
								
								myProgressDialog = ProgressDialog.show(Super15Tab.this,"","Mise à jour en cours",true);
								downloadThread.start();
							}
				else afficheCalendrier(journeeAffichee);
				
				
				// 23 labels: positions 0 to 19 are the regular rounds and line up with the 20
				// entries of nbrMatch, while 20, 21 and 22 are the play-off stages handled by
				// their own branches in afficheCalendrier.
				array_spinner=new String[23];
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
				array_spinner[20]="Barrages";
				array_spinner[21]="Demi-finale";
				array_spinner[22]="Finale";

				s = (Spinner) findViewById(R.id.Spinner01);
				adapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, array_spinner);
				// The adapter renders each label with the platform's simple spinner item layout.
				s.setAdapter(adapter);

				// A Spinner reports its first position, 0, through onItemSelected once the adapter
				// is set and the view is laid out, so the title is filled even before the user
				// picks a round.
				s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                   
					
					
					// No action is needed when the selection is cleared; journeeAffichee keeps its
					// last value.
					public void onNothingSelected(AdapterView<?> parent){
						
					}
					
					// Saves the chosen position and label, rewrites the calendar title, and
					// redraws the round unless a first download is still expected.
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Finds the same spinner as the field s; the selection is read from it
						// rather than from the callback arguments.
						Spinner s = (Spinner) findViewById(R.id.Spinner01);
						// For an ArrayAdapter the item id equals the position, so journeeAffichee is
						// the list index, from 0 to 22.
						journeeAffichee = (int) s.getSelectedItemId();
						// The label text shown in the spinner, used only in the title.
						spinnerString = s.getSelectedItem().toString();
						
						
						
						page = (TextView)findViewById(R.id.TitreCalendrier);
						// Same season rule as the standings title, followed by the chosen round
						// label, e.g. "1ère journée".
						if(mois>7)page.setText("CALENDRIER Super 15 "+annee+"-"+(annee+1)+" "+spinnerString);
						else page.setText("CALENDRIER Super 15 "+(annee-1)+"-"+annee+" "+spinnerString);
						 // While Instance is 1 a selection only changes the title and
						 // journeeAffichee; the download callback later draws the round from that
						 // saved position.
						 if(Instance != 1) afficheCalendrier(journeeAffichee);


					}


				});	

			}

		}


		//--------------------AFFICHAGE CLASSEMENT--------------------------------------------
		private void affiche(){
			// Fills the standings table from stored ranks 1 to 15: names, then logos and separator
			// images, then points, matches played and difference. Each getter is called with the
			// rank, so layout row n always shows rank n, and a rank with no stored row shows
			// whatever the getter returns for it.
			page = (TextView)findViewById(R.id.Nom1);
			page.setText(Bdd.getEquipe(1));
			page = (TextView)findViewById(R.id.Nom2);
			page.setText(Bdd.getEquipe(2));
			page = (TextView)findViewById(R.id.Nom3);
			page.setText(Bdd.getEquipe(3));
			page = (TextView)findViewById(R.id.Nom4);
			page.setText(Bdd.getEquipe(4));
			page = (TextView)findViewById(R.id.Nom5);
			page.setText(Bdd.getEquipe(5));
			page = (TextView)findViewById(R.id.Nom6);
			page.setText(Bdd.getEquipe(6));
			page = (TextView)findViewById(R.id.Nom7);
			page.setText(Bdd.getEquipe(7));
			page = (TextView)findViewById(R.id.Nom8);
			page.setText(Bdd.getEquipe(8));
			page = (TextView)findViewById(R.id.Nom9);
			page.setText(Bdd.getEquipe(9));
			page = (TextView)findViewById(R.id.Nom10);
			page.setText(Bdd.getEquipe(10));
			page = (TextView)findViewById(R.id.Nom11);
			page.setText(Bdd.getEquipe(11));
			page = (TextView)findViewById(R.id.Nom12);
			page.setText(Bdd.getEquipe(12));
			page = (TextView)findViewById(R.id.Nom13);
			page.setText(Bdd.getEquipe(13));
			page = (TextView)findViewById(R.id.Nom14);
			page.setText(Bdd.getEquipe(14));
			page = (TextView)findViewById(R.id.Nom15);
			page.setText(Bdd.getEquipe(15));

			// logo1 to logo15 line up with ranks 1 to 15. A null name skips the lookup and leaves
			// that logo as it was.
			for (int i = 1; i < 16; i++) {
				String img_nbr = "logo"+i;
				// The views logo1 to logo15 are looked up by name in the package "drarerel.test". If
				// the application package differs, getIdentifier returns 0 and no view is found.
				int res2=getResources().getIdentifier(img_nbr, "id", "drarerel.test");
				ImageView logo = (ImageView)findViewById(res2) ;
				String temp = Bdd.getEquipe(i);
				if(temp != null){
				// Uses the same name-to-drawable rule as afficheCalendrier; for example
				// "Vénus-Bay" becomes "Venus-Bay", then "VenusBay", then "venusbay".
				String temp2 = temp.replaceAll(" ", "");
				String temp3 = temp2.replaceAll("ç", "c");
				String temp4 = temp3.replaceAll("é", "e");
				String temp5 = temp4.replaceAll("è", "e");
				String temp6 = temp5.replaceAll("-", "");
				String temp7 = temp6.replaceAll("92", "");
				String temp8 = temp7.toLowerCase(Locale.ROOT);
				// Logs each drawable name tried, which shows which logo lookups fail.
				Log.w("equipe",temp8);
				// Returns 0 when no drawable has that name, and setImageResource(0) leaves the
				// view without an image.
				int res=getResources().getIdentifier(temp8, "drawable", "drarerel.test");
				logo.setImageResource(res);
				}
			}
			// The 14 views imageView1 to imageView14 all get the ligneb drawable, looked up by
			// name in the same package as the logos.
			for(int i=1; i<15;i++)
			{
				String img_nbr = "imageView"+i;
				int res2=getResources().getIdentifier(img_nbr, "id", "drarerel.test");
				ImageView img = (ImageView)findViewById(res2) ;
				int res = getResources().getIdentifier("ligneb", "drawable", "drarerel.test");
				img.setImageResource(res);
			}

			// Points for ranks 1 to 15, as text straight from the store.
			page = (TextView)findViewById(R.id.Point1);
			page.setText(Bdd.getPoints(1));
			page = (TextView)findViewById(R.id.Point2);
			page.setText(Bdd.getPoints(2));
			page = (TextView)findViewById(R.id.Point3);
			page.setText(Bdd.getPoints(3));
			page = (TextView)findViewById(R.id.Point4);
			page.setText(Bdd.getPoints(4));
			page = (TextView)findViewById(R.id.Point5);
			page.setText(Bdd.getPoints(5));
			page = (TextView)findViewById(R.id.Point6);
			page.setText(Bdd.getPoints(6));
			page = (TextView)findViewById(R.id.Point7);
			page.setText(Bdd.getPoints(7));
			page = (TextView)findViewById(R.id.Point8);
			page.setText(Bdd.getPoints(8));
			page = (TextView)findViewById(R.id.Point9);
			page.setText(Bdd.getPoints(9));
			page = (TextView)findViewById(R.id.Point10);
			page.setText(Bdd.getPoints(10));
			page = (TextView)findViewById(R.id.Point11);
			page.setText(Bdd.getPoints(11));
			page = (TextView)findViewById(R.id.Point12);
			page.setText(Bdd.getPoints(12));
			page = (TextView)findViewById(R.id.Point13);
			page.setText(Bdd.getPoints(13));
			page = (TextView)findViewById(R.id.Point14);
			page.setText(Bdd.getPoints(14));
			page = (TextView)findViewById(R.id.Point15);
			page.setText(Bdd.getPoints(15));

			// Matches played for ranks 1 to 15.
			page = (TextView)findViewById(R.id.j1);
			page.setText(Bdd.getJoue(1));
			page = (TextView)findViewById(R.id.j2);
			page.setText(Bdd.getJoue(2));
			page = (TextView)findViewById(R.id.j3);
			page.setText(Bdd.getJoue(3));
			page = (TextView)findViewById(R.id.j4);
			page.setText(Bdd.getJoue(4));
			page = (TextView)findViewById(R.id.j5);
			page.setText(Bdd.getJoue(5));
			page = (TextView)findViewById(R.id.j6);
			page.setText(Bdd.getJoue(6));
			page = (TextView)findViewById(R.id.j7);
			page.setText(Bdd.getJoue(7));
			page = (TextView)findViewById(R.id.j8);
			page.setText(Bdd.getJoue(8));
			page = (TextView)findViewById(R.id.j9);
			page.setText(Bdd.getJoue(9));
			page = (TextView)findViewById(R.id.j10);
			page.setText(Bdd.getJoue(10));
			page = (TextView)findViewById(R.id.j11);
			page.setText(Bdd.getJoue(11));
			page = (TextView)findViewById(R.id.j12);
			page.setText(Bdd.getJoue(12));
			page = (TextView)findViewById(R.id.j13);
			page.setText(Bdd.getJoue(13));
			page = (TextView)findViewById(R.id.j14);
			page.setText(Bdd.getJoue(14));
			page = (TextView)findViewById(R.id.j15);
			page.setText(Bdd.getJoue(15));

			// Difference for ranks 1 to 15, shown as stored, with no sign or formatting added.
			page = (TextView)findViewById(R.id.diff1);
			page.setText(Bdd.getDiff(1));
			page = (TextView)findViewById(R.id.diff2);
			page.setText(Bdd.getDiff(2));
			page = (TextView)findViewById(R.id.diff3);
			page.setText(Bdd.getDiff(3));
			page = (TextView)findViewById(R.id.diff4);
			page.setText(Bdd.getDiff(4));
			page = (TextView)findViewById(R.id.diff5);
			page.setText(Bdd.getDiff(5));
			page = (TextView)findViewById(R.id.diff6);
			page.setText(Bdd.getDiff(6));
			page = (TextView)findViewById(R.id.diff7);
			page.setText(Bdd.getDiff(7));
			page = (TextView)findViewById(R.id.diff8);
			page.setText(Bdd.getDiff(8));
			page = (TextView)findViewById(R.id.diff9);
			page.setText(Bdd.getDiff(9));
			page = (TextView)findViewById(R.id.diff10);
			page.setText(Bdd.getDiff(10));
			page = (TextView)findViewById(R.id.diff11);
			page.setText(Bdd.getDiff(11));
			page = (TextView)findViewById(R.id.diff12);
			page.setText(Bdd.getDiff(12));
			page = (TextView)findViewById(R.id.diff13);
			page.setText(Bdd.getDiff(13));
			page = (TextView)findViewById(R.id.diff14);
			page.setText(Bdd.getDiff(14));
			page = (TextView)findViewById(R.id.diff15);
			page.setText(Bdd.getDiff(15));
			
			
		}
		
		
		
		//--------------------AFFICHER CALENDRIER-------------------------------------------------
		
			private void afficheCalendrier(int journée){
				// Redraws the calendar for one spinner position. It first resets every slot
				// (separator images, the eight text rows and logos logo0 to logo15), then fills
				// only the rows this round needs, so unused slots stay blank. Positions 0 to 19
				// read nbrMatch[journée] matches starting at stored row nbrMatchJoue[journée]+1;
				// 20, 21 and 22 read fixed rows after the regular season.
				int res = getResources().getIdentifier("ligneb", "drawable", "drarerel.test");
				// imageView1 to imageView7 get ligneb again here, because the play-off branches
				// blank some of them and a later regular round needs them back.
				ImageView img = (ImageView)findViewById(R.id.imageView1);
				img.setImageResource(res);
				ImageView img1 = (ImageView)findViewById(R.id.imageView2);
				img1.setImageResource(res);
				ImageView img2 = (ImageView)findViewById(R.id.imageView3);
				img2.setImageResource(res);
				ImageView img3 = (ImageView)findViewById(R.id.imageView4);
				img3.setImageResource(res);
				ImageView img4 = (ImageView)findViewById(R.id.imageView5);
				img4.setImageResource(res);
				ImageView img5 = (ImageView)findViewById(R.id.imageView6);
				img5.setImageResource(res);
				ImageView img6 = (ImageView)findViewById(R.id.imageView7);
				img6.setImageResource(res);
				// Text rows 0 to 7 are cleared, which is one more row than the seven a round can
				// fill.
				page = (TextView)findViewById(R.id.Date_0);
				page.setText("");
				page = (TextView)findViewById(R.id.Date_1);
				page.setText("");
				page = (TextView)findViewById(R.id.Date_2);
				page.setText("");
				page = (TextView)findViewById(R.id.Date_3);
				page.setText("");
				page = (TextView)findViewById(R.id.Date_4);
				page.setText("");
				page = (TextView)findViewById(R.id.Date_5);
				page.setText("");
				page = (TextView)findViewById(R.id.Date_6);
				page.setText("");
				page = (TextView)findViewById(R.id.Date_7);
				page.setText("");
				
				page = (TextView)findViewById(R.id.Equipe1_0);
				page.setText("");
				page = (TextView)findViewById(R.id.Equipe1_1);
				page.setText("");
				page = (TextView)findViewById(R.id.Equipe1_2);
				page.setText("");
				page = (TextView)findViewById(R.id.Equipe1_3);
				page.setText("");
				page = (TextView)findViewById(R.id.Equipe1_4);
				page.setText("");
				page = (TextView)findViewById(R.id.Equipe1_5);
				page.setText("");
				page = (TextView)findViewById(R.id.Equipe1_6);
				page.setText("");
				page = (TextView)findViewById(R.id.Equipe1_7);
				page.setText("");
				
				page = (TextView)findViewById(R.id.Equipe2_0);
				page.setText("");
				page = (TextView)findViewById(R.id.Equipe2_1);
				page.setText("");
				page = (TextView)findViewById(R.id.Equipe2_2);
				page.setText("");
				page = (TextView)findViewById(R.id.Equipe2_3);
				page.setText("");
				page = (TextView)findViewById(R.id.Equipe2_4);
				page.setText("");
				page = (TextView)findViewById(R.id.Equipe2_5);
				page.setText("");
				page = (TextView)findViewById(R.id.Equipe2_6);
				page.setText("");
				page = (TextView)findViewById(R.id.Equipe2_7);
				page.setText("");
				
				page = (TextView)findViewById(R.id.Heure_0);
				page.setText("");
				page = (TextView)findViewById(R.id.Heure_1);
				page.setText("");
				page = (TextView)findViewById(R.id.Heure_2);
				page.setText("");
				page = (TextView)findViewById(R.id.Heure_3);
				page.setText("");
				page = (TextView)findViewById(R.id.Heure_4);
				page.setText("");
				page = (TextView)findViewById(R.id.Heure_5);
				page.setText("");
				page = (TextView)findViewById(R.id.Heure_6);
				page.setText("");
				page = (TextView)findViewById(R.id.Heure_7);
				page.setText("");
				
				page = (TextView)findViewById(R.id.Score_0);
				page.setText("");
				page = (TextView)findViewById(R.id.Score_1);
				page.setText("");
				page = (TextView)findViewById(R.id.Score_2);
				page.setText("");
				page = (TextView)findViewById(R.id.Score_3);
				page.setText("");
				page = (TextView)findViewById(R.id.Score_4);
				page.setText("");
				page = (TextView)findViewById(R.id.Score_5);
				page.setText("");
				page = (TextView)findViewById(R.id.Score_6);
				page.setText("");
				page = (TextView)findViewById(R.id.Score_7);
				page.setText("");
				
				
				for (int i = 0; i < 16; i++) {
					String img_nbr = "logo"+i;
					int res2=getResources().getIdentifier(img_nbr, "id", "drarerel.test");
					ImageView logo = (ImageView)findViewById(res2) ;

					// An image resource of 0 leaves the view without a picture. Every logo is
					// blanked first so that a round with fewer matches does not keep logos from
					// the round shown before it.
					logo.setImageResource(0);
				}
				
				// First play-off stage: nbrmatchjoue is 113 + 7 = 120, the total of all regular
				// rounds, so its two matches are stored rows 121 and 122.
				if(journée == 20){
					int nbrmatchjoue = nbrMatchJoue[19] + nbrMatch[19];
					// Only two rows are shown, so separators 3 to 6 are blanked while 1, 2 and 7
					// keep ligneb.
					ImageView img7 = (ImageView)findViewById(R.id.imageView3);
					img7.setImageResource(0);
					ImageView img8 = (ImageView)findViewById(R.id.imageView4);
					img8.setImageResource(0);
					ImageView img9 = (ImageView)findViewById(R.id.imageView5);
					img9.setImageResource(0);
					ImageView img10 = (ImageView)findViewById(R.id.imageView6);
					img10.setImageResource(0);
					
					page = (TextView)findViewById(R.id.Date_0);
					// Play-off rows each get their own date, with none of the same-day test used
					// for regular rounds.
					page.setText(Bdd.getDate(nbrmatchjoue+1));
					page = (TextView)findViewById(R.id.Equipe1_0);
					page.setText(Bdd.getEquipe1(nbrmatchjoue+1));
					page = (TextView)findViewById(R.id.Equipe2_0);
					page.setText(Bdd.getEquipe2(nbrmatchjoue+1));
					page = (TextView)findViewById(R.id.Score_0);
					page.setText(Bdd.getScore(nbrmatchjoue+1));
					page = (TextView)findViewById(R.id.Heure_0);
					page.setText(Bdd.getHeure(nbrmatchjoue+1));
					

					page = (TextView)findViewById(R.id.Date_1);
					page.setText(Bdd.getDate(nbrmatchjoue+2));
					page = (TextView)findViewById(R.id.Equipe1_1);
					page.setText(Bdd.getEquipe1(nbrmatchjoue+2));
					page = (TextView)findViewById(R.id.Equipe2_1);
					page.setText(Bdd.getEquipe2(nbrmatchjoue+2));
					page = (TextView)findViewById(R.id.Score_1);
					page.setText(Bdd.getScore(nbrmatchjoue+2));
					page = (TextView)findViewById(R.id.Heure_1);
					page.setText(Bdd.getHeure(nbrmatchjoue+2));
					
					
					// numeroLogo walks logo0 to logo3: logo0 and logo1 for row 121, then logo2 and
					// logo3 for row 122.
					int numeroLogo =0;
					for (int i = 0; i < 2; i++) {
						String img_nbr = "logo"+numeroLogo;
						int res2=getResources().getIdentifier(img_nbr, "id", "drarerel.test");
						ImageView logo = (ImageView)findViewById(res2) ;
						
						String temp = Bdd.getEquipe1(nbrmatchjoue+i+1);
						if(temp != null){
						
					
						
						// The team name becomes a drawable name: spaces and hyphens are dropped,
						// lowercase ç, é and è are replaced, "92" is removed, and the result is
						// lowercased. For example, "Les Ours 92" gives "lesours". Uppercase
						// accented letters are not replaced. If no drawable has that name,
						// getIdentifier returns 0 and the logo stays empty. As in affiche, a missing
						// name leaves the logo empty.
						String temp2 = temp.replaceAll(" ", "");
						String temp3 = temp2.replaceAll("ç", "c");
						String temp4 = temp3.replaceAll("é", "e");
						String temp5 = temp4.replaceAll("è", "e");
						String temp6 = temp5.replaceAll("-", "");
						String temp7 = temp6.replaceAll("92", "");
						String temp8 = temp7.toLowerCase(Locale.ROOT);
						
						
						int res3=getResources().getIdentifier(temp8, "drawable", "drarerel.test");
						
						logo.setImageResource(res3);
						}
						numeroLogo++;
						
						String img_nbr2 = "logo"+numeroLogo;
						int res222=getResources().getIdentifier(img_nbr2, "id", "drarerel.test");
						ImageView logo1 = (ImageView)findViewById(res222) ;
						
						String temp11 = Bdd.getEquipe2(nbrmatchjoue+i+1);
						if(temp11 != null){
					
						
						String temp22 = temp11.replaceAll(" ", "");
						String temp33 = temp22.replaceAll("ç", "c");
						String temp44 = temp33.replaceAll("é", "e");
						String temp55 = temp44.replaceAll("è", "e");
						String temp66 = temp55.replaceAll("-", "");
						String temp77 = temp66.replaceAll("92", "");
						String temp88 = temp77.toLowerCase(Locale.ROOT);
						
						
						int res4=getResources().getIdentifier(temp88, "drawable", "drarerel.test");
						
						logo1.setImageResource(res4);
						}
						numeroLogo++;
						
					}
				}
				
				else if(journée == 21){
					// Second play-off stage: same base of 120, so its matches are stored rows 123
					// and 124.
					int nbrmatchjoue = nbrMatchJoue[19] + nbrMatch[19];
					ImageView img7 = (ImageView)findViewById(R.id.imageView3);
					img7.setImageResource(0);
					ImageView img8 = (ImageView)findViewById(R.id.imageView4);
					img8.setImageResource(0);
					ImageView img9 = (ImageView)findViewById(R.id.imageView5);
					img9.setImageResource(0);
					ImageView img10 = (ImageView)findViewById(R.id.imageView6);
					img10.setImageResource(0);
					
					page = (TextView)findViewById(R.id.Date_0);
					page.setText(Bdd.getDate(nbrmatchjoue+3));
					page = (TextView)findViewById(R.id.Equipe1_0);
					page.setText(Bdd.getEquipe1(nbrmatchjoue+3));
					page = (TextView)findViewById(R.id.Equipe2_0);
					page.setText(Bdd.getEquipe2(nbrmatchjoue+3));
					page = (TextView)findViewById(R.id.Score_0);
					page.setText(Bdd.getScore(nbrmatchjoue+3));
					page = (TextView)findViewById(R.id.Heure_0);
					page.setText(Bdd.getHeure(nbrmatchjoue+3));
					

					page = (TextView)findViewById(R.id.Date_1);
					page.setText(Bdd.getDate(nbrmatchjoue+4));
					page = (TextView)findViewById(R.id.Equipe1_1);
					page.setText(Bdd.getEquipe1(nbrmatchjoue+4));
					page = (TextView)findViewById(R.id.Equipe2_1);
					page.setText(Bdd.getEquipe2(nbrmatchjoue+4));
					page = (TextView)findViewById(R.id.Score_1);
					page.setText(Bdd.getScore(nbrmatchjoue+4));
					page = (TextView)findViewById(R.id.Heure_1);
					page.setText(Bdd.getHeure(nbrmatchjoue+4));
					
					
					int numeroLogo =0;
					for (int i = 0; i < 2; i++) {
						String img_nbr = "logo"+numeroLogo;
						int res2=getResources().getIdentifier(img_nbr, "id", "drarerel.test");
						ImageView logo = (ImageView)findViewById(res2) ;
						
						// Row nbrmatchjoue+i+3 gives 123 for i = 0 and 124 for i = 1, filling
						// logo0/logo1 and then logo2/logo3.
						String temp = Bdd.getEquipe1(nbrmatchjoue+i+3);
						if(temp != null){
						
					
						
						String temp2 = temp.replaceAll(" ", "");
						String temp3 = temp2.replaceAll("ç", "c");
						String temp4 = temp3.replaceAll("é", "e");
						String temp5 = temp4.replaceAll("è", "e");
						String temp6 = temp5.replaceAll("-", "");
						String temp7 = temp6.replaceAll("92", "");
						String temp8 = temp7.toLowerCase(Locale.ROOT);
						
						
						int res3=getResources().getIdentifier(temp8, "drawable", "drarerel.test");
						
						logo.setImageResource(res3);
						}
						numeroLogo++;
						
						String img_nbr2 = "logo"+numeroLogo;
						int res222=getResources().getIdentifier(img_nbr2, "id", "drarerel.test");
						ImageView logo1 = (ImageView)findViewById(res222) ;
						
						String temp11 = Bdd.getEquipe2(nbrmatchjoue+i+3);
						if(temp11 != null){
					
						
						String temp22 = temp11.replaceAll(" ", "");
						String temp33 = temp22.replaceAll("ç", "c");
						String temp44 = temp33.replaceAll("é", "e");
						String temp55 = temp44.replaceAll("è", "e");
						String temp66 = temp55.replaceAll("-", "");
						String temp77 = temp66.replaceAll("92", "");
						String temp88 = temp77.toLowerCase(Locale.ROOT);
						
						
						int res4=getResources().getIdentifier(temp88, "drawable", "drarerel.test");
						
						logo1.setImageResource(res4);
						}
						numeroLogo++;
						
					}
				}
				else if(journée == 22){
					// Final: a single match at stored row 125, the row after the two earlier
					// stages.
					int nbrmatchjoue = nbrMatchJoue[19] + nbrMatch[19];
					// One row is shown, so separators 2 to 6 are blanked.
					ImageView img7 = (ImageView)findViewById(R.id.imageView2);
					img7.setImageResource(0);
					ImageView img8 = (ImageView)findViewById(R.id.imageView3);
					img8.setImageResource(0);
					ImageView img9 = (ImageView)findViewById(R.id.imageView4);
					img9.setImageResource(0);
					ImageView img10 = (ImageView)findViewById(R.id.imageView5);
					img10.setImageResource(0);
					ImageView img11 = (ImageView)findViewById(R.id.imageView6);
					img11.setImageResource(0);


					page = (TextView)findViewById(R.id.Date_0);
					page.setText(Bdd.getDate(nbrmatchjoue+5));
					page = (TextView)findViewById(R.id.Equipe1_0);
					page.setText(Bdd.getEquipe1(nbrmatchjoue+5));
					page = (TextView)findViewById(R.id.Equipe2_0);
					page.setText(Bdd.getEquipe2(nbrmatchjoue+5));
					page = (TextView)findViewById(R.id.Score_0);
					page.setText(Bdd.getScore(nbrmatchjoue+5));
					page = (TextView)findViewById(R.id.Heure_0);
					page.setText(Bdd.getHeure(nbrmatchjoue+5));

					
					
					// The final's two logos are set directly in logo0 and logo1, without a loop.
					String img_nbr = "logo"+0;
					int res2 =getResources().getIdentifier(img_nbr, "id", "drarerel.test");
					ImageView logo = (ImageView)findViewById(res2) ;

					String temp = Bdd.getEquipe1(nbrmatchjoue+5);
					if(temp != null){

					String temp2 = temp.replaceAll(" ", "");
					String temp3 = temp2.replaceAll("ç", "c");
					String temp4 = temp3.replaceAll("é", "e");
					String temp5 = temp4.replaceAll("è", "e");
					String temp6 = temp5.replaceAll("-", "");
					String temp7 = temp6.replaceAll("92", "");
					String temp8 = temp7.toLowerCase(Locale.ROOT);


					int res3=getResources().getIdentifier(temp8, "drawable", "drarerel.test");

					logo.setImageResource(res3);
					}

					String img_nbr2 = "logo"+1;
					int res222=getResources().getIdentifier(img_nbr2, "id", "drarerel.test");
					ImageView logo1 = (ImageView)findViewById(res222) ;

					String temp11 = Bdd.getEquipe2(nbrmatchjoue+5);
					if(temp11 != null){


					String temp22 = temp11.replaceAll(" ", "");
					String temp33 = temp22.replaceAll("ç", "c");
					String temp44 = temp33.replaceAll("é", "e");
					String temp55 = temp44.replaceAll("è", "e");
					String temp66 = temp55.replaceAll("-", "");
					String temp77 = temp66.replaceAll("92", "");
					String temp88 = temp77.toLowerCase(Locale.ROOT);


					int res4=getResources().getIdentifier(temp88, "drawable", "drarerel.test");

					logo1.setImageResource(res4);
					}
					

				}
				else{
				// Regular round: journée must be 0 to 19 here, or these array reads throw
				// ArrayIndexOutOfBoundsException.
				int nbrmatch = nbrMatch[journée];
				int nbrmatchjoue = nbrMatchJoue[journée]; 

				//-----------------------------AFFICHE CALENDRIER 2 MATCHS--------------------------------------


				if(nbrmatch ==2){

					// Two-match rounds are positions 0 and 16; position 16 reads rows 101 + 2 - 1
					// = 102 and 103. The day is the first two characters of the stored date, and
					// the second date line appears only when its day differs, so two matches on
					// one day share one date line.
					int jour1 = Integer.parseInt(Bdd.getDate(nbrmatchjoue+nbrmatch-1).substring(0, 2));
					int jour2 = Integer.parseInt(Bdd.getDate(nbrmatchjoue+nbrmatch).substring(0, 2));
					page = (TextView)findViewById(R.id.Date_0);
					page.setText(Bdd.getDate(nbrmatchjoue+nbrmatch-1));
					if(jour1 != jour2){
						page = (TextView)findViewById(R.id.Date_1);
						page.setText(Bdd.getDate(nbrmatchjoue+nbrmatch));
					}
					page = (TextView)findViewById(R.id.Equipe1_0);
					page.setText(Bdd.getEquipe1(nbrmatchjoue+nbrmatch-1));
					page = (TextView)findViewById(R.id.Equipe2_0);
					page.setText(Bdd.getEquipe2(nbrmatchjoue+nbrmatch-1));
					page = (TextView)findViewById(R.id.Score_0);
					page.setText(Bdd.getScore(nbrmatchjoue+nbrmatch-1));
					page = (TextView)findViewById(R.id.Heure_0);
					page.setText(Bdd.getHeure(nbrmatchjoue+nbrmatch-1));


					page = (TextView)findViewById(R.id.Equipe1_1);
					page.setText(Bdd.getEquipe1(nbrmatchjoue+nbrmatch));
					page = (TextView)findViewById(R.id.Equipe2_1);
					page.setText(Bdd.getEquipe2(nbrmatchjoue+nbrmatch));
					page = (TextView)findViewById(R.id.Score_1);
					page.setText(Bdd.getScore(nbrmatchjoue+nbrmatch));
					page = (TextView)findViewById(R.id.Heure_1);
					page.setText(Bdd.getHeure(nbrmatchjoue+nbrmatch));


					// j counts down from 1 to 0, so row nbrmatchjoue+nbrmatch-j runs from the
					// round's first match to its last, while i steps by 2 to give each match the
					// logo pair logo{i} and logo{i+1}.
					int j = 1;
					for (int i = 0; i < 4; i = i + 2) {
						int k = i+1;
						String img_nbr = "logo"+i;
						int res2 = getResources().getIdentifier(img_nbr, "id", "drarerel.test");
						ImageView logo = (ImageView)findViewById(res2) ;

						// There is no null check in the regular-round branches, so every row of
						// the round must have both team names stored or replaceAll throws.
						String temp = Bdd.getEquipe1(nbrmatchjoue+nbrmatch-j);

						String temp2 = temp.replaceAll(" ", "");
						String temp3 = temp2.replaceAll("ç", "c");
						String temp4 = temp3.replaceAll("é", "e");
						String temp5 = temp4.replaceAll("è", "e");
						String temp6 = temp5.replaceAll("-", "");
						String temp7 = temp6.replaceAll("92", "");
						String temp8 = temp7.toLowerCase(Locale.ROOT);

						int res3=getResources().getIdentifier(temp8, "drawable", "drarerel.test");

						logo.setImageResource(res3);

						// Logs each derived drawable name, as in affiche.
						Log.w("Equipe",temp8);
						String img_nbr2 = "logo"+k;
						int res22=getResources().getIdentifier(img_nbr2, "id", "drarerel.test");
						ImageView logo1 = (ImageView)findViewById(res22) ;

						String temp1 = Bdd.getEquipe2(nbrmatchjoue+nbrmatch-j);

						String temp22 = temp1.replaceAll(" ", "");
						String temp33 = temp22.replaceAll("ç", "c");
						String temp44 = temp33.replaceAll("é", "e");
						String temp55 = temp44.replaceAll("è", "e");
						String temp66 = temp55.replaceAll("-", "");
						String temp77 = temp66.replaceAll("92", "");
						String temp88 = temp77.toLowerCase(Locale.ROOT);

						int res44=getResources().getIdentifier(temp88, "drawable", "drarerel.test");

						logo1.setImageResource(res44);

						Log.w("Equipe",temp88);
						j--;
					}

				}

				//---------------------------AFFICHE CALENDRIER 5 MATCHS---------------------------------------------------

				else if(nbrmatch ==5){
					// Five-match rounds are positions 17 and 18; position 17 reads rows 103 + 5 -
					// 4 = 104 up to 108. Each date must begin with two digits, or substring or
					// parseInt throws.
					int jour1 = Integer.parseInt(Bdd.getDate(nbrmatchjoue+nbrmatch-4).substring(0, 2));
					int jour2 = Integer.parseInt(Bdd.getDate(nbrmatchjoue+nbrmatch-3).substring(0, 2));
					int jour3 = Integer.parseInt(Bdd.getDate(nbrmatchjoue+nbrmatch-2).substring(0, 2));
					int jour4 = Integer.parseInt(Bdd.getDate(nbrmatchjoue+nbrmatch-1).substring(0, 2));
					int jour5 = Integer.parseInt(Bdd.getDate(nbrmatchjoue+nbrmatch).substring(0, 2));

					page = (TextView)findViewById(R.id.Date_0);
					page.setText(Bdd.getDate(nbrmatchjoue+nbrmatch-4));
					// Each date line is compared with the match just before it, so a date appears
					// only at the first match of each new day.
					if(jour1 != jour2){
						page = (TextView)findViewById(R.id.Date_1);
						page.setText(Bdd.getDate(nbrmatchjoue+nbrmatch-3));
					}
					if(jour2 != jour3){
						page = (TextView)findViewById(R.id.Date_2);
						page.setText(Bdd.getDate(nbrmatchjoue+nbrmatch-2));
					}
					if(jour3 != jour4){
						page = (TextView)findViewById(R.id.Date_3);
						page.setText(Bdd.getDate(nbrmatchjoue+nbrmatch-1));
					}
					if(jour4 != jour5){
						page = (TextView)findViewById(R.id.Date_4);
						page.setText(Bdd.getDate(nbrmatchjoue+nbrmatch));
					}
					page = (TextView)findViewById(R.id.Equipe1_0);
					page.setText(Bdd.getEquipe1(nbrmatchjoue+nbrmatch-4));
					page = (TextView)findViewById(R.id.Equipe2_0);
					page.setText(Bdd.getEquipe2(nbrmatchjoue+nbrmatch-4));
					page = (TextView)findViewById(R.id.Score_0);
					page.setText(Bdd.getScore(nbrmatchjoue+nbrmatch-4));
					page = (TextView)findViewById(R.id.Heure_0);
					page.setText(Bdd.getHeure(nbrmatchjoue+nbrmatch-4));


					page = (TextView)findViewById(R.id.Equipe1_1);
					page.setText(Bdd.getEquipe1(nbrmatchjoue+nbrmatch-3));
					page = (TextView)findViewById(R.id.Equipe2_1);
					page.setText(Bdd.getEquipe2(nbrmatchjoue+nbrmatch-3));
					page = (TextView)findViewById(R.id.Score_1);
					page.setText(Bdd.getScore(nbrmatchjoue+nbrmatch-3));
					page = (TextView)findViewById(R.id.Heure_1);
					page.setText(Bdd.getHeure(nbrmatchjoue+nbrmatch-3));

					page = (TextView)findViewById(R.id.Equipe1_2);
					page.setText(Bdd.getEquipe1(nbrmatchjoue+nbrmatch-2));
					page = (TextView)findViewById(R.id.Equipe2_2);
					page.setText(Bdd.getEquipe2(nbrmatchjoue+nbrmatch-2));
					page = (TextView)findViewById(R.id.Score_2);
					page.setText(Bdd.getScore(nbrmatchjoue+nbrmatch-2));
					page = (TextView)findViewById(R.id.Heure_2);
					page.setText(Bdd.getHeure(nbrmatchjoue+nbrmatch-2));

					page = (TextView)findViewById(R.id.Equipe1_3);
					page.setText(Bdd.getEquipe1(nbrmatchjoue+nbrmatch-1));
					page = (TextView)findViewById(R.id.Equipe2_3);
					page.setText(Bdd.getEquipe2(nbrmatchjoue+nbrmatch-1));
					page = (TextView)findViewById(R.id.Score_3);
					page.setText(Bdd.getScore(nbrmatchjoue+nbrmatch-1));
					page = (TextView)findViewById(R.id.Heure_3);
					page.setText(Bdd.getHeure(nbrmatchjoue+nbrmatch-1));

					page = (TextView)findViewById(R.id.Equipe1_4);
					page.setText(Bdd.getEquipe1(nbrmatchjoue+nbrmatch));
					page = (TextView)findViewById(R.id.Equipe2_4);
					page.setText(Bdd.getEquipe2(nbrmatchjoue+nbrmatch));
					page = (TextView)findViewById(R.id.Score_4);
					page.setText(Bdd.getScore(nbrmatchjoue+nbrmatch));
					page = (TextView)findViewById(R.id.Heure_4);
					page.setText(Bdd.getHeure(nbrmatchjoue+nbrmatch));


					// j runs from 4 down to 0 while i goes 0, 2, 4, 6, 8, filling logo0 to logo9
					// in match order.
					int j = 4;
					for (int i = 0; i < 10; i = i + 2) {
						int k = i+1;
						String img_nbr = "logo"+i;
						int res2 = getResources().getIdentifier(img_nbr, "id", "drarerel.test");
						ImageView logo = (ImageView)findViewById(res2) ;

						String temp = Bdd.getEquipe1(nbrmatchjoue+nbrmatch-j);

						String temp2 = temp.replaceAll(" ", "");
						String temp3 = temp2.replaceAll("ç", "c");
						String temp4 = temp3.replaceAll("é", "e");
						String temp5 = temp4.replaceAll("è", "e");
						String temp6 = temp5.replaceAll("-", "");
						String temp7 = temp6.replaceAll("92", "");
						String temp8 = temp7.toLowerCase(Locale.ROOT);

						int res3=getResources().getIdentifier(temp8, "drawable", "drarerel.test");

						logo.setImageResource(res3);

						Log.w("Equipe",temp8);
						String img_nbr2 = "logo"+k;
						int res22=getResources().getIdentifier(img_nbr2, "id", "drarerel.test");
						ImageView logo1 = (ImageView)findViewById(res22) ;

						String temp1 = Bdd.getEquipe2(nbrmatchjoue+nbrmatch-j);

						String temp22 = temp1.replaceAll(" ", "");
						String temp33 = temp22.replaceAll("ç", "c");
						String temp44 = temp33.replaceAll("é", "e");
						String temp55 = temp44.replaceAll("è", "e");
						String temp66 = temp55.replaceAll("-", "");
						String temp77 = temp66.replaceAll("92", "");
						String temp88 = temp77.toLowerCase(Locale.ROOT);

						int res44=getResources().getIdentifier(temp88, "drawable", "drarerel.test");

						logo1.setImageResource(res44);

						Log.w("Equipe",temp88);
						j--;
					}

				}
				//-----------------------AFFICHE CALENDRIER 6 MATCHS---------------------------------------------------

				else if(nbrmatch == 6){

					// Logs the count and the offset used for this round.
					Log.w("nbrmatch",Integer.toString(nbrmatch));
					Log.w("nbrmatchjoue",Integer.toString(nbrmatchjoue));
					// Six-match rounds are positions 2, 4, 7, 9, 12 and 15; position 2 reads rows
					// 9 + 6 - 5 = 10 up to 15.
					int jour1 = Integer.parseInt(Bdd.getDate(nbrmatchjoue+nbrmatch-5).substring(0, 2));
					int jour2 = Integer.parseInt(Bdd.getDate(nbrmatchjoue+nbrmatch-4).substring(0, 2));
					int jour3 = Integer.parseInt(Bdd.getDate(nbrmatchjoue+nbrmatch-3).substring(0, 2));
					int jour4 = Integer.parseInt(Bdd.getDate(nbrmatchjoue+nbrmatch-2).substring(0, 2));
					int jour5 = Integer.parseInt(Bdd.getDate(nbrmatchjoue+nbrmatch-1).substring(0, 2));
					int jour6 = Integer.parseInt(Bdd.getDate(nbrmatchjoue+nbrmatch).substring(0, 2));
					page = (TextView)findViewById(R.id.Date_0);
					page.setText(Bdd.getDate(nbrmatchjoue+nbrmatch-5));
					if(jour1 != jour2){
						page = (TextView)findViewById(R.id.Date_1);
						page.setText(Bdd.getDate(nbrmatchjoue+nbrmatch-4));
					}
					if(jour2 != jour3){
						page = (TextView)findViewById(R.id.Date_2);
						page.setText(Bdd.getDate(nbrmatchjoue+nbrmatch-3));
					}
					if(jour3 != jour4){
						page = (TextView)findViewById(R.id.Date_3);
						page.setText(Bdd.getDate(nbrmatchjoue+nbrmatch-2));
					}
					if(jour4 != jour5){
						page = (TextView)findViewById(R.id.Date_4);
						page.setText(Bdd.getDate(nbrmatchjoue+nbrmatch-1));
					}
					if(jour5 != jour6){
						page = (TextView)findViewById(R.id.Date_5);
						page.setText(Bdd.getDate(nbrmatchjoue+nbrmatch));
					}
					page = (TextView)findViewById(R.id.Equipe1_0);
					page.setText(Bdd.getEquipe1(nbrmatchjoue+nbrmatch-5));
					page = (TextView)findViewById(R.id.Equipe2_0);
					page.setText(Bdd.getEquipe2(nbrmatchjoue+nbrmatch-5));
					page = (TextView)findViewById(R.id.Score_0);
					page.setText(Bdd.getScore(nbrmatchjoue+nbrmatch-5));
					page = (TextView)findViewById(R.id.Heure_0);
					page.setText(Bdd.getHeure(nbrmatchjoue+nbrmatch-5));


					page = (TextView)findViewById(R.id.Equipe1_1);
					page.setText(Bdd.getEquipe1(nbrmatchjoue+nbrmatch-4));
					page = (TextView)findViewById(R.id.Equipe2_1);
					page.setText(Bdd.getEquipe2(nbrmatchjoue+nbrmatch-4));
					page = (TextView)findViewById(R.id.Score_1);
					page.setText(Bdd.getScore(nbrmatchjoue+nbrmatch-4));
					page = (TextView)findViewById(R.id.Heure_1);
					page.setText(Bdd.getHeure(nbrmatchjoue+nbrmatch-4));

					page = (TextView)findViewById(R.id.Equipe1_2);
					page.setText(Bdd.getEquipe1(nbrmatchjoue+nbrmatch-3));
					page = (TextView)findViewById(R.id.Equipe2_2);
					page.setText(Bdd.getEquipe2(nbrmatchjoue+nbrmatch-3));
					page = (TextView)findViewById(R.id.Score_2);
					page.setText(Bdd.getScore(nbrmatchjoue+nbrmatch-3));
					page = (TextView)findViewById(R.id.Heure_2);
					page.setText(Bdd.getHeure(nbrmatchjoue+nbrmatch-3));

					page = (TextView)findViewById(R.id.Equipe1_3);
					page.setText(Bdd.getEquipe1(nbrmatchjoue+nbrmatch-2));
					page = (TextView)findViewById(R.id.Equipe2_3);
					page.setText(Bdd.getEquipe2(nbrmatchjoue+nbrmatch-2));
					page = (TextView)findViewById(R.id.Score_3);
					page.setText(Bdd.getScore(nbrmatchjoue+nbrmatch-2));
					page = (TextView)findViewById(R.id.Heure_3);
					page.setText(Bdd.getHeure(nbrmatchjoue+nbrmatch-2));

					page = (TextView)findViewById(R.id.Equipe1_4);
					page.setText(Bdd.getEquipe1(nbrmatchjoue+nbrmatch-1));
					page = (TextView)findViewById(R.id.Equipe2_4);
					page.setText(Bdd.getEquipe2(nbrmatchjoue+nbrmatch-1));
					page = (TextView)findViewById(R.id.Score_4);
					page.setText(Bdd.getScore(nbrmatchjoue+nbrmatch-1));
					page = (TextView)findViewById(R.id.Heure_4);
					page.setText(Bdd.getHeure(nbrmatchjoue+nbrmatch-1));

					page = (TextView)findViewById(R.id.Equipe1_5);
					page.setText(Bdd.getEquipe1(nbrmatchjoue+nbrmatch));
					page = (TextView)findViewById(R.id.Equipe2_5);
					page.setText(Bdd.getEquipe2(nbrmatchjoue+nbrmatch));
					page = (TextView)findViewById(R.id.Score_5);
					page.setText(Bdd.getScore(nbrmatchjoue+nbrmatch));
					page = (TextView)findViewById(R.id.Heure_5);
					page.setText(Bdd.getHeure(nbrmatchjoue+nbrmatch));




					// j runs from 5 down to 0 while i goes 0 to 10 in steps of 2, filling logo0 to
					// logo11.
					int j = 5;
					for (int i = 0; i < 12; i = i + 2) {
						int k = i+1;
						String img_nbr = "logo"+i;
						int res2 = getResources().getIdentifier(img_nbr, "id", "drarerel.test");
						ImageView logo = (ImageView)findViewById(res2) ;

						String temp = Bdd.getEquipe1(nbrmatchjoue+nbrmatch-j);

						String temp2 = temp.replaceAll(" ", "");
						String temp3 = temp2.replaceAll("ç", "c");
						String temp4 = temp3.replaceAll("é", "e");
						String temp5 = temp4.replaceAll("è", "e");
						String temp6 = temp5.replaceAll("-", "");
						String temp7 = temp6.replaceAll("92", "");
						String temp8 = temp7.toLowerCase(Locale.ROOT);

						int res3=getResources().getIdentifier(temp8, "drawable", "drarerel.test");

						logo.setImageResource(res3);

						Log.w("Equipe",temp8);
						String img_nbr2 = "logo"+k;
						int res22=getResources().getIdentifier(img_nbr2, "id", "drarerel.test");
						ImageView logo1 = (ImageView)findViewById(res22) ;

						String temp1 = Bdd.getEquipe2(nbrmatchjoue+nbrmatch-j);

						String temp22 = temp1.replaceAll(" ", "");
						String temp33 = temp22.replaceAll("ç", "c");
						String temp44 = temp33.replaceAll("é", "e");
						String temp55 = temp44.replaceAll("è", "e");
						String temp66 = temp55.replaceAll("-", "");
						String temp77 = temp66.replaceAll("92", "");
						String temp88 = temp77.toLowerCase(Locale.ROOT);

						int res44=getResources().getIdentifier(temp88, "drawable", "drarerel.test");

						logo1.setImageResource(res44);

						Log.w("Equipe",temp88);
						j--;
					}

				}

				//-------------------------AFFICHE CALENDRIER 7 MATCHS-------------------------------------------------
				else if(nbrmatch == 7){


					// Seven-match rounds are positions 1, 3, 5, 6, 8, 10, 11, 13, 14 and 19;
					// position 19 reads rows 114 to 120, the last rows before the play-off base of
					// 120.
					int jour1 = Integer.parseInt(Bdd.getDate(nbrmatchjoue+nbrmatch-6).substring(0, 2));
					int jour2 = Integer.parseInt(Bdd.getDate(nbrmatchjoue+nbrmatch-5).substring(0, 2));
					int jour3 = Integer.parseInt(Bdd.getDate(nbrmatchjoue+nbrmatch-4).substring(0, 2));
					int jour4 = Integer.parseInt(Bdd.getDate(nbrmatchjoue+nbrmatch-3).substring(0, 2));
					int jour5 = Integer.parseInt(Bdd.getDate(nbrmatchjoue+nbrmatch-2).substring(0, 2));
					int jour6 = Integer.parseInt(Bdd.getDate(nbrmatchjoue+nbrmatch-1).substring(0, 2));
					int jour7 = Integer.parseInt(Bdd.getDate(nbrmatchjoue+nbrmatch).substring(0, 2));
					page = (TextView)findViewById(R.id.Date_0);
					page.setText(Bdd.getDate(nbrmatchjoue+nbrmatch-6));
					// Same neighbour comparison as the smaller rounds, over Date_1 to Date_6.
					if(jour1 != jour2){
						page = (TextView)findViewById(R.id.Date_1);
						page.setText(Bdd.getDate(nbrmatchjoue+nbrmatch-5));
					}
					if(jour2 != jour3){
						page = (TextView)findViewById(R.id.Date_2);
						page.setText(Bdd.getDate(nbrmatchjoue+nbrmatch-4));
					}
					if(jour3 != jour4){
						page = (TextView)findViewById(R.id.Date_3);
						page.setText(Bdd.getDate(nbrmatchjoue+nbrmatch-3));
					}
					if(jour4 != jour5){
						page = (TextView)findViewById(R.id.Date_4);
						page.setText(Bdd.getDate(nbrmatchjoue+nbrmatch-2));
					}
					if(jour5 != jour6){
						page = (TextView)findViewById(R.id.Date_5);
						page.setText(Bdd.getDate(nbrmatchjoue+nbrmatch-1));
					}
					if(jour6 != jour7){
						page = (TextView)findViewById(R.id.Date_6);
						page.setText(Bdd.getDate(nbrmatchjoue+nbrmatch));
					}
					page = (TextView)findViewById(R.id.Equipe1_0);
					page.setText(Bdd.getEquipe1(nbrmatchjoue+nbrmatch-6));
					page = (TextView)findViewById(R.id.Equipe2_0);
					page.setText(Bdd.getEquipe2(nbrmatchjoue+nbrmatch-6));
					page = (TextView)findViewById(R.id.Score_0);
					page.setText(Bdd.getScore(nbrmatchjoue+nbrmatch-6));
					page = (TextView)findViewById(R.id.Heure_0);
					page.setText(Bdd.getHeure(nbrmatchjoue+nbrmatch-6));


					page = (TextView)findViewById(R.id.Equipe1_1);
					page.setText(Bdd.getEquipe1(nbrmatchjoue+nbrmatch-5));
					page = (TextView)findViewById(R.id.Equipe2_1);
					page.setText(Bdd.getEquipe2(nbrmatchjoue+nbrmatch-5));
					page = (TextView)findViewById(R.id.Score_1);
					page.setText(Bdd.getScore(nbrmatchjoue+nbrmatch-5));
					page = (TextView)findViewById(R.id.Heure_1);
					page.setText(Bdd.getHeure(nbrmatchjoue+nbrmatch-5));

					page = (TextView)findViewById(R.id.Equipe1_2);
					page.setText(Bdd.getEquipe1(nbrmatchjoue+nbrmatch-4));
					page = (TextView)findViewById(R.id.Equipe2_2);
					page.setText(Bdd.getEquipe2(nbrmatchjoue+nbrmatch-4));
					page = (TextView)findViewById(R.id.Score_2);
					page.setText(Bdd.getScore(nbrmatchjoue+nbrmatch-4));
					page = (TextView)findViewById(R.id.Heure_2);
					page.setText(Bdd.getHeure(nbrmatchjoue+nbrmatch-4));

					page = (TextView)findViewById(R.id.Equipe1_3);
					page.setText(Bdd.getEquipe1(nbrmatchjoue+nbrmatch-3));
					page = (TextView)findViewById(R.id.Equipe2_3);
					page.setText(Bdd.getEquipe2(nbrmatchjoue+nbrmatch-3));
					page = (TextView)findViewById(R.id.Score_3);
					page.setText(Bdd.getScore(nbrmatchjoue+nbrmatch-3));
					page = (TextView)findViewById(R.id.Heure_3);
					page.setText(Bdd.getHeure(nbrmatchjoue+nbrmatch-3));

					page = (TextView)findViewById(R.id.Equipe1_4);
					page.setText(Bdd.getEquipe1(nbrmatchjoue+nbrmatch-2));
					page = (TextView)findViewById(R.id.Equipe2_4);
					page.setText(Bdd.getEquipe2(nbrmatchjoue+nbrmatch-2));
					page = (TextView)findViewById(R.id.Score_4);
					page.setText(Bdd.getScore(nbrmatchjoue+nbrmatch-2));
					page = (TextView)findViewById(R.id.Heure_4);
					page.setText(Bdd.getHeure(nbrmatchjoue+nbrmatch-2));

					page = (TextView)findViewById(R.id.Equipe1_5);
					page.setText(Bdd.getEquipe1(nbrmatchjoue+nbrmatch-1));
					page = (TextView)findViewById(R.id.Equipe2_5);
					page.setText(Bdd.getEquipe2(nbrmatchjoue+nbrmatch-1));
					page = (TextView)findViewById(R.id.Score_5);
					page.setText(Bdd.getScore(nbrmatchjoue+nbrmatch-1));
					page = (TextView)findViewById(R.id.Heure_5);
					page.setText(Bdd.getHeure(nbrmatchjoue+nbrmatch-1));

					page = (TextView)findViewById(R.id.Equipe1_6);
					page.setText(Bdd.getEquipe1(nbrmatchjoue+nbrmatch));
					page = (TextView)findViewById(R.id.Equipe2_6);
					page.setText(Bdd.getEquipe2(nbrmatchjoue+nbrmatch));
					page = (TextView)findViewById(R.id.Score_6);
					page.setText(Bdd.getScore(nbrmatchjoue+nbrmatch));
					page = (TextView)findViewById(R.id.Heure_6);
					page.setText(Bdd.getHeure(nbrmatchjoue+nbrmatch));



					// j runs from 6 down to 0 while i goes 0 to 12 in steps of 2, filling logo0 to
					// logo13.
					int j = 6;
					for (int i = 0; i < 14; i = i + 2) {
						int k = i+1;
						String img_nbr = "logo"+i;
						int res2 = getResources().getIdentifier(img_nbr, "id", "drarerel.test");
						ImageView logo = (ImageView)findViewById(res2) ;

						String temp = Bdd.getEquipe1(nbrmatchjoue+nbrmatch-j);

						String temp2 = temp.replaceAll(" ", "");
						String temp3 = temp2.replaceAll("ç", "c");
						String temp4 = temp3.replaceAll("é", "e");
						String temp5 = temp4.replaceAll("è", "e");
						String temp6 = temp5.replaceAll("-", "");
						String temp7 = temp6.replaceAll("92", "");
						String temp8 = temp7.toLowerCase(Locale.ROOT);

						int res3=getResources().getIdentifier(temp8, "drawable", "drarerel.test");

						logo.setImageResource(res3);

						Log.w("Equipe",temp8);
						String img_nbr2 = "logo"+k;
						int res22=getResources().getIdentifier(img_nbr2, "id", "drarerel.test");
						ImageView logo1 = (ImageView)findViewById(res22) ;

						String temp1 = Bdd.getEquipe2(nbrmatchjoue+nbrmatch-j);

						String temp22 = temp1.replaceAll(" ", "");
						String temp33 = temp22.replaceAll("ç", "c");
						String temp44 = temp33.replaceAll("é", "e");
						String temp55 = temp44.replaceAll("è", "e");
						String temp66 = temp55.replaceAll("-", "");
						String temp77 = temp66.replaceAll("92", "");
						String temp88 = temp77.toLowerCase(Locale.ROOT);

						int res44=getResources().getIdentifier(temp88, "drawable", "drarerel.test");

						logo1.setImageResource(res44);

						Log.w("Equipe",temp88);
						j--;
					}


				}
				}
			}

		//-----------------------------ACCES BDD INTERNET POUR TELECHARGEMENT CLASSEMENT-----------------------------
		
		private boolean dlclassement(){

			// Downloads the standings and replaces the stored table, returning true only when the
			// request, the read and the JSON parse all succeed. A network or read failure returns
			// false before the store is touched, so the old rows stay. It runs on a background
			// thread and does not touch any view.
			InputStream is;

			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			// The form field is a fixed value and is not taken from the season years worked out in
			// onCreate.
			nameValuePairs.add(new BasicNameValuePair("year","1980")); 



			try{
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost("http://rugby-data.example/Super15/classementSuper15.php"); 
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				// The response is read whatever its status code; a body that is not a JSON array
				// ends in the JSONException path below and returns false.
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();

			}

			catch(Exception e){
				Log.e("log_tag", "Error in http connection "+e.toString());
				return false;
			}



			String result;
			try{

				// Decoded as ISO-8859-1, one byte per character; the buffer size of 8 characters
				// only sets how reads are chunked. Lines are joined again with "\n".
				BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);

				StringBuilder sb = new StringBuilder();

				String line = null;
				while((line = reader.readLine()) != null){

					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();
			}catch(Exception e){
				Log.e("log_tag", "Error converting result "+e.toString());
				return false;
			}
			//--------------Remplace les données du classement
			Bdd.getBDD().beginTransaction();
			// The delete runs inside the transaction begun just above. setTransactionSuccessful is
			// reached only after every entry is inserted; on a JSONException it is skipped before
			// endTransaction, so the delete and inserts are not marked successful.
			Bdd.delete();
			boolean mel;
			try{

				// Each element needs the keys Equipe, Rang, Points, Joue and Diff; getString
				// throws JSONException when one is missing.
				JSONArray jArray = new JSONArray(result);
				for(int i=0;i<jArray.length();i++)
				{

					JSONObject json_data = jArray.getJSONObject(i);
					String test;
					test=json_data.getString("Equipe");
					
					// HTML entities for ç, é and è become the characters themselves, which the
					// logo mapping then turns into c and e; any other entity stays as text.
					test = test.replaceAll("&ccedil;","ç");
					test = test.replaceAll("&eacute;","é");
					test = test.replaceAll("&egrave;","è");
					
					// Apostrophes become spaces, which the logo mapping then removes; for example
					// "l'Est" is stored as "l Est" and looks up "lest".
					test = test.replaceAll("'"," ");
					String NewString4 = test;
					Bdd.InsertEquipe(json_data.getString("Rang"),NewString4,json_data.getString("Points"),json_data.getString("Joue"),json_data.getString("Diff"));

				}
				
				// Marked successful only after the loop has inserted every entry.
				Bdd.getBDD().setTransactionSuccessful();
				mel = true;
			}
			catch(JSONException e){
				Log.e("log_tag", "Error parsing data "+e.toString());
				
				mel = false;
			} finally {
				Bdd.getBDD().endTransaction();
			}
			// mel is true only on the success path; the early returns above cover network and read
			// failures.
			return mel;
			
		}

		//-----------------------------ACCES BDD INTERNET POUR TELECHARGEMENT CALENDRIER-----------------------------
		
		private boolean dlcalendrier(){

			// Same flow as dlclassement for the match table, using delete2 and InsertMatch.
			// afficheCalendrier reads matches by row number, so the array is expected to list them
			// round by round in the counts given by nbrMatch, followed by the five play-off
			// matches.
			InputStream is;

			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("year","1980")); 



			try{
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost("http://rugby-data.example/Super15/calendrierSuper15.php"); 
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();

			}

			catch(Exception e){
				Log.e("log_tag", "Error in http connection "+e.toString());
				return false;
			}
			// -------------------reponse---------------------------
			String result;
			try
			{
				BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);

				StringBuilder sb = new StringBuilder();

				String line = null;
				while((line = reader.readLine()) != null){
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();
			}
			catch(Exception e){
				Log.e("log_tag", "Error converting result "+e.toString());
				return false;
			}
			//--------------Insère les données
			Bdd.getBDD().beginTransaction();
			// Clears the stored matches inside the transaction, under the same success rule as the
			// standings download.
			Bdd.delete2();
			boolean Melen;
			try{

				JSONArray jArray = new JSONArray(result);
				for(int i=0;i<jArray.length();i++)
				{

					JSONObject json_data = jArray.getJSONObject(i);
					String test;
					// Each element needs Equipe1, Equipe2, Score, Date and Heure; a missing key
					// throws JSONException and nothing is marked successful.
					test=json_data.getString("Equipe1");
					
					test = test.replaceAll("&ccedil;","ç");
					test = test.replaceAll("&eacute;","é");
					test = test.replaceAll("&egrave;","è");
					test = test.replaceAll("'"," ");
					String NewString4 = test;
					
					test=json_data.getString("Equipe2");
					
					test = test.replaceAll("&ccedil;","ç");
					test = test.replaceAll("&eacute;","é");
					test = test.replaceAll("&egrave;","è");
					test = test.replaceAll("'"," ");
					String NewString42 = test;
					
					test=json_data.getString("Score");
					
					// "&nbsp;" is removed with a literal replace. An empty result means no score,
					// so the overload without a score argument is used.
					test = test.replace("&nbsp;", "");
					
					String NewString43;
					
					if(!test.equals("")){
						NewString43 = test;
						Bdd.InsertMatch(NewString4,NewString42,json_data.getString("Date"),NewString43,json_data.getString("Heure"));
						
					}else{
						Bdd.InsertMatch(NewString4,NewString42,json_data.getString("Date"),json_data.getString("Heure"));
						
					}
				}
				// Reached only after every match has been inserted.
				Bdd.getBDD().setTransactionSuccessful();
				Melen = true;
			}
			catch(JSONException e){
				Log.e("log_tag", "Error parsing data "+e.toString());
				Melen = false;
			} finally {
				Bdd.getBDD().endTransaction();
			}
			return Melen;
		
		}
		
		//-------------------------MENU OPTIONS------------------------------------------------------
		
			@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.menu_principal, menu);
			return true;
		}

		/**
		 * item1 starts a download for the current mode on a new thread, and item2 closes the
		 * activity; both then return the superclass result.
		 */
		@Override
		public boolean onOptionsItemSelected(MenuItem item)
		{
			switch(item.getItemId())
			{
			case R.id.item1://--------------------------------Mettre à jour--------------------
				
				// In standings mode the dialog is shown before the thread starts, so its callback
				// always has a dialog to dismiss.
				if("Classement".equals(valeur)){
					myProgressDialog = ProgressDialog.show(Super15Tab.this,"","Mise à jour en cours",true);
					Thread downloadThread = new Thread(){


						
						boolean download=false;

						@Override
						public void run(){

							// As in onCreate, the download runs twice and the second return value
							// decides the toast.
							dlclassement();
							if(dlclassement()){
								download = true;
							}

							runOnUiThread(new Runnable(){
								@Override
								public void run(){
									
									affiche();
									
									if (download){
										Toast.makeText(getApplicationContext(),"Le classement est maintenant à jour",Toast.LENGTH_LONG).show();
										
									}
									else{
										Toast.makeText(getApplicationContext(),"Pour pouvoir mettre le classement à jour veuillez vous connecter à Internet",Toast.LENGTH_LONG).show();
									}
								// Cleared on the UI thread together with the dialog dismissal.
								maj = false;
									myProgressDialog.dismiss();
								}
							});

						};
					};
					downloadThread.start();
					// Set after start() on the UI thread. The callback that clears it is posted to
					// the same thread and cannot run until this handler returns, so the true value
					// is always seen first.
					maj = true;
				
					
				}
				else if("Calendrier".equals(valeur)){
					// Calendar refresh with its own thread; the dialog handling below depends on
					// Instance.
					Thread downloadThread = new Thread(){


						boolean download = false;

						@Override
						public void run(){

							dlcalendrier();
							if(dlcalendrier()){
								download = true;
							}

							runOnUiThread(new Runnable(){
								@Override
								public void run(){

									// On success the round on screen is redrawn; while Instance is
									// 1, delete3 also runs and Instance is read again.
									if (download){
										afficheCalendrier(journeeAffichee);
										Toast.makeText(getApplicationContext(),"Le calendrier est maintenant à jour",Toast.LENGTH_LONG).show();
										if(Instance == 1){
											Bdd.delete3();
											Instance = Integer.parseInt(Bdd.getInstance(1));
										}
									}
									else{
										Toast.makeText(getApplicationContext(),"Pour pouvoir mettre le calendrier à jour veuillez vous connecter à Internet",Toast.LENGTH_LONG).show();
									}
									// Dismissal and clearing of maj use Instance as it stands
									// after the possible reread above.
									if(Instance != 1){
									myProgressDialog.dismiss();
									maj = false;
									}
								}
							});

						};
					};
					
					
					
					
					// The dialog is shown only when Instance is not 1.
					if(Instance != 1){
					myProgressDialog = ProgressDialog.show(Super15Tab.this,"","Mise à jour en cours",true);
					}
					downloadThread.start();
					maj = true;
				}
			
				break;
				
				case R.id.item2://--------------------------------Quitter--------------------
				// finish closes this activity.
				finish();
				break;
			}
			// Both menu cases break out here, so the superclass result is returned for every item.
			return super.onOptionsItemSelected(item);

		}

		
	}
