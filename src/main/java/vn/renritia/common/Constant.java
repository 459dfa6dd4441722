/*
 * Collects the integer codes and string keys used across the app: tab indexes, activity request
 * codes, API parameter and JSON field names, category and push flag values, and preference names.
 * Most string fields hold the exact key text sent to or read from the server, so editing a value
 * changes what is sent or read, not just a label. Several constant names differ from their key
 * text, and some values repeat under different names, so always check the string rather than the
 * name. SENDER_ID is the one field here that is not final.
 */
package vn.renritia.common;

/**
 * Contains all constant in application.
 * 
 */
public class Constant {

    /** Tab indexes. */
    public static final int TAB_HOME = 0;

    /**
     * The real tab indexes step up by one, from TAB_HOME 0 to TAB_SETTING 4.
     */
    public static final int TAB_COUPON = 1;

    public static final int TAB_MENU = 2;

    public static final int TAB_ACCESS = 3;
    public static final int TAB_SETTING = 4;
    /**
     * The _FAKE indexes carry on from 5 to 9, so each one equals its real tab plus five; for
     * example, TAB_MENU 2 pairs with TAB_MENU_FAKE 7.
     */
    public static final int TAB_HOME_FAKE = 5;
    public static final int TAB_COUPON_FAKE =6 ;
    public static final int TAB_MENU_FAKE = 7;
    public static final int TAB_ACCESS_FAKE = 8;
    public static final int TAB_SETTING_FAKE = 9;
    /** Request code for take photo. */
    public static final int TAKE_PHOTO = 123;
    /**
     * A separate request code from TAKE_PHOTO, 1234 against 123, so the two results can be told
     * apart.
     */
    public static final int CROP_IMAGE = 1234;

    /**
     * *** API parameters. ***
     */

    /** Para for type of api. */
    public static final String METHOD = "method";

    /** Para menu of api. */
    public static final String MENU = "menu";

    /** Device token. */
    public static final String DEVICE_TOKEN = "device_token";

    /** Device id. */
    public static final String DEVICE_ID = "device_id";
    /**
     * The key text has a 01 suffix and camel case, unlike the snake_case keys around it.
     */
    public static final String IS_OPTION_PLUS = "isOptionPlus01";

    /** Menu id. */
    public static final String MENU_ID = "menu_id";

    /** Flag news. */
    public static final int NEWS_DETAIL_ENABLE_IMAGE = 1;

    /** Flag news. */
    public static final int NEWS_DETAIL_DISABLE_IMAGE = 0;

    /** Image is above. */
    public static final int NEWS_DETAIL_IMAGE_ABOVE = 1;

    /** Image is below. */
    public static final int NEWS_DETAIL_IMAGE_BELOW = 2;

    /** Items. */
    public static final String ID = "id";

    public static final String HEIGHT = "height";

    public static final String RECTANGULAR = "rectangular";

    /**
     * The TAG_ prefix belongs only to the constant names; the keys are just rotate and degree.
     */
    public static final String TAG_ROTATE = "rotate";

    public static final String TAG_DEGREE = "degree";

    public static final String COUPON_CODE = "coupon_code";

    public static final String STAMP_CONDITION = "stamp_condition";

    /**
     * The key text is is_limit_stamp, with the words in a different order from the constant name.
     */
    public static final String STAMP_LIMIT = "is_limit_stamp";

    /**
     * The key is just amount, with no stamp prefix.
     */
    public static final String STAMP_AMOUNT = "amount";

    public static final String STAMP_DATE_SET = "stamp_date_set";

    public static final String ADD_STAMP = "add_stamp";

    public static final String DATA = "data";

    public static final String APP_ID = "app_id";

    public static final String REGULAR_HOLIDAY = "regular_holiday";

    /**
     * Only the constant name has the double s; the key text is business_hour.
     */
    public static final String BUSSINESS_HOUR = "business_hour";

    public static final String RESPONSIBLE_PERSON = "responsible_person";

    public static final String PRICE = "price";

    public static final String PHONE1 = "phone1";

    public static final String PHONE2 = "phone2";

