/*
 * Drives the main screen under Robolectric: the sorted list, the favourites tab, search, the
 * long-press menu's add, remove and share, the options menu, ads and recreation. ProverbsData and
 * BaseListFragment.interstitial are statics that outlive an activity, so each test starts from
 * cleared data and no interstitial. Rows are read through the adapter, where position 0 is the
 * count header and proverbs follow. Every action idles the main looper, so posted work and
 * committed fragment transactions have run before the asserts.
 */
package net.mitazo.marathimhani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.MetricAffectingSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import net.mitazo.marathimhani.app.BaseListFragment;
import net.mitazo.marathimhani.data.ProverbsData;
import net.mitazo.marathimhani.util.PreferencesUtil;
import net.mitazo.marathimhani.util.Util;

/** The main screen's jobs, driven as a user would. Proverb "3" sorts fourth (list position 4). */
@RunWith(RobolectricTestRunner.class)
public class ProverbsActivityTest {
	/**
	 * Text of proverb "3"; the tests find it at list position 4.
	 */
	private static final String WATER = "उथळ पाण्याला खळखळाट फार";

	private ActivityController<ProverbsActivity> controller;
	private ProverbsActivity activity;

	@Before
	public void forgetLoadedData() {
		// ProverbsData keeps its lists in statics; an empty list is loaded again from the new app.
		ProverbsData.setContext(RuntimeEnvironment.getApplication());
		ProverbsData.getProverbs().clear();
		// Set back to null so an interstitial made in an earlier test isn't seen by this one.
		BaseListFragment.interstitial = null;
	}

