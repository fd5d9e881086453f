/*
 * Abstract tab that keeps its owning activity and a tag fixed at construction, and leaves the
 * label, icon, listener, fragment and underlying platform tab to subclasses. The setters return
 * the tab so calls can be chained, and TabHelper.addTab uses getTag to look up a fragment restored
 * under that tag.
 */
package net.mitazo.common.tabcompat;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public abstract class CompatTab
{
	final FragmentActivity mActivity;
	final String mTag;
	
	protected CompatTab ( final FragmentActivity activity, final String tag )
	{
		mActivity = activity;
		mTag = tag;
	}
	
	abstract public CompatTab setTabListener ( final CompatTabListener callback );
	
	abstract public Object getTab ();
	
	abstract public CompatTabListener getCallback ();
	
	abstract public CompatTab setText ( int resId );
	
	abstract public CharSequence getText ();
	
	abstract public CompatTab setIcon ( int resId );
	
	abstract public Drawable getIcon ();
	
	abstract public CompatTab setFragment ( Fragment f );
	
	abstract public Fragment getFragment ();
	
	public String getTag ()
	{
		return mTag;
	}
}
