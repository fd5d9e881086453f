/*
 * Resolves the launcher activity from the manifest's launch intent, sets it up and idles the main
 * looper. It then prints the action bar title, each tab's text and the texts of each list row.
 * Last, it draws the window's decor view into a bitmap and writes it out as a PNG.
 */
package net.mitazo.marathimhani;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does, under Robolectric (its host here), prints what the main screen
 * shows and saves it as target/main-screen.png. Not a test of the suite: run it by name,
 * mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class is taken from the launch intent, so whichever activity the manifest marks as
		// launcher is the one started.
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Runs the work posted to the main looper during setup, so what is printed is what the
		// screen holds after that work.
		shadowOf(Looper.getMainLooper()).idle();

		ActionBar actionBar = activity.getActionBar();
		System.out.println("Title: " + actionBar.getTitle());
		for (int i = 0; i < actionBar.getTabCount(); i++) {
			System.out.println("Tab " + i + ": " + actionBar.getTabAt(i).getText());
		}
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			System.out.println(texts(adapter.getView(i, null, list)));
		}

		View window = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; under native graphics mode the draw
		// call fills it with real pixels.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		// The path is relative and resolved against the working directory; the target directory
		// must already exist, or the stream fails to open.
		File png = new File("target/main-screen.png");
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + png.getAbsolutePath());
	}

	/** The texts of the view's text views, joined by " | ". */
	private static String texts(View view) {
		// Collects text depth first. A row holding text views "a", "" and "b" gives "a | b", since
		// empty texts are skipped and the separator goes only between kept ones.
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder s = new StringBuilder();
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				String text = texts(group.getChildAt(i));
				if (text.length() > 0) {
					s.append(s.length() > 0 ? " | " : "").append(text);
				}
			}
		}
		return s.toString();
	}
}
