/*
 * Wraps one action bar tab made from the activity's action bar. Text and icon are stored on that
 * tab and read back from it, while the listener and fragment are kept in fields here. Once
 * setTabListener has run, this object is the framework listener for the tab. Each select, unselect
 * or reselect event then passes through it to the CompatTabListener.
 */
package net.mitazo.common.tabcompat;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

/**
 * An action bar tab (API 11 and later). The framework's tab callbacks reach the CompatTabListener
 * with a support-library transaction, which is committed after the callback.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CompatTabHoneycomb extends CompatTab implements ActionBar.TabListener
{
	private final ActionBar.Tab mTab;
	private CompatTabListener mCallback;
	private Fragment mFragment;
	
	protected CompatTabHoneycomb ( final FragmentActivity activity, final String tag )
	{
		super(activity, tag);
		mTab = activity.getActionBar().newTab();
	}
	
	@Override
	public CompatTab setTabListener ( final CompatTabListener callback )
	{
		mCallback = callback;
		// Registering this object rather than the callback lets each event reach the callback with
		// a CompatTab and a support-library transaction.
		mTab.setTabListener(this);
		return this;
	}
	
	@Override
	public Object getTab ()
	{
		return mTab;
	}
	
	@Override
	public CompatTabListener getCallback ()
	{
		return mCallback;
	}
	
	@Override
	public CompatTab setText ( final int resId )
	{
		mTab.setText(resId);
		return this;
	}
	
	@Override
	public CharSequence getText ()
	{
		return mTab.getText();
	}
	
	@Override
	public CompatTab setIcon ( final int resId )
	{
		mTab.setIcon(resId);
		return this;
	}
	
	@Override
	public Drawable getIcon ()
	{
		return mTab.getIcon();
	}
	
	@Override
	public CompatTab setFragment ( final Fragment f )
	{
		mFragment = f;
		return this;
	}
	
	@Override
	public Fragment getFragment ()
	{
		return mFragment;
	}
	
	@Override
	public void onTabSelected ( final ActionBar.Tab tab, final android.app.FragmentTransaction unused )
	{
		// The framework transaction argument goes unused, since the tabs' fragments belong to the
		// support FragmentManager; a new support transaction is begun for each event.
		final FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
		mCallback.onTabSelected(this, ft);
		// The callback only stages fragment changes on ft, and nothing is applied unless the
		// transaction is committed here.
		ft.commit();
	}
	
	@Override
	public void onTabUnselected ( final ActionBar.Tab tab, final android.app.FragmentTransaction unused )
	{
		final FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
		mCallback.onTabUnselected(this, ft);
		ft.commit();
	}
	
	@Override
	public void onTabReselected ( final ActionBar.Tab tab, final android.app.FragmentTransaction unused )
	{
		final FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
		mCallback.onTabReselected(this, ft);
		ft.commit();
	}
}
