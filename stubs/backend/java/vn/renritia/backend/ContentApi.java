/*
 * Stand-in for the shop backend's home content services (not part of the app): the top images
 * and the messages (news), with each device's read messages.
 */
package vn.renritia.backend;

import org.json.JSONArray;
import org.json.JSONObject;

class ContentApi {

	static void register(final BackendServer server) {
		server.on("image/getListImage", params -> BackendServer.ok(BackendServer.array(server.data(), "images")));
		server.on("message/getListMessage", params -> {
			JSONArray read = BackendServer.array(server.device(params.get("device_id")), "read");
			JSONArray messages = BackendServer.array(server.data(), "messages");
			String limitParam = params.get("limit");
			int limit = limitParam == null ? server.data().getJSONObject("app").optInt("latest_news", 3) : Integer.parseInt(limitParam);
			JSONArray list = new JSONArray();
			for (int i = 0; i < messages.length() && (limit < 0 || i < limit); i++) {
				JSONObject message = BackendServer.copy(messages.getJSONObject(i));
				message.put("is_read", contains(read, message.getInt("id")) ? "1" : "0");
				list.put(message);
			}
			return BackendServer.ok(list);
		});
		server.on("message/read", params -> {
			int id = Integer.parseInt(params.get("message_id"));
			JSONArray read = BackendServer.array(server.device(params.get("device_id")), "read");
			if (!contains(read, id)) {
				read.put(id);
			}
			return BackendServer.error("200");
		});
	}

	static boolean contains(JSONArray array, int value) {
		for (int i = 0; i < array.length(); i++) {
			if (array.optInt(i) == value) {
				return true;
			}
		}
		return false;
	}

	private ContentApi() {
	}
}