	private void start() {
		controller = Robolectric.buildActivity(ProverbsActivity.class).setup();
		activity = controller.get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ListView list() {
		return (ListView) activity.findViewById(android.R.id.list);
	}

	private TextView empty() {
		return (TextView) activity.findViewById(android.R.id.empty);
	}

	private String header() {
		// Position 0 is a TextView holding the proverb count in Devanagari digits, such as "१०
		// म्हणी" for ten proverbs.
		return ((TextView) list().getAdapter().getView(0, null, list())).getText().toString();
	}

	private View row(int position) {
		// A null convertView makes the adapter build a fresh row, so rows off screen can be read
		// too.
		return list().getAdapter().getView(position, null, list());
	}

	private String rowText(int position) {
		return ((TextView) row(position).findViewById(android.R.id.text1)).getText().toString();
	}

	private void selectTab(int index) {
		// Selecting in the action bar fires the tab callbacks; idling then runs the fragment
		// transaction they commit.
		activity.getActionBar().setSelectedNavigationItem(index);
		idle();
	}

	/**
	 * Long-presses the row at the list position and chooses the context menu item so titled, as
	 * the window hands it to the activity. The fragment must report it handled, so that no other
	 * fragment acts on it too.
	 */
	private void choose(int position, int title) {
		// getChildAt counts only laid-out children, starting from the first visible row, so the
		// row at the position must be on screen.
		list().getChildAt(position - list().getFirstVisiblePosition()).performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		Adapter items = menu.getListView().getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			MenuItem item = (MenuItem) items.getItem(i);
			if (item.getTitle().equals(activity.getString(title))) {
				assertTrue(activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, item));
				menu.dismiss();
			}
		}
		idle();
	}

	private SearchView search(MenuItem item, String text) {
		SearchView searchView = (SearchView) item.getActionView();
		// Submit is false, so only the query change is sent, and the list is expected to filter on
		// that alone.
		searchView.setQuery(text, false);
		idle();
		return searchView;
	}

	@Test
	public void launcherShowsEveryProverbSortedInTheAppFont() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("net.mitazo.marathimhani");
		assertEquals(ProverbsActivity.class.getName(), launch.getComponent().getClassName());
		ProverbsData.getProverbs();
		ProverbsData.addFavoriteProverb("3");
		start();

		// Eleven rows: the count header plus ten proverbs.
		assertEquals(11, list().getAdapter().getCount());
		assertEquals("१० म्हणी", header());
		assertEquals("अति तेथे माती", rowText(1));
		for (int i = 2; i < 11; i++) {
			// Text strictly increases from row 1 to row 10: the list is sorted and no two proverbs
			// share a text.
			assertTrue(rowText(i - 1).compareTo(rowText(i)) < 0);
		}
		View water = row(4);
		assertEquals(WATER, ((TextView) water.findViewById(android.R.id.text1)).getText().toString());
		assertEquals("अंगी थोडा गुण असणारा माणूस फार बढाई मारतो.",
				((TextView) water.findViewById(android.R.id.text2)).getText().toString());
		// image1 marks favourites: it shows on proverb "3" and is gone on the row-1 proverb, which
		// isn't a favourite.
		assertEquals(View.VISIBLE, water.findViewById(R.id.image1).getVisibility());
		assertEquals(View.GONE, row(1).findViewById(R.id.image1).getVisibility());
		// The same Typeface instance, since Util creates the app font once and reuses it.
		assertSame(Util.getApplicationFont(activity),
				((TextView) water.findViewById(android.R.id.text1)).getTypeface());
		Spanned title = (Spanned) activity.getActionBar().getTitle();
		assertEquals(activity.getString(R.string.app_name), title.toString());
		assertEquals(1, title.getSpans(0, title.length(), MetricAffectingSpan.class).length);
	}

	@Test
	public void favoritesTabShowsOnlyFavoritesAndTabsKeepTheirFragments() {
		start();
		// Kept so the test can check that going back to the items tab reuses this fragment rather
		// than making another.
		Fragment items = activity.getSupportFragmentManager().findFragmentByTag("items");
		selectTab(1);
		assertEquals(View.VISIBLE, empty().getVisibility());
		assertEquals(activity.getString(R.string.label_no_records), empty().getText().toString());

		selectTab(0);
		assertSame(items, activity.getSupportFragmentManager().findFragmentByTag("items"));
		choose(4, R.string.context_menu_add);
		selectTab(1);
		// Two rows: the header and the one favourite just added.
		assertEquals(2, list().getAdapter().getCount());
		assertEquals(WATER, rowText(1));
		assertEquals(View.GONE, row(1).findViewById(R.id.image1).getVisibility());
	}

	@Test
	public void searchFiltersTheListAndClearingItBringsAllBack() {
		start();
		MenuItem item = shadowOf(activity).getOptionsMenu().findItem(R.id.search);
		item.expandActionView();

		search(item, "पाण्या");
		// The partial text matches one proverb only, giving the header plus WATER.
		assertEquals(2, list().getAdapter().getCount());
		assertEquals(WATER, rowText(1));

		search(item, "नसलेली");
		assertEquals(View.VISIBLE, empty().getVisibility());
		assertEquals(activity.getString(R.string.label_none_found), empty().getText().toString());

		search(item, "");
		// An empty query brings back all ten proverbs and the header.
		assertEquals(11, list().getAdapter().getCount());

		search(item, "पाण्या");
		// Collapsing the search view while a filter is in place also brings the full list back.
		item.collapseActionView();
		idle();
		assertEquals(11, list().getAdapter().getCount());
	}

	@Test
	public void searchFiltersTheFavoritesTabWhenItIsSelected() {
		start();
		choose(4, R.string.context_menu_add);
		selectTab(1);
		MenuItem item = shadowOf(activity).getOptionsMenu().findItem(R.id.search);
		item.expandActionView();

		// माती matches row 1 of the items tab, but the search runs on the favourites tab, which
		// holds only WATER.
		search(item, "माती");
		assertEquals(activity.getString(R.string.label_none_found), empty().getText().toString());
	}

	@Test
	public void favoriteAddedByLongPressOutlivesARestartAndRemovingDropsIt() {
		start();
		choose(4, R.string.context_menu_add);
		controller.pause().stop().destroy();

		// Clearing the static list makes the next start load the data again, so a favourite seen
		// afterwards must come from what was stored.
		ProverbsData.getProverbs().clear();
		start();
		selectTab(1);
		assertEquals(WATER, rowText(1));

		choose(1, R.string.context_menu_remove);
		assertEquals(1, list().getAdapter().getCount());
		assertEquals("० म्हणी", header());
		ProverbsData.getProverbs().clear();
		// After one more reload the favourite list is empty, so the removal was stored too.
		assertTrue(ProverbsData.getFavoriteProverbs().isEmpty());
	}

	@Test
	public void removingAFavoriteOnTheItemsTabKeepsTheRowAndDropsItsMarker() {
		ProverbsData.getProverbs();
		ProverbsData.addFavoriteProverb("3");
		start();

		choose(4, R.string.context_menu_remove);
		// On the items tab the row stays, and only its marker goes.
		assertEquals(11, list().getAdapter().getCount());
		assertEquals(View.GONE, row(4).findViewById(R.id.image1).getVisibility());
	}

	@Test
	public void shareStartsAChooserWithTheProverbText() {
		start();
		choose(4, R.string.context_menu_share);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(WATER, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void longPressOnTheCountHeaderOpensNoMenu() {
		start();
		list().getChildAt(0).performLongClick();
		// The header row at position 0 opens no context menu, so no dialog exists.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void optionsMenuStartsTheAboutScreen() {
		start();
		android.view.Menu menu = shadowOf(activity).getOptionsMenu();
		MenuItem about = null;
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().equals(activity.getString(R.string.about_menu))) {
				about = menu.getItem(i);
			}
		}
		menu.performIdentifierAction(about.getItemId(), 0);

		assertEquals(AboutUsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void failedBannerHidesItsContainerAndInterstitialWaitsForTheInterval() {
		start();
		// The banner does not load in the test run, so its container is gone.
		assertEquals(View.GONE, activity.findViewById(R.id.adContainer).getVisibility());
		long requested = PreferencesUtil.instance().getLastAdRequestTime();
		assertNotEquals(0, requested);

		BaseListFragment.interstitial = null;
		selectTab(1);
		// Within the interval since that request, a tab switch makes no interstitial and leaves
		// the stored time as it was.
		assertNull(BaseListFragment.interstitial);
		assertEquals(requested, PreferencesUtil.instance().getLastAdRequestTime());
	}

	@Test
	public void recreationKeepsTheSelectedTabAndOneFragmentPerTag() {
		start();
		selectTab(1);
		// recreate() saves state, destroys the activity and builds a new one restored from that
		// state.
		controller.recreate();
		activity = controller.get();
		idle();

		assertEquals(1, activity.getSelectedTabIndex());
		// Only one child in tabcontent, so the restored fragments add no second set of views.
		assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.tabcontent)).getChildCount());
		for (int i = 0; i < 2; i++) {
			assertSame(activity.getSupportFragmentManager().findFragmentByTag(i == 0 ? "items" : "favorites"),
					activity.getTabHelper().getTabs().get(i).getFragment());
		}
		// The items fragment stays hidden while the favourites tab is selected.
		assertFalse(activity.getTabHelper().getTabs().get(0).getFragment().isVisible());
	}
}
