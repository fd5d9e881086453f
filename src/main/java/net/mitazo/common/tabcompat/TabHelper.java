package net.mitazo.common.tabcompat;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

public abstract class TabHelper
{
	/**
	 * API 11 and later get the Honeycomb helper, older devices the Eclair one. newTab uses the
	 * same cut-off so tab and helper types match.
	 */
	public static TabHelper createInstance ( final FragmentActivity activity )
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			return new TabHelperHoneycomb(activity);
		} else
		{
			return new TabHelperEclair(activity);
		}
	}
	
	/** The key under which the helpers save the selected tab's index. */
	protected static final String KEY_SELECTED_TAB = "selectedTab";
	
	protected FragmentActivity mActivity;
	
	protected ArrayList<CompatTab> mTabList =
		new ArrayList<CompatTab>();
	
	protected TabHelper ( final FragmentActivity activity )
	{
		mActivity = activity;
	}
	
	protected abstract void setUp ();
	
	protected abstract void onSaveInstanceState ( Bundle outState );
	
	protected abstract void onRestoreInstanceState ( Bundle inState );
	
	public CompatTab newTab ( String tag )
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			return new CompatTabHoneycomb(mActivity, tag);
		} else
		{
			return new CompatTabEclair(mActivity, tag);
		}
	}
	
	protected abstract void _addTab ( CompatTab tab );
	
	/**
	 * The subclass registers the tab first, then it is listed, so getTabs() keeps the order in
	 * which tabs were added.
	 */
	public final void addTab(CompatTab tab)
	{
		// A fragment that the FragmentManager restored under the tab's tag is the tab's own.
		if (tab.getFragment() == null)
		{
			tab.setFragment(mActivity.getSupportFragmentManager().findFragmentByTag(tab.getTag()));
		}
		_addTab(tab);
		mTabList.add(tab);
	}
	
	/**
	 * Returns the live list, not a copy; changes by callers affect the helper.
	 */
	public final ArrayList<CompatTab> getTabs()
	{
		return mTabList;
	}
	
	/**
	 * @return The index of the tab that is currently selected.
	 */
	public abstract int getCurrentTabIndex();
}
