/*
 * Stand-in for the shop backend's shop services (not part of the app): the list of shops and one
 * shop's details, from the data file's "shops".
 */
package vn.renritia.backend;

import org.json.JSONArray;
import org.json.JSONObject;

class ShopApi {

	static void register(final BackendServer server) {
		server.on("shop/getListShop", params -> {
			JSONArray shops = BackendServer.array(server.data(), "shops");
			JSONArray list = new JSONArray();
			for (int i = 0; i < shops.length(); i++) {
				JSONObject shop = shops.getJSONObject(i);
				list.put(new JSONObject().put("id", shop.getInt("id")).put("shop_name", shop.getString("shop_name")));
			}
			return BackendServer.ok(list);
		});
		server.on("shop/getDetailShop", params -> {
			JSONArray shops = BackendServer.array(server.data(), "shops");
			for (int i = 0; i < shops.length(); i++) {
				JSONObject shop = shops.getJSONObject(i);
				if (String.valueOf(shop.getInt("id")).equals(params.get("shop_id"))) {
					return BackendServer.ok(BackendServer.copy(shop));
				}
			}
			return BackendServer.error("400");
		});
	}

	private ShopApi() {
	}
}
