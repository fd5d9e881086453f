/*
 * Holds one proverb's id, text and meaning and decides whether it matches a search. match compares
 * either the id exactly or the text under one of four conditions, and compareTo orders proverbs by
 * text ignoring case for sorting.
 */
package net.mitazo.marathimhani.data;

import java.util.EnumSet;
import java.util.Iterator;

public class Proverb implements Comparable<Proverb> {
	private String id;
	private String text, meaning;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getMeaning() {
		return meaning;
	}

	public void setMeaning(String meaning) {
		this.meaning = meaning;
	}

	public boolean match(SearchField field, String search) {
		return match(field, SearchCondition.EXACT_MATCH, search);
	}

	public boolean match(SearchField field, SearchCondition condition, String search) {
		// A null search matches every proverb.
		boolean matched = search == null;
		if (!matched) {
			// The length is taken before trimming, so padding counts: search "ab " (3 chars) is
			// rejected against text "ab" (2 chars).
			int textlength = search.length();
			String s = search.trim();

			if (field == SearchField.PROVERB_TEXT) {
				// Text and trimmed search are both lowercased, so every condition ignores case.
				if (textlength <= getText().length()) {
					// Default to EXACT_MATCH in case invalid condition is
					// passed
					matched = condition == SearchCondition.STARTS_WITH ?
							getText().toLowerCase().startsWith(s.toLowerCase()) :
							condition == SearchCondition.CONTAINS ? getText().toLowerCase().contains(s.toLowerCase()) :
									condition == SearchCondition.ENDS_WITH ? getText().toLowerCase().endsWith(s.toLowerCase()) :
											getText().equalsIgnoreCase(s);
				}
			}
			else if (field == SearchField.PROVERB_ID) {
				// Id comparison is exact and case-sensitive on the trimmed search; any other field
				// leaves matched false.
				matched = s.equals(getId());
			}
		}
		return matched;
	}

	@Override
	public int compareTo(Proverb another) {
		return this.getText().compareToIgnoreCase(another.getText());
	}


	public enum SearchField {
		PROVERB_ID, PROVERB_TEXT
	}

	public enum SearchCondition {
		STARTS_WITH, CONTAINS, ENDS_WITH, EXACT_MATCH;

		/**
		 * Matches the name ignoring case, e.g. "contains" gives CONTAINS; an unknown or null name
		 * falls back to EXACT_MATCH.
		 */
		public static SearchCondition forName(String name) {
			SearchCondition cur = SearchCondition.EXACT_MATCH;
			// The range STARTS_WITH to EXACT_MATCH spans all four constants.
			Iterator<SearchCondition> iterator = EnumSet.range(SearchCondition.STARTS_WITH, SearchCondition.EXACT_MATCH).iterator();
			while (iterator.hasNext()) {
				SearchCondition toCheck = iterator.next();
				if (toCheck.name().equalsIgnoreCase(name)) {
					cur = toCheck;
					break;
				}
			}
			return cur;
		}
	}
}
