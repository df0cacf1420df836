package com.selvanor.kzdriver.trans;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * Makes the HTTP clients KzHttpPost sends with; every client may be used from several threads at
 * once and gives up after 30 s without a connection or an answer.
 */
public class KzHttpClient
{
	/**
	 * Connect and read timeouts are both in milliseconds: 30000 is 30 s for each.
	 */
	private static final int	TIMEOUT	= 30000;

	private static HttpClient	defaultClient;

	/**
	 * Each call builds a new client with its own connection pool. Only the http scheme is
	 * registered, so every address sent through it must be plain http.
	 */
	public static HttpClient createHttpClient()
	{
		// The app's server addresses are plain http.
		PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager( RegistryBuilder
				.<ConnectionSocketFactory> create().register( "http" , PlainConnectionSocketFactory.getSocketFactory() ).build() );
		// Up to 20 connections to the same host at once.
		manager.setDefaultMaxPerRoute( 20 );
		RequestConfig config = RequestConfig.custom().setConnectTimeout( TIMEOUT ).setSocketTimeout( TIMEOUT ).build();
		return HttpClientBuilder.create().setConnectionManager( manager ).setDefaultRequestConfig( config ).build();
	}

	/**
	 * Synchronized so concurrent first callers still share one lazily built client.
	 */
	public static synchronized HttpClient getDefaultHttpClient()
	{
		if ( defaultClient == null )
		{
			defaultClient = createHttpClient();
		}
		return defaultClient;
	}
}
