/*
 * Stand-in for the shop backend's device services (not part of the app): device registration,
 * push token and the accept-notification flag, kept per device.
 */
package vn.renritia.backend;

class DeviceApi {

	static void register(final BackendServer server) {
		server.on("device/setDevice", params -> {
			server.device(params.get("device_id")).put("type", params.get("type")).put("app_id", params.get("app_id"));
			return BackendServer.error("200");
		});
		server.on("device/setDeviceToken", params -> {
			server.device(params.get("device_id")).put("device_token", params.get("device_token"));
			return BackendServer.error("200");
		});
		server.on("device/setAcceptNotification", params -> {
			String recieved = params.get("recieved");
			if (!"0".equals(recieved) && !"1".equals(recieved)) {
				return BackendServer.error("400");
			}
			server.device(params.get("device_id")).put("recieved", recieved);
			return BackendServer.error("200");
		});
	}

	private DeviceApi() {
	}
}
