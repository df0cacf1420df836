/* Stand-in for the Baidu map SDK 2.x: a marked point with a title and a snippet. */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class OverlayItem
{
	private final GeoPoint	point;
	private final String	title;
	private final String	snippet;

	public OverlayItem( GeoPoint point , String title , String snippet )
	{
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}
}