    public static final String PHONE3 = "phone3";

    public static final String ADDRESS1 = "address1";

    public static final String ADDRESS2 = "address2";

    public static final String POSTCODE1 = "postcode1";

    public static final String POSTCODE2 = "postcode2";

    public static final String TYPE = "type";

    public static final String BODY_DETAIL = "body_detail";

    public static final String OTHER_TITLE = "other_title";

    public static final String OTHER_CONTENT = "other_content";

    public static final String IMAGE = "image";
    public static final String BOOK_URL = "book_url";

    public static final String LATITUDE = "latitude";

    /**
     * The constant name reads LONGTITUDE, but the key text is longitude.
     */
    public static final String LONGTITUDE = "longitude";

    public static final String SHARE_CONTENT = "share_content";

    /** Device type Android. */
    public static final String ANDROID_TYPE = "0";

    /**
     * LIST and THUMNAIL are the values 2 and 1 held as strings, not keys, so compare them as text.
     */
    public static final String LIST = "2";

    public static final String THUMNAIL = "1";

    /** News. */
    public static final String NEWS = "news";

    /**
     * THUMNAIL_JSON is the key thumbnail, separate from the value THUMNAIL above, which is 1.
     */
    public static final String THUMNAIL_JSON = "thumbnail";

    public static final String TITLE = "title";

    public static final String DETAIL = "detail";
    
    public static final String DESCRIPTION = "description";

    public static final String PUBLISHED = "published";

    /** Field content in json. */
    public static final String CONTENT = "content";

    public static final String CATEGORY = "category";

    public static final String COUPON = "coupon";

    public static final String STATUS = "status";

    public static final String COUPON_ID = "coupon_id";

    /**
     * DATE reads the key updated_at, not a key named date.
     */
    public static final String DATE = "updated_at";

    public static final String IS_READ = "is_read";

    public static final String POSITION = "position";

    /**
     * The constant name and the key text both use the spelling isuess.
     */
    public static final String COUPON_ISUESS = "coupon_isuess";

    public static final String COUPON_TYPE = "coupon_type";

    /** num_coupon_isuess. */
    public static final String NUM_COUPON_ISUESS = "num_coupon_isuess";

    /** Message. */
    public static final String MESSAGE = "message";

    /** is new is message list. */
    public static final String IS_NEW = "is_new";

    /**
     * FUNCTION_ONE through FUNCTION_THIRDTEENTH are simply the integers 1 to 13, in order.
     */
    public static final int FUNCTION_ONE = 1;

    public static final int FUNCTION_TWO = 2;

    public static final int FUNCTION_THREE = 3;

    public static final int FUNCTION_FOUR = 4;

    public static final int FUNCTION_FIVE = 5;

    public static final int FUNCTION_SIX = 6;

    public static final int FUNCTION_SEVEN = 7;

    public static final int FUNCTION_EIGHT = 8;

    public static final int FUNCTION_NINE = 9;

    public static final int FUNCTION_TEN = 10;

    public static final int FUNCTION_ELEVEN = 11;

    public static final int FUNCTION_TWELFTH = 12;
    public static final int FUNCTION_THIRDTEENTH = 13;

    /** Category. */
    public static final String COUPON_STAMP = "1";

    /**
     * Category values are the strings 1, 2 and 3. FREE, 3, has the same text as PUSH_COUPON_SHARE,
     * so the value alone can't tell which of the two is meant.
     */
    public static final String COUPON_SHARE = "2";

    public static final String FREE = "3";

    /* send_flg */
    public static final String PUSH_COUPON_SHARE = "3";

    /**
     * Typed as Object rather than String. Calling equals on it still compares the text 2, but
     * using it where a String is expected needs a cast.
     */
    public static final Object PUSH_COUPON_ISUESS = "2";

    public static final String PUSH_NEWS = "1";

    public static final String JSON = "json";

    public static final String SHOP_NAME = "shop_name";

    public static final String SHOP_DETAIL = "shop_detail";

    public static final String BIRTHDAY = "birthday";

    public static final String DAY = "day";

    public static final String YEAR = "year";

