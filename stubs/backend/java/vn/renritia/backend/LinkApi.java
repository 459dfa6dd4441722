/*
 * Stand-in for the shop backend's link, video and desk-share services (not part of the app): the
 * booking link and the home page, the video list, and the desk-share page with each device's flag
 * (0: the page is to be shown, 1: it has been seen), which the app changes with getUpdateFlag.
 */
package vn.renritia.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LinkApi {

	static void register(final BackendServer server) {
		server.on("app/getBookLink", params -> BackendServer.ok(link(server, "book_url")));
		server.on("app/getLink", params -> BackendServer.ok(link(server, "home_page")));
		server.on("video/getListVideo", params -> {
			JSONArray videos = BackendServer.array(server.data(), "videos");
			JSONArray list = new JSONArray();
			for (int i = 0; i < videos.length(); i++) {
				list.put(BackendServer.copy(videos.getJSONObject(i)));
			}
			return BackendServer.ok(list);
		});
		server.on("deskShare/getDeskShare", params -> {
			JSONObject deskShare = server.data().getJSONObject("desk_share");
			int flag = server.device(params.get("device_id")).optInt("desk_share_flg", deskShare.optInt("flg", 0));
			return BackendServer.ok(new JSONObject().put("flg", flag).put("url", deskShare.getString("url")));
		});
		server.on("deskShare/getUpdateFlag", params -> {
			int flag = Integer.parseInt(params.get("flg"));
			server.device(params.get("device_id")).put("desk_share_flg", flag);
			return BackendServer.ok(new JSONObject().put("flg", flag));
		});
	}

	/** The link of the data's "links" under the key, as {key: link}, or {} when there is none. */
	private static JSONObject link(BackendServer server, String key) throws JSONException {
		JSONObject links = server.data().optJSONObject("links");
		return new JSONObject().putOpt(key, links == null ? null : links.opt(key));
	}

	private LinkApi() {
	}
}
