/*
 * Lists the clubs from the Parse "Teams" class, oldest first, in a ListView with native ad rows
 * mixed in, and opens a squad screen for a tapped club. When a view is created while the teams
 * list is empty, a background query starts. Its callback fills the list, wraps a TeamsAdapter in a
 * MobileCore native-ads adapter and sets the click handler. When the list already holds rows, the
 * view skips the query and builds the same adapter chain straight away, though with different ad
 * positions. TeamsAdapter reads the teams list directly, so both paths show whatever that list
 * holds.
 */
package com.calderix.premier.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ironsource.mobilcore.MobileCore;
import com.ironsource.mobilcore.NativeAdsAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.calderix.premier.PremierApp;
import com.calderix.premier.R;
import com.calderix.premier.activities.TeamSquadActivity;
import com.calderix.premier.models.Team;

import java.util.ArrayList;
import java.util.List;

public class TeamsFragment extends Fragment {

    /**
     * Only the most recently created view is updated by a pending callback.
     */
    private ListView teamsList;
    private ProgressBar progressBar;
    /**
     * Lasts across view recreation within the same fragment instance. onCreateView queries only
     * while it is empty, so a load that returned no rows leaves the next view to query again.
     */
    private ArrayList<Team> teams = new ArrayList<>();
    private Context mContext;
    /**
     * The ad-wrapping adapter set on the list. It is replaced each time an adapter chain is built.
     */
    private NativeAdsAdapter nativeAdsAdapter;


    public static TeamsFragment newInstance(String arg) {
        TeamsFragment fragment = new TeamsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_teams, container, false);
        teamsList = (ListView) rootView.findViewById(R.id.teamsLV);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBarTeams);


        // An empty list means nothing has loaded yet, or the last load returned no rows, so a
        // query is sent. Otherwise the rows already held are shown without asking the backend.
        if (teams.size() == 0) {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("Teams");
            // createdAt is set by Parse when a row is saved, so clubs appear in the order they
            // were added.
            query.orderByAscending("createdAt");

            query.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> parseObjects, ParseException e) {
                    if (e == null) {
                        // Emptied first, as a view recreated while loading has sent a query too.
                        teams.clear();
                        for (int i = 0; i < parseObjects.size(); i++) {
                            ParseObject parseObject = parseObjects.get(i);
                            String name = parseObject.getString("Name");
                            String sostav = parseObject.getString("Sostav");
                            ParseFile parseFile = parseObject.getParseFile("Image");

                            // This list shows no table columns, so the number is 0 and the three
                            // stat strings are empty. sostav is the squad text passed on when a
                            // club is tapped.
                            teams.add(new Team(name, parseFile, 0, "", "", "", sostav));
                        }

                        TeamsAdapter teamsAdapter = new TeamsAdapter();
                        // The native-ads adapter wraps TeamsAdapter and takes item_native_add as
                        // the layout for its ad rows.
                        nativeAdsAdapter = MobileCore.buildNativeAdsAdapter(getActivity(), teamsAdapter, R.layout.item_native_add);
                        // A fresh load passes ad positions 7 and 14. A view built from already
                        // loaded teams passes 6, 15 and 18 instead.
                        nativeAdsAdapter.setAdsPositions(7, 14);

                        teamsList.setAdapter(nativeAdsAdapter);
                        progressBar.setVisibility(View.GONE);

                        // createOnItemClickListener wraps the club listener, and the ListView
                        // calls the wrapper on a tap. The inner listener uses the position it gets
                        // as an index into teams.
                        teamsList.setOnItemClickListener(nativeAdsAdapter.createOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                                // getString gives null for a missing Sostav field. Such a club
                                // only shows a message. Otherwise the squad text and club name go
                                // to TeamSquadActivity as the "sostav" and "name" extras.
                                if (teams.get(position).getSostav() != null) {
                                    Intent myIntent = new Intent(getActivity(), TeamSquadActivity.class);
                                    myIntent.putExtra("sostav", teams.get(position).getSostav());
                                    myIntent.putExtra("name", teams.get(position).getName());
                                    getActivity().startActivity(myIntent);
                                } else {
                                    Toast.makeText(getActivity(), "Data not yet available...", Toast.LENGTH_LONG).show();
                                }


                            }
                        }));
                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(mContext, "Data could not be loaded.", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            // Reached when teams already holds rows, as when the view is recreated. The list is
            // shown at once and the progress bar hidden, with no query.
            TeamsAdapter teamsAdapter = new TeamsAdapter();
            nativeAdsAdapter = MobileCore.buildNativeAdsAdapter(getActivity(), teamsAdapter, R.layout.item_native_add);
            nativeAdsAdapter.setAdsPositions(6, 15, 18);

            teamsList.setAdapter(nativeAdsAdapter);
            progressBar.setVisibility(View.GONE);

            teamsList.setOnItemClickListener(nativeAdsAdapter.createOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                    // Same rule as the loaded path: with no squad text there is no squad screen,
                    // only the message.
                    if (teams.get(position).getSostav() != null) {
                        Intent myIntent = new Intent(getActivity(), TeamSquadActivity.class);
                        myIntent.putExtra("sostav", teams.get(position).getSostav());
                        myIntent.putExtra("name", teams.get(position).getName());
                        getActivity().startActivity(myIntent);
                    } else {
                        Toast.makeText(getActivity(), "Data not yet available...", Toast.LENGTH_LONG).show();
                    }


                }
            }));
        }


        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Backed by the shared teams list itself. getView inflates activity_team_item for each row
     * rather than the layout given to super.
     */
    public class TeamsAdapter extends ArrayAdapter<Team> {
        public TeamsAdapter() {
            super(mContext, R.layout.fragment_teams, teams);
        }


        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused, and its old picture is cleared when the new team has no
            // image or images are off.
            if (view == null)
                view = getActivity().getLayoutInflater().inflate(R.layout.activity_team_item, parent, false);
            TextView title = (TextView) view.findViewById(R.id.nameText);
            title.setText(teams.get(position).getName());
            ImageView imageView = (ImageView) view.findViewById(R.id.parseImageView);

            if (teams.get(position).getImage() != null && PremierApp.isImagesActive)
                ImageLoader.getInstance().displayImage(teams.get(position).getImage().getUrl(), imageView);
            else
                ImageLoader.getInstance().displayImage(null, imageView);

            return view;
        }
    }
}
