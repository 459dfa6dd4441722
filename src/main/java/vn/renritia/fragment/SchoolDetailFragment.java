/*
 * Shows a detail page built from the image, title and content passed in the arguments, using the
 * same view ids and favourite toggle as the menu detail screen but with the favourite button
 * hidden. onCreateView renders the argument values straight away through doneLoadRecommendProduct.
 * Server load and favourite methods follow the same CallBack start, doWork and end sequence, where
 * end renders again from whatever loadRecommendProduct stored.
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
import vn.renritia.common.DataHelper;
import vn.renritia.common.HttpHelper;
import vn.renritia.common.Utils;

public class SchoolDetailFragment extends MFragment implements CallBack {
	
	private ImageView btn_favorite;
	private int menu_id, id;
	private String title, content, image, price, text = "";
	private TextView tv_title, tv_content, tv_price;
	private ImageView img_product;
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.image_top).showImageOnFail(R.drawable.image_top)
			.cacheInMemory().cacheOnDisc().build();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private boolean liked;
	private Handler handler = new Handler();
	private boolean appIsDisale = false;
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        Bundle bundle = getArguments();
	        // The three reads share one try, so an exception resets all three to "" together; a
	        // missing key gives null rather than throwing.
	        try{
	        image = bundle.getString("image");
	        title = bundle.getString("title");
	        content = bundle.getString("content");
	        }catch(Exception ex){
	        	image = "";
	        	title = "";
	        	content = "";
	        }
	        
	    }
	 
	 @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {
		 
		 View view = inflater.inflate(R.layout.school_detail, container, false);
		 btn_favorite = (ImageView) view.findViewById(R.id.function_one_btn_favorite);
		 // Hidden unconditionally here, unlike the option check on the menu detail screen; the
		 // click handler below is still attached.
		 btn_favorite.setVisibility(View.GONE);
		 btn_favorite.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {

				// Same toggle as the menu screen: the request runs on a worker thread, and handler
				// updates the icon only on a true result, using the liked value the request just
				// changed.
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
		 ImageView btn_back = (ImageView) view.findViewById(R.id.btn_back);
		 btn_back.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Goes back on the first touch event; returning false leaves the event unconsumed.
				getActivity().onBackPressed();				
				return false;
			}
		});
		 // Renders the argument values as soon as the views exist. liked is still false, so the
		 // add-favourite icon is shown.
		 doneLoadRecommendProduct();
		 return view;
	 }
	 
	 /**
	  * Sends liked=1 for id and returns true only on "200", after setting liked. "203" sets
	  * appIsDisale, and every other outcome returns false.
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
		 * Sends liked=0. Only "200" is checked here, which clears liked and returns true, so a
		 * "203" reply does not set appIsDisale.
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
	  * Unlike the menu screen, fields are read without per-field fallbacks. The first missing key
	  * throws into the outer catch, which keeps the fields assigned before it and skips the rest.
	  * liked is true for any value other than "0".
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
						id = data.getInt("id");
						title = data.getString("title");
						content = data.getString("content");
						image = "http://catalog-api.example/" + data.getString("image");
						price = data.getString("price");
						if(data.getString("liked").equals("0")){
							liked = false;
						} else {
							liked = true;
						}
					}
				}
			} catch (Exception e) {
			}
	 }
	 
	 /*Sau LoadData*/
	 public void doneLoadRecommendProduct() {
			// Unlike the menu screen, this does no "null" text filtering and no price display. The
			// image falls back to image_top through options when it is empty or fails to load.
			imageLoader.displayImage(image, img_product, options);
			tv_title.setText(title);
			tv_content.setText(content);
			if(liked){
				btn_favorite.setImageResource(R.drawable.btn_remove_favourite_selector);
			} else {
				btn_favorite.setImageResource(R.drawable.btn_add_favourite_selector);
			}
	    }

	/**
	 * No progress dialog is shown when the load starts.
	 */
	@Override
	public void start() {
	}

	@Override
	public void doWork() {
		loadRecommendProduct();
	}

	@Override
	public void end() {
		// Closes any progress dialog and shows the disable dialog when appIsDisale is set, then
		// re-renders from the loaded fields.
		dismissProgressDialog();
		if(appIsDisale){
			Utils.showDisableDialog(getActivity());
		}
		doneLoadRecommendProduct();
	}
}
