package net.mitazo.marathimhani.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import net.mitazo.marathimhani.ProverbsActivity;
import net.mitazo.marathimhani.R;
import net.mitazo.marathimhani.data.Proverb;
import net.mitazo.marathimhani.data.Proverb.SearchCondition;
import net.mitazo.marathimhani.data.Proverb.SearchField;
import net.mitazo.marathimhani.data.ProverbsData;
import net.mitazo.marathimhani.util.Util;

/**
 * Shows a sorted, filterable list of proverbs drawn from getDataSource(). The record count header
 * is added only on API 14 and above, so list positions there are shifted by one.
 */
public abstract class BaseListFragment extends ListFragment {

	/**
	 * The adapter wraps this same list, so clearing or refilling it and then calling
	 * notifyDataSetChanged updates the rows on screen.
	 */
	private ArrayList<Proverb> m_Proverbs = new ArrayList<Proverb>();
	private ProverbsAdapter mListAdapter;
	private TextView empty;
	private TextView tv;
	private LayoutInflater li;
	private Typeface tf;
	private AdView mAdView;
	public static InterstitialAd interstitial;
	private ListView lv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mListAdapter = new ProverbsAdapter(getActivity().getBaseContext(),
				R.layout.simple_list_item_2,
				m_Proverbs);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		tf = Util.getApplicationFont(getActivity());

		li = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		
		View rootView = inflater.inflate(R.layout.list_content, container,
				false);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		registerForContextMenu(getListView());
		
		// clear adapter
		setListAdapter(null);

		// lv is kept because updateRecordCount hides the list itself when it has no items.
		lv = getListView();
		
