/*
 * Stand-in for the shop backend's menu and school services (not part of the app): the menu list
 * by category in the shop's menu format, a menu's detail (a menu marked deleted answers "202"),
 * each device's liked menus, the recommended product, and the schools by category.
 */
package vn.renritia.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MenuApi {

	static void register(final BackendServer server) {
		server.on("menu/getListMenu", params -> {
			JSONObject menu = server.data().getJSONObject("menu");
			JSONArray cats = new JSONArray();
			JSONArray all = BackendServer.array(menu, "cat");
			for (int i = 0; i < all.length(); i++) {
				JSONArray menus = new JSONArray();
				JSONArray rows = BackendServer.array(all.getJSONObject(i), "menu");
				for (int j = 0; j < rows.length(); j++) {
					if (!rows.getJSONObject(j).optBoolean("deleted")) {
						menus.put(item(rows.getJSONObject(j)));
					}
				}
				if (menus.length() > 0) {
					cats.put(new JSONObject().put("category", all.getJSONObject(i).getString("category")).put("menu", menus));
				}
			}
			return BackendServer.ok(new JSONObject().put("format_menu", menu.getString("format_menu")).put("cat", cats));
		});
		server.on("menu/getDetailMenu", params -> {
			JSONObject row = find(server, params.get("menu_id"));
			if (row == null) {
				return BackendServer.error("202");
			}
			return BackendServer.ok(item(row).put("liked", liked(server, params).contains(row.getInt("id")) ? "1" : "0"));
		});
		server.on("menu/setLikedMenu", params -> {
			JSONObject row = find(server, params.get("menu_id"));
			String liked = params.get("liked");
			if (row == null) {
				return BackendServer.error("202");
			}
			if (!"0".equals(liked) && !"1".equals(liked)) {
				return BackendServer.error("400");
			}
			List<Integer> ids = liked(server, params);
			Integer id = row.getInt("id");
			ids.remove(id);
			if ("1".equals(liked)) {
				ids.add(id);
			}
			server.device(params.get("device_id")).put("liked_menus", new JSONArray(ids));
			return BackendServer.error("200");
		});
		server.on("menu/getListLikedMenu", params -> {
			JSONArray list = new JSONArray();
			for (Integer id : liked(server, params)) {
				JSONObject row = find(server, String.valueOf(id));
				if (row != null) {
					list.put(item(row));
				}
			}
			String format = server.data().getJSONObject("menu").getString("format_menu");
			return BackendServer.ok(new JSONObject().put("format_menu", format).put("menulike", list));
		});
		server.on("menu/getRecommendProduct", params -> {
			JSONObject recommend = server.data().optJSONObject("recommend");
			JSONObject row = recommend == null ? null : find(server, recommend.optString("menu_id"));
			if (row == null) {
				return BackendServer.error("202");
			}
			JSONObject product = item(row).put("liked", liked(server, params).contains(row.getInt("id")) ? "1" : "0");
			return BackendServer.ok(product.put("format_menu", server.data().getJSONObject("menu").getString("format_menu")));
		});
		server.on("school/getListSchool", params -> {
			JSONArray cats = new JSONArray();
			for (JSONObject cat : sorted(BackendServer.array(server.data(), "schools"))) {
				JSONArray schools = new JSONArray();
				for (JSONObject school : sorted(BackendServer.array(cat, "school"))) {
					schools.put(BackendServer.copy(school));
				}
				cats.put(new JSONObject().put("category", cat.getString("category")).put("order_by", cat.getInt("order_by"))
						.put("school", schools));
			}
			return BackendServer.ok(new JSONObject().put("cat", cats));
		});
	}

	/** The menu with that id that is not marked deleted, or null. */
	private static JSONObject find(BackendServer server, String menuId) throws JSONException {
		JSONArray cats = BackendServer.array(server.data().getJSONObject("menu"), "cat");
		for (int i = 0; i < cats.length(); i++) {
			JSONArray rows = BackendServer.array(cats.getJSONObject(i), "menu");
			for (int j = 0; j < rows.length(); j++) {
				JSONObject row = rows.getJSONObject(j);
				if (String.valueOf(row.getInt("id")).equals(menuId)) {
					return row.optBoolean("deleted") ? null : row;
				}
			}
		}
		return null;
	}

	/** A menu as the app reads it: id, title, content, price and image path. */
	private static JSONObject item(JSONObject row) throws JSONException {
		return new JSONObject().put("id", row.getInt("id")).put("title", row.getString("title"))
				.put("content", row.getString("content")).put("price", row.getString("price")).put("image", row.getString("image"));
	}

	/** The ids of the menus the requesting device likes, oldest first. */
	private static List<Integer> liked(BackendServer server, Map<String, String> params) throws JSONException {
		JSONArray array = BackendServer.array(server.device(params.get("device_id")), "liked_menus");
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < array.length(); i++) {
			ids.add(array.getInt(i));
		}
		return ids;
	}

	/** The objects of the array in their order_by order. */
	private static List<JSONObject> sorted(JSONArray array) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		list.sort(Comparator.comparingInt(row -> row.optInt("order_by")));
		return list;
	}

	private MenuApi() {
	}
}
