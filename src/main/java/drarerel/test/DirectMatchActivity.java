/*
 * Shows the live entries of one match, chosen by an id and two team names in the launching Intent,
 * and keeps them current. A background thread downloads and parses the match's JSON. It then posts
 * to the UI thread, which rebuilds the list adapter, rewrites the score line, compares it with the
 * score shown before and restarts a one-minute timer. When that timer finishes it starts the next
 * download, and pulling the list down starts one at once. The follow button sets a flag that
 * decides whether a score change raises a notification and whether leaving the screen stops the
 * reloads.
 */
package drarerel.test;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import drarerel.test.Adapters.MatchAdapters;
import drarerel.test.Objects.Match;
import drarerel.test.util.AssetManager;

import com.markupartist.android.widget.PullToRefreshListView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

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

public class DirectMatchActivity extends Activity {
    PullToRefreshListView matchListView;
    ArrayList<Match> matchList = new ArrayList<Match>();
    TextView score;
    /**
     * scoreOld holds the score text from the previous checkPts call and stays null until the first
     * call, so the first update never notifies.
     */
    String equipe1, equipe2, id, scoreOld, scoreNew;
    ImageView logo1, logo2;
    Button suivreMatchBtn;
    /**
     * Only the follow button changes this flag. checkPts reads it to decide on a notification, and
     * onBackPressed and onDestroy read it to decide whether the timer keeps running.
     */
    Boolean isSuivi = false;

