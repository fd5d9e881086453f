package net.mitazo.marathimhani.app;

import java.util.ArrayList;

import net.mitazo.marathimhani.data.Proverb;
import net.mitazo.marathimhani.data.ProverbsData;

/**
 * All Proverbs list fragment.
 */
public class ProverbsListFragment extends BaseListFragment {	
	
	/**
	 * Return data source for this fragment.
	 * 
	 * @return ArrayList<Proverb>
	 * @see BaseListFragment#getDataSource()
	 */
	@Override
	public ArrayList<Proverb> getDataSource() {
		// The source is the full, unfiltered collection of proverbs.
		return ProverbsData.getProverbs();
	}
}
