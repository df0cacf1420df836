/* Stand-in for the sauronsoftware Base64 codec (not served by any registry), handing the work to
 * the JDK's codec. */
package it.sauronsoftware.base64;

import java.nio.charset.StandardCharsets;

public class Base64
{
	public static byte[] encode( byte[] bytes )
	{
		return java.util.Base64.getMimeEncoder().encode( bytes );
	}

	public static String encode( String str )
	{
		return new String( encode( str.getBytes( StandardCharsets.UTF_8 ) ) , StandardCharsets.US_ASCII );
	}

	public static byte[] decode( byte[] bytes )
	{
		return java.util.Base64.getMimeDecoder().decode( bytes );
	}
}
