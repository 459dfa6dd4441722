/*
 * Stand-in for the shop backend's stamp card and share coupon services (not part of the app): the
 * stamp card ("stamp_card", with the shop's stamp code "coupon_code", which is never sent out),
 * each device's stamps (device state "stamps", one stamp day per day), and the share coupons
 * ("share_coupons"). setRegistCoupon issues the full card's reward (coupon_type "1") or a share
 * coupon (coupon_type "2") to the device as a row shaped as the "coupons" catalogue's, in device
 * state "issued", which coupon/getListCoupon lists. "201": no such card or coupon, "202": a wrong
 * stamp code, "205": the device got a stamp today already, "400": a request the card does not
 * allow.
 */
package vn.renritia.backend;

import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StampApi {

	static void register(final BackendServer server) {
		server.on("coupon/getDetailCouponStamp", params -> {
			JSONObject card = card(server, null);
			if (card == null) {
				return BackendServer.error("201");
			}
			JSONObject reply = BackendServer.copy(card);
			reply.remove("coupon_code");
			JSONArray stamps = BackendServer.array(server.device(params.get("device_id")), "stamps");
			reply.put("stamp_date_set", new JSONArray(stamps.toString()));
			return BackendServer.ok(reply);
		});
		server.on("coupon/setStamp", params -> {
			JSONObject card = card(server, params.get("coupon_id"));
			if (card == null) {
				return BackendServer.error("201");
			}
			if (!card.getString("coupon_code").equals(params.get("coupon_code"))) {
				return BackendServer.error("202");
			}
			JSONArray stamps = BackendServer.array(server.device(params.get("device_id")), "stamps");
			String today = LocalDate.now().toString();
			for (int i = 0; i < stamps.length(); i++) {
				if (today.equals(stamps.getJSONObject(i).getString("date_set"))) {
					return BackendServer.error("205");
				}
			}
			int amount;
			try {
				amount = Integer.parseInt(params.get("amount"));
			} catch (RuntimeException e) {
				return BackendServer.error("400");
			}
			if (amount < 1 || (card.getInt("is_limit_stamp") == 1 && amount != 1)
					|| stamps.length() + amount > card.getInt("stamp_num")) {
				return BackendServer.error("400");
			}
			for (int i = 0; i < amount; i++) {
				stamps.put(new JSONObject().put("date_set", today));
			}
			return BackendServer.error("200");
		});
		server.on("coupon/setRegistCoupon", params -> {
			JSONObject device = server.device(params.get("device_id"));
			JSONArray issued = BackendServer.array(device, "issued");
			if ("1".equals(params.get("coupon_type"))) {
				JSONObject card = card(server, params.get("coupon_id"));
				if (card == null) {
					return BackendServer.error("201");
				}
				if (BackendServer.array(device, "stamps").length() < card.getInt("stamp_num")) {
					return BackendServer.error("400");
				}
				issued.put(issue(card, "1", 1));
				device.put("stamps", new JSONArray());
				return BackendServer.error("200");
			}
			if ("2".equals(params.get("coupon_type"))) {
				JSONArray shares = BackendServer.array(server.data(), "share_coupons");
				for (int i = 0; i < shares.length(); i++) {
					JSONObject share = shares.getJSONObject(i);
					if (String.valueOf(share.getInt("id")).equals(params.get("coupon_id"))) {
						// a share coupon is issued once while the device holds it
						for (int j = 0; j < issued.length(); j++) {
							JSONObject held = issued.getJSONObject(j);
							if ("2".equals(held.getString("coupon_type")) && held.getInt("id") == share.getInt("id")) {
								return BackendServer.error("200");
							}
						}
						issued.put(issue(share, "2", share.getInt("limit_num")));
						return BackendServer.error("200");
					}
				}
				return BackendServer.error("201");
			}
			return BackendServer.error("400");
		});
		server.on("coupon/getListCouponShare", params -> BackendServer.ok(BackendServer.array(server.data(), "share_coupons")));
	}

	/** The running stamp card (status "1"), or null; with an id, only the card of that id. */
	private static JSONObject card(BackendServer server, String id) throws JSONException {
		JSONObject card = server.data().optJSONObject("stamp_card");
		if (card == null || !"1".equals(card.optString("status"))
				|| (id != null && !id.equals(String.valueOf(card.getInt("id"))))) {
			return null;
		}
		return card;
	}

	/** A coupon row as the catalogue's ("coupons"), issued from a card or a share coupon. */
	private static JSONObject issue(JSONObject from, String type, int limitNum) throws JSONException {
		return new JSONObject().put("id", from.getInt("id")).put("name", from.getString("name"))
				.put("is_due_date", from.getString("is_due_date")).put("due_date", from.getString("due_date"))
				.put("limit_num", limitNum).put("condition", from.getString("condition"))
				.put("coupon_type", type).put("is_birthday", 0);
	}

	private StampApi() {
	}
}
