/* Stand-in for the Baidu map SDK 2.x: the parts of a geocoded address. */
package com.baidu.mapapi.search;

public class MKGeocoderAddressComponent
{
	public String	province;
	public String	city;
}
