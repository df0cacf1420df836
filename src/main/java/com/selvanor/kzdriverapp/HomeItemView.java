/*
 * Compound home-screen item: an inflated layout holding an image and a title. The image swaps
 * between two stored resources during a touch and reports a finished touch to an
 * ItemButtonListener. Callers set the two images, the text and the listener after construction.
 */
package com.selvanor.kzdriverapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HomeItemView extends RelativeLayout
{

	public ItemButtonListener	listener;
	private ImageView			mImageView;
	private TextView			mTextView;
	private View				view;
	/**
	 * Resource ids used by the touch handler; both stay 0 until setUpImage and setDownImage are
	 * called.
	 */
	public int					up_Id		= 0;
	public int					down_Id		= 0;

	public HomeItemView(Context context, AttributeSet attrs, int defStyle)
	{
		super( context, attrs, defStyle );
	}

	public HomeItemView(Context context, AttributeSet attrs)
	{
		super( context, attrs );
		// Only this two-argument constructor inflates the layout and finds the child views. The
		// setters depend on the item being created through it.
		view = LayoutInflater.from( context ).inflate( R.layout.homeitem , null );
		mImageView = (ImageView) view.findViewById( R.id.imvageview );

		mImageView.setOnTouchListener( new OnTouchListener() {

			@Override
			public boolean onTouch( View v , MotionEvent event )
			{
				// On press the image shows up_Id. On release it shows down_Id and then notifies
				// the listener, if one is set.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					mImageView.setImageResource( up_Id );
				}
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					mImageView.setImageResource( down_Id );
					if (listener != null)
					{
						listener.onClick( HomeItemView.this );
					}

				}
				// Returning true consumes every event, including moves and cancels. An
				// ACTION_CANCEL therefore leaves the up_Id image showing and fires no click.
				return true;
			}
		} );
		mTextView = (TextView) view.findViewById( R.id.text_title );
		addView( view );
	}

	public void setUpImage(int id)
	{
		mImageView.setImageResource( id );
		up_Id = id;
	}

	public void setDownImage(int id)
	{
		mImageView.setImageResource( id );
		down_Id = id;
	}

	public void setImageView(int id)
	{
		mImageView.setImageResource( id );
	}

	public HomeItemView(Context context)
	{
		super( context );
	}

	public void setOnItemButtonListener(ItemButtonListener listener)
	{
		this.listener = listener;
	}

	public void setTextView(String text)
	{
		mTextView.setText( text );
	}
}
