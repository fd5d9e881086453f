/*
 * Callbacks a tab gets when it is selected, unselected or selected again, each with a support
 * transaction in which the listener can add, attach or detach the tab's fragment.
 */
package net.mitazo.common.tabcompat;

import android.support.v4.app.FragmentTransaction;

/**
 * Counterpart of {@link android.app.ActionBar.TabListener} that passes
 * {@link android.support.v4.app.FragmentTransaction}s.
 */
public interface CompatTabListener
{
	public void onTabSelected ( CompatTab tab, FragmentTransaction ft );
	
	public void onTabUnselected ( CompatTab tab, FragmentTransaction ft );
	
	public void onTabReselected ( CompatTab tab, FragmentTransaction ft );
}
