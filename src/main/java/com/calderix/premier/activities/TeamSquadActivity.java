package com.calderix.premier.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.Toast;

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

/**
 * Lists every player of one team, with no Active filter, from the Parse class named by the
 * "sostav" extra.
 */
public class TeamSquadActivity extends ActionBarActivity {
    private Context context = this;
    private ProgressBar progressBar;
    ArrayList<Player> players = new ArrayList<Player>();



    private ListView playersList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teamsostav);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        playersList = (ListView)findViewById(R.id.playersLV);
        progressBar = (ProgressBar)findViewById(R.id.progressBarPlayers);
        Intent intent = getIntent();
        String sostav = intent.getStringExtra("sostav");
        String name = intent.getStringExtra("name");

        // The title is the name extra plus " squad", e.g. "Arsenal squad".
        setTitle(name + " squad");

        // The query runs in the background. On error the progress bar is hidden and a message
        // says the squad could not be loaded.
        ParseQuery<ParseObject> query = ParseQuery.getQuery(sostav);
        query.orderByAscending("Uloga");
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> parseObjects, ParseException e) {
                if (e == null) {
                    for (int i=0;i<parseObjects.size();i++) {
                        ParseObject parseObject  =  parseObjects.get(i);
                        ParseFile slika = parseObject.getParseFile("Slikicka");
                        String playerNumber = parseObject.getString("PlayerNumber");
                        String name = parseObject.getString("PlayerName");
                        String country = parseObject.getString("PlayerCountry");
                        String birthday = parseObject.getString("Birthday");
                        String uloga = parseObject.getString("Uloga");
                        Number active = parseObject.getNumber("Active");
                        players.add(new Player(slika,name,playerNumber,country,birthday,uloga,active));
                    }
                    ListAdapter playersAdapter = new PlayersAdapter();
                    playersList.setAdapter(playersAdapter);
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(context, "Data could not be loaded.", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_team_squad, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }



    public class PlayersAdapter extends ArrayAdapter<Player> {

        public PlayersAdapter() {
            // The layout id given to the super constructor is not used for rows, since getView
            // inflates playeritem itself.
            super(TeamSquadActivity.this, R.layout.activity_teamsostav, players);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Make sure we have a view to work with (may have been given one)

            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.playeritem, parent, false);
            }

            // Reads from players directly instead of getItem; it is the same list given to the
            // adapter. Without a picture the row's is cleared, so a reused row shows none of the
            // previous player's.
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
            if (players.get(position).getImage() != null && PremierApp.isImagesActive) {
                ImageLoader.getInstance().displayImage(players.get(position).getImage().getUrl(), imageView);
            } else {
                ImageLoader.getInstance().displayImage(null, imageView);
            }

            TextView name = (TextView)convertView.findViewById(R.id.nameTv);
            name.setText(players.get(position).getName());
            TextView country = (TextView)convertView.findViewById(R.id.countryTv);
            country.setText(players.get(position).getCountry());
            TextView birthday = (TextView)convertView.findViewById(R.id.birthdayTv);
            birthday.setText(players.get(position).getBirthday());
            TextView playerNumber = (TextView)convertView.findViewById(R.id.numberTv);
            playerNumber.setText(players.get(position).getNumber().toString());
            TextView role = (TextView)convertView.findViewById(R.id.roleTv);
            role.setText(players.get(position).getUloga());
            return convertView;
        }
    }

}
