/*
 * Holds one tab for the TabHost path. The TabSpec is made from the layout's TabHost when the tab
 * is built. Text, icon, listener and fragment are kept in fields, and the getters read them back
 * from there, not from the spec.
 */
package net.mitazo.common.tabcompat;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TabHost;

/**
 * A TabHost tab (below API 11): its text and icon make the indicator of its TabSpec, which
 * TabHelperEclair adds to the TabHost.
 */
public class CompatTabEclair extends CompatTab
{
	private final TabHost.TabSpec mSpec;
	private CompatTabListener mCallback;
	private CharSequence mText;
	private Drawable mIcon;
	private Fragment mFragment;
	
	protected CompatTabEclair ( final FragmentActivity activity, final String tag )
	{
		super(activity, tag);
		// The activity's layout must already hold the TabHost with id android:id/tabhost, because
		// the spec is created from it here.
		mSpec = ((TabHost) activity.findViewById(android.R.id.tabhost)).newTabSpec(tag);
	}
	
	@Override
	public CompatTab setTabListener ( final CompatTabListener callback )
	{
		mCallback = callback;
		return this;
	}
	
	@Override
	public Object getTab ()
	{
		return mSpec;
	}
	
	@Override
	public CompatTabListener getCallback ()
	{
		return mCallback;
	}
	
	@Override
	public CompatTab setText ( final int resId )
	{
		mText = mActivity.getText(resId);
		// Both stored values are passed each time, so setting the icon after the text keeps the
		// text, and the other way round; one not yet set is passed as null.
		mSpec.setIndicator(mText, mIcon);
		return this;
	}
	
	@Override
	public CharSequence getText ()
	{
		return mText;
	}
	
	@Override
	public CompatTab setIcon ( final int resId )
	{
		mIcon = mActivity.getResources().getDrawable(resId);
		mSpec.setIndicator(mText, mIcon);
		return this;
	}
	
	@Override
	public Drawable getIcon ()
	{
		return mIcon;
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
}
