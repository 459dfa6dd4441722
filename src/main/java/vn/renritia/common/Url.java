/*
 * Holds the backend base address and the service endpoints, each formed by appending an
 * "index.php/services/<area>/<action>" path to that base. Every constant is a compile-time
 * constant, so other classes inline the values and must be recompiled when one changes.
 */
package vn.renritia.common;

public class Url {
	/**
	 * Ends with a slash because every endpoint, and every image path prefixed in JSONParser, is
	 * appended directly to it; without the slash the host and the path would run together.
	 */
	public static final String URL_HOME = "http://store-backend.example/";
	
	/**
	 * The endpoints are grouped by the service area in their path: app, message, device, image,
	 * menu, shop, school, video, coupon and deskShare.
	 */
	public static final String GET_HOME_URL = URL_HOME+"index.php/services/app/getLink";
	public static final String GET_LIST_MESSAGE = URL_HOME+"index.php/services/message/getListMessage";
	public static final String SET_READ_MESSAGE = URL_HOME+"index.php/services/message/read";
	public static final String SET_DEVICE_TOKEN = URL_HOME+"index.php/services/device/setDeviceToken";
	public static final String SET_DEVICE_ID = URL_HOME+"index.php/services/device/setDevice";
	public static final String SET_NOTIFICATION = URL_HOME+"index.php/services/device/setAcceptNotification";
	public static final String GET_LIST_IMAGE_TOP = URL_HOME+"index.php/services/image/getListImage";
	public static final String GET_LIST_MENU = URL_HOME+"index.php/services/menu/getListMenu";
	public static final String GET_DETAIL_MENU = URL_HOME+"index.php/services/menu/getDetailMenu";
	public static final String GET_LIST_SHOP = URL_HOME+"index.php/services/shop/getListShop";
	public static final String GET_DETAIL_SHOP = URL_HOME+"index.php/services/shop/getDetailShop";
	public static final String GET_LIST_SCHOOL = URL_HOME+"index.php/services/school/getListSchool";
	public static final String GET_LIST_VIDEO = URL_HOME+"index.php/services/video/getListVideo";
	public static final String SET_LIKE_MENU = URL_HOME+"index.php/services/menu/setLikedMenu";
	public static final String GET_LIST_LIKE_MENU = URL_HOME+"index.php/services/menu/getListLikedMenu";
	public static final String GET_BOOK_LINK = URL_HOME+"index.php/services/app/getBookLink";
	public static final String GET_RECOMMEND_PRODUCT = URL_HOME+"index.php/services/menu/getRecommendProduct";
	public static final String GET_LIST_COUPON = URL_HOME+"index.php/services/coupon/getListCoupon";
	public static final String GET_LIST_COUPON_SHARE = URL_HOME+"index.php/services/coupon/getListCouponShare";
	public static final String SET_USE_COUPON = URL_HOME+"index.php/services/coupon/setUseCoupon";
	public static final String SET_REGIST_COUPON = URL_HOME+"index.php/services/coupon/setRegistCoupon";
	public static final String GET_COUPON_SHARE_DETAIL = URL_HOME+"index.php/services/coupon/getDetailCouponShare";
	public static final String ADD_STAMP = URL_HOME+"index.php/services/coupon/setStamp";
	public static final String GET_STAMP_DETAIL = URL_HOME+"index.php/services/coupon/getDetailCouponStamp";
	/**
	 * Both flag constants point at the deskShare service: this one at its getDeskShare action and
	 * the next at getUpdateFlag.
	 */
	public static final String GET_FLAG_LINK = URL_HOME+"index.php/services/deskShare/getDeskShare";
	public static final String SET_FLAG_LINK = URL_HOME+"index.php/services/deskShare/getUpdateFlag";
	public static final String SET_BIRTHDAY = URL_HOME+"index.php/services/device/setBirthday";

}
