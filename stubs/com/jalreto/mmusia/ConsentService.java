/*
 * Stand-in for the consent-configuration service that GDPR asks (https://adservice.google.com/getconfig/pubvendors),
 * which can't be had here. Installed as this JVM's https handler, it answers that host as the service does, from
 * where the request comes: here the device. A device in the EEA by its default locale's country, or of no known
 * country, gets {"is_request_in_eea_or_unknown":true}, any other false; a device with no network can't connect.
 */
package com.jalreto.mmusia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class ConsentService {
	private static final String HOST = "adservice.google.com";
	private static final Set<String> EEA = new HashSet<String>(Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE",
			"FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
			"IS", "LI", "NO"));
	private static Context device;
	private static boolean installed;

	private ConsentService() { }

	/**
	 * From now on the service's requests are answered here, as made from the given device. A JVM takes
	 * one https handler: it is set on the first call, later calls only change the device.
	 */
	public static synchronized void install(Context context) {
		device = context.getApplicationContext();
		if (!installed) {
			URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new Handler() : null);
			installed = true;
		}
	}

	static final class Handler extends URLStreamHandler {
		@Override
		protected URLConnection openConnection(URL u) throws IOException {
			if (!HOST.equals(u.getHost())) {
				throw new UnknownHostException(u.getHost());
			}
			return new HttpURLConnection(u) {
				byte[] body;

				@Override
				public void connect() throws IOException {
					NetworkInfo network = ((ConnectivityManager) device.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
					if (network == null || !network.isConnected()) {
						throw new ConnectException("no network");
					}
					String country = Locale.getDefault().getCountry();
					body = ("{\"is_request_in_eea_or_unknown\":" + (country.isEmpty() || EEA.contains(country)) + "}").getBytes(StandardCharsets.UTF_8);
					connected = true;
				}

				@Override
				public InputStream getInputStream() throws IOException {
					if (!connected) {
						connect();
					}
					return new ByteArrayInputStream(body);
				}

				@Override
				public void disconnect() {
				}

				@Override
				public boolean usingProxy() {
					return false;
				}
			};
		}
	}
}
