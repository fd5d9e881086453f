/*
 * Main screen that inflates the proverbs layout with the app font, sets up proverb data and
 * preferences, and registers two tabs, "items" and "favorites". Each tab's
 * InstantiatingTabListener creates its list fragment on first selection, then detaches and
 * reattaches it on later changes. On Ice Cream Sandwich and later, the options menu adds a search
 * action whose text filters the selected tab's fragment; an About entry is added on every version.
 * The search callbacks index tabHelper's tab list by the action bar's selected position, so both
 * must keep the same tab order.
 */
package net.mitazo.marathimhani;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.SearchView;

import net.mitazo.common.tabcompat.CompatTab;
import net.mitazo.common.tabcompat.CompatTabListener;
import net.mitazo.common.tabcompat.TabCompatActivity;
import net.mitazo.common.tabcompat.TabHelper;
import net.mitazo.marathimhani.app.BaseListFragment;
import net.mitazo.marathimhani.app.FavoriteProverbsListFragment;
import net.mitazo.marathimhani.app.ProverbsListFragment;
import net.mitazo.marathimhani.data.Proverb;
import net.mitazo.marathimhani.data.ProverbsData;
import net.mitazo.marathimhani.util.PreferencesUtil;
import net.mitazo.marathimhani.util.Util;

public class ProverbsActivity extends TabCompatActivity {

	@Override
	@SuppressLint("NewApi")
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.proverbs, null);
		setContentView(v);

		Util.applyFont(this, v);

		// getActionBar is called only on API 14 and later, where the title gets Util's spannable
		// form of the app name.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			final ActionBar actionBar = getActionBar();
			actionBar.setTitle(Util.getSpannableString(this, getString(R.string.app_name)));
		}
		// Data and preferences are set up before any tab is added.
		ProverbsData.setContext(this);
		PreferencesUtil.init(this);

		tabHelper = getTabHelper();
		// The tag "items" is also the fragment tag that the listener passes to ft.add, so addTab
		// can recover a restored fragment by it.
		final CompatTab itemsTab = tabHelper.newTab("items")
		.setText(R.string.tab_items)
		.setTabListener(
				new InstantiatingTabListener(this, ProverbsListFragment.class)
				);
		// The order of addTab calls sets positions 0 and 1, which the search callbacks use to pick
		// a tab.
		tabHelper.addTab(itemsTab);

		final CompatTab favoritesTab = tabHelper.newTab("favorites")
		.setText(R.string.tab_favorites)
		.setTabListener(
				new InstantiatingTabListener(this, FavoriteProverbsListFragment.class)
				);
		tabHelper.addTab(favoritesTab);

	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// The search menu relies on the native action bar
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getMenuInflater().inflate(R.menu.menu, menu);

			final MenuItem searchItem = menu.findItem(R.id.search);
			setupSearchView(searchItem);
		}
		// The About item starts AboutUsActivity through its intent when chosen.
		menu.add(R.string.about_menu).setIntent(new Intent(this, AboutUsActivity.class));
		return super.onCreateOptionsMenu(menu);
	}

	public int getSelectedTabIndex() {
		return tabHelper.getCurrentTabIndex();
	}

	/**
	 * Assigned in onCreate; getSelectedTabIndex and the search callbacks depend on onCreate having
	 * run.
	 */
	private TabHelper tabHelper;

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void setupSearchView(final MenuItem searchItem) {
		// ALWAYS keeps the item in the action bar; COLLAPSE_ACTION_VIEW lets it expand into its
		// SearchView and collapse back.
		searchItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

		searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				// Collapsing reloads the full list in the current tab, undoing any filter; the
				// cast requires the tab's fragment to be a BaseListFragment.
				CompatTab tab = tabHelper.getTabs().get(getActionBar().getSelectedTab().getPosition());
				final BaseListFragment frag = (BaseListFragment) tab.getFragment();
				frag.loadProverbsList();
				return true;
			}

			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				// Returning true allows the item to expand.
				return true;
			}
		});

		final SearchView searchView = (SearchView) searchItem.getActionView();
		searchView
		.setQueryHint(getResources().getString(R.string.label_find));
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				// Returning false leaves submission to the SearchView's default handling;
				// filtering already happens on each text change.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				CompatTab tab = tabHelper.getTabs().get(getActionBar().getSelectedTab().getPosition());
				final BaseListFragment frag = (BaseListFragment) tab.getFragment();
				// E.g. typing "ab" keeps proverbs whose text contains "ab", and clearing the field
				// to empty reloads the full list.
				if (newText.length() > 0) {
					frag.filterProverbsList(Proverb.SearchField.PROVERB_TEXT, Proverb.SearchCondition.CONTAINS, newText);
				} else {
					frag.loadProverbsList();
				}
				return false;
			}
		});

		// Style the search view's internal text field
		final AutoCompleteTextView searchText = (AutoCompleteTextView) searchView
				.findViewById(searchView.getContext().getResources()
						.getIdentifier("android:id/search_src_text", null,
								null));
		// When the platform's text field id finds no view, the styling is skipped.
		if (searchText != null) {
			searchText.setHintTextColor(getResources().getColor(
					R.color.dull_white));
			searchText
			.setTextColor(getResources().getColor(R.color.white));
			searchText.setTypeface(Util.getApplicationFont(this));
		}

	}

	/**
	 * Creates the tab's fragment of the given class on demand and shows or hides it inside the
	 * caller's transaction.
	 */
	public static class InstantiatingTabListener implements CompatTabListener
	{
		private final TabCompatActivity mActivity;
		private final Class<? extends Fragment> mClass;

		public InstantiatingTabListener(final TabCompatActivity activity,
				final Class<? extends Fragment> cls) {
			mActivity = activity;
			mClass = cls;
		}

		@Override
		public void onTabSelected(final CompatTab tab, FragmentTransaction ft) {
			Fragment fragment = tab.getFragment();
			// On first selection the fragment is instantiated by class name, stored on the tab,
			// and added to the tab content under the tab's tag.
			if (fragment == null) {
				fragment = Fragment.instantiate(mActivity, mClass.getName());
				tab.setFragment(fragment);
				ft.add(android.R.id.tabcontent, fragment, tab.getTag());
			} else {
				// On later selections the existing instance is reattached, so the same fragment
				// object is kept.
				ft.attach(fragment);
			}
		}

		@Override
		public void onTabUnselected(final CompatTab tab, FragmentTransaction ft) {
			final Fragment fragment = tab.getFragment();
			// The fragment is null only if the tab was never selected and nothing was restored
			// under its tag.
			if (fragment != null) {
				ft.detach(fragment);
			}
		}

		@Override
		public void onTabReselected(final CompatTab tab, FragmentTransaction ft) {
		}
	}
}
