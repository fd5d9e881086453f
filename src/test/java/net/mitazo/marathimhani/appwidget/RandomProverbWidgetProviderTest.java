/*
 * Checks the app widget under Robolectric. The manifest must register the provider with its widget
 * info, and a new widget must show a proverb with its meaning and favourite marker. Its share
 * button must start a chooser holding the shown text. Every proverb is marked as a favourite
 * first, so the marker must show whichever proverb is picked.
 */
package net.mitazo.marathimhani.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import net.mitazo.marathimhani.R;
import net.mitazo.marathimhani.data.Proverb;
import net.mitazo.marathimhani.data.ProverbsData;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RandomProverbWidgetProviderTest.ShadowProviderUpdate.class)
public class RandomProverbWidgetProviderTest {

	/** Robolectric's widget host drops updates sent by provider, which the widget sends. */
	@Implements(AppWidgetManager.class)
	public static class ShadowProviderUpdate extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// The provider-wide update becomes an update of every id the provider owns, which the
			// shadow's host does show.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	@Test
	public void widgetShowsAProverbWithItsMeaningAndSharesIt() {
		Application app = RuntimeEnvironment.getApplication();
		// Takes the first receiver that answers a widget update in this package; the next lines
		// check that it is the provider and that its meta-data points at widget_info.
		ActivityInfo receiver = app.getPackageManager().queryBroadcastReceivers(
				new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName()),
				PackageManager.GET_META_DATA).get(0).activityInfo;
		assertEquals(RandomProverbWidgetProvider.class.getName(), receiver.name);
		assertEquals(R.xml.widget_info, receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));

		ProverbsData.setContext(app);
		// Cleared so the proverbs are read again from the new application.
		ProverbsData.getProverbs().clear();
		// Nine of the loaded proverbs have a meaning.
		assertEquals(9, ProverbsData.getProverbsWithMeaning().size());
		for (Proverb p : ProverbsData.getProverbs()) {
			ProverbsData.addFavoriteProverb(p.getId());
		}

		int id = shadowOf(AppWidgetManager.getInstance(app))
				.createWidget(RandomProverbWidgetProvider.class, R.layout.widget_layout);
		View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);

		String text = ((TextView) widget.findViewById(R.id.txtMuhavara)).getText().toString();
		// The shown text is looked up by exact match to get its proverb, whose meaning must be
		// non-null and on screen.
		Proverb shown = ProverbsData.findByText(Proverb.SearchCondition.EXACT_MATCH, text).get(0);
		assertNotNull(shown.getMeaning());
		assertEquals(shown.getMeaning(), ((TextView) widget.findViewById(R.id.txtMeaning)).getText().toString());
		assertEquals(View.VISIBLE, widget.findViewById(R.id.ivFavorite).getVisibility());

		widget.findViewById(R.id.ivShare).performClick();
		// The share click starts its activity through the application, so the intent is taken from
		// the application's queue.
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));

		// Later updates show other proverbs; share sends the one on show each time.
		for (int i = 0; i < 20; i++) {
			// Calls the provider directly for the same id; the shadow routes its update onto the
			// same view, so widget shows the new proverb.
			new RandomProverbWidgetProvider().onUpdate(app, AppWidgetManager.getInstance(app), new int[] {id});
			widget.findViewById(R.id.ivShare).performClick();
			send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(((TextView) widget.findViewById(R.id.txtMuhavara)).getText().toString(),
					send.getStringExtra(Intent.EXTRA_TEXT));
		}
	}
}
