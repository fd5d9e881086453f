package net.mitazo.marathimhani.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The app font, Marathi numbers and the interstitial ad interval.
 */
public class Util {

	private static final String FONT_PATH = "fonts/Lohit-Marathi.ttf";

	/** An interstitial ad is requested at most once in this many milliseconds. */
	private static final long AD_REQUEST_INTERVAL = 30 * 60 * 1000L;

	/**
	 * Read from the assets on the first call only, then shared.
	 */
	private static Typeface applicationFont;

	public static Typeface getApplicationFont(Context context) {
		if (applicationFont == null) {
			applicationFont = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
		}
		return applicationFont;
	}

	/**
	 * Sets the app font on every text view in the tree.
	 */
	public static void applyFont(Context context, View view) {
		// Buttons and other TextView subclasses get the font too. Views that are neither text
		// views nor groups are left unchanged.
		if (view instanceof TextView) {
			((TextView) view).setTypeface(getApplicationFont(context));
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				applyFont(context, group.getChildAt(i));
			}
		}
	}

	/**
	 * The text drawn in the app font, as for the action bar title.
	 */
	public static SpannableString getSpannableString(Context context, String text) {
		SpannableString s = new SpannableString(text);
		// The span covers the whole text. A MetricAffectingSpan sets the font for measuring as
		// well as drawing, so the measured width matches the font drawn.
		s.setSpan(new FontSpan(getApplicationFont(context)), 0, s.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}

	/**
	 * The number in Devanagari digits.
	 */
	public static String getFormattedNumber(int number) {
		char[] digits = String.valueOf(number).toCharArray();
		for (int i = 0; i < digits.length; i++) {
			if (Character.isDigit(digits[i])) {
				// U+0966 is Devanagari zero and the other digits follow it in order, so 42 becomes
				// "४२". A minus sign is kept, so -7 becomes "-७".
				digits[i] = (char) ('\u0966' + (digits[i] - '0'));
			}
		}
		return new String(digits);
	}

	/**
	 * True when the last interstitial ad request is at least AD_REQUEST_INTERVAL old.
	 */
	public static boolean showInterstitialAd() {
		// AD_REQUEST_INTERVAL is 1,800,000 ms (30 minutes). A last request 29 minutes ago gives
		// false and one 30 minutes ago gives true. A clock set back makes the difference negative
		// and gives false.
		return System.currentTimeMillis() - PreferencesUtil.instance().getLastAdRequestTime()
				>= AD_REQUEST_INTERVAL;
	}

	public static void updateLastAdRequestTime() {
		PreferencesUtil.instance().saveLastAdRequestTime(System.currentTimeMillis());
	}

	private static class FontSpan extends MetricAffectingSpan {
		private final Typeface typeface;

		FontSpan(Typeface typeface) {
			this.typeface = typeface;
		}

		@Override
		public void updateDrawState(TextPaint paint) {
			paint.setTypeface(typeface);
		}

		@Override
		public void updateMeasureState(TextPaint paint) {
			paint.setTypeface(typeface);
		}
	}
}
