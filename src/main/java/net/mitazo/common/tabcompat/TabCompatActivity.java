package net.mitazo.common.tabcompat;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * An activity with tabs: action bar tabs on API 11 and later, a TabHost below. The selected tab is
 * saved with the activity's state and restored with it.
 */
public abstract class TabCompatActivity extends FragmentActivity
{
	private TabHelper mTabHelper;
	
	/**
	 * The one helper of this activity, set up on first use; before API 11 the layout holding the
	 * TabHost must be set first.
	 */
	public TabHelper getTabHelper ()
	{
		// Made on first use so the layout can be set beforehand; setUp runs only this once.
		if (mTabHelper == null)
		{
			mTabHelper = TabHelper.createInstance(this);
			mTabHelper.setUp();
		}
		return mTabHelper;
	}
	
	@Override
	protected void onSaveInstanceState ( final Bundle outState )
	{
		super.onSaveInstanceState(outState);
		// This may be the first use of the helper, so before API 11 the TabHost must exist by the
		// time state is saved.
		getTabHelper().onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState ( final Bundle savedInstanceState )
	{
		super.onRestoreInstanceState(savedInstanceState);
		getTabHelper().onRestoreInstanceState(savedInstanceState);
	}
}