    public static final String MONTH = "month";

    public static final String HOUR = "hour";

    public static final String MINUTE = "minute";

    public static final String FORMAT = "format";

    public static final String NAME = "name";

    public static final String PHONE = "phone";

    public static final String MESSAGE_ID = "message_id";

    public static final String DATE_SET = "date_set";

    /**
     * Unlike the constants around it, this field is not final, so it can be reassigned at run
     * time; it starts with the same text as Common.sender_id.
     */
    public static String SENDER_ID = "YOUR_GCM_SENDER_ID";

    public static final String SCHOOL = "school";

    /**
     * An int code rather than a key. At 100 it does not clash with TAKE_PHOTO 123 or CROP_IMAGE
     * 1234.
     */
    public static final int IS_SET_BIRTHDAY = 100;

    public static final int TEXT_SIZE_16 = 16;

    public static final int TEXT_SIZE_14 = 14;

    public static final String POST = "post";
    public static final String GO_MENU = "go_menu";

    public static final String LAST_TIME = "last_time";

    /** Due date. */
    public static final String DUE_DATE = "due_date";

    public static final String DUE_DATE_FORMAT = "due_date_format";

    public static final String IS_DUE_DATE = "is_due_date";
    public static final String ONE_SHOP = "one_shop";

    /**
     * NEWS_LIMIT sends the key limit, with no news prefix.
     */
    public static final String NEWS_LIMIT = "limit";

    public static final String ACCESS = "access";

    public static final String IS_NOTIFYCATION = "is_notification";

    public static final String SQUARE = "square";

    public static final String ON_ALARM = "on_alarm";

    /**
     * The string 0, which lies outside the category values 1 to 3.
     */
    public static final String COUPON_STAMP_NOT_AVAILABLE = "0";

    public static final String NOTIFICATION = "notification";

    public static final String CONDITION = "condition";

    public static final String PARKING = "parking";

    public static final String FORMAT_MENU = "format_menu";

    public static final String HOME = "home";

    public static final String SEAT_NUMBER = "seat_number";

    /**
     * The keys V1 to V3 are their names in lower case.
     */
    public static final String V1 = "v1";

    public static final String V2 = "v2";

    public static final String V3 = "v3";

    public static final String LIMIT_NUM = "limit_num";

    public static final String LIMIT_DATE = "limit_date";
    public static final String ERROR_CODE = "error_code";

    public static final String VIDEO_ID = "video_id";

    public static final String LIKED = "liked";

    /**
     * The key text is spelled recieved, unlike the constant name, and that spelling is the one
     * sent or read.
     */
    public static final String RECEIVED = "recieved";

    public static final String ACCESS_METHOD = "access_method";

    public static final String BODY = "body";

    public static final String TIME = "time";

    /**
     * FLAG maps to the short key flg.
     */
    public static final String FLAG = "flg";

    /**
     * URL and FLAG_URL both hold url, so either name reads the same key.
     */
    public static final String URL = "url";

    public static final String HOME_PAGE = "home_page";

    public static final String SETTING = "setting";

    public static final String MENU_LIKE = "menulike";

    public static final String ORDER_BY = "order_by";

    public static final String GO_COUPON = "go_coupon";

    public static final String GO_HOME = "go_home";

    public static final String GO_OUT = "go_out";

    public static final String GO_ACCESS = "go_access";

    public static final String GO_SETTING = "go_setting";

    public static final String SHOP_ID = "shop_id";

    public static final String FLAG_URL = "url";

    public static final String RELOAD_SHOP = "reload_shop";

    public static final String ACTION_HAVE_NOTIFICATION = "action_have_notification";

    /**
     * A plain int, 960; no unit is given here.
     */
    public static final int IMAGE_SIZE = 960;

    /** Field preference name. */
    public static final String PREF_SHOPAPP = "pref_shopapp";

    /**
     * PREF_MISEPURI holds the same name as PREF_SHOPAPP, so both reach the same preferences.
     */
    public static final String PREF_MISEPURI = "pref_shopapp";

    public static final String NOTIFY_TYPE = "notify_type";

}
