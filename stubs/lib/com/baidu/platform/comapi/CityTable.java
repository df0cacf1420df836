/* Part of the Baidu map SDK 2.x stand-in: names the city of a point, the nearest of the city
 * centres listed in cities.txt beside it, for the location client and the reverse geocoder. */
package com.baidu.platform.comapi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class CityTable
{
	public static String nearestCity( double latitude , double longitude )
	{
		String city = "";
		double best = Double.MAX_VALUE;
		try ( BufferedReader reader = new BufferedReader( new InputStreamReader(
				CityTable.class.getResourceAsStream( "cities.txt" ) , StandardCharsets.UTF_8 ) ) )
		{
			String line;
			while ( ( line = reader.readLine() ) != null )
			{
				String[] cols = line.trim().split( "\\s+" );
				if ( cols.length < 3 ) continue;
				double dLat = Double.parseDouble( cols[1] ) - latitude;
				double dLon = Double.parseDouble( cols[2] ) - longitude;
				double d = dLat * dLat + dLon * dLon;
				if ( d < best )
				{
					best = d;
					city = cols[0];
				}
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		return city;
	}
}
