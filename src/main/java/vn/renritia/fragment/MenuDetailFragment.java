/*
 * Shows one menu item's detail fetched from the server and lets the user toggle it as a favourite.
 * onCreate reads menu_id from the arguments and starts a DataHelper with this fragment as its
 * CallBack. doWork runs loadRecommendProduct, which fills the title, content, image, price and
 * liked fields plus the appIsDisale and isDeleted flags. end then shows the disable dialog if
 * needed and renders those fields through doneLoadRecommendProduct. The favourite button runs
 * addMenuToFavorite or removeMenuFromFavorite on a new thread, chosen by liked, and posts the icon
 * update back through handler.
 */
package vn.renritia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import vn.renritia.A1500093.R;
import vn.renritia.common.CallBack;
import vn.renritia.common.Common;
import vn.renritia.common.DataHelper;
import vn.renritia.common.HttpHelper;
import vn.renritia.common.Utils;

public class MenuDetailFragment extends MFragment implements CallBack {
	
	private ImageView btn_favorite;
	/**
	 * menu_id comes from the arguments and selects which item to fetch. id is the item id from the
	 * detail response and is what the favourite requests send, so it stays 0 until a successful
	 * load sets it.
	 */
	private int menu_id, id;
	private String title, content, image, price, text = "";
	private TextView tv_title, tv_content, tv_price,tv_no_product;
	private ImageView img_product;
	/**
	 * Shows image_top both when the image string is empty and when loading fails;
	 * loadRecommendProduct sets an empty string when the response has no image. Images are cached
	 * in memory and on disc.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.image_top).showImageOnFail(R.drawable.image_top)
			.cacheInMemory().cacheOnDisc().build();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Read on the click thread to pick add or remove. The add and remove calls change it only on a
	 * "200" reply, so the posted icon update sees the new value.
	 */
	private boolean liked;
	/**
	 * Created along with the fragment, so posted runnables run on the thread that constructed it,
	 * not on the worker thread.
	 */
	private Handler handler = new Handler();
	private boolean appIsDisale = false;
	private boolean isDeleted = false;
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        menu_id = getArguments().getInt("menu_id", -1);
	        // Starts the detail load using the menu_id just read; -1 is sent when the argument is
	        // missing.
	        performLoadProduct();
	    }
	 
	 @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {
		 
		 View view = inflater.inflate(R.layout.menu_detail, container, false);
		 btn_favorite = (ImageView) view.findViewById(R.id.function_one_btn_favorite);
		 // The favourite button is made visible only when Common.hasOption710 is set; otherwise
		 // its visibility comes from the layout.
		 if(Common.hasOption710){
			 btn_favorite.setVisibility(View.VISIBLE);
		 }
		 btn_favorite.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {

				// The network call runs on a separate thread, and only the icon change goes back
				// through handler. Example: liked is false, addMenuToFavorite gets "200" and sets
				// liked to true, and the posted runnable switches to the remove selector. On any
				// failure the icon is left as it was.
				Thread t = new Thread() {

					@Override
					public void run() {
					String androidId = android.provider.Settings.Secure.getString(
								getActivity().getContentResolver(),
								android.provider.Settings.Secure.ANDROID_ID);
					
						final boolean success = (!liked) ? addMenuToFavorite(androidId) : removeMenuFromFavorite(androidId);
						handler.post(new Runnable() {

							@Override
							public void run() {

								if (success) {
										if (liked) {
											btn_favorite
													.setImageResource(R.drawable.btn_remove_favourite_selector);
										} else {
											btn_favorite
													.setImageResource(R.drawable.btn_add_favourite_selector);
										}
									
								}
							}
						});
					}
				};

				t.start();
			}
		});
		 tv_title = (TextView) view.findViewById(R.id.function_title);
		 tv_content = (TextView) view.findViewById(R.id.function_one_content);
		 tv_price = (TextView) view.findViewById(R.id.function_one_price);
		 img_product = (ImageView) view.findViewById(R.id.function_one_image);
		 tv_no_product = (TextView)view.findViewById(R.id.no_recommend_product);
		 ImageView btn_back = (ImageView) view.findViewById(R.id.btn_back);
		 btn_back.setOnTouchListener(new View.OnTouchListener() {
			 
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Records in Common.isBackToMenu whether the host is TabMenuActivity, then goes
				// back on the first touch event; returning false leaves the event unconsumed.
				Common.isBackToMenu = getActivity() instanceof vn.renritia.activity.TabMenuActivity;
				getActivity().onBackPressed();
				return false;
			}
		});
		 return view;
	 }
	 
	 /**
	  * Sends liked=1 for id and blocks on HttpHelper.getData, so it is called from the click
	  * thread. It returns true only when error_code is "200", setting liked first. A "203" reply
	  * sets appIsDisale instead; a null response, bad JSON or any other code returns false and
	  * leaves liked unchanged.
	  */
	 public boolean addMenuToFavorite(String androidId){
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("method", "post"));
			nameValuePairs.add(new BasicNameValuePair("format", "json"));
			nameValuePairs.add(new BasicNameValuePair("app_id",  "" + getResources().getString(R.string.app_id)));
			nameValuePairs.add(new BasicNameValuePair("device_id", androidId));
			nameValuePairs.add(new BasicNameValuePair("menu_id", "" + id ));
			nameValuePairs.add(new BasicNameValuePair("liked", "1"));
			
			String json = HttpHelper.getData("http://catalog-api.example/index.php/services/menu/setLikedMenu", nameValuePairs);
			JSONObject jsonObject;
			
			if (json != null) {
				
				try {
					jsonObject = new JSONObject(json);
					String error_code = jsonObject.getString("error_code");
					if (error_code != null && error_code.equals("200")) {
						liked = true;
						
						return true;
					}else if(error_code.equals("203")){
						appIsDisale = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		
			return false;
		}

		
		/**
		 * Mirrors addMenuToFavorite with liked=0: a "200" reply clears liked and returns true,
		 * "203" sets appIsDisale, and anything else returns false.
		 */
		public boolean removeMenuFromFavorite(String androidId){
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("method", "post"));
			nameValuePairs.add(new BasicNameValuePair("format", "json"));
			nameValuePairs.add(new BasicNameValuePair("app_id",  "" + getResources().getString(R.string.app_id)));
			nameValuePairs.add(new BasicNameValuePair("device_id", androidId));
			nameValuePairs.add(new BasicNameValuePair("menu_id", "" + id));
			nameValuePairs.add(new BasicNameValuePair("liked", "0"));
			
			String json = HttpHelper.getData("http://catalog-api.example/index.php/services/menu/setLikedMenu", nameValuePairs);
			JSONObject jsonObject;
			
			if (json != null) {
				try {
					jsonObject = new JSONObject(json);
					String error_code = jsonObject.getString("error_code");
					if (error_code != null && error_code.equals("200")) {
						liked = false;
						return true;
					}else if(error_code.equals("203")){
						appIsDisale = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			return false;
		}
	 
	@Override
	public void onClick(View v) {
		
	}
	
	 private void performLoadProduct() {

	        DataHelper dataHelper = new DataHelper(this.getActivity(), this);
	        dataHelper.execute();
	    }

	 /**
	  * Requests the item with the device ANDROID_ID and menu_id. Each field sits in its own try,
	  * so a missing key falls back to "", 0, or false for liked without losing the others. liked
	  * is true for any value other than "0". "203" sets appIsDisale and "202" sets isDeleted; the
	  * outer catch drops any other failure, leaving the fields as they were.
	  */
	 private void loadRecommendProduct(){
		 String androidID = Settings.Secure.getString(getActivity().getContentResolver(),
				 Settings.Secure.ANDROID_ID); 
		 List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			
			nameValuePairs.add(new BasicNameValuePair("method", "post"));
			nameValuePairs.add(new BasicNameValuePair("format", "json"));
			nameValuePairs.add(new BasicNameValuePair("device_id", androidID));
			nameValuePairs.add(new BasicNameValuePair("app_id", 
					getString(R.string.app_id)));
			nameValuePairs.add(new BasicNameValuePair("menu_id", menu_id + ""));
			
			String json = HttpHelper.getData("http://catalog-api.example/index.php/services/menu/getDetailMenu", nameValuePairs);
			JSONObject jsonObject;
			
			try {
				if (json != null) {
					jsonObject = new JSONObject(json);
					String error_code = jsonObject.getString("error_code");
					if (error_code != null && error_code.equals("200")) {
						JSONObject data = jsonObject.getJSONObject("data");
						
						try {
							id = data.getInt("id");
						}catch (Exception e) {
							id = 0;
						}
						
						try{
							title = data.getString("title");
						}catch(Exception ex){
							title = "";
						}
						
						try{
							content = data.getString("content");
						}catch(Exception ex){
							content = "";
						}
						
						try{
							// Image paths come back relative and are prefixed with the server host
							// here.
							image = "http://catalog-api.example/" + data.getString("image");
						}catch(Exception ex){
							image = "";
						}
						try{
						price = data.getString("price");
						}catch(Exception ex){
							price= "";
						}
						
						try{
							if(data.getString("liked").equals("0")){
								liked = false;
							} else {
								liked = true;
							}
						}catch(Exception ex){
							liked = false;
						}
						
					} else if(error_code.equals("203")){
						appIsDisale = true;
					} else if(error_code.equals("202")){
						   isDeleted = true;
					   }
				}
			} catch (Exception e) {
			}
			
	 }
	 
	 /*Sau LoadData*/
	 public void doneLoadRecommendProduct() {
		 // When isDeleted is set, the detail is replaced by the deleted-product message and
		 // content and price are hidden; title and image are not set in that case.
		 if(!isDeleted){
			 imageLoader.displayImage(image, img_product, options);
			 // org.json returns the text "null" for a JSON null, so that value is skipped as well
			 // as a Java null, leaving the layout's text in place.
			 if (title != null && !title.trim().equals("null")) {
					tv_title.setText(title);
				}

				if (content != null && !content.trim().equals("null")) {
					tv_content.setText(content);
				}

				if (price != null && !price.trim().equals("null")) {
					// Example: a price of "500" shows as "500", a space, then the yen_japan
					// string.
					tv_price.setText(price + " " + getString(R.string.yen_japan));
				}
				
				if(liked){
					btn_favorite.setImageResource(R.drawable.btn_remove_favourite_selector);
				} else {
					btn_favorite.setImageResource(R.drawable.btn_add_favourite_selector);
				}
		 } else {
			 tv_no_product.setText(getResources().getString(R.string.function_1_deleleted_product));
			 tv_no_product.setVisibility(View.VISIBLE);
			 tv_content.setVisibility(View.GONE);
			 tv_price.setVisibility(View.GONE);
		 }
	    }

	@Override
	public void start() {
		showProgressDialog(getString(R.string.loading));
	}

	@Override
	public void doWork() {
		loadRecommendProduct();
	}

	@Override
	public void end() {
		dismissProgressDialog();
		// The disable dialog is shown before rendering, and rendering still runs whether or not
		// the dialog appeared.
		if(appIsDisale){
			Utils.showDisableDialog(getActivity());
		}
		doneLoadRecommendProduct();
	}
}
