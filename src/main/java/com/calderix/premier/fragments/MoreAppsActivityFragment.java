/*
 * Lists other apps loaded from the MoreApps class in a RecyclerView, and opens an app's stored URL
 * with a view intent when its row is tapped. onCreateView first attaches whatever adapter the
 * field already holds, null on the first pass, then starts the query; its callback refills
 * moreAppsArray, wraps it in a new MoreAppsAdapter and hides the progress bar. MoreAppsAdapter
 * binds each name and description and shows an image only when the shared image flag allows.
 */
package com.calderix.premier.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.calderix.premier.PremierApp;
import com.calderix.premier.R;
import com.calderix.premier.models.MoreAppsModel;

import java.util.ArrayList;
import java.util.List;

public class MoreAppsActivityFragment extends Fragment {

    private Context mContext;
    private ProgressBar progressBar;
    private ParseQuery<ParseObject> query;

    private RecyclerView moreappsListView;
    /**
     * Null until the first query returns; as a field it lets a recreated view reattach the last
     * adapter before its own query finishes.
     */
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private ArrayList<MoreAppsModel> moreAppsArray = new ArrayList<MoreAppsModel>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_moreapps, container, false);

        moreappsListView = (RecyclerView) view.findViewById(R.id.moreappsListView);

        // Tells RecyclerView that adapter changes do not alter the list's own size, so it can skip
        // measuring the container again.
        moreappsListView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(mContext);
        moreappsListView.setLayoutManager(mLayoutManager);
        moreappsListView.setAdapter(mAdapter);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        query = ParseQuery.getQuery("MoreApps");
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> parseObjects, ParseException e) {

                if (e == null) {
                    // The field array outlives a recreated view, so it is emptied before the apps
                    // are added again.
                    moreAppsArray.clear();
                    for (int i = 0; i < parseObjects.size(); i++) {

                        // Each row becomes one model of image file, name, description and URL; a
                        // missing image stays null and is handled at bind.
                        moreAppsArray.add(new MoreAppsModel(parseObjects.get(i).getParseFile("AppImage"), parseObjects.get(i).getString("AppName"), parseObjects.get(i).getString("AppDescription"), parseObjects.get(i).getString("AppUrl")));

                    }
                }

                // The adapter is rebuilt and the progress bar hidden even when the query fails; a
                // first failure then shows an empty list.
                mAdapter = new MoreAppsAdapter(moreAppsArray);
                moreappsListView.setAdapter(mAdapter);

                progressBar.setVisibility(View.GONE);
            }
        });

        return view;

    }

    public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MoreAppsViewHolder> {

        /**
         * Holds the fragment's array itself, not a copy, so clearing and refilling it changes this
         * adapter's count.
         */
        private List<MoreAppsModel> moreAppsArray;

        public MoreAppsAdapter(List<MoreAppsModel> moreAppsArray) {
            this.moreAppsArray = moreAppsArray;
        }

        @Override
        public int getItemCount() {
            return moreAppsArray.size();

        }

        @Override
        public void onBindViewHolder(MoreAppsViewHolder moreAppsViewHolder, int i) {

            moreAppsViewHolder.appName.setText(moreAppsArray.get(i).getName());
            moreAppsViewHolder.appDescription.setText(moreAppsArray.get(i).getDescription());

            // The image needs both a file and the global image flag; otherwise displayImage gets
            // null instead of the recycled row's previous URL.
            if (moreAppsArray.get(i).getImage() != null && PremierApp.isImagesActive) {

                ImageLoader.getInstance().displayImage(moreAppsArray.get(i).getImage().getUrl(), moreAppsViewHolder.appImage);
            } else {
                ImageLoader.getInstance().displayImage(null, moreAppsViewHolder.appImage);
            }

        }

        @Override
        public MoreAppsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.
                    from(viewGroup.getContext()).
                    inflate(R.layout.item_moreapps, viewGroup, false);

            // The listener is attached once per created view and looks up the index at click time,
            // so a recycled view opens the app it currently shows; the URL is parsed as stored, so
            // its scheme decides which app handles ACTION_VIEW.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(moreAppsArray.get(moreappsListView.getChildPosition(v)).getMoreAppsUrl()));
                    startActivity(intent);
                }
            });

            return new MoreAppsViewHolder(itemView);

        }

        public class MoreAppsViewHolder extends RecyclerView.ViewHolder {
            protected TextView appName;
            protected TextView appDescription;
            protected ImageView appImage;

            public MoreAppsViewHolder(View v) {
                super(v);

                appName = (TextView) v.findViewById(R.id.appNameTextView);
                appDescription = (TextView) v.findViewById(R.id.appDescriptionTextView);
                appImage = (ImageView) v.findViewById(R.id.appImageView);
            }

        }
    }
}
