package net.mitazo.common.tabcompat;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TabHost;

/**
 * Tabs through the TabHost of the activity's layout (android:id/tabhost, with tabs and tabcontent),
 * below API 11. The tabs' fragments go into tabcontent; the TabHost's own content for each tab is
 * an empty view.
 */
public class TabHelperEclair extends TabHelper implements TabHost.OnTabChangeListener,
	TabHost.TabContentFactory
{
	private TabHost mTabHost;
	private CompatTab mSelectedTab;
	
	protected TabHelperEclair ( final FragmentActivity activity )
	{
		super(activity);
	}
	
	@Override
	protected void setUp ()
	{
		if (mTabHost == null)
		{
			mTabHost = (TabHost) mActivity.findViewById(android.R.id.tabhost);
			// A TabHost found by id must be set up before any tab is added to it.
			mTabHost.setup();
			mTabHost.setOnTabChangedListener(this);
		}
	}
	
	@Override
	protected void _addTab ( final CompatTab tab )
	{
		mTabHost.addTab(((TabHost.TabSpec) tab.getTab()).setContent(this));
		// The TabHost shows its first tab at once, before the tab is listed in mTabList.
		if (mSelectedTab == null)
		{
			select(tab);
		}
	}
	
	@Override
	public View createTabContent ( final String tag )
	{
		return new View(mActivity);
	}
	
	@Override
	public void onTabChanged ( final String tag )
	{
		// A tag not yet in mTabList, such as the first tab's, matches nothing here; _addTab
		// selects that tab instead.
		for (final CompatTab tab : mTabList)
		{
			if (tab.getTag().equals(tag))
			{
				select(tab);
			}
		}
	}
	
	private void select ( final CompatTab tab )
	{
		final FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
		// Choosing the selected tab again only reports a reselect. Otherwise the old tab is
		// unselected before the new one is selected, both in one transaction.
		if (tab == mSelectedTab)
		{
			tab.getCallback().onTabReselected(tab, ft);
		} else
		{
			if (mSelectedTab != null)
			{
				mSelectedTab.getCallback().onTabUnselected(mSelectedTab, ft);
			}
			tab.getCallback().onTabSelected(tab, ft);
			mSelectedTab = tab;
		}
		// The only commit, so callbacks must not commit ft.
		ft.commit();
	}
	
	@Override
	protected void onSaveInstanceState ( final Bundle outState )
	{
		outState.putInt(KEY_SELECTED_TAB, getCurrentTabIndex());
	}
	
	@Override
	protected void onRestoreInstanceState ( final Bundle inState )
	{
		// The first tab when nothing was saved. The change reaches select through onTabChanged.
		mTabHost.setCurrentTab(inState.getInt(KEY_SELECTED_TAB, 0));
	}
	
	@Override
	public int getCurrentTabIndex ()
	{
		return mTabHost.getCurrentTab();
	}
}
