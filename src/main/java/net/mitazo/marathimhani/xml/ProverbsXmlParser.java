/*
 * Walks the pull events of the compiled proverbs resource and builds one Proverb for each start
 * tag named proverb, in document order; other elements are skipped. A parse or read error is
 * logged, and the proverbs read up to that point are returned. The parser is closed in every case.
 */
package net.mitazo.marathimhani.xml;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

import net.mitazo.marathimhani.R;
import net.mitazo.marathimhani.data.Proverb;

/**
 * Reads the proverbs shipped in res/xml/proverbs.xml: one proverb element each, with the
 * attributes id, text and meaning (meaning may be left out).
 */
public class ProverbsXmlParser {
	private static final String LOG_TAG = ProverbsXmlParser.class.getSimpleName();

	private final Context context;

	public ProverbsXmlParser(Context context) {
		this.context = context;
	}

	public ArrayList<Proverb> parseProverbs() {
		ArrayList<Proverb> proverbs = new ArrayList<Proverb>();
		XmlResourceParser parser = context.getResources().getXml(R.xml.proverbs);
		try {
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "proverb".equals(parser.getName())) {
					Proverb proverb = new Proverb();
					proverb.setId(parser.getAttributeValue(null, "id"));
					proverb.setText(parser.getAttributeValue(null, "text"));
					// getAttributeValue returns null for a missing attribute, so a proverb written
					// without a meaning gets a null meaning.
					proverb.setMeaning(parser.getAttributeValue(null, "meaning"));
					proverbs.add(proverb);
				}
			}
		} catch (XmlPullParserException | IOException e) {
			Log.e(LOG_TAG, "Could not read the proverbs", e);
		} finally {
			parser.close();
		}
		return proverbs;
	}
}
