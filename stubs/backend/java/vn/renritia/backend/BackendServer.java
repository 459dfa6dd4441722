/*
 * Stand-in for the shop's web backend (not part of the app): a small HTTP server that answers
 * /index.php/services/<group>/<method> by path, whatever the host, with GET query and POST form
 * parameters alike. Its data come from one JSON file (stubs/backend/data.json by default); state
 * per device is kept in memory. Replies are JSON with "error_code": "200", or "203" for every
 * call while the app is disabled in the data. Point the app at it with the system property
 * HttpHelper.BACKEND_PROPERTY set to url().
 */
package vn.renritia.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {

	/** A service method: takes the request's parameters and returns the reply object. */
	public interface Handler {
		JSONObject handle(Map<String, String> params) throws JSONException;
	}

	public static final Path DEFAULT_DATA = Paths.get("stubs/backend/data.json");

	private final JSONObject data;
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	/** Every request received, as "group/method" with its parameters, oldest first. */
	private final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private HttpServer server;

	public BackendServer(JSONObject data) {
		this.data = data;
		DeviceApi.register(this);
		ContentApi.register(this);
		CouponApi.register(this);
		StampApi.register(this);
		MenuApi.register(this);
		ShopApi.register(this);
		LinkApi.register(this);
	}

	public static JSONObject loadData(Path file) throws Exception {
		return new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
	}

	/** The default data file's contents. */
	public static JSONObject defaultData() throws Exception {
		return loadData(DEFAULT_DATA);
	}

	public JSONObject data() {
		return data;
	}

	public void on(String path, Handler handler) {
		handlers.put(path, handler);
	}

	/** Starts on a free port of this machine's loopback address. */
	public BackendServer start() throws Exception {
		return start(0);
	}

	public BackendServer start(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::serve);
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public String url() {
		return "http://localhost:" + server.getAddress().getPort();
	}

	/** The requests received for "group/method", oldest first. */
	public List<Map<String, String>> requests(String path) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		synchronized (requests) {
			for (Map<String, String> request : requests) {
				if (path.equals(request.get("_path"))) {
					found.add(request);
				}
			}
		}
		return found;
	}

	private void serve(HttpExchange exchange) {
		try {
			String uri = exchange.getRequestURI().getRawPath();
			int services = uri.indexOf("/index.php/services/");
			String path = services < 0 ? "" : uri.substring(services + "/index.php/services/".length());
			Map<String, String> params = new HashMap<String, String>();
			parse(exchange.getRequestURI().getRawQuery(), params);
			parse(readBody(exchange.getRequestBody()), params);
			params.put("_path", path);
			requests.add(params);
			JSONObject reply;
			int status = 200;
			Handler handler = handlers.get(path);
			if (handler == null) {
				status = 404;
				reply = error("404");
			} else if (!data.getJSONObject("app").optBoolean("enabled", true)) {
				reply = error("203");
			} else {
				synchronized (this) {
					reply = handler.handle(params);
				}
			}
			byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(status, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	private static String readBody(InputStream in) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		return body.toString("UTF-8");
	}

	private static void parse(String form, Map<String, String> params) throws Exception {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	/** A reply with only an error code. */
	public static JSONObject error(String code) throws JSONException {
		return new JSONObject().put("error_code", code);
	}

	/** A "200" reply whose "data" is the given value. */
	public static JSONObject ok(Object value) throws JSONException {
		return error("200").put("data", value);
	}

	/** The device's state object, created empty at its first use. */
	public JSONObject device(String deviceId) throws JSONException {
		JSONObject devices = data.optJSONObject("devices");
		if (devices == null) {
			devices = new JSONObject();
			data.put("devices", devices);
		}
		String key = String.valueOf(deviceId);
		if (!devices.has(key)) {
			devices.put(key, new JSONObject());
		}
		return devices.getJSONObject(key);
	}

	/** Copies an object (a row of the data file), so that a reply can change it freely. */
	public static JSONObject copy(JSONObject row) throws JSONException {
		return new JSONObject(row.toString());
	}

	public static JSONArray array(JSONObject parent, String key) throws JSONException {
		JSONArray array = parent.optJSONArray(key);
		if (array == null) {
			array = new JSONArray();
			parent.put(key, array);
		}
		return array;
	}
}
