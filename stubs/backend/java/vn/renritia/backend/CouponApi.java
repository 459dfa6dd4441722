/*
 * Stand-in for part of the shop backend (not part of the app).
 */
package vn.renritia.backend;

class CouponApi {

	static void register(final BackendServer server) {
	}

	private CouponApi() {
	}
}
