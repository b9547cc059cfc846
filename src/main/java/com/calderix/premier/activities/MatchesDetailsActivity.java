/*
 * Shows one match from values passed in the launching intent: team pictures, names, scores and
 * semicolon-separated squad text. Two extras name Parse classes holding each team's players. Each
 * non-empty name starts a background query sorted by Uloga, keeps only players whose Active is 1,
 * and fills its own list through PlayersAdapter. The two queries run independently, so either list
 * may appear first or stay empty if its query fails.
 */
package com.calderix.premier.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.calderix.premier.PremierApp;
import com.calderix.premier.R;
import com.calderix.premier.models.Player;

import java.util.ArrayList;
import java.util.List;

public class MatchesDetailsActivity extends ActionBarActivity {

    /**
     * Kept so the query callbacks, which run in anonymous classes, can hand the activity to the
     * adapter.
     */
    private Context mContext;
    private ImageView homeImg;
    private ImageView guestImg;
    private TextView homeTeamTV;
    private TextView guestTeamTV;
    private TextView homeTeamResultTv;
    private TextView guestTeamResultTv;
    private TextView homeSquadTV;
    private TextView guestSquadTV;

    private ProgressBar progressBar2;

    private ListView listview1;
    private ListView listview2;
    /**
     * Filled only by the query callbacks, one list per team; they start empty, and a failed query
     * leaves its list view with no adapter.
     */
    private ArrayList<Player> players1 = new ArrayList<>();
    private ArrayList<Player> players2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matches_details);

        mContext = this;
        final ActionBar actionBar = getSupportActionBar();
        // Enables the Up arrow, handled in onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Names, scores and squads are read as strings; only the squads are null-checked before
        // formatting.
        Intent intent = getIntent();
        String homeImageUrl = intent.getStringExtra("homeImage");
        String guestImageUrl = intent.getStringExtra("guestImage");
        String homeName = intent.getStringExtra("homeName");
        String guestName = intent.getStringExtra("guestName");
        String homeTeamResult = intent.getStringExtra("homeResult");
        String guestTeamResult = intent.getStringExtra("guestResult");
        String homeSquad = intent.getStringExtra("homeSquad");
        String guestSquad = intent.getStringExtra("guestSquad");
        String sostav1 = intent.getStringExtra("sostav1");
        String sostav2 = intent.getStringExtra("sostav2");

        homeImg = (ImageView)findViewById(R.id.homeImgView);
        guestImg = (ImageView)findViewById(R.id.guestImgView);
        homeTeamTV = (TextView) findViewById(R.id.homeName);
        guestTeamTV = (TextView)findViewById(R.id.guestName);
        homeTeamResultTv= (TextView)findViewById(R.id.homeResult);
        guestTeamResultTv = (TextView)findViewById(R.id.guestResult);
        homeSquadTV = (TextView)findViewById(R.id.homeSquad);
        guestSquadTV = (TextView)findViewById(R.id.guestSquad);
        listview1 = (ListView)findViewById(R.id.listView1);
        listview2 = (ListView)findViewById(R.id.listView2);

        // When images are turned off, the two team pictures keep whatever the layout gives them.
        if (PremierApp.isImagesActive) {
            ImageLoader.getInstance().displayImage(homeImageUrl, homeImg);
            ImageLoader.getInstance().displayImage(guestImageUrl, guestImg);
        }
        homeTeamTV.setText(homeName);
        guestTeamTV.setText(guestName);
        homeTeamResultTv.setText(homeTeamResult);
        guestTeamResultTv.setText(guestTeamResult);
        if(homeSquad != null) {
            // Each semicolon becomes a line break, so "A;B;C" shows as three lines.
            String homeSquadFormated = homeSquad.replace(";", "\n");
            homeSquadTV.setText(homeSquadFormated);
        }
        if(guestSquad != null) {
            String guestSquadFormated = guestSquad.replace(";", "\n");
            guestSquadTV.setText(guestSquadFormated);
        }


        // sostav1 is the name of the Parse class holding the first team's players; an empty name
        // means no query and an empty first list.
        if (!sostav1.equals("")) {
            ParseQuery<ParseObject> query = ParseQuery.getQuery(sostav1);
            // Uloga is read as a string, so the sort is by text and players with the same value
            // end up next to each other.
            query.orderByAscending("Uloga");
            query.findInBackground(new FindCallback<ParseObject>() {
                public void done(List<ParseObject> parseObjects, ParseException e) {
                    if (e == null) {
                        // Only logs the number of rows fetched, counted before the Active filter.
                        System.out.println("Retrieved " + parseObjects.size() + " scores");
                        for (int i = 0; i < parseObjects.size(); i++) {
                            ParseObject parseObject = parseObjects.get(i);
                            ParseFile slika = parseObject.getParseFile("Slikicka");
                            String playerNumber = parseObject.getString("PlayerNumber");
                            String name = parseObject.getString("PlayerName");
                            String country = parseObject.getString("PlayerCountry");
                            String birthday = parseObject.getString("Birthday");
                            String uloga = parseObject.getString("Uloga");
                            Number active = parseObject.getNumber("Active");

                            // Only rows with Active equal to 1 are listed; a missing value or 0
                            // drops the player, and since intValue truncates, a stored 1.5 would
                            // also count as 1.
                            if (active != null && active.intValue() == 1) {
                                players1.add(new Player(slika, name, playerNumber, country, birthday, uloga, active));
                            }
                        }
                        // The adapter is built once, after the loop, so the list appears with all
                        // kept players at the same time.
                        PlayersAdapter playersAdapter = new PlayersAdapter(mContext,players1);
                                listview1.setAdapter(playersAdapter);
                    }
                }
            });
        }

        // Same steps as the first query, for the second team's class and the second list.
        if (!sostav2.equals("")) {
            ParseQuery<ParseObject> query = ParseQuery.getQuery(sostav2);
            query.orderByAscending("Uloga");
            query.findInBackground(new FindCallback<ParseObject>() {
                public void done(List<ParseObject> parseObjects, ParseException e) {
                    // On failure nothing is shown; the second list simply stays empty.
                    if (e == null) {
                        System.out.println("Retrieved " + parseObjects.size() + " scores");
                        for (int i = 0; i < parseObjects.size(); i++) {
                            ParseObject parseObject = parseObjects.get(i);
                            ParseFile slika = parseObject.getParseFile("Slikicka");
                            String playerNumber = parseObject.getString("PlayerNumber");
                            String name = parseObject.getString("PlayerName");
                            String country = parseObject.getString("PlayerCountry");
                            String birthday = parseObject.getString("Birthday");
                            String uloga = parseObject.getString("Uloga");
                            Number active = parseObject.getNumber("Active");

                            // The second list applies the same Active filter as the first.
                            if (active != null && active.intValue() == 1) {
                                players2.add(new Player(slika, name, playerNumber, country, birthday, uloga, active));
                            }
                        }
                        ListAdapter playersAdapter = new PlayersAdapter(mContext,players2);
                        listview2.setAdapter(playersAdapter);
                    }
                }
            });
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_matches_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // The Up arrow closes this screen rather than navigating to a parent.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds each Player to a playeritem1 row showing picture, name and role; the layout id 0
     * passed to the superclass is never used because getView inflates its own rows.
     */
    public class PlayersAdapter extends ArrayAdapter<Player> {

        public PlayersAdapter(Context context, ArrayList<Player> playersParam) {
            super(context, 0, playersParam);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Get the data item for this position
            Player player = getItem(position);
            // Check if an existing view is being reused, otherwise inflate the view
            if (convertView == null) {
                // Rows are inflated only when the list has none to recycle; a recycled row keeps
                // its old views, so every field below is set on each call.
                convertView = getLayoutInflater().inflate(R.layout.playeritem1, parent, false);
            }
            // Players without a picture skip image loading entirely; their row's picture is
            // cleared, so a reused row shows none of the previous player's.
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
            if (player.getImage() != null && PremierApp.isImagesActive) {
                ImageLoader.getInstance().displayImage(player.getImage().getUrl(), imageView);
            } else {
                ImageLoader.getInstance().displayImage(null, imageView);
            }

            // Lookup view for data population
            TextView name = (TextView) convertView.findViewById(R.id.name);
            // Only name and role are shown; number, country and birthday stay in the Player and
            // are not displayed in this list.
            name.setText(player.getName());
            TextView role = (TextView) convertView.findViewById(R.id.role);
            role.setText(player.getUloga());

            // Return the completed view to render on screen
            return convertView;
        }
    }
}
