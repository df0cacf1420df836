/*
 * Creates its IView lazily on the first getView and returns that same instance until release
 * clears it. The next getView then creates a new one.
 */
package com.selvanor.kzdriverapp;

public abstract class OnRegisterViewListener
{
	IView	view	= null;

	public IView getView()
	{
		if ( view == null )
		{
			view = create();
		}
		return view;
	}

	void release()
	{
		view = null;
	}

	abstract IView create();
	
	abstract Class<?> getActivityClass();
}
