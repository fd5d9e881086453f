/*
 * Refreshes the home-screen widget with a randomly picked proverb that has a meaning. onUpdate
 * builds one RemoteViews from the widget layout and fills in the proverb text, its meaning, the
 * refresh time, a favorite marker and a share button. The proverb data comes from ProverbsData,
 * which needs a context before it can load. The finished views are pushed to the widget, and any
 * exception along the way is only logged.
 */
package net.mitazo.marathimhani.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import net.mitazo.marathimhani.R;
import net.mitazo.marathimhani.data.Proverb;
import net.mitazo.marathimhani.data.ProverbsData;

public class RandomProverbWidgetProvider extends AppWidgetProvider {
	public static String ACTION_WIDGET_VIEW = "WidgetView";

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		try {
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.widget_layout);
			// Updating by ComponentName rather than the passed appWidgetIds applies the same views
			// to every placed instance of this widget.
			ComponentName thisWidget = new ComponentName(context,
					RandomProverbWidgetProvider.class);

			String lastUpdated = DateFormat.format("MMMM dd, yyyy h:mm aa",
					new Date()).toString();

			// ProverbsData loads lazily with this context, so it must be set before the first data
			// call below.
			ProverbsData.setContext(context);
			int listSize = 0;
			ArrayList<Proverb> list = ProverbsData.getProverbsWithMeaning();

			if (list != null)
				listSize = list.size();

			// Only execute when list size > 0
			if (listSize > 0) {
				Random random = new Random();
				// nextInt(listSize) yields 0 to listSize-1, e.g. 0..9 for ten proverbs, so the
				// index is always valid.
				int newIndex = random.nextInt(listSize);
				Proverb proverb = list.get(newIndex);

				// The favorite ids were loaded from the database when getProverbsWithMeaning
				// triggered the first load.
				boolean isFavorite = ProverbsData.getFavoriteProverbsIds()
						.contains(proverb.getId());

				remoteViews.setTextViewText(R.id.txtMuhavara,
						proverb.getText());
				remoteViews.setTextViewText(R.id.txtMeaning,
						proverb.getMeaning());
				remoteViews.setTextViewText(R.id.txtUpdate, lastUpdated);

				remoteViews.setViewVisibility(R.id.ivFavorite,
						isFavorite ? View.VISIBLE : View.GONE);

				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, proverb.getText());
				sendIntent.setType("text/plain");

				// Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent and replaces its
				// extras, so the share button carries the latest proverb text.
				PendingIntent pendingIntent = PendingIntent.getActivity(
						context,
						0,
						Intent.createChooser(sendIntent, context
								.getResources().getString(
										R.string.context_menu_share_with)),
						PendingIntent.FLAG_UPDATE_CURRENT);

				remoteViews.setOnClickPendingIntent(R.id.ivShare, pendingIntent);
			}

			// With an empty list the layout is pushed with its default contents.
			appWidgetManager.updateAppWidget(thisWidget, remoteViews);
		} catch (Exception e) {
			Log.e("RandomProverbWidget", "widget update failed", e);
		}
	}

}
