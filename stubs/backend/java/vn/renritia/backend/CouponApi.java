/*
 * Stand-in for the shop backend's coupon services (not part of the app): the coupon catalogue
 * ("coupons"), each device's birthday (its month is "dob"; birthday coupons are listed once it is
 * set), the coupons issued to a device (device state "issued": stamp rewards and share coupons,
 * rows shaped as the catalogue's) and coupon uses. limit_num 0 is any number of uses; otherwise a
 * use takes one off, and a coupon with none left is no longer listed.
 */
package vn.renritia.backend;

import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CouponApi {

	static void register(final BackendServer server) {
		server.on("coupon/getListCoupon", params -> {
			JSONObject device = server.device(params.get("device_id"));
			int dob = birthMonth(device);
			JSONObject used = used(device);
			JSONArray list = new JSONArray();
			JSONArray coupons = BackendServer.array(server.data(), "coupons");
			for (int i = 0; i < coupons.length(); i++) {
				JSONObject coupon = coupons.getJSONObject(i);
				int left = coupon.getInt("limit_num") - used.optInt(key(coupon));
				if (listed(coupon, left, dob)) {
					list.put(BackendServer.copy(coupon).put("limit_num", coupon.getInt("limit_num") == 0 ? 0 : left));
				}
			}
			JSONArray issued = BackendServer.array(device, "issued");
			for (int i = 0; i < issued.length(); i++) {
				JSONObject coupon = issued.getJSONObject(i);
				if (listed(coupon, coupon.getInt("limit_num"), dob)) {
					list.put(BackendServer.copy(coupon));
				}
			}
			return BackendServer.ok(list).put("dob", dob);
		});
		server.on("device/setBirthday", params -> {
			LocalDate birthday;
			try {
				String[] ymd = params.get("birthday").split("-");
				birthday = LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
			} catch (RuntimeException e) {
				return BackendServer.error("400");
			}
			if (birthday.isAfter(LocalDate.now())) {
				return BackendServer.error("400");
			}
			server.device(params.get("device_id")).put("birthday", params.get("birthday"));
			return BackendServer.error("200");
		});
		server.on("coupon/setUseCoupon", params -> {
			JSONObject device = server.device(params.get("device_id"));
			String key = params.get("coupon_type") + ":" + params.get("coupon_id");
			int dob = birthMonth(device);
			JSONObject used = used(device);
			JSONArray coupons = BackendServer.array(server.data(), "coupons");
			for (int i = 0; i < coupons.length(); i++) {
				JSONObject coupon = coupons.getJSONObject(i);
				if (key.equals(key(coupon)) && listed(coupon, coupon.getInt("limit_num") - used.optInt(key), dob)) {
					used.put(key, used.optInt(key) + 1);
					return BackendServer.error("200");
				}
			}
			JSONArray issued = BackendServer.array(device, "issued");
			for (int i = 0; i < issued.length(); i++) {
				JSONObject coupon = issued.getJSONObject(i);
				int left = coupon.getInt("limit_num");
				if (key.equals(key(coupon)) && listed(coupon, left, dob)) {
					if (left == 1) {
						issued.remove(i);
					} else if (left > 1) {
						coupon.put("limit_num", left - 1);
					}
					return BackendServer.error("200");
				}
			}
			return BackendServer.error("400");
		});
	}

	/** A coupon is listed while it has uses left (or no limit), a birthday one once the birthday is set. */
	private static boolean listed(JSONObject coupon, int left, int dob) throws JSONException {
		return (coupon.getInt("limit_num") == 0 || left > 0) && (coupon.optInt("is_birthday") == 0 || dob > 0);
	}

	private static String key(JSONObject coupon) throws JSONException {
		return coupon.getString("coupon_type") + ":" + coupon.getInt("id");
	}

	/** The birth month of the device's birthday ("Y-M-D"), 0 while none is set. */
	private static int birthMonth(JSONObject device) {
		String birthday = device.optString("birthday", "");
		return birthday.isEmpty() ? 0 : Integer.parseInt(birthday.split("-")[1]);
	}

	/** The device's uses of catalogue coupons, by coupon type and id. */
	private static JSONObject used(JSONObject device) throws JSONException {
		if (!device.has("used")) {
			device.put("used", new JSONObject());
		}
		return device.getJSONObject("used");
	}

	private CouponApi() {
	}
}
