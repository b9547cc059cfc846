/*
 * Shows a league table. Each time its view is created, it asks the Parse backend for every
 * "Tables" row in ascending "Number" order, turns each row into a Team and shows the teams in a
 * RecyclerView through TableAdapter. The query runs in the background. Its callback refills the
 * fragment's teams list, wraps that same list in a new adapter and hides the progress bar. The
 * adapter and the fragment share one list, so the adapter's row count and the rows it binds come
 * from the same data. mContext is taken in onCreate and is used by the layout manager and by the
 * failure message.
 */
package com.calderix.premier.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.calderix.premier.models.Team;

import java.util.ArrayList;
import java.util.List;

public class TablesFragment extends Fragment {


    /**
     * Replaced by a new query each time a view is created.
     */
    private ParseQuery<ParseObject> query;
    /**
     * A vertical linear layout for the team rows, made anew with every view.
     */
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * The list and progress bar of the most recent view this fragment created; a query callback
     * from an older view updates the newest one.
     */
    private RecyclerView teamsList;
    private ProgressBar progressBar;
    /**
     * Filled by the query callback. TableAdapter keeps this same list by reference, not a copy.
     */
    private ArrayList<Team> teams = new ArrayList<>();
    /**
     * The hosting activity, captured in onCreate and used for the layout manager and the toast.
     */
    private Context mContext;

    public static TablesFragment newInstance(String arg) {
        TablesFragment fragment = new TablesFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tables, container, false);
        teamsList = (RecyclerView) rootView.findViewById(R.id.tableLV);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // changes to the items don't force the list to be measured again.
        teamsList.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(mContext);
        teamsList.setLayoutManager(mLayoutManager);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBarTeams);
        query = ParseQuery.getQuery("Tables");
        // Rows come back sorted by their Number field, and the table is drawn in that order.
        query.orderByAscending("Number");

        // findInBackground runs the query off the main thread and delivers done on the main
        // thread, so the callback may touch the views directly.
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> parseObjects, ParseException e) {
                // On a failed query the list stays as it was, the progress bar is hidden and a
                // message says so.
                if (e == null) {
                    // The query runs again each time the view is recreated
                    teams.clear();
                    for (int i = 0; i < parseObjects.size(); i++) {
                        ParseObject parseObject = parseObjects.get(i);
                        String name = parseObject.getString("Name");
                        Number number = parseObject.getNumber("Number");
                        ParseFile parseFile = parseObject.getParseFile("Image");
                        String MP = parseObject.getString("MP");
                        String dif = parseObject.getString("dif");
                        String pts = parseObject.getString("pts");

                        // The last Team argument is the squad text, which these table rows never
                        // bind, so an empty string fills it. MP, dif and pts are kept as the
                        // strings they were read as.
                        teams.add(new Team(name, parseFile, number, MP, dif, pts, ""));
                    }
                    // Each successful load makes a new adapter. It wraps the same teams list, so
                    // its row count follows that list's size.
                    TableAdapter teamsAdapter = new TableAdapter(teams);
                    teamsList.setAdapter(teamsAdapter);
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(mContext, "Data could not be loaded.", Toast.LENGTH_LONG).show();
                }
            }
        });
        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Binds each Team to an item_table row. As an inner class it reads the outer teams list when
     * binding, while getItemCount uses mDataset, which is that same list as passed in by the
     * callback.
     */
    public class TableAdapter extends RecyclerView.Adapter<TableAdapter.ViewHolder> {
        private ArrayList<Team> mDataset;

        public TableAdapter(ArrayList<Team> myDataset) {
            mDataset = myDataset;
        }

        @Override
        public TableAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_table, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The number is a Number object, so toString prints it as stored: an Integer 3 shows
            // as "3" and a Double 3.0 as "3.0".
            holder.number.setText(teams.get(position).getNumber().toString());
            holder.title.setText(teams.get(position).getName());
            holder.mp.setText(teams.get(position).getMP());
            holder.dif.setText(teams.get(position).getDif());
            holder.pts.setText(teams.get(position).getPts());

            // Images load only when the app-wide switch allows it; a recycled row with no image
            // has the picture from its previous team cleared.
            if (teams.get(position).getImage() != null && PremierApp.isImagesActive)
                ImageLoader.getInstance().displayImage(teams.get(position).getImage().getUrl(), holder.imageView);
            else
                ImageLoader.getInstance().displayImage(null, holder.imageView);
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        /**
         * Looks up the six row views once, when the row is created, so each later bind only sets
         * text and images.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public TextView number;
            public TextView mp;
            public TextView dif;
            public TextView pts;
            public ImageView imageView;

            public ViewHolder(View v) {
                super(v);
                number = (TextView) v.findViewById(R.id.numberTv);
                title = (TextView) v.findViewById(R.id.nameTv);
                mp = (TextView) v.findViewById(R.id.mpTv);
                dif = (TextView) v.findViewById(R.id.difTv);
                pts = (TextView) v.findViewById(R.id.ptsTv);
                imageView = (ImageView) v.findViewById(R.id.parseImageView);
            }
        }
    }
}
