/*
 * Wraps the app's default SharedPreferences in a singleton to store the last app version and the
 * last ad request time. Both are saved as strings and parsed back into numbers when read. init
 * must supply a context before any getter or setter, because every access goes through getPrefs.
 */
package net.mitazo.marathimhani.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class PreferencesUtil {

	public static final String PREF_APP_VERSION = "appversion";
	public static final String DEFAULT_APP_VERSION = "0";
	public static final String PREF_LAST_AD_REQUEST_TIME = "lastadrequesttime";
	public static final String DEFAULT_LAST_AD_REQUEST_TIME = "0";
	
	private static Context mContext;
	/**
	 * The eager instance holds no state of its own; the context lives in a static field shared by
	 * all callers.
	 */
	private static PreferencesUtil mSingleton = new PreferencesUtil();

	private PreferencesUtil() { }

	public static PreferencesUtil instance() {
		return mSingleton;
	}

	public static void init(Context context) {
		mContext = context;
	}

	public SharedPreferences getPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(mContext);
	}

	public int getLastAppVersion() {
		// A missing key yields "0", so the result is 0; a non-numeric stored value would throw
		// NumberFormatException.
		return Integer.parseInt(getPrefs().getString(PREF_APP_VERSION, DEFAULT_APP_VERSION));
	}

	public void saveLastAppVersion(int version) {
		Editor prefsEditor = getPrefs().edit();
		prefsEditor.putString(PREF_APP_VERSION, String.valueOf(version));
		// commit writes synchronously and returns a success flag, which is ignored here.
		prefsEditor.commit();
	}
	
	public long getLastAdRequestTime() {
		// A missing key yields "0", so the result is 0L.
		return Long.parseLong(getPrefs().getString(PREF_LAST_AD_REQUEST_TIME, DEFAULT_LAST_AD_REQUEST_TIME));
	}
	
	public void saveLastAdRequestTime(long time) {
		Editor prefsEditor = getPrefs().edit();
		prefsEditor.putString(PREF_LAST_AD_REQUEST_TIME, String.valueOf(time));
		prefsEditor.commit();
	}
	
}
