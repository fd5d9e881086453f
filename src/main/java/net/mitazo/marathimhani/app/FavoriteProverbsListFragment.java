package net.mitazo.marathimhani.app;

import java.util.ArrayList;

import net.mitazo.marathimhani.data.Proverb;
import net.mitazo.marathimhani.data.ProverbsData;

/**
 * Favorite Proverbs list fragment.
 */
public class FavoriteProverbsListFragment extends BaseListFragment {
	
	/**
	 * Every row here is already a favorite, so the marker icon would add nothing.
	 */
	@Override
	public boolean showFavIcon() {		
		return false;
	}
	
	/**
	 * Return data source for this fragment.
	 * 
	 * @return ArrayList<Proverb>
	 * @see BaseListFragment#getDataSource()
	 */
	@Override
	public ArrayList<Proverb> getDataSource() {
		// The list is reloaded from the stored favorites every time.
		return ProverbsData.getFavoriteProverbs();
	}
}
