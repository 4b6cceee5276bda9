/*
 * Shows the live matches in a ListView built in code. A worker thread runs dlMatchs, which POSTs a
 * form to matchs.php, reads the answer as ISO-8859-1 text and adds one Matches per object of the
 * JSON array to matchesList; it then hands the list to a MatchesAdapters on the UI thread. A tap
 * sends the tapped match's id and both team names to DirectMatchActivity as string extras.
 * matchesList is the only shared state: the worker fills it before the adapter is set, and the UI
 * reads it afterwards.
 */
package drarerel.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import drarerel.test.Adapters.MatchesAdapters;
import drarerel.test.Objects.Matches;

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

/**
 * Lists the live matches; a tap opens DirectMatchActivity for that match.
 */
public class DirectActivity extends Activity {
    ListView matchesListView;
    /**
     * Filled only by the worker thread; the UI thread reads it through the adapter and the click
     * listener once runOnUiThread has run.
     */
    ArrayList<Matches> matchesList = new ArrayList<Matches>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        matchesListView = new ListView(this);
        setContentView(matchesListView);

        new Thread() {
            @Override
            public void run() {
                // The boolean result is not checked: after a failure the adapter is still set,
                // showing whatever matches were added before the error, possibly none.
                dlMatchs();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        matchesListView.setAdapter(new MatchesAdapters(DirectActivity.this, matchesList));
                    }
                });
            }
        }.start();

        // Registered before any rows exist; position indexes matchesList directly because the
        // adapter was given that same list.
        matchesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Matches match = matchesList.get(position);
                Intent intent = new Intent(DirectActivity.this, DirectMatchActivity.class);
                intent.putExtra("id", match.getId());
                intent.putExtra("equipe1", match.getEquipe1());
                intent.putExtra("equipe2", match.getEquipe2());
                startActivity(intent);
            }
        });
    }

    /**
     * Returns false on a connection, read or parse failure.
     */
    private boolean dlMatchs() {
        String result = "";
        InputStream is;
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("year", "1980"));
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost("http://live-scores.example/Direct/matchs.php");
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            is = entity.getContent();
        } catch (Exception e) {
            // A failure while building or sending the request returns before anything is added to
            // matchesList.
            Log.e("log_tag", "Error in http connection " + e.toString());
            return false;
        }
        try {
            // ISO-8859-1 is also the charset AppTest.serve writes test answers in; 8 is the
            // reader's buffer size in characters.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // readLine strips line ends, so one newline is appended back per line; the JSON
                // parser ignores it.
                sb.append(line + "\n");
            }
            is.close();
            result = sb.toString();
        } catch (Exception e) {
            Log.e("log_tag", "Error converting result " + e.toString());
            return false;
        }
        try {
            // A missing key or a non-object element throws JSONException partway through the loop,
            // leaving the matches of earlier elements in the list.
            JSONArray jArray = new JSONArray(result);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.getJSONObject(i);
                matchesList.add(new Matches(json_data.getString("Equipe1"),
                        json_data.getString("Equipe2"),
                        json_data.getString("Score"),
                        json_data.getString("Heure"),
                        json_data.getString("Id"),
                        json_data.getString("Date")));
            }
        } catch (JSONException e) {
            Log.e("Top Rugby", "Error parsing data " + e.toString());
            return false;
        }
        return true;
    }
}
