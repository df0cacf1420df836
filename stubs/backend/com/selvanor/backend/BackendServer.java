/*
 * Stand-in for the app's backend server, which can't be had: a small HTTP server on loopback, in
 * memory, doing the work of each call the app makes (form-encoded POSTs to /driver/custom/<name>,
 * each answered with a JSON object carrying "result" and "SystemTime"), the update check's version
 * file and download, and the drivers' photos. The drivers come from drivers.json beside it. The SMS
 * gateway is its outbox, and the drivers' own app is played by accept and finish, which a run or
 * test calls.
 */
package com.selvanor.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer
{
	/** One text the SMS gateway sent. */
	public static class Sms
	{
		public final String	to;
		public final String	text;

		Sms( String to , String text )
		{
			this.to = to;
			this.text = text;
		}
	}

	static class Customer
	{
		String	name;
		String	password;
	}

	static class Appointment
	{
		String		id;
		String		phone;
		Date		beginTime;
		Date		commitTime;
		String		fromAddress;
		double		fromLongitude;
		double		fromLatitude;
		String		cityCode;
		List<Order>	orders	= new ArrayList<Order>();
	}

	static class Order
	{
		String		id;
		Appointment	appointment;
		JSONObject	driver;
		String		contactName;
		String		endAddress;
		int			status;
		Date		confirmTime;
		Date		completeTime;
		int			minutes;
		double		charge;
		int			evaluation	= -1;
		String		evaluationContent	= "";
	}

	static class Comment
	{
		int		id;
		String	driverId;
		String	orderId;
		String	phone;
		int		commentClass;
		String	remark;
		Date	time;
	}

	/** The version code of the newest release the server offers. */
	public int								latestVersion	= 1;
	/** Every text the SMS gateway sent, oldest first. */
	public final List<Sms>					outbox			= new ArrayList<Sms>();
	/** Every send_sms report: sender, receivers and text. */
	public final List<String[]>				smsReports		= new ArrayList<String[]>();

	final Map<String, Customer>				customers		= new HashMap<String, Customer>();
	final Map<String, String>				lastCode		= new HashMap<String, String>();
	public final Map<String, JSONObject>	drivers			= new LinkedHashMap<String, JSONObject>();
	final Map<String, Appointment>			appointments	= new LinkedHashMap<String, Appointment>();
	final Map<String, Order>				orders			= new LinkedHashMap<String, Order>();
	final List<Comment>						comments		= new ArrayList<Comment>();
	final Random							random			= new Random();
	HttpServer								server;

	public BackendServer()
	{
		try
		{
			JSONArray list = new JSONArray( new String( read( "drivers.json" ) , StandardCharsets.UTF_8 ) );
			for ( int i = 0; i < list.length(); i++ )
			{
				JSONObject driver = list.getJSONObject( i );
				drivers.put( driver.getString( "DriverId" ) , driver );
			}
		}
		catch ( Exception e )
		{
			throw new IllegalStateException( e );
		}
	}

	public BackendServer start() throws IOException
	{
		server = HttpServer.create( new InetSocketAddress( InetAddress.getLoopbackAddress() , 0 ) , 0 );
		server.createContext( "/" , this::handle );
		server.start();
		return this;
	}

	public void stop()
	{
		server.stop( 0 );
	}

	public String baseUrl()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public String versionFileUrl()
	{
		return baseUrl() + "/product/customer/version.xml";
	}

	// ---- what the drivers' app does ----

	/** The driver of the order accepts it. */
	public synchronized void accept( String orderId )
	{
		orders.get( orderId ).status = 2;
	}

	/** The driver of the order finishes it, reporting the time used and the charge. */
	public synchronized void finish( String orderId , int minutes , double charge )
	{
		Order order = orders.get( orderId );
		order.status = 5;
		order.minutes = minutes;
		order.charge = charge;
		order.completeTime = new Date();
		try
		{
			order.driver.put( "Status" , 1 );
		}
		catch ( JSONException e )
		{
			throw new IllegalStateException( e );
		}
	}

	/** The ids of an appointment's orders, in order. */
	public synchronized List<String> orderIds( String appointmentId )
	{
		List<String> ids = new ArrayList<String>();
		for ( Order order : appointments.get( appointmentId ).orders )
		{
			ids.add( order.id );
		}
		return ids;
	}

	/** The last check code sent to a phone. */
	public synchronized String lastCode( String phone )
	{
		return lastCode.get( phone );
	}

	// ---- HTTP ----

	void handle( HttpExchange exchange ) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type = "application/json; charset=UTF-8";
		try
		{
			if ( path.startsWith( "/driver/custom/" ) )
			{
				Map<String, String> form = parseForm( exchange.getRequestBody() );
				JSONObject reply = call( path.substring( "/driver/custom/".length() ) , form );
				reply.put( "SystemTime" , System.currentTimeMillis() );
				body = reply.toString().getBytes( StandardCharsets.UTF_8 );
			}
			else if ( path.equals( "/product/customer/version.xml" ) )
			{
				type = "text/xml; charset=UTF-8";
				body = ( "<?xml version=\"1.0\" encoding=\"UTF-8\"?><versions><KZ><download osname=\"android\" osversion=\"2.3\" pname=\"customer\" pversion=\""
						+ latestVersion + "\" url=\"" + baseUrl() + "/product/customer/customer.apk\"/></KZ></versions>" )
						.getBytes( StandardCharsets.UTF_8 );
			}
			else if ( path.equals( "/product/customer/customer.apk" ) )
			{
				type = "application/vnd.android.package-archive";
				body = ( "placeholder release " + latestVersion ).getBytes( StandardCharsets.UTF_8 );
			}
			else if ( path.startsWith( "/photo/" ) && drivers.containsKey( path.substring( 7 ).replace( ".png" , "" ) ) )
			{
				type = "image/png";
				body = read( "photo.png" );
			}
			else
			{
				exchange.sendResponseHeaders( 404 , -1 );
				exchange.close();
				return;
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			exchange.sendResponseHeaders( 500 , -1 );
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set( "Content-Type" , type );
		exchange.sendResponseHeaders( 200 , body.length );
		try ( OutputStream out = exchange.getResponseBody() )
		{
			out.write( body );
		}
	}

	static Map<String, String> parseForm( InputStream in ) throws IOException
	{
		Map<String, String> form = new HashMap<String, String>();
		String text = new String( in.readAllBytes() , StandardCharsets.UTF_8 );
		for ( String pair : text.split( "&" ) )
		{
			if ( pair.isEmpty() ) continue;
			int eq = pair.indexOf( '=' );
			String key = URLDecoder.decode( eq < 0 ? pair : pair.substring( 0 , eq ) , "UTF-8" );
			form.put( key , eq < 0 ? "" : URLDecoder.decode( pair.substring( eq + 1 ) , "UTF-8" ) );
		}
		return form;
	}

	synchronized JSONObject call( String name , Map<String, String> f ) throws Exception
	{
		switch ( name )
		{
			case "custom_get_reg_checkcode":
				if ( customers.containsKey( f.get( "Telephone" ) ) ) return result( -13 );
				sendCode( f.get( "Telephone" ) );
				return result( 0 );
			case "custom_resend_checkcode":
				if ( !customers.containsKey( f.get( "Telephone" ) ) ) return result( -21 );
				sendCode( f.get( "Telephone" ) );
				return result( 0 );
			case "custom_get_appointment_checkcode":
				return result( 0 ).put( "AppointmentCode" , sendCode( f.get( "Telephone" ) ) );
			case "custom_register":
				return register( f );
			case "reset_password":
				if ( !codeMatches( f ) ) return result( -7 );
				if ( !customers.containsKey( f.get( "Telephone" ) ) ) return result( -21 );
				customers.get( f.get( "Telephone" ) ).password = f.get( "Password" );
				return result( 0 );
			case "custom_login":
				return login( f );
			case "custom_spreader":
				if ( customers.containsKey( f.get( "Telephone" ) ) ) return result( -13 );
				if ( !inviteCodeValid( f.get( "InviteCode" ) ) ) return result( -30 );
				addCustomer( f );
				return result( 0 );
			case "custom_get_freedriverinfo":
				return freeDrivers( f );
			case "custom_get_driverInfoList":
				return driverList( f.get( "DriverIds" ) );
			case "custom_appoint":
				return appoint( f );
			case "custom_query_appointmentlist":
				return appointmentList( f );
			case "custom_query_appointment_bycustomid":
				return currentAppointments( f );
			case "custom_query_appointment":
				return appointment( f.get( "AppointmentId" ) );
			case "custom_get_orderlist":
				return orderList( f.get( "AppointmentId" ) );
			case "custom_comment":
				return comment( f );
			case "custom_get_driverdetail":
				return driverDetail( f );
			case "custom_get_commentInfo":
				if ( !drivers.containsKey( f.get( "DriverId" ) ) ) return result( -11 );
				return result( 0 ).put( "CommentInfo" , commentPage( f ) );
			case "send_sms":
				smsReports.add( new String[] { f.get( "SendPhoneNum" ) , f.get( "RecvePhoneNum" ) , f.get( "SMS" ) } );
				return result( 0 );
			default:
				return result( -1 );
		}
	}

	static JSONObject result( int code ) throws JSONException
	{
		return new JSONObject().put( "result" , code );
	}

	String sendCode( String phone )
	{
		String code = String.format( "%06d" , random.nextInt( 1000000 ) );
		lastCode.put( phone , code );
		outbox.add( new Sms( phone , "您的验证码是" + code ) );
		return code;
	}

	boolean codeMatches( Map<String, String> f )
	{
		String code = lastCode.get( f.get( "Telephone" ) );
		return code != null && code.equals( f.get( "CheckCode" ) );
	}

	boolean inviteCodeValid( String code )
	{
		return code != null && ( customers.containsKey( code ) || drivers.containsKey( code ) );
	}

	void addCustomer( Map<String, String> f )
	{
		Customer customer = new Customer();
		customer.name = f.get( "username" );
		customer.password = f.get( "Password" );
		customers.put( f.get( "Telephone" ) , customer );
	}

	JSONObject register( Map<String, String> f ) throws JSONException
	{
		if ( !codeMatches( f ) ) return result( -7 );
		if ( customers.containsKey( f.get( "Telephone" ) ) ) return result( -13 );
		String invite = f.get( "InviteCode" );
		if ( invite != null && !invite.isEmpty() && !inviteCodeValid( invite ) ) return result( -30 );
		addCustomer( f );
		return result( 0 );
	}

	JSONObject login( Map<String, String> f ) throws JSONException
	{
		Customer customer = customers.get( f.get( "Telephone" ) );
		if ( customer == null ) return result( -23 );
		String password;
		try
		{
			password = decrypt( f.get( "Password" ) );
		}
		catch ( Exception e )
		{
			return result( -16 );
		}
		return result( password.equals( customer.password ) ? 0 : -3 );
	}

	/** The password cipher the app's EncrptAlgorithm uses: DES/CBC with its key and IV, in Base64. */
	static String decrypt( String text ) throws Exception
	{
		Cipher cipher = Cipher.getInstance( "DES/CBC/PKCS5Padding" );
		cipher.init( Cipher.DECRYPT_MODE ,
				SecretKeyFactory.getInstance( "DES" ).generateSecret( new DESKeySpec( "<DESKEY>".getBytes( StandardCharsets.UTF_8 ) ) ) ,
				new IvParameterSpec( "<DES_IV>".getBytes( StandardCharsets.UTF_8 ) ) );
		return new String( cipher.doFinal( Base64.getMimeDecoder().decode( text ) ) , StandardCharsets.UTF_8 );
	}

	/** Kilometres between two points on the earth. */
	static double distance( double lat1 , double lon1 , double lat2 , double lon2 )
	{
		double dLat = Math.toRadians( lat2 - lat1 );
		double dLon = Math.toRadians( lon2 - lon1 );
		double a = Math.sin( dLat / 2 ) * Math.sin( dLat / 2 )
				+ Math.cos( Math.toRadians( lat1 ) ) * Math.cos( Math.toRadians( lat2 ) ) * Math.sin( dLon / 2 ) * Math.sin( dLon / 2 );
		return 6371 * 2 * Math.atan2( Math.sqrt( a ) , Math.sqrt( 1 - a ) );
	}

	double distanceTo( JSONObject driver , double lat , double lon ) throws JSONException
	{
		return distance( lat , lon , driver.getDouble( "Lat" ) , driver.getDouble( "Lon" ) );
	}

	List<JSONObject> nearestFirst( final double lat , final double lon )
	{
		List<JSONObject> list = new ArrayList<JSONObject>( drivers.values() );
		list.sort( ( a , b ) -> {
			try
			{
				return Double.compare( distanceTo( a , lat , lon ) , distanceTo( b , lat , lon ) );
			}
			catch ( JSONException e )
			{
				throw new IllegalStateException( e );
			}
		} );
		return list;
	}

	JSONObject driverInfo( JSONObject driver , String distance ) throws JSONException
	{
		JSONObject info = new JSONObject( driver.toString() );
		info.remove( "CallNum" );
		info.remove( "AccountBalance" );
		info.put( "Photograph" , baseUrl() + "/photo/" + driver.getString( "DriverId" ) + ".png" );
		info.put( "Distance" , distance );
		return info;
	}

	JSONObject drivingInfo( JSONObject driver ) throws JSONException
	{
		String id = driver.getString( "DriverId" );
		int driving = 0;
		for ( Order order : orders.values() )
		{
			if ( order.driver == driver && order.status == 5 ) driving++;
		}
		int[] counts = new int[3];
		for ( Comment comment : comments )
		{
			if ( comment.driverId.equals( id ) && comment.commentClass >= 0 && comment.commentClass <= 2 ) counts[comment.commentClass]++;
		}
		return new JSONObject().put( "DriverId" , id ).put( "CallNum" , driver.getInt( "CallNum" ) ).put( "DrivingNum" , driving )
				.put( "GoodNum" , counts[0] ).put( "OrdinaryNum" , counts[1] ).put( "BadNum" , counts[2] )
				.put( "Grade" , driver.getInt( "Grade" ) ).put( "AccountBalance" , driver.getInt( "AccountBalance" ) );
	}

	JSONObject location( JSONObject driver ) throws JSONException
	{
		return new JSONObject().put( "DriverId" , driver.getString( "DriverId" ) ).put( "Latitude" , driver.getString( "Lat" ) )
				.put( "Longitude" , driver.getString( "Lon" ) );
	}

	JSONObject driverLists( List<JSONObject> list , double lat , double lon , boolean withDistance ) throws JSONException
	{
		JSONArray infos = new JSONArray(), driving = new JSONArray(), locations = new JSONArray();
		for ( JSONObject driver : list )
		{
			String distance = withDistance ? String.format( java.util.Locale.US , "%.2f" , distanceTo( driver , lat , lon ) ) : "0";
			infos.put( driverInfo( driver , distance ) );
			driving.put( drivingInfo( driver ) );
			locations.put( location( driver ) );
		}
		return result( 0 ).put( "DriverInfos" , infos ).put( "DrivingInfos" , driving ).put( "LocationInfos" , locations );
	}

	JSONObject freeDrivers( Map<String, String> f ) throws JSONException
	{
		double lat = Double.parseDouble( f.get( "latitude" ) );
		double lon = Double.parseDouble( f.get( "longitude" ) );
		int size = Integer.parseInt( f.get( "pagesize" ) );
		int from = Integer.parseInt( f.get( "pagenum" ) ) * size;
		List<JSONObject> list = nearestFirst( lat , lon );
		list = list.subList( Math.min( from , list.size() ) , Math.min( from + size , list.size() ) );
		if ( list.isEmpty() ) return result( -11 );
		return driverLists( list , lat , lon , true );
	}

	JSONObject driverList( String ids ) throws JSONException
	{
		List<JSONObject> list = new ArrayList<JSONObject>();
		for ( String id : ids.split( "," ) )
		{
			if ( drivers.containsKey( id.trim() ) ) list.add( drivers.get( id.trim() ) );
		}
		if ( list.isEmpty() ) return result( -11 );
		return driverLists( list , 0 , 0 , false );
	}

	JSONObject appoint( Map<String, String> f ) throws Exception
	{
		Appointment appointment = new Appointment();
		appointment.id = String.format( "%08d" , appointments.size() + 1 );
		appointment.phone = f.get( "Telephone" );
		appointment.beginTime = new SimpleDateFormat( "yyyy-MM-dd HH:mm" ).parse( f.get( "BeginTime" ) );
		appointment.commitTime = new Date();
		appointment.fromAddress = f.get( "FromAddress" );
		appointment.fromLongitude = Double.parseDouble( f.get( "FromLongitude" ) );
		appointment.fromLatitude = Double.parseDouble( f.get( "FromLatitude" ) );
		appointment.cityCode = f.get( "CityCode" );
		List<JSONObject> free = nearestFirst( appointment.fromLatitude , appointment.fromLongitude );
		int count = Integer.parseInt( f.get( "DriverNum" ) );
		for ( int i = 0; i < count; i++ )
		{
			Order order = new Order();
			order.id = appointment.id + "-" + ( i + 1 );
			order.appointment = appointment;
			order.contactName = f.get( "ContactName" + i );
			order.endAddress = f.get( "Address" + i );
			for ( JSONObject driver : free )
			{
				if ( driver.getInt( "Status" ) == 1 )
				{
					driver.put( "Status" , 2 );
					order.driver = driver;
					order.status = 1;
					order.confirmTime = new Date();
					break;
				}
			}
			appointment.orders.add( order );
			orders.put( order.id , order );
		}
		appointments.put( appointment.id , appointment );
		return result( 0 ).put( "AppointmentId" , appointment.id );
	}

	static int status( Appointment appointment )
	{
		int given = 0, finished = 0;
		for ( Order order : appointment.orders )
		{
			if ( order.driver != null ) given++;
			if ( order.status == 5 ) finished++;
		}
		if ( finished == appointment.orders.size() ) return 3;
		if ( given == appointment.orders.size() ) return 2;
		return given > 0 ? 1 : 0;
	}

	static String time( Date date )
	{
		return date == null ? "" : new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ).format( date ) + ".0";
	}

	static String useTime( Appointment appointment )
	{
		if ( status( appointment ) != 3 ) return "";
		int minutes = 0;
		for ( Order order : appointment.orders )
		{
			minutes += order.minutes;
		}
		return minutes + "分钟";
	}

	static Object charge( Appointment appointment )
	{
		if ( status( appointment ) != 3 ) return JSONObject.NULL;
		double charge = 0;
		for ( Order order : appointment.orders )
		{
			charge += order.charge;
		}
		return String.valueOf( charge );
	}

	JSONObject history( Appointment appointment ) throws JSONException
	{
		return new JSONObject().put( "AppointmentId" , appointment.id ).put( "AppointmentTime" , time( appointment.beginTime ) )
				.put( "UseTime" , useTime( appointment ) ).put( "Charge" , charge( appointment ) )
				.put( "Count" , String.valueOf( appointment.orders.size() ) ).put( "Status" , status( appointment ) );
	}

	JSONObject appointmentList( Map<String, String> f ) throws JSONException
	{
		JSONArray list = new JSONArray();
		for ( String id : f.get( "appointmentIds" ).split( "," ) )
		{
			Appointment appointment = appointments.get( id.trim() );
			if ( appointment != null && appointment.phone.equals( f.get( "Telephone" ) ) ) list.put( history( appointment ) );
		}
		return result( 0 ).put( "AppointmentInfoAddChargeInfo" , list );
	}

	JSONObject currentAppointments( Map<String, String> f ) throws JSONException
	{
		String phone = f.get( "Telephone" );
		List<String> ids = Arrays.asList( f.get( "AppointmentIdList" ).split( "," ) );
		JSONArray infos = new JSONArray(), locations = new JSONArray(), driverInfos = new JSONArray();
		for ( Appointment appointment : appointments.values() )
		{
			boolean mine = ( !phone.isEmpty() && appointment.phone.equals( phone ) ) || ids.contains( appointment.id );
			if ( !mine || status( appointment ) == 3 ) continue;
			infos.put( history( appointment ) );
			for ( Order order : appointment.orders )
			{
				if ( order.driver != null && order.status != 5 )
				{
					driverInfos.put( driverInfo( order.driver , "0" ) );
					locations.put( location( order.driver ) );
				}
			}
		}
		return result( 0 ).put( "AppointmentInfos" , infos ).put( "LocationInfos" , locations ).put( "DriverInfos" , driverInfos );
	}

	JSONObject appointment( String id ) throws JSONException
	{
		Appointment appointment = appointments.get( id );
		if ( appointment == null ) return result( -11 );
		return result( 0 ).put( "AppointmentInfo" , new JSONObject().put( "BeginTime" , time( appointment.beginTime ) )
				.put( "UseTime" , useTime( appointment ) ).put( "AppointmentTime" , time( appointment.commitTime ) )
				.put( "DriverNum" , appointment.orders.size() ) );
	}

	JSONObject orderList( String id ) throws JSONException
	{
		Appointment appointment = appointments.get( id );
		if ( appointment == null ) return result( -11 );
		JSONArray list = new JSONArray();
		for ( Order order : appointment.orders )
		{
			list.put( new JSONObject().put( "OrderId" , order.id ).put( "DriverId" , order.driver == null ? "" : order.driver.getString( "DriverId" ) )
					.put( "CustomName" , order.contactName ).put( "ConfirmTime" , time( order.confirmTime ) )
					.put( "CompleteTime" , time( order.completeTime ) )
					.put( "DriverName" , order.driver == null ? "" : order.driver.getString( "DriverName" ) )
					.put( "OrderStatus" , order.status ).put( "OriginAddr" , appointment.fromAddress ).put( "EndAddr" , order.endAddress )
					.put( "ServiceCharge" , order.status == 5 ? String.valueOf( order.charge ) : "" )
					.put( "TimeUsed" , order.status == 5 ? order.minutes + "分钟" : "" ).put( "Evaluation" , order.evaluation )
					.put( "EvaluationContent" , order.evaluationContent ) );
		}
		return result( 0 ).put( "AppointmentId" , id ).put( "Status" , status( appointment ) ).put( "OrderInfo_Custom" , list );
	}

	JSONObject comment( Map<String, String> f ) throws JSONException
	{
		Order order = orders.get( f.get( "OrderId" ) );
		if ( order == null ) return result( -18 );
		Comment comment = new Comment();
		comment.id = comments.size() + 1;
		comment.driverId = f.get( "DriverId" );
		comment.orderId = order.id;
		comment.phone = f.get( "Telephone" );
		comment.commentClass = Integer.parseInt( f.get( "Class" ) );
		comment.remark = f.get( "Remark" );
		comment.time = new Date();
		comments.add( comment );
		order.evaluation = comment.commentClass;
		order.evaluationContent = comment.remark;
		return result( 0 );
	}

	JSONObject driverDetail( Map<String, String> f ) throws JSONException
	{
		JSONObject driver = drivers.get( f.get( "DriverId" ) );
		if ( driver == null ) return result( -11 );
		return result( 0 ).put( "DriverInfo" , driverInfo( driver , "0" ) ).put( "DriveringInfo" , drivingInfo( driver ) )
				.put( "Comments" , commentPage( f ) );
	}

	/** The driver's ratings newest first, older than CommentId ("0" from the newest), PageSize at most. */
	JSONArray commentPage( Map<String, String> f ) throws JSONException
	{
		int after = Integer.parseInt( f.get( "CommentId" ) );
		int size = Integer.parseInt( f.get( "PageSize" ) );
		JSONArray page = new JSONArray();
		for ( int i = comments.size() - 1; i >= 0 && page.length() < size; i-- )
		{
			Comment c = comments.get( i );
			if ( !c.driverId.equals( f.get( "DriverId" ) ) || ( after != 0 && c.id >= after ) ) continue;
			page.put( new JSONObject().put( "DriverId" , c.driverId ).put( "OrderId" , c.orderId ).put( "CommentId" , String.valueOf( c.id ) )
					.put( "CustomerPhone" , c.phone ).put( "Class" , c.commentClass ).put( "Remark" , c.remark )
					.put( "CommentDt" , time( c.time ) ) );
		}
		return page;
	}

	static byte[] read( String name ) throws IOException
	{
		try ( InputStream in = BackendServer.class.getResourceAsStream( name ) )
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo( out );
			return out.toByteArray();
		}
	}
}