    /**
     * Used for the first download only and started once from onCreate. A Thread can be started
     * only once, so each later download puts a fresh thread in this field and starts that one.
     */
    Thread thread = new Thread() {
        @Override
        public void run() {
            dlMatchs();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("Top Rugby", "MAJ");
                    MatchAdapters adapter = new MatchAdapters(DirectMatchActivity.this, matchList);
                    matchListView.setAdapter(adapter);
                    // The score line needs the first two entries, read as the first and second
                    // team's scores: for teams A and B with 12 and 7 it reads "A 12 - 7 B". With
                    // fewer entries the old text stays, so checkPts sees no change.
                    if (matchList.size() > 1)
                        score.setText(equipe1 + " " + matchList.get(0).getScore() + " - " + matchList.get(1).getScore() + " " + equipe2);
                    // checkPts runs after the score text is replaced, so it compares the new text
                    // with the one shown by the previous update.
                    checkPts();
                    // The timer restarts only after the views are updated, so the next download
                    // begins about a minute after this one finished rather than on a fixed
                    // schedule.
                    timer.start();
                }
            });
        }
    };

    // Reloads the match once a minute
    CountDownTimer timer = new CountDownTimer(60000, 60000) {
        // Interval and total are both 60000 ms, so the ticks carry no work and only the finish
        // matters.
        @Override
        public void onTick(long millisUntilFinished) {
        }

        // Runs on the UI thread when the minute is up and repeats the first download's steps on a
        // new thread. Its runnable restarts the timer, so the cycle goes on until something
        // cancels it.
        @Override
        public void onFinish() {
            thread = null;
            thread = new Thread() {
                @Override
                public void run() {
                    dlMatchs();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("Top Rugby", "MAJ");
                            MatchAdapters adapter = new MatchAdapters(DirectMatchActivity.this, matchList);
                            matchListView.setAdapter(adapter);
                            if (matchList.size() > 1)
                                score.setText(equipe1 + " " + matchList.get(0).getScore() + " - " + matchList.get(1).getScore() + " " + equipe2);
                            checkPts();
                            timer.start();
                        }
                    });
                }
            };
            thread.start();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_match);
        matchListView = (PullToRefreshListView) findViewById(R.id.listMatch);
        score = (TextView) findViewById(R.id.score);
        suivreMatchBtn = (Button) findViewById(R.id.button);
        logo1 = (ImageView) findViewById(R.id.imageView);
        logo2 = (ImageView) findViewById(R.id.imageView2);

        // These three extras are the screen's only inputs. checkPts puts the same keys into the
        // notification's Intent, so tapping the notification reopens this screen for the same
        // match.
        id = getIntent().getStringExtra("id");
        equipe1 = getIntent().getStringExtra("equipe1");
        equipe2 = getIntent().getStringExtra("equipe2");

        // Each logo uses the resource id that AssetManager.getRessource returns for the team name.
        logo1.setImageResource(AssetManager.getRessource(this, equipe1));
        logo2.setImageResource(AssetManager.getRessource(this, equipe2));
        // The first download starts as soon as the views exist. The timer is not started here but
        // by the thread's UI runnable.
        thread.start();

        // A pull runs a download immediately and ends the pull animation once the new adapter is
        // set.
        matchListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                thread = null;
                thread = new Thread() {
                    @Override
                    public void run() {
                        dlMatchs();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MatchAdapters adapter = new MatchAdapters(DirectMatchActivity.this, matchList);
                                matchListView.setAdapter(adapter);
                                matchListView.onRefreshComplete();
                                if (matchList.size() > 1)
                                    score.setText(equipe1 + " " + matchList.get(0).getScore() + " - " + matchList.get(1).getScore() + " " + equipe2);
                                checkPts();
                                // Cancelling first resets the countdown, so the next automatic
                                // reload comes a full minute after a manual one.
                                timer.cancel();
                                timer.start();

                            }
                        });
                    }
                };
                thread.start();
            }
        });

        suivreMatchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips both the flag and the label, so the label always names what the
                // next tap will do.
                if (!isSuivi) {
                    isSuivi = true;
                    suivreMatchBtn.setText("Ne plus suivre ce match");
                } else {
                    isSuivi = false;
                    suivreMatchBtn.setText("Suivre ce match");
                }

            }
        });

    }

    /**
     * Must run on the UI thread after the score text is set, because it reads the score back from
     * the view and not from matchList.
     */
    public void checkPts() {
        scoreNew = score.getText().toString();
        if (scoreOld != null) {
            // A change alone is not enough. Nothing is shown while the match is not followed, yet
            // scoreOld still advances below, so following later only reports changes from that
            // point on.
            if (!scoreNew.equals(scoreOld) && isSuivi) {
                Intent notificationIntent = new Intent(this, DirectMatchActivity.class);
                notificationIntent.putExtra("id", id);
                notificationIntent.putExtra("equipe1", equipe1);
                notificationIntent.putExtra("equipe2", equipe2);
                // Tapping the notification opens this activity with the same three extras.
                PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                        notificationIntent,
                        0);
                // The vibrate array alternates wait and vibrate durations in milliseconds,
                // starting with no wait.
                NotificationCompat.Builder notifBuilder =
                        new NotificationCompat.Builder(getApplicationContext())
                                .setSmallIcon(R.drawable.icone)
                                .setContentTitle("Top Rugby")
                                .setContentIntent(contentIntent)
                                .setVibrate(
                                        new long[]{0, 200, 100, 200, 100, 200})
                                .setContentText("Le score du match " + equipe1 + " contre " + equipe2 + " vient de changer. Il est maintenant de " + scoreNew)
                                .setStyle(new NotificationCompat.BigTextStyle().bigText("Le score du match " + equipe1 + " contre " + equipe2 + " vient de changer. Il est maintenant de " + scoreNew));
                NotificationManager notifManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                // The fixed id 1 makes each new score notification replace the previous one
                // instead of stacking.
                if (notifManager != null)
                    notifManager.notify(1, notifBuilder.build());
            }
        }

        // Recorded whether or not a notification was shown, so each change is reported once.
        scoreOld = scoreNew;
    }

    /**
     * Returns false on a connection, read or parse failure. Callers refresh the views either way.
     * Parsed entries replace those of the previous download in matchList.
     */
    private boolean dlMatchs() {
        String result = "";
        InputStream is;
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The request posts a single form field and carries the match id in the query string.
        nameValuePairs.add(new BasicNameValuePair("year", "1980"));
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(
                    "http://live-scores.example/Direct/match.php?idMatch="
                            + id);
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            is = entity.getContent();

        } catch (Exception e) {
            Log.e("log_tag", "Error in http connection " + e.toString());
            return false;
        }
        // convert response to string
        try {
            // The body is decoded as ISO-8859-1 and joined line by line, with "\n" after each
            // line.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    is, "iso-8859-1"), 8);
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
        try {
            // The response must be a top-level JSON array, and each element is handed whole to the
            // Match constructor.
            JSONArray jArray = new JSONArray(result);
            // Each download fills its own list, so two downloads at once never share one. If a
            // JSONException occurs partway through, matchList keeps the previous entries.
            ArrayList<Match> liste = new ArrayList<Match>();
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.getJSONObject(i);
                Match match = new Match(json_data);
                liste.add(match);
            }
            matchList = liste;
        } catch (JSONException e) {
            Log.e("Top Rugby", "Error parsing data " + e.toString());
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        Log.d("Top Rugby", "BACK");
        // A followed match keeps its timer after finish, so reloads and score notifications go on
        // after the screen is left. An unfollowed one stops here.
        if (!isSuivi)
            timer.cancel();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Destroyed in any other way, an unfollowed match stops its reloads as back does.
        if (!isSuivi)
            timer.cancel();
        super.onDestroy();
    }
}
