/*
 * Starts the about screen and checks its title, version and developer lines against the string
 * resources. It then clicks each of the four rows of lvGroup1 and checks the intent that each
 * click starts.
 */
package net.mitazo.marathimhani;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

	@Test
	public void showsNameVersionDeveloperAndEachRowStartsItsIntent() {
		AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		assertEquals(activity.getString(R.string.app_name), text(activity, R.id.tvTitle));
		assertEquals(activity.getString(R.string.version) + " 1.0", text(activity, R.id.tvVersion));
		assertEquals(activity.getString(R.string.developed_by) + " exampledev.example",
				text(activity, R.id.tvDeveloper));

		ListView rows = (ListView) activity.findViewById(R.id.lvGroup1);
		assertEquals(4, rows.getAdapter().getCount());
		String store = "https://play.google.com/store/apps/details?id=net.mitazo.marathimhani";
		// Expected data for each row. Row 1 has none because it starts a chooser, which is checked
		// through its inner intent's text instead.
		String[] data = { store, null, "https://play.google.com/store/apps/developer?id=ExampleDev",
				"http://www.exampledev.example" };
		for (int i = 0; i < 4; i++) {
			// The row view is built with getView for the click, and position and id are both i.
			rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
			// Each started intent is taken off the queue, so the next pass sees only the one its
			// own click started.
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (i == 1) {
				assertEquals(Intent.ACTION_CHOOSER, started.getAction());
				Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
				assertEquals(store, send.getStringExtra(Intent.EXTRA_TEXT));
			} else {
				assertEquals(Intent.ACTION_VIEW, started.getAction());
				assertEquals(data[i], started.getDataString());
			}
		}
	}

	private static String text(AboutUsActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
