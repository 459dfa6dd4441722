package vn.renritia.common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Every request to the shop backend goes through here. The system property "backend.url"
 * (unset on a device) replaces the scheme and host of each URL, so that a local server can
 * stand in for the backend.
 */
public class HttpHelper {

	/**
	 * When this property is set to a non-empty value, it replaces everything before the path of
	 * every URL; when it is unset or empty, URLs are used as given.
	 */
	public static final String BACKEND_PROPERTY = "backend.url";

	/** Posts the parameters as a form and returns the body, or null on any failure. */
	public static String getData(String url, List<NameValuePair> params) {
		StringBuilder form = new StringBuilder();
		try {
			for (NameValuePair pair : params) {
				if (form.length() > 0) {
					form.append('&');
				}
				// Both name and value are encoded, a null value is sent as an empty string, and
				// pairs keep list order, joined by '&'.
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
		} catch (Exception e) {
			// If encoding fails, no request is made, and the caller gets the same null as for a
			// network failure.
			return null;
		}
		return request(url, form.toString());
	}

	/** GET; returns the body, or null on any failure. */
	public static String getData(String url) {
		return request(url, null);
	}

	private static String request(String url, String form) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
			if (form != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			// Any status other than 200, including other 2xx codes, gives null, so callers cannot
			// tell it from a failed connection.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			// This runs on every return path, the null ones included, so no connection stays open.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String resolve(String url) {
		String backend = System.getProperty(BACKEND_PROPERTY);
		if (backend == null || backend.length() == 0) {
			return url;
		}
		int path = url.indexOf('/', url.indexOf("://") + 3);
		return backend + (path < 0 ? "" : url.substring(path));
	}
}
