/*
 * Stand-in for part of the shop backend (not part of the app).
 */
package vn.renritia.backend;

class StampApi {

	static void register(final BackendServer server) {
	}

	private StampApi() {
	}
}
