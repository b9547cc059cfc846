/*
 * Shows one round of match results at a time, chosen from a spinner of 38 rounds. onCreateView
 * fills two parallel lists of round labels and query class names, then either waits for the
 * server's Selection row to pick the first round or, when selection is already set, attaches the
 * spinner adapter at once. Each spinner pick runs a background query for that round's class,
 * rebuilds the shared matches list, wraps a new MatchesAdapter in a native-ads adapter and
 * installs it with a click handler that opens MatchesDetailsActivity. MatchesAdapter draws rows
 * through MatchesListViewHolder, showing team images only while the global image flag is on.
 */
package com.calderix.premier.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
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
import com.calderix.premier.activities.MatchesDetailsActivity;
import com.calderix.premier.models.Match;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MatchesFragment extends Fragment {

	private Context mContext;
    /**
     * Parallel to dropdownName: the spinner shows dropdownName.get(i), and a pick of position i
     * queries the class named dropdownCode.get(i), so both lists must keep the same length and
     * order.
     */
    private List<String> dropdownCode = new ArrayList<String>();
	private List<String> dropdownName = new ArrayList<String>();
	private ListView matchesList;
	private SpinnerAdapter mSpinnerAdapter;
	private Spinner spinner;
	/**
	 * Zero-based spinner position of the current round, or null before any round is chosen; null
	 * is what makes onCreateView fetch the default round from the Selection class.
	 */
	private Number selection;
	/**
	 * Points at the bar of the most recently created view.
	 */
	private ProgressBar progressBar;
	/**
	 * Holds only the Selection lookup; each round query is a separate local in the selection
	 * listener.
	 */
	private ParseQuery<ParseObject> query;
	/**
	 * Shown when a round returns no rows and hidden again at the start of every pick.
	 */
	private TextView nodata;
	/**
	 * Shared by the list callbacks, the click handler and MatchesAdapter.getView. It is cleared
	 * and refilled each time a round loads, so adapters always read the shown round.
	 */
	ArrayList<Match> matches = new ArrayList<Match>();

	public static MatchesFragment newInstance(String param1) {
		MatchesFragment f = new MatchesFragment();
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_matches, container, false);

        // The lists are fields and outlive the view, so without clearing, a second onCreateView
        // would append another 38 entries and the spinner would show 76.
        dropdownName.clear();
        dropdownCode.clear();
        // Position i carries the label i+1 plus the round string and queries Matches for i = 0, or
        // Matches followed by i+1 otherwise; for example, position 4 reads "5. " plus that string
        // and queries Matches5.
        dropdownName.add("1. " + getString(R.string.round));
        dropdownCode.add("Matches");
        dropdownName.add("2. " + getString(R.string.round));
        dropdownCode.add("Matches2");
        dropdownName.add("3. " + getString(R.string.round));
        dropdownCode.add("Matches3");
        dropdownName.add("4. " + getString(R.string.round));
        dropdownCode.add("Matches4");
        dropdownName.add("5. " + getString(R.string.round));
        dropdownCode.add("Matches5");
        dropdownName.add("6. " + getString(R.string.round));
        dropdownCode.add("Matches6");
        dropdownName.add("7. " + getString(R.string.round));
        dropdownCode.add("Matches7");
        dropdownName.add("8. " + getString(R.string.round));
        dropdownCode.add("Matches8");
        dropdownName.add("9. " + getString(R.string.round));
        dropdownCode.add("Matches9");
        dropdownName.add("10. " + getString(R.string.round));
        dropdownCode.add("Matches10");
        dropdownName.add("11. " + getString(R.string.round));
        dropdownCode.add("Matches11");
        dropdownName.add("12. " + getString(R.string.round));
        dropdownCode.add("Matches12");
        dropdownName.add("13. " + getString(R.string.round));
        dropdownCode.add("Matches13");
        dropdownName.add("14. " + getString(R.string.round));
        dropdownCode.add("Matches14");
        dropdownName.add("15. " + getString(R.string.round));
        dropdownCode.add("Matches15");
        dropdownName.add("16. " + getString(R.string.round));
        dropdownCode.add("Matches16");
        dropdownName.add("17. " + getString(R.string.round));
        dropdownCode.add("Matches17");
        dropdownName.add("18. " + getString(R.string.round));
        dropdownCode.add("Matches18");
        dropdownName.add("19. " + getString(R.string.round));
        dropdownCode.add("Matches19");
        dropdownName.add("20. " + getString(R.string.round));
        dropdownCode.add("Matches20");
        dropdownName.add("21. " + getString(R.string.round));
        dropdownCode.add("Matches21");
        dropdownName.add("22. " + getString(R.string.round));
        dropdownCode.add("Matches22");
        dropdownName.add("23. " + getString(R.string.round));
        dropdownCode.add("Matches23");
        dropdownName.add("24. " + getString(R.string.round));
        dropdownCode.add("Matches24");
        dropdownName.add("25. " + getString(R.string.round));
        dropdownCode.add("Matches25");
        dropdownName.add("26. " + getString(R.string.round));
        dropdownCode.add("Matches26");
        dropdownName.add("27. " + getString(R.string.round));
        dropdownCode.add("Matches27");
        dropdownName.add("28. " + getString(R.string.round));
        dropdownCode.add("Matches28");
        dropdownName.add("29. " + getString(R.string.round));
        dropdownCode.add("Matches29");
        dropdownName.add("30. " + getString(R.string.round));
        dropdownCode.add("Matches30");
        dropdownName.add("31. " + getString(R.string.round));
        dropdownCode.add("Matches31");
        dropdownName.add("32. " + getString(R.string.round));
        dropdownCode.add("Matches32");
        dropdownName.add("33. " + getString(R.string.round));
        dropdownCode.add("Matches33");
        dropdownName.add("34. " + getString(R.string.round));
        dropdownCode.add("Matches34");
        dropdownName.add("35. " + getString(R.string.round));
        dropdownCode.add("Matches35");
        dropdownName.add("36. " + getString(R.string.round));
        dropdownCode.add("Matches36");
        dropdownName.add("37. " + getString(R.string.round));
        dropdownCode.add("Matches37");
        dropdownName.add("38. " + getString(R.string.round));
        dropdownCode.add("Matches38");

		matchesList = (ListView) view.findViewById(R.id.matchesList);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBarMatches);
		spinner = (Spinner) view.findViewById(R.id.spinner);
		mSpinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.item_spinner, dropdownName);
		// With no selection yet, the spinner stays disabled and the default round comes from the
		// Selection class; it is enabled once any round reply arrives.
		if (selection == null) {
			spinner.setEnabled(false);
			query = ParseQuery.getQuery("Selection");
			query.findInBackground(new FindCallback<ParseObject>() {
				@Override
				public void done(List<ParseObject> parseObjects, ParseException e) {
					// Setting the adapter here, not before, means the selection listener first
					// fires after the server-chosen round is known. If that query fails, the first
					// round loads.
					spinner.setAdapter(mSpinnerAdapter);
					if (e == null) {
						// Only the first returned row is read, and its Number is taken as a
						// spinner position: 0 picks round 1 (Matches), 5 picks round 6 (Matches6).
						ParseObject parseObject = parseObjects.get(0);
						selection = parseObject.getNumber("Number");
                        Integer selectInt = (Integer) selection;

                        // Moving the spinner reports this position to the selection listener,
                        // which starts that round's query; replies for any other position are
                        // dropped by the check in the round callback.
                        spinner.setSelection(selectInt.intValue());

                        // The flag lives in PremierApp and is read at bind time by both adapters
                        // in this document, so rows drawn before this reply use its earlier value.
                        PremierApp.isImagesActive = parseObject.getBoolean("Images");
					}
				}
			});
		} else {
			// No Selection query runs on this path, so the Images flag keeps whatever value it
			// already had.
			spinner.setAdapter(mSpinnerAdapter);
		}

		// Each pick, by the user or by setSelection, starts a new query without cancelling earlier
		// ones, which is why the reply checks its position before touching the views.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, final int position, long id) {

				// The progress bar shows and the empty message hides before the query so the
				// previous round's state does not linger; selection is recorded at once, before
				// any data arrives.
				progressBar.setVisibility(View.VISIBLE);
				nodata.setVisibility(View.GONE);
				selection = Integer.valueOf(position);

				// Each round is its own class, named by dropdownCode at the picked index; ordering
				// by theNmb fixes the row order in the list.
				ParseQuery<ParseObject> query = ParseQuery.getQuery(dropdownCode.get(position));
				query.orderByAscending("theNmb");
                // Only exceptions thrown while starting the query land in this catch; query errors
                // reach done as e.
                try {
                    query.findInBackground(new FindCallback<ParseObject>() {
                        @Override
                        public void done(List<ParseObject> parseObjects, ParseException e) {

                            // A reply for a round no longer picked, or one that arrives after the
                            // user has left this screen, is dropped.
                            if (getActivity() == null || position != spinner.getSelectedItemPosition()) return;

                            // Any answer re-enables the spinner, so an empty or failed first round
                            // does not keep the user from picking another.
                            spinner.setEnabled(true);

                            if (e == null) {

                                // Cleared only on success, so a failed query keeps the shown round
                                // and its adapter in step.
                                matches.clear();

                                // An empty round still falls through to build an empty adapter, so
                                // the old rows disappear under the message.
                                if (parseObjects.size() == 0) {
                                    nodata.setVisibility(View.VISIBLE);
                                }

                                for (int i = 0; i < parseObjects.size(); i++) {

                                    ParseObject parseObject = parseObjects.get(i);

                                    String nameHome = parseObject.getString("HomeTeam");
                                    String nameGuest = parseObject.getString("GuestTeam");
                                    String resultHome = parseObject.getString("HomeResult");
                                    String resultGuest = parseObject.getString("GuestResult");
                                    // The two lineup fields and the info text default to empty
                                    // strings when absent, while names, results and scorer fields
                                    // stay null if the row lacks them.
                                    String sostav1 = "";
                                    String sostav2 = "";
                                    String infotext = "";
                                    String homeSquad = parseObject.getString("homeScorrer");
                                    String guestSquad = parseObject.getString("guestScorrer");
                                    if (parseObject.getString("Sostav1") != null) sostav1 = parseObject.getString("Sostav1");
                                    if (parseObject.getString("Sostav2") != null) sostav2 = parseObject.getString("Sostav2");
                                    if (parseObject.getString("Info") != null) infotext = parseObject.getString("Info");
                                    // These Number and Date values stay null when the row lacks
                                    // them; only the date is checked before use in getView.
                                    Number sostavactive = parseObject.getNumber("SostavActive");
                                    Number round = parseObject.getNumber("Round");
                                    Date date = parseObject.getDate("Date");

                                    // Files may be null; the click handler and getView both test
                                    // for null before taking the URL.
                                    ParseFile homeImg = parseObject.getParseFile("homeImg");
                                    ParseFile guestImg = parseObject.getParseFile("guestImg");

                                    matches.add(new Match(nameHome, nameGuest, resultHome, resultGuest, round, date, homeImg, guestImg, sostav1, sostav2, sostavactive, infotext, homeSquad, guestSquad));
                                }

                                // The adapter receives the shared matches list itself, so the next
                                // round's clear-and-refill changes what an installed adapter sees.
                                MatchesAdapter matchesAdapter = new MatchesAdapter(getActivity(), matches);

                                progressBar.setVisibility(View.GONE);

                                // The ads adapter wraps matchesAdapter with ad rows drawn from
                                // item_native_add; it, not matchesAdapter, becomes the list's
                                // adapter.
                                NativeAdsAdapter nativeAdsAdapter= MobileCore.buildNativeAdsAdapter(getActivity(), matchesAdapter, R.layout.item_native_add);

                                nativeAdsAdapter.setAdsPositions(6);

                                // Clicks pass through the ads adapter's wrapper, and the index it
                                // hands on is used directly into matches, read at click time so it
                                // reflects the round now loaded.
                                matchesList.setOnItemClickListener(nativeAdsAdapter.createOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {

                                        Intent intent = new Intent(getActivity(), MatchesDetailsActivity.class);
                                        // Image files go out as URL strings, or null when a match
                                        // has none; info, round, date and SostavActive are not
                                        // sent.
                                        intent.putExtra("homeImage", matches.get(itemPosition).getHomeImg() != null ? matches.get(itemPosition).getHomeImg().getUrl() : null);
                                        intent.putExtra("guestImage", matches.get(itemPosition).getGuestImg() != null ? matches.get(itemPosition).getGuestImg().getUrl() : null);
                                        intent.putExtra("homeName", matches.get(itemPosition).getHomeTeam());
                                        intent.putExtra("guestName", matches.get(itemPosition).getGuestTeam());
                                        intent.putExtra("homeResult", matches.get(itemPosition).getHomeTeamResult());
                                        intent.putExtra("guestResult", matches.get(itemPosition).getGuestTeamResult());
                                        intent.putExtra("homeSquad", matches.get(itemPosition).getHomeScorrer());
                                        intent.putExtra("guestSquad", matches.get(itemPosition).getGuestScorrer());
                                        intent.putExtra("sostav1", matches.get(itemPosition).getSostav1());
                                        intent.putExtra("sostav2", matches.get(itemPosition).getSostav2());

                                        startActivity(intent);
                                    }
                                }));

                                // Set after the click listener, this replaces whatever adapter the
                                // previous round installed.
                                matchesList.setAdapter(nativeAdsAdapter);
                            } else {
                                // On failure only the progress bar hides and a toast appears; the
                                // rows already shown stay.
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), "Data could not be loaded.", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } catch ( Exception e) {

                    e.printStackTrace();
                }


			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});

        nodata = (TextView) view.findViewById(R.id.nodataTextView);

		return view;
	}

	/**
	 * Caches a row's child views once per inflation; getView stores it as the row's tag and reuses
	 * it for recycled rows.
	 */
	public class MatchesListViewHolder {
		public TextView homeTeam;
		public TextView guestTeam;
		public TextView homeTeamResult;
		public TextView guestTeamResult;
		public TextView dateText;
		public ImageView homeImageView;
		public ImageView guestImageView;


		public MatchesListViewHolder(View v) {
			homeTeam = (TextView) v.findViewById(R.id.HomeTeamTv);
			guestTeam = (TextView) v.findViewById(R.id.GuestTeamTv);
			homeTeamResult = (TextView) v.findViewById(R.id.homeTeamResultTv);
			guestTeamResult = (TextView) v.findViewById(R.id.guestTeamResultTv);
			dateText = (TextView) v.findViewById(R.id.dateTv);

			homeImageView = (ImageView) v.findViewById(R.id.homeImageView);
			guestImageView = (ImageView) v.findViewById(R.id.guestImgView);
		}
	}

	/**
	 * Count and items come from mList while getView reads the fragment's matches field; both point
	 * to one list because the fragment passes matches in.
	 */
	public class MatchesAdapter extends BaseAdapter {

		private Activity mContext;
		private ArrayList<Match> mList;
		private LayoutInflater mLayoutInflater = null;

		public MatchesAdapter(Activity context, ArrayList<Match> list) {

			this.mContext = context;
			this.mList = list;
			mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {

			return mList.size();
		}

		@Override
		public Object getItem(int pos) {

			return mList.get(pos);
		}

		@Override
		public long getItemId(int position) {

			// Ids are positions, so the same id names different matches in different rounds.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final MatchesListViewHolder holder;

			View v = convertView;

			// A null convertView means a new row: inflate it, build the holder and store it as the
			// tag; a recycled row returns that holder from its tag.
			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.matches_item, null);

				holder = new MatchesListViewHolder(v);
				v.setTag(holder);
			} else {
				holder = (MatchesListViewHolder) v.getTag();
			}

			holder.homeTeam.setText(matches.get(position).getHomeTeam());
			holder.guestTeam.setText(matches.get(position).getGuestTeam());
			holder.homeTeamResult.setText(matches.get(position).getHomeTeamResult());
			holder.guestTeamResult.setText(matches.get(position).getGuestTeamResult());

			// Formats as full month name, two-digit day and 24-hour time in the device's default
			// locale; a new formatter is built on each bind.
			DateFormat df = new SimpleDateFormat("MMMM dd HH:mm");

			// A match without a date, or without images, clears what a recycled row showed.
			if (matches.get(position).getDate() != null) {
				String reportDate = df.format(matches.get(position).getDate());
				holder.dateText.setText(reportDate);
			} else {
				holder.dateText.setText("");
			}

			// An image needs both a file on the match and the global flag set from the Selection
			// row.
			if (matches.get(position).getHomeImg() != null && PremierApp.isImagesActive) {

				 ImageLoader.getInstance().displayImage(matches.get(position).getHomeImg().getUrl(), holder.homeImageView);

			} else {
				ImageLoader.getInstance().displayImage(null, holder.homeImageView);
			}

			if (matches.get(position).getGuestImg() != null && PremierApp.isImagesActive) {

				 ImageLoader.getInstance().displayImage(matches.get(position).getGuestImg().getUrl(), holder.guestImageView);

			} else {
				ImageLoader.getInstance().displayImage(null, holder.guestImageView);
			}

			return v;
		}
	}
}
