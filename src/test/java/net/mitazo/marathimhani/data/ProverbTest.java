/*
 * Plain JUnit checks of Proverb's matching, of SearchCondition.forName and of the text ordering,
 * run on proverbs built with only an id and a text.
 */
package net.mitazo.marathimhani.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.mitazo.marathimhani.data.Proverb.SearchCondition;
import net.mitazo.marathimhani.data.Proverb.SearchField;

public class ProverbTest {

	private static Proverb proverb(String id, String text) {
		Proverb p = new Proverb();
		p.setId(id);
		p.setText(text);
		return p;
	}

	@Test
	public void textConditionsCompareTheLowerCasedText() {
		// Mixed-case text with lower-case queries: starts-with, contains and ends-with all match
		// once case is set aside.
		Proverb p = proverb("1", "Slow And Steady");
		assertTrue(p.match(SearchField.PROVERB_TEXT, SearchCondition.STARTS_WITH, "slow"));
		assertTrue(p.match(SearchField.PROVERB_TEXT, SearchCondition.CONTAINS, "and"));
		assertTrue(p.match(SearchField.PROVERB_TEXT, SearchCondition.ENDS_WITH, "steady"));
		assertFalse(p.match(SearchField.PROVERB_TEXT, SearchCondition.ENDS_WITH, "slow"));
		// Without a condition the whole text must match, in any case.
		assertTrue(p.match(SearchField.PROVERB_TEXT, "SLOW AND STEADY"));
		assertFalse(p.match(SearchField.PROVERB_TEXT, "slow"));
	}

	@Test
	public void idMatchesExactlyAndNullMatchesAll() {
		Proverb p = proverb("12", "x");
		// The id field ignores the condition and compares exactly after trimming: " 12 " matches
		// id 12, but "1" does not.
		assertTrue(p.match(SearchField.PROVERB_ID, SearchCondition.CONTAINS, " 12 "));
		assertFalse(p.match(SearchField.PROVERB_ID, SearchCondition.CONTAINS, "1"));
		// A null query matches any proverb.
		assertTrue(p.match(SearchField.PROVERB_ID, null));
	}

	@Test
	public void unknownConditionNameFallsBackToExactMatch() {
		assertEquals(SearchCondition.ENDS_WITH, SearchCondition.forName("ends_with"));
		// Names are accepted in any case, and an unknown name gives EXACT_MATCH.
		assertEquals(SearchCondition.EXACT_MATCH, SearchCondition.forName("nearby"));
	}

	@Test
	public void proverbsSortByTextIgnoringCase() {
		assertTrue(proverb("1", "apple").compareTo(proverb("2", "Banana")) < 0);
		// Proverbs with different ids compare as equal when their texts differ only in case.
		assertEquals(0, proverb("1", "APPLE").compareTo(proverb("2", "apple")));
	}
}
