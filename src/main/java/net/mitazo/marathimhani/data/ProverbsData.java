/*
 * Keeps a process-wide static cache of proverbs and favorite ids. The first access, or any access
 * while the list is empty, runs loadProverbs, which parses the XML with the stored context, sorts
 * by text and reloads favorite ids from DatabaseHelper. setContext must be called before that
 * first load. Favorites live in memory and each add or remove is mirrored to the database.
 */
package net.mitazo.marathimhani.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

import net.mitazo.marathimhani.xml.ProverbsXmlParser;

public class ProverbsData {
	private static Context context = null;
    private static ArrayList<Proverb> proverbs = new ArrayList<Proverb>();
    private static ArrayList<String> favProverbs = new ArrayList<String>();
    private static DatabaseHelper dh;

    public static void setContext(Context context) {
        ProverbsData.context = context;
    }

    public static ArrayList<Proverb> getProverbs() {
        // Reloads whenever the cache is null or empty, so an empty parse result is parsed again on
        // every call.
        if (proverbs == null) {
            loadProverbs();
        } else if (proverbs.size() == 0) {
            loadProverbs();
        }

        return proverbs;
    }

    public static ArrayList<Proverb> getProverbsWithMeaning() {
        // This local list shadows the static field, so the cache itself is not filtered.
        ArrayList<Proverb> proverbs = new ArrayList<Proverb>();

        for (Proverb proverb : getProverbs()) {
            if (proverb.getMeaning() != null && proverb.getMeaning().length() > 0)
                proverbs.add(proverb);
        }

        Collections.sort(proverbs);

        return proverbs;
    }

    public static Proverb getProverb(String proverbId) {
        Proverb proverb = null;

        // Stopping at the first hit returns the earliest proverb in text order if ids repeat.
        ArrayList<Proverb> filteredProverbs = filterProverbs(Proverb.SearchField.PROVERB_ID, Proverb.SearchCondition.EXACT_MATCH, proverbId, true);

        if (filteredProverbs.size() > 0) {
            proverb = filteredProverbs.get(0);
        }

        return proverb;
    }

    public static ArrayList<Proverb> findByText(Proverb.SearchCondition condition, String search) {
        return filterProverbs(Proverb.SearchField.PROVERB_TEXT, condition, search, false);
    }

    public static ArrayList<String> getFavoriteProverbsIds() {
        // Returns the live cached list, so changes made by a caller alter the cache without
        // touching the database.
        return favProverbs;
    }

    public static ArrayList<Proverb> getFavoriteProverbs() {
        ArrayList<Proverb> fProverbs = new ArrayList<Proverb>();
        // Ids with no matching proverb are silently skipped.
        for (String favProverbId : getFavoriteProverbsIds()) {
            Proverb favProverb = getProverb(favProverbId);
            if (favProverb != null) {
                fProverbs.add(favProverb);
            }
        }
        Collections.sort(fProverbs);

        return fProverbs;
    }

    public static void addFavoriteProverb(String favProverbId) {
        // The contains check keeps duplicate rows out of the table; dh is only set by
        // loadProverbs, so proverbs must have been loaded before this call.
        if (!favProverbs.contains(favProverbId)) {
            favProverbs.add(favProverbId);
            dh.addFavoriteProverb(favProverbId);
        }
    }

    public static void removeFavoriteProverb(String favProverbId) {
        if (favProverbs.contains(favProverbId)) {
            favProverbs.remove(favProverbId);
            dh.removeFavoriteProverb(favProverbId);
        }
    }

    /**
     * Runs the same lazy load as getProverbs, then scans the sorted cache in order.
     */
    private static ArrayList<Proverb> filterProverbs(Proverb.SearchField field, Proverb.SearchCondition condition, String search, boolean quitWhenFirstFound) {
        if (proverbs == null) {
            loadProverbs();
        } else if (proverbs.size() == 0) {
            loadProverbs();
        }

        ArrayList<Proverb> filteredProverbs = new ArrayList<Proverb>();
        for (Proverb proverb : proverbs) {
            if (proverb.match(field, condition, search)) {
                filteredProverbs.add(proverb);
                if (quitWhenFirstFound)
                    break;
            }
        }
        return filteredProverbs;
    }

    private static void loadProverbs() {
        ProverbsXmlParser parser = new ProverbsXmlParser(context);
        proverbs = parser.parseProverbs();
        Collections.sort(proverbs);
        // Clearing empties any list earlier returned by getFavoriteProverbsIds before the field is
        // replaced by a fresh list from the database.
        favProverbs.clear();
        dh = new DatabaseHelper(context);
        favProverbs = dh.getFavoriteProverbs();
    }
}
