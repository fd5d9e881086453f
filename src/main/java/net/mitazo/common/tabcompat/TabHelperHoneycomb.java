/*
 * Drives tabs through the activity's action bar. setUp switches the bar to tab navigation, and
 * _addTab adds each CompatTab's ActionBar.Tab. The selected index is saved and restored under
 * KEY_SELECTED_TAB.
 */
package net.mitazo.common.tabcompat;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Tabs in the action bar (API 11 and later). The first tab added is selected at once.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TabHelperHoneycomb extends TabHelper
{
	private ActionBar mActionBar;
	
	protected TabHelperHoneycomb ( final FragmentActivity activity )
	{
		super(activity);
	}
	
	@Override
	protected void setUp ()
	{
		// Guarded so that a second setUp call leaves the action bar as it is.
		if (mActionBar == null)
		{
			mActionBar = mActivity.getActionBar();
			mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		}
	}
	
	@Override
	protected void _addTab ( final CompatTab tab )
	{
		mActionBar.addTab((ActionBar.Tab) tab.getTab());
	}
	
	@Override
	protected void onSaveInstanceState ( final Bundle outState )
	{
		outState.putInt(KEY_SELECTED_TAB, getCurrentTabIndex());
	}
	
	@Override
	protected void onRestoreInstanceState ( final Bundle inState )
	{
		final int position = inState.getInt(KEY_SELECTED_TAB, 0);
		// A saved position past the current tabs is dropped: with one tab added, a saved 1 leaves
		// the selection alone.
		if (position < mActionBar.getTabCount())
		{
			mActionBar.setSelectedNavigationItem(position);
		}
	}
	
	@Override
	public int getCurrentTabIndex ()
	{
		return mActionBar.getSelectedNavigationIndex();
	}
}
