/*
 * Shows the top scorers from the Parse "TopScorrer" class in a ListView, ordered by its theNmb
 * field. While the scorrers list is empty, each new view sends a background query whose callback
 * refills the list and sets a ScorrersAdapter on it. Once the list is filled, later views show it
 * straight away. Each row shows a rank worked out from its position, the points and name strings,
 * and up to two pictures, a player photo and a club logo.
 */
package com.calderix.premier.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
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
import com.calderix.premier.models.Scorrer;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TopscorrersFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TopscorrersFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";



    /**
     * A pending query callback sets the adapter on the most recently created list.
     */
    private ListView scorrerList;
    private ProgressBar progressBar;
    /**
     * Created only when a query is sent. When the list is already filled, it keeps its previous
     * value.
     */
    private ParseQuery<ParseObject> query;
      /**
       * The hosting activity, captured in onCreate and used by ScorrersAdapter's constructor and
       * by the failure message.
       */
      Context mContext;
    /**
     * Kept across view recreation. An empty list is the signal to query, so a load that returned
     * no rows is tried again by the next view.
     */
    ArrayList<Scorrer> scorrers = new ArrayList<>();

    public static TopscorrersFragment newInstance(String arg) {
        TopscorrersFragment fragment = new TopscorrersFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_topsccorers, container, false);
        scorrerList = (ListView) rootView.findViewById(R.id.tableLV);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBarScorrer);


        // Empty means there is no data yet, so a query is sent. Otherwise the held rows are shown
        // directly.
        if(scorrers.size()==0){

            query = ParseQuery.getQuery("TopScorrer");
            // theNmb sets the row order, but the rank shown on each row comes from its position,
            // not from this field.
            query.orderByAscending("theNmb");

            query.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> parseObjects, ParseException e) {
                    // On failure the progress bar is hidden and a message says so.
                    if (e == null) {
                        // Emptied first, as a view recreated while loading has sent a query too.
                        scorrers.clear();
                        for (int i = 0; i < parseObjects.size(); i++) {
                            ParseObject parseObject = parseObjects.get(i);
                            String name = parseObject.getString("Name");
                            ParseFile playerImage = parseObject.getParseFile("PlayerImage");
                            ParseFile logoImage = parseObject.getParseFile("LogoImage");
                            String pts = parseObject.getString("Points");

                            // The Scorrer constructor takes the two images first, then the name
                            // and the points.
                            scorrers.add(new Scorrer(playerImage, logoImage, name, pts));
                        }

                        ListAdapter scorrersAdapter = new ScorrersAdapter();
                        scorrerList.setAdapter(scorrersAdapter);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(mContext, "Data could not be loaded.", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }else {
            // Reached once scorrers has rows, as when the view is recreated. A new adapter is put
            // on the same list and the progress bar is hidden right away.
            ListAdapter scorrersAdapter = new ScorrersAdapter();
            scorrerList.setAdapter(scorrersAdapter);
            progressBar.setVisibility(View.GONE);
        }
        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }



    /**
     * Reads the fragment's scorrers list, which is the list given to super, so the row count and
     * the bound rows agree. Each row is inflated from item_scorrer.
     */
    public class ScorrersAdapter extends ArrayAdapter<Scorrer> {
        public ScorrersAdapter() {
            super(mContext, R.layout.fragment_topsccorers, scorrers);
        }


        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (view == null)
                view = getActivity().getLayoutInflater().inflate(R.layout.item_scorrer,
                        parent, false);
            TextView number = (TextView)view.findViewById(R.id.numberTextView);
            // The rank is the position plus one, whatever theNmb holds: the third row, at position
            // 2, shows 3.
            number.setText(String.valueOf(position+1));

            TextView pts = (TextView)view.findViewById(R.id.ptsTextView);
            // Points are shown as the string read from the Points field, with no formatting.
            pts.setText(scorrers.get(position).getPoeni());

            TextView name = (TextView)view.findViewById(R.id.nameTextView);
            name.setText(scorrers.get(position).getIme());

            ImageView playerImageView = (ImageView) view.findViewById(R.id.playerImageView);

            // Each image loads only if present and images are enabled; otherwise a recycled row's
            // previous picture is cleared.
            if (scorrers.get(position).getSlikaFudbaler() != null && PremierApp.isImagesActive)
                ImageLoader.getInstance().displayImage(scorrers.get(position).getSlikaFudbaler().getUrl(), playerImageView);
            else
                ImageLoader.getInstance().displayImage(null, playerImageView);

            ImageView logoImageView = (ImageView) view.findViewById(R.id.logoImageView);

            // Same rule as the player photo: the logo loads only when it is present and images are
            // on, and otherwise the recycled logo is cleared.
            if(scorrers.get(position).getSlikaLogo()!=null && PremierApp.isImagesActive)
                ImageLoader.getInstance().displayImage(scorrers.get(position).getSlikaLogo().getUrl(), logoImageView);
            else
                ImageLoader.getInstance().displayImage(null, logoImageView);

            return view;
        }
    }
}
