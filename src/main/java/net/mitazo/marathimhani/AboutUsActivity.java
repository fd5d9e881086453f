/*
 * Shows an about screen with the app font, a four-row menu list, and the app name, version and
 * developer line. The rows open the app's store page, share the store link through a chooser, open
 * the developer's store page, or open a website. Each row is a GridData text and icon pair drawn
 * by GridDataAdapter. The click handler maps a row's position to an intent, so its cases must
 * follow the order in which onCreate adds the rows.
 */
package net.mitazo.marathimhani;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.mitazo.marathimhani.util.Util;

public class AboutUsActivity extends Activity {

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.about_us);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated into a view held by reference, so the same tree can be set as
		// content and passed to Util.applyFont.
		View v = inflater.inflate(R.layout.about_us, null);
		setContentView(v);
		Util.applyFont(this, v);

		// These lookups search the content set just above, so they must come after
		// setContentView(v).
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		TextView tvVersion = (TextView) findViewById(R.id.tvVersion);
		TextView tvDeveloper = (TextView) findViewById(R.id.tvDeveloper);
		ListView lvGroup1 = (ListView) findViewById(R.id.lvGroup1);

		// Row order is significant: the click switch treats positions 0 to 3 as these four entries
		// in this order.
		m_rows1.add(new GridData(getString(R.string.apppage_menu),
				R.drawable.appicon));
		m_rows1.add(new GridData(getString(R.string.shareapp_menu),
				R.drawable.appshare));
		m_rows1.add(new GridData(getString(R.string.moreapps_menu),
				R.drawable.more));
		m_rows1.add(new GridData(getString(R.string.website_menu),
				R.drawable.web));

		m_adapter1 = new GridDataAdapter(this, R.layout.menu_row, m_rows1);
		lvGroup1.setAdapter(m_adapter1);

		lvGroup1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent nextActivity = null;
				// A position outside 0 to 3 leaves nextActivity null, so nothing is started.
				switch (position) {
				case 0:
					// The store link is built from the package name, e.g. package X gives
					// "...details?id=X".
					Uri uri = Uri
							.parse("https://play.google.com/store/apps/details?id="
									+ getPackageName());
					nextActivity = new Intent(Intent.ACTION_VIEW, uri);
					break;
				case 1:
					// The link is sent as plain text, and createChooser wraps it so the user picks
					// the receiving app.
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent
							.putExtra(
									Intent.EXTRA_TEXT,
									"https://play.google.com/store/apps/details?id="
											+ getPackageName());
					sendIntent.setType("text/plain");
					nextActivity = Intent
							.createChooser(
									sendIntent,
									getString(R.string.context_menu_share_with));
					break;
				case 2:
					// uri is the variable declared in case 0, since a switch's cases share one
					// scope; it is assigned here before use.
					uri = Uri
							.parse("https://play.google.com/store/apps/developer?id=ExampleDev");
					nextActivity = new Intent(Intent.ACTION_VIEW, uri);
					break;
				case 3:
					uri = Uri.parse("http://www.exampledev.example");
					nextActivity = new Intent(Intent.ACTION_VIEW, uri);
					break;
				}

				if (nextActivity != null) {
					startActivity(nextActivity);
				}
			}

		});

		PackageManager manager = getPackageManager();
		PackageInfo info;
		// If the package lookup fails, the stack trace is printed, the title and version keep
		// their layout text, and the developer line is still set.
		try {
			info = manager.getPackageInfo(getPackageName(), 0);
			tvTitle.setText(getString(R.string.app_name));
			// E.g. a version label "Version" and versionName "1.2" give "Version 1.2".
			tvVersion.setText(String.format("%s %s", getString(R.string.version), info.versionName));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		tvDeveloper.setText(String.format("%s %s", getString(R.string.developed_by), "exampledev.example"));
	}

	/**
	 * Field initialisers run at construction, so this list exists before onCreate fills it.
	 */
	private ArrayList<GridData> m_rows1 = new ArrayList<GridData>();
	private GridDataAdapter m_adapter1;

	/**
	 * One menu row: its label text and a drawable resource id.
	 */
	private class GridData {
		private String text;
		private int imageId;

		public GridData(String text, int imageId) {
			this.text = text;
			this.imageId = imageId;
		}

		public String getText() {
			return text;
		}

		public int getImageId() {
			return imageId;
		}
	}

	/**
	 * Binds GridData rows to the menu_row layout, reusing recycled row views.
	 */
	private class GridDataAdapter extends ArrayAdapter<GridData> {

		private ArrayList<GridData> items;

		public GridDataAdapter(Context context, int textViewResourceId,
				ArrayList<GridData> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			// A recycled row was already styled when it was first inflated, so the font is applied
			// only to newly inflated rows.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.menu_row, parent, false);
				Util.applyFont(AboutUsActivity.this, v);
			}

			// items is the same list handed to the superclass, so positions match the adapter's
			// count.
			GridData data = items.get(position);
			if (data != null) {
				TextView tv = (TextView) v.findViewById(R.id.toptext);
				// The size is set on every bind, in sp units, so recycled rows get it as well.
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				ImageView iv = (ImageView) v.findViewById(R.id.icon);
				tv.setText(data.getText());
				iv.setImageResource(data.getImageId());
			}
			return v;
		}

	}
}
