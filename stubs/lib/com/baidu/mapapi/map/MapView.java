/* Stand-in for the Baidu map SDK 2.x map view (a renderer): a ViewGroup that draws no tiles, places
 * each child at the screen position of its LayoutParams.point around the centre and zoom its
 * MapController sets, and reports a tap with the point under the finger. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup
{
	public static class LayoutParams extends ViewGroup.LayoutParams
	{
		public static final int	BOTTOM_CENTER	= 81;

		public GeoPoint			point;
		public int				alignment;

		public LayoutParams( int width , int height , GeoPoint point , int alignment )
		{
			super( width , height );
			this.point = point;
			this.alignment = alignment;
		}
	}

	private final MapController			controller	= new MapController( this );
	/**
	 * Overlays added to this list are kept but never drawn in this stub.
	 */
	private final List<Overlay>			overlays	= new ArrayList<Overlay>();
	private MKMapTouchListener			touchListener;

	public MapView( Context context )
	{
		super( context );
	}

	public MapView( Context context , AttributeSet attrs )
	{
		super( context , attrs );
	}

	public MapController getController()
	{
		return controller;
	}

	public List<Overlay> getOverlays()
	{
		return overlays;
	}

	public void regMapTouchListner( MKMapTouchListener listener )
	{
		touchListener = listener;
	}

	/**
	 * The body is empty, so no zoom controls ever appear, unlike the Baidu view.
	 */
	public void setBuiltInZoomControls( boolean on )
	{
	}

	public void refresh()
	{
		invalidate();
	}

	public void onPause()
	{
	}

	public void onResume()
	{
	}

	public void destroy()
	{
		removeAllViews();
	}

	public void onSaveInstanceState( Bundle state )
	{
		state.putInt( "map_lat" , controller.center.getLatitudeE6() );
		state.putInt( "map_lon" , controller.center.getLongitudeE6() );
		state.putInt( "map_zoom" , controller.zoom );
	}

	public void onRestoreInstanceState( Bundle state )
	{
		controller.setCenter( new GeoPoint( state.getInt( "map_lat" ) , state.getInt( "map_lon" ) ) );
		controller.setZoom( state.getInt( "map_zoom" , controller.zoom ) );
	}

	/** Pixels per microdegree at the current zoom: the world is 256 << zoom pixels wide. */
	private double scale()
	{
		// This is a flat linear scale with no Mercator projection, so points far from the centre
		// sit elsewhere than on a Baidu map.
		return ( 256.0 * ( 1 << controller.zoom ) ) / 360e6;
	}

	/** The point under the screen position x, y. */
	private GeoPoint fromPixels( float x , float y )
	{
		double lat = controller.center.getLatitudeE6() - ( y - getHeight() / 2.0 ) / scale();
		double lon = controller.center.getLongitudeE6() + ( x - getWidth() / 2.0 ) / scale();
		return new GeoPoint( (int) Math.round( lat ) , (int) Math.round( lon ) );
	}

	@Override
	protected boolean checkLayoutParams( ViewGroup.LayoutParams p )
	{
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams()
	{
		return new LayoutParams( LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT , null , LayoutParams.BOTTOM_CENTER );
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams( ViewGroup.LayoutParams p )
	{
		return new LayoutParams( p.width , p.height , null , LayoutParams.BOTTOM_CENTER );
	}

	@Override
	protected void onMeasure( int widthMeasureSpec , int heightMeasureSpec )
	{
		measureChildren( MeasureSpec.makeMeasureSpec( 0 , MeasureSpec.UNSPECIFIED ) ,
				MeasureSpec.makeMeasureSpec( 0 , MeasureSpec.UNSPECIFIED ) );
		setMeasuredDimension( getDefaultSize( getSuggestedMinimumWidth() , widthMeasureSpec ) ,
				getDefaultSize( getSuggestedMinimumHeight() , heightMeasureSpec ) );
	}

	@Override
	protected void onLayout( boolean changed , int l , int t , int r , int b )
	{
		for ( int i = 0; i < getChildCount(); i++ )
		{
			View child = getChildAt( i );
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			// lp.alignment is never read; every child is placed bottom-centre.
			GeoPoint p = lp.point != null ? lp.point : controller.center;
			int x = (int) Math.round( getWidth() / 2.0 + ( p.getLongitudeE6() - controller.center.getLongitudeE6() ) * scale() );
			int y = (int) Math.round( getHeight() / 2.0 - ( p.getLatitudeE6() - controller.center.getLatitudeE6() ) * scale() );
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// BOTTOM_CENTER: the child's bottom middle stands on the point
			child.layout( x - w / 2 , y - h , x - w / 2 + w , y );
		}
	}

	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
		// Only a lifted finger counts as a click here: drags and pinches neither pan nor zoom, and
		// onMapDoubleClick and onMapLongClick are never called, unlike the Baidu view.
		if ( event.getAction() == MotionEvent.ACTION_UP && controller.clickEnabled && touchListener != null )
		{
			touchListener.onMapClick( fromPixels( event.getX() , event.getY() ) );
		}
		return true;
	}
}
