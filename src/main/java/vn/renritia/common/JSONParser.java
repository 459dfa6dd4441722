/*
 * Turns JSON response strings from the backend into model objects: lists of news, top images,
 * menus, shops, videos, favourite menus and coupons, or a single Shop. Every method parses the
 * text, reads "error_code", and reads "data" only when that code is the text "200"; otherwise it
 * returns an empty list or an unfilled Shop. Each method catches every exception itself, so
 * malformed input never reaches the caller: parsing stops and the items added before the failure
 * are returned. Image paths for news, top images, menus, favourites and shop detail are prefixed
 * with Url.URL_HOME.
 */
package vn.renritia.common;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.renritia.model.Coupon;
import vn.renritia.model.Image_Top;
import vn.renritia.model.Menu;
import vn.renritia.model.Menus;
import vn.renritia.model.News;
import vn.renritia.model.Shop;
import vn.renritia.model.Video;

public class JSONParser {
	/**
	 * Builds the news list from the "data" array. Every field is required, so an entry that lacks
	 * one or has the wrong type throws and stops the loop, and only the earlier entries are kept.
	 */
	public static List<News> getListNew(String data) {
		List<News> list_news = new ArrayList<News>();
		try {
			JSONObject jsonObject = new JSONObject(data);
			String error_code = jsonObject.getString("error_code");
			if (error_code.equals("200")) {
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					int id = jsonObject2.getInt("id");
					String content = jsonObject2.getString("content");
					String title = jsonObject2.getString("title");
					String date = jsonObject2.getString("updated_at");
					String is_new = jsonObject2.getString("is_new");
					String is_read = jsonObject2.getString("is_read");
					int isOptionPlus = jsonObject2.getInt("isOptionPlus01");
					int pos = jsonObject2.getInt("position");
					String urlImage = jsonObject2.getString("image");
					News news = new News();
					news.setId(id);
					news.setContent(content.trim());
					// Only the exact text "1" (after trimming) counts as new; "0", "true" or any
					// other text gives false.
					if (is_new.trim().equals("1"))
						news.setNew(true);
					else
						news.setNew(false);
					// A read item is never flagged new, because "1" in is_read clears the new flag
					// set just above. This check must therefore stay after the is_new check.
					if (is_read.trim().equals("1")) {
						news.setRead(true);
						news.setNew(false);
					} else
						news.setRead(false);
					// Keeps the first ten characters and turns dashes into dots, so a value
					// starting YYYY-MM-DD becomes YYYY.MM.DD. A value shorter than ten characters
					// throws and ends the whole parse.
					news.setDate(date.trim().substring(0, 10).replace("-", "."));
					news.setTitle(title.trim());
					news.setIsOptionPlus(isOptionPlus);
					news.setPosition(pos);
					// The text "null" (after trimming) means no image and becomes an empty string,
					// not a URL ending in null. Any other value is appended to the base URL.
					if ("null".equals(urlImage.trim())) {
						news.setUrlImage("");
					} else {
						news.setUrlImage(Url.URL_HOME + urlImage.trim());
					}
					list_news.add(news);
				}
			}
			
		} catch (Exception e) {
		}
		return list_news;
	}

	/**
	 * Parses top-screen images from the "data" array. The url and description are trimmed, and the
	 * url is always prefixed with the base URL, so an empty path yields just the base URL.
	 */
	public static List<Image_Top> getListTopImage(String data) {

		List<Image_Top> images = new ArrayList<Image_Top>();
		try {
			JSONObject jsonObject = new JSONObject(data);
			String error_code = jsonObject.getString("error_code");
			if (error_code.equals("200")) {
				JSONArray array = jsonObject.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject image = array.getJSONObject(i);
					String url = image.getString("image");
					String des = image.getString("description");
					String is_new = image.getString("is_new");
					Image_Top image_Top = new Image_Top();
					image_Top.setUrl(Url.URL_HOME + url.trim());
					image_Top.setDescription(des.trim());
					if (is_new.trim().equals("1"))
						image_Top.setNew(true);
					else
						image_Top.setNew(false);
					images.add(image_Top);
				}
			}
			
		} catch (Exception e) {
		}
		return images;
	}

	/**
	 * Flattens two levels: data.cat is an array of categories, each holding a "menu" array. Every
	 * menu from every category is appended, in order, to one list, and the category grouping is
	 * lost.
	 */
	public static List<Menus> getListMenus(String json) {
		List<Menus> menus = new ArrayList<Menus>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String error_code = jsonObject.getString("error_code");
			if (error_code.equals("200")) {
				JSONObject _data = jsonObject.getJSONObject("data");
				JSONArray cat = _data.getJSONArray("cat");
				for (int i = 0; i < cat.length(); i++) {
					JSONObject jsonObject2 = cat.getJSONObject(i);
					// The category name is read and discarded, but a category without it still
					// throws and ends the parse.
					jsonObject2.getString("category");
					JSONArray jsonArray = jsonObject2.getJSONArray("menu");
					for (int j = 0; j < jsonArray.length(); j++) {
						JSONObject jsonObject3 = jsonArray.getJSONObject(j);
						int id = jsonObject3.getInt("id");
						String title = jsonObject3.getString("title");
						String content = jsonObject3.getString("content");
						String price = jsonObject3.getString("price");
						String image = jsonObject3.getString("image");
						// The image path is prefixed as read, with no trimming and no mapping of
						// "null", unlike getListNew.
						image = Url.URL_HOME + image;
						// getBoolean accepts a JSON boolean or the strings "true"/"false";
						// anything else throws and stops the parse.
						boolean like = jsonObject3.getBoolean("liked");
						Menus menus2 = new Menus();
						menus2.setId(id);
						menus2.setTitle(title);
						menus2.setContent(content);
						menus2.setPrice(price);
						menus2.setImage(image);
						menus2.setLiked(like);
						menus.add(menus2);
					}
				}
			}
		} catch (Exception e) {
		}
		return menus;
	}

	/**
	 * Reads one shop from the "data" object. Unlike the list parsers, each field is read in its
	 * own try block, so a missing or mistyped field only leaves that value at its default and the
	 * other fields are still filled. If the JSON, the code check or "data" fails, the Shop is
	 * returned as constructed, with no setter called.
	 */
	public static Shop getShopDetail(String json) {
		Shop shop = new Shop();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String error_code = jsonObject.getString("error_code");
			if (error_code.equals("200")) {
				JSONObject object = jsonObject.getJSONObject("data");
				// Missing or malformed fields keep their default values
				int id = -1;
				try {
					id = object.getInt("id");
				} catch (Exception e) {
				}
				String name = "";
				try {
					name = object.getString("shop_name");
				} catch (Exception e) {
				}
				String image = "";
				try {
					image = object.getString("image");
				} catch (Exception e) {
				}
				String postcode1 = "";
				try {
					postcode1 = object.getString("postcode1");
				} catch (Exception e) {
				}
				String postcode2 = "";
				try {
					postcode2 = object.getString("postcode2");
				} catch (Exception e) {
				}
				String address1 = "";
				try {
					address1 = object.getString("address1");
				} catch (Exception e) {
				}
				String address2 = "";
				try {
					address2 = object.getString("address2");
				} catch (Exception e) {
				}
				// The text "null" is blanked for the two address parts only; the other string
				// fields keep it as read.
				if (address1.equals("null"))
					address1 = "";
				if (address2.equals("null"))
					address2 = "";
				double latitude = 0;
				try {
					latitude = object.getDouble("latitude");
				} catch (Exception e) {
				}
				double longtitude = 0;
				try {
					longtitude = object.getDouble("longitude");
				} catch (Exception e) {
				}
				String bussiness_hour = "";
				try {
					bussiness_hour = object.getString("business_hour");
				} catch (Exception e) {
				}
				String regular_holiday = "";
				try {
					regular_holiday = object.getString("regular_holiday");
				} catch (Exception e) {
				}
				String access_method = "";
				try {
					access_method = object.getString("access_method");
				} catch (Exception e) {
				}
				String seat_number = "";
				try {
					seat_number = object.getString("seat_number");
				} catch (Exception e) {
				}
				String parking = "";
				try {
					parking = object.getString("parking");
				} catch (Exception e) {
				}
				String phone1 = "";
				try {
					phone1 = object.getString("phone1");
				} catch (Exception e) {
				}
				String phone2 = "";
				try {
					phone2 = object.getString("phone2");
				} catch (Exception e) {
				}
				String phone3 = "";
				try {
					phone3 = object.getString("phone3");
				} catch (Exception e) {
				}
				String responsible_person = "";
				try {
					responsible_person = object.getString("responsible_person");
				} catch (Exception e) {
				}
				String other_title = "";
				try {
					other_title = object.getString("other_title");
				} catch (Exception e) {
				}
				String other_content = "";
				try {
					other_content = object.getString("other_content");
				} catch (Exception e) {
				}

				shop.setId(id);
				shop.setName(name);
				// The base URL is prefixed even when image is empty, so a shop without an image
				// gets the bare base URL.
				shop.setImage(Url.URL_HOME + image.trim());
				// The postcode parts are joined with no separator, so "123" and "4567" give
				// "1234567".
				shop.setPostCode(postcode1 + postcode2);
				// The address parts are joined by one space, so two blank parts yield a single
				// space, not an empty string.
				shop.setAddress(address1 + " " + address2);
				shop.setLatitude(latitude);
				shop.setLongtitude(longtitude);
				shop.setBussiness_hour(bussiness_hour);
				shop.setRegularHoliday(regular_holiday);
				shop.setAccessMethod(access_method);
				shop.setSeatNumber(seat_number);
				shop.setParking(parking);
				// Joins with dashes the phone parts that are neither blank nor "null" and skips
				// the others: "03", "null", "1234" gives "03-1234". If no part qualifies, the
				// phone is set to null rather than to an empty string.
				String phone = "";
				if (phone1 != null && !phone1.trim().equals("") && !phone1.trim().equals("null"))
					phone = phone1;
				if (phone2 != null && !phone2.trim().equals("") && !phone2.trim().equals("null"))
					phone = (phone.length() > 0 ? phone + "-" : "") + phone2;
				if (phone3 != null && !phone3.trim().equals("") && !phone3.trim().equals("null"))
					phone = (phone.length() > 0 ? phone + "-" : "") + phone3;
				shop.setPhone(phone.length() > 0 ? phone : null);
				shop.setReponsiblePerson(responsible_person);
				shop.setOtherTitle(other_title);
				shop.setOtherContent(other_content);
			}
		} catch (Exception e) {
		}

		return shop;
	}

	/**
	 * Returns shops that carry only an id and a name; the other Shop fields are left as
	 * constructed, and getShopDetail is the parser that fills them.
	 */
	public static List<Shop> getListShop(String json) {
		List<Shop> shops = new ArrayList<Shop>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String error_code = jsonObject.getString("error_code");
			if (error_code != null && error_code.equals("200")) {
				JSONArray array = jsonObject.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					Shop shop = new Shop();
					JSONObject object = array.getJSONObject(i);
					int id = object.getInt("id");
					String name = object.getString("shop_name");
					shop.setId(id);
					shop.setName(name);
					shops.add(shop);
				}
			}

		} catch (Exception e) {
		}
		return shops;
	}

	/**
	 * Video fields are read one at a time with defaults (-1 for id, empty strings, a null
	 * thumbnail). As a result, each element of "data" that is an object produces a Video even when
	 * fields are missing, while an element that is not an object still ends the loop.
	 */
	public static List<Video> getlistVideo(String json) {
		List<Video> videos = new ArrayList<Video>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String error_code = jsonObject.getString("error_code");
			if (error_code != null && error_code.equals("200")) {
				JSONArray array = jsonObject.getJSONArray("data");
				Log.e("AAAAAAAAAAAa", "PPPPP" + array.length());
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					int id = -1;
					try {
						id = object.getInt("id");
					} catch (Exception e) {
					}
					String title = "";
					try {
						title = object.getString("title");
					} catch (Exception e) {
					}
					String video_id = "";
					try {
						video_id = object.getString("video_id");
					} catch (Exception e) {
					}
					String detail = "";
					try {
						detail = object.getString("detail");
					} catch (Exception e) {
					}
					String published = "";
					try {
						published = object.getString("published");
					} catch (Exception e) {
					}
					// url stays null when "thumbnail" is missing, is not an array, or is empty,
					// because reading index 0 of an empty array throws inside this block.
					String url = null;
					try {
						JSONArray array2 = object.getJSONArray("thumbnail");
						// Only the first thumbnail is used
						for (int j = 0; j < 1; j++) {
							JSONObject object2 = array2.getJSONObject(j);
							url = object2.getString("url");
						}
					} catch (Exception e) {
					}

					Video video = new Video();
					video.setId(id);
					video.setTitle(title);
					video.setVideoID(video_id);
					video.setDetailVideo(detail);
					video.setPublished(published);
					video.setThumbnail(url);
					videos.add(video);
				}
			}
		} catch (Exception e) {
		}
		return videos;
	}

	/**
	 * Parses liked menus from data.menulike into Menu objects; unlike getListMenus, it reads no
	 * liked flag.
	 */
	public static List<Menu> getListFavoriteMenu(String json) {
		List<Menu> list = new ArrayList<Menu>();
		try {
			JSONObject object = new JSONObject(json);
			String code = object.getString("error_code");
			if (code != null && code.equals("200")) {
				JSONObject data = object.getJSONObject("data");
				// The format_menu value is discarded, but if it is absent the call throws and the
				// method returns an empty list.
				data.getString("format_menu");
				JSONArray array = data.getJSONArray("menulike");
				for (int i = 0; i < array.length(); i++) {
					JSONObject menu2 = array.getJSONObject(i);
					int id = menu2.getInt("id");
					String title = menu2.getString("title");
					String content = menu2.getString("content");
					String price = menu2.getString("price");
					String image = menu2.getString("image");
					image = Url.URL_HOME + image;
					Menu menu = new Menu();
					menu.setId(id);
					menu.setTitle(title);
					menu.setContent(content);
					menu.setImage(image);
					menu.setPrice(price);
					list.add(menu);
				}
			}
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * Parses the same coupon shape as getCouponBirthday but keeps only entries whose is_birthday
	 * is 0. Every field, including is_birthday, is read before the filter, so a malformed birthday
	 * coupon still ends the loop here.
	 */
	public static List<Coupon> getListCoupon(String json) {
		List<Coupon> list = new ArrayList<Coupon>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String error_code = jsonObject.getString("error_code");
			if (error_code != null && error_code.equals("200")) {
				JSONArray array = jsonObject.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject2 = array.getJSONObject(i);
					int id = jsonObject2.getInt("id");
					String name = jsonObject2.getString("name");
					String is_due_date = jsonObject2.getString("is_due_date");
					String due_date = jsonObject2.getString("due_date");
					int limit_num = jsonObject2.getInt("limit_num");
					String condition = jsonObject2.getString("condition");
					String coupon_type = jsonObject2.getString("coupon_type");
					int isBirthday = jsonObject2.getInt("is_birthday");

					Coupon coupon = new Coupon();
					coupon.setId(id);
					coupon.setName(name);
					coupon.setLimitNum(limit_num);
					coupon.setIsDueDate(is_due_date);
					coupon.setDueDate(due_date);
					coupon.setCondition(condition);
					coupon.setCouponType(coupon_type);
					if (isBirthday == 0)
					list.add(coupon);
				}
			}
		} catch (Exception e) {
		}
		return list;
	}
	/**
	 * Mirrors getListCoupon but keeps only entries whose is_birthday is 1. A coupon whose
	 * is_birthday is any other number, such as 2, appears in neither list.
	 */
	public static List<Coupon> getCouponBirthday(String json) {
		List<Coupon> list = new ArrayList<Coupon>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String error_code = jsonObject.getString("error_code");
			if (error_code != null && error_code.equals("200")) {
				JSONArray array = jsonObject.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject2 = array.getJSONObject(i);
					int id = jsonObject2.getInt("id");
					String name = jsonObject2.getString("name");
					String is_due_date = jsonObject2.getString("is_due_date");
					String due_date = jsonObject2.getString("due_date");
					int limit_num = jsonObject2.getInt("limit_num");
					String condition = jsonObject2.getString("condition");
					String coupon_type = jsonObject2.getString("coupon_type");
					int isBirthday = jsonObject2.getInt("is_birthday");

					Coupon coupon = new Coupon();
					coupon.setId(id);
					coupon.setName(name);
					coupon.setLimitNum(limit_num);
					coupon.setIsDueDate(is_due_date);
					coupon.setDueDate(due_date);
					coupon.setCondition(condition);
					coupon.setCouponType(coupon_type);
					if (isBirthday == 1)
					list.add(coupon);
				}
			}
		} catch (Exception e) {
		}
		return list;
	}
}