		// On API 14 and above the count is shown as a list header, which makes header position 0
		// and the first proverb position 1. Below 14 the count and search box come from the
		// activity layout instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {			
			tv = new TextView(getActivity());
			tv.setGravity(Gravity.RIGHT);
			tv.setTypeface(tf);
			tv.setTextColor(getResources().getColor(R.color.yellow));
			int padding = getResources().getDimensionPixelSize(R.dimen.padding_medium);
			tv.setPadding(0, 0, padding, 0);
			lv.addHeaderView(tv);
			
		} else {
			// Android below 4.0
			
			// display number of records count on screen
			tv = (TextView) getActivity().findViewById(R.id.count);			
			tv.setTypeface(tf);
			tv.setTextColor(getResources().getColor(R.color.yellow));
			
			final EditText et;
		
			et = (EditText) getActivity().findViewById(R.id.EditText01);
			et.setTypeface(tf);
			et.addTextChangedListener(new TextWatcher() {

				/**
				 * {@inheritDoc}
				 */
				@Override
				public void afterTextChanged(Editable s) {

				}

				/**
				 * {@inheritDoc}
				 */
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				/**
				 * {@inheritDoc}
				 */
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Whitespace-only input counts as empty and reloads the full list. Otherwise
					// the untrimmed text is passed to the filter.
					if (et.getText().toString().trim().length() > 0) {
						filterProverbsList(SearchField.PROVERB_TEXT,
								SearchCondition.CONTAINS, et.getText()
										.toString());
					} else {
						loadProverbsList();
					}

				}
			});
		}
		
		
		// set list adapter to load list items
		setListAdapter(mListAdapter);

		// show 'no matching records' message
		empty = (TextView) getActivity().findViewById(android.R.id.empty);
		empty.setTypeface(tf);

		// --- show banner ad --
		final LinearLayout adContainer = (LinearLayout) getActivity()
				.findViewById(R.id.adContainer);
		mAdView = (AdView) getActivity().findViewById(R.id.adView);

		// Create an ad request. Check logcat output for the hashed device ID to
		// get test ads on a physical device.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).build();

		// Start loading the ad in the background.
		mAdView.loadAd(adRequest);

		// The banner container is shown only once an ad has loaded and is hidden when loading
		// fails.
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int reason) {
				adContainer.setVisibility(View.GONE);
				super.onAdFailedToLoad(reason);
			}

			@Override
			public void onAdLoaded() {
				adContainer.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		});

		// show interstitial ad
		if (Util.showInterstitialAd()) {
			interstitial = new InterstitialAd(getActivity());
			interstitial.setAdUnitId(getString(R.string.inters_admob_key));
			interstitial.loadAd(adRequest);
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// The interstitial is shown as soon as it finishes loading.
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				}
			});
			Util.updateLastAdRequestTime();
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// The list is reloaded on every start, so changes made while the fragment was stopped,
		// such as favorites, are picked up.
		loadProverbsList();
	}

	/** Called before the fragment is destroyed. */
	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	/**
	 * Load Proverbs list from Proverbs typed data collection.
	 */
	public final void loadProverbsList() {

		// Clearing first keeps repeated loads from adding duplicate entries.
		m_Proverbs.clear();
		m_Proverbs.addAll(getDataSource());

		updateRecordCount(false);
	}

	/**
	 * Filter Proverbs list based on passed search key, field and condition.
	 * 
	 * @param field
	 * @param condition
	 * @param searchText
	 */
	public final void filterProverbsList(SearchField field,
			SearchCondition condition, String searchText) {

		m_Proverbs.clear();

		// A new list is built from the full source each time, so filters narrow from all proverbs,
		// not from the previous result.
		Iterator<Proverb> it = getDataSource().iterator();
		while (it.hasNext()) {
			Proverb item = it.next();
			if (item.match(field, condition, searchText)) {
				m_Proverbs.add(item);
			}
		}

		updateRecordCount(true);
	}

	/**
	 * Update record count on screen, and notify for change to DataSet.
	 * 
	 * @param searchApplied
	 */
	private void updateRecordCount(boolean searchApplied) {

		// sort the items
		Collections.sort(m_Proverbs);

		if (mListAdapter != null) {
			mListAdapter.notifyDataSetChanged();
		}

		// getResources and the tv, empty and lv fields require the view to exist. This must not
		// run before onViewCreated.
		Resources res = getResources();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			tv.setText(Util.getFormattedNumber(m_Proverbs.size()) + " "
					+ res.getQuantityString(R.plurals.record_type, m_Proverbs.size()));
		} else {
			tv.setText(m_Proverbs.size() + " "
				+ res.getQuantityString(R.plurals.record_type_e, m_Proverbs.size()));
		}

		// The empty message tells apart "nothing matched the search" from "the source is empty".
		empty.setText(searchApplied ? res.getString(R.string.label_none_found)
					: res.getString(R.string.label_no_records));

		// list visibility
		lv.setVisibility(m_Proverbs.size() == 0 ? View.GONE : View.VISIBLE);
		// empty view visibility
		empty.setVisibility(m_Proverbs.size() == 0 ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
		Resources res = getResources();
		
		menu.setHeaderTitle(res.getString(R.string.context_menu_title));
		
		AdapterContextMenuInfo info;
		
		try {
			info = (AdapterContextMenuInfo) menuInfo;
		} catch (ClassCastException e) {
			Log.e("onCreateContextMenu", "bad menuInfo", e);
			return;
		}
		
		int position = info.position;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
	        // Position 0 is the count header, which has no proverb and gets no menu.
	        if (position == 0) {
	            return;
	        }
			
	        position = position -1; // record count header view is added on 4.x and above 
		}
		
		Proverb item = (Proverb) getListAdapter().getItem(position);
		if (item != null) {
			// Both items share the view id, so onContextItemSelected tells them apart by title
			// text.
			menu.add(0, v.getId(), 0, ProverbsData.getFavoriteProverbsIds().contains(item.getId()) ? 
					res.getString(R.string.context_menu_remove) :
					res.getString(R.string.context_menu_add));
					
			menu.add(0, v.getId(), 0, res.getString(R.string.context_menu_share));
		}
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
		
		// Header position 0 is never reached here, because onCreateContextMenu adds no items for
		// it.
		int position = info.position;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			position = position -1; // record count header view is added on 4.x and above 
		}
		
		Proverb proverb = (Proverb) getListAdapter().getItem(position);
		if (proverb != null){
			
			Resources res = getResources();
			
			// Matching on titles depends on the add, remove and share strings being distinct.
			if (item.getTitle().equals(res.getString(R.string.context_menu_add))) {
				
				// add to fav
				ProverbsData.addFavoriteProverb(proverb.getId());
				if (mListAdapter != null) {
					mListAdapter.notifyDataSetChanged();
				}
			} else if (item.getTitle().equals(res.getString(R.string.context_menu_remove))) {
				
				// remove from fav
				ProverbsData.removeFavoriteProverb(proverb.getId());
				
				if (mListAdapter != null) {
					// Removing the proverb from the adapter also removes it from the backing list,
					// and the count then reflects that. It is dropped from view only on the
					// favorites tab. Tab index 1 is assumed to be favorites.
					if (((ProverbsActivity) getActivity()).getSelectedTabIndex() == 1) {
						// update proverbs list only when the favorites tab is selected
						mListAdapter.remove(proverb);
					}
					updateRecordCount(false);
				}
			} else {

				// share
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, proverb.getText());
				sendIntent.setType("text/plain");
				startActivity(Intent.createChooser(sendIntent, res.getString(R.string.context_menu_share_with)));
			}
			
			// The item is handled here, so true is returned and no other fragment acts on it.
			super.onContextItemSelected(item);
		}
		
		return true;
	}

	/**
	 * This property is overridden by subclasses to return appropriate value.
	 * @return <b>true</b> favorite icon is visible, or, <b>false</b> favorite icon to be invisible.
	 */
	public boolean showFavIcon() {
		return true;
	}

	/**
	 * Return list of <b>Proverb</b> object data source.
	 * @return ArrayList<Proverb>
	 */
	public abstract ArrayList<Proverb> getDataSource();

	/**
	 * Holds the display view.
	 */
	private class ViewHolder {
		public TextView text1;
		public TextView text2;
		public ImageView image1;
	}

	/**
	 * Our custom list adapter inherited from {@code ArrayAdapter} 
	 * using {@link net.mitazo.marathimhani.data.Proverb} data class as base object.
	 */
	private class ProverbsAdapter extends ArrayAdapter<Proverb> {

		/**
		 * This is the fragment's own list, not a copy, so items.get(position) matches what
		 * ArrayAdapter reports.
		 */
		private ArrayList<Proverb> items;

		/**
		 * Creates the adapter.
		 * 
		 * @param context
		 * @param textViewResourceId
		 * @param items
		 */
		public ProverbsAdapter(Context context, int textViewResourceId,
				ArrayList<Proverb> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		/**
		 * Our custom implementation of {@code getView} method. In this 
		 * we use {@link net.mitazo.marathimhani.data.Proverb} data class as base item, plus  
		 * {@code ViewHolder} class setting.
		 */
		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder;
			View view = convertView;
			Proverb proverb = items.get(position);

			// Only new rows are styled. Recycled rows reuse the styled views stored in their tag.
			if (view == null) {
				view = li.inflate(R.layout.simple_list_item_2, parent, false);

				holder = new ViewHolder();
				holder.text1 = (TextView) view.findViewById(android.R.id.text1);
				if (holder.text1 != null) {
					holder.text1.setTypeface(tf);
				}
				holder.text2 = (TextView) view.findViewById(android.R.id.text2);
				if (holder.text2 != null) {
					holder.text2.setTypeface(tf);
					holder.text2.setTextColor(getResources().getColor(R.color.dull_white2));
					holder.text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				}
				holder.image1 = (ImageView) view.findViewById(R.id.image1);
				// Hiding here lasts for the row's lifetime, because the visible branch below runs
				// only when showFavIcon is true.
				if (!showFavIcon() && holder.image1 != null) {
					holder.image1.setVisibility(View.GONE);
				}

				view.setTag(holder);

			} else {
				holder = (ViewHolder) view.getTag();
			}

			if (holder.text1 != null) {
				holder.text1.setText(proverb.getText());
			}
			if (holder.text2 != null) {
				holder.text2.setText(proverb.getMeaning());
			}
			// A recycled row must have its icon reset, since the same view may earlier have shown
			// a favorite.
			if (showFavIcon() && holder.image1 != null) {
				holder.image1.setVisibility(ProverbsData.getFavoriteProverbsIds().contains(proverb.getId()) ?
						View.VISIBLE : View.GONE);
			}

			return view;
		}

	}

}
