/*
 * Shows one shop's details and its position on an embedded Google Map, loaded from a web service
 * by the shop id passed in the fragment arguments. onCreateView binds the views and the map, then
 * posts a load through DataHelper, which gets this fragment as its CallBack. loadShopDetail
 * fetches the shop into the shared shop field, and doneLoadShopDetail then draws the marker and
 * fills the text views on the main looper. A local "reload_shop" broadcast and later resumes
 * repeat the same fetch-then-display pair. The map fragment is removed from the activity on back,
 * when the view is destroyed, and on later resumes.
 */
package vn.renritia.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import vn.renritia.A1500093.R;
import vn.renritia.common.CallBack;
import vn.renritia.common.Common;
import vn.renritia.common.Constant;
import vn.renritia.common.DataHelper;
import vn.renritia.common.HttpHelper;
import vn.renritia.common.JSONParser;
import vn.renritia.common.Utils;
import vn.renritia.model.Shop;
import vn.renritia.view.MyImageView;
import vn.renritia.view.OkDialog;

/**
 * Implements CallBack so that DataHelper can drive the progress dialog, the fetch and the display
 * through start, doWork and end.
 */
public class ShopDetailFragment extends MFragment implements CallBack {
	private TextView address, acess;
	private TextView title;
	private TextView phone;
	private TextView open_time, holiday;
	private MyImageView btn_call;
	private MyImageView btn_open_map;
	private TextView parking;
	private TextView other;
	private TextView number_seat;
	private TextView other_title;
	private ImageView btn_back ;
	private BroadcastReceiver reloadReceiver;
	TableRow tableRow6;
	public ListView list_shop;
	public Shop shop ;
	private ImageView shop_image ;
	private Activity mActivity;
	private ScrollView scrollView ; 
	private String id ;
	private String number_phone; 
	/**
	 * Falls back to the no_photo_shop_detail drawable when the shop image URI is empty or fails to
	 * load, and caches loaded images in memory and on disc.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.no_photo_shop_detail).showImageOnFail(R.drawable.no_photo_shop_detail).cacheInMemory().cacheOnDisc().build();
	private ImageLoader imageLoader = ImageLoader.getInstance();

	// longitude & latitude
	public static double longitude = 139.766944 ;
	public static double latitude = 35.680833;
	// Google Map
	private GoogleMap googleMap ;
	/**
	 * Built during field initialisation, so it posts to the looper of the thread that creates the
	 * fragment; onCreateView uses it to start the first load after the view has been returned.
	 */
	private Handler handler = new Handler() ;

	/**
	 * Records the activity for later calls such as broadcast registration and the network check,
	 * then sets the flag that onCreate waits on.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity ;

		synchronized (attachingActivityLock) {
			syncVariable = true;
			attachingActivityLock.notifyAll();
		}
	}
	
	/**
	 * Guards syncVariable and is the monitor that onCreate waits on until onAttach has run.
	 */
	private final Object attachingActivityLock = new Object();  
    private boolean syncVariable = false;
    /**
     * Stays true until the first onPause, so onResume can tell the first showing, already loaded
     * by onCreateView, from later ones.
     */
    private boolean isFisrtLoad = true ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle =  getArguments();
		try {
			// Wait for Activity to be attached.
			synchronized (attachingActivityLock) {
				while (!syncVariable) {
					try {
						attachingActivityLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			// The "id" argument is sent as shop_id in every detail request; if it is missing, the
			// exception is caught below and no receiver is registered.
			id = bundle.getString("id") ;
			Log.e("onCreate", id) ;
			// create receiver
			reloadReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					try {
						showProgressDialog(getString(R.string.loading)) ;
						Thread thread = new Thread(new Runnable() {

							@Override
							public void run() {

								try {
									loadShopDetail() ;
									doneLoadShopDetail() ;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						thread.start() ;
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			};
			// The receiver is registered with mActivity here and unregistered with the same
			// instance in onDestroy.
			LocalBroadcastManager.getInstance(mActivity)
			.registerReceiver(reloadReceiver, new IntentFilter("reload_shop"));

		} catch (Exception ex) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = null ;
		try {
			view = inflater.inflate(R.layout.shop_detail, container, false) ;

			// init google map if not init
			// start googlemap
			if (googleMap == null) {
				// onDestroyView forgets the map of the view it removes, so each new view takes the
				// GoogleMap of its own map fragment.
				googleMap = findGoogleMapCompatibility().getMap() ;

				// check if not null ,then setup googlemap
				if(googleMap != null ){
					// normal map type
					googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL) ;
					// hide zoom controls
					googleMap.getUiSettings().setZoomControlsEnabled(false);
					// disable find myself
					googleMap.getUiSettings().setMyLocationButtonEnabled(false);
					// not show compass
					googleMap.getUiSettings().setCompassEnabled(false);
					// not accept map rotate by gesture
					googleMap.getUiSettings().setRotateGesturesEnabled(false);
					// accept map zoom by gesture 
					googleMap.getUiSettings().setZoomGesturesEnabled(true);

				}else{
					Log.e("onCreateView","googleMap is null,can't setup map!");
				}
			}

			tableRow6 = (TableRow) view.findViewById(R.id.tableRow6) ;
			btn_call = (MyImageView) view.findViewById(R.id.btn_call) ;
			// number_phone is only set once a shop with a phone number has been shown, so before
			// the first load completes the button shows the no_number_phone dialog instead of
			// dialing.
			btn_call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					if(number_phone != null ){
						try{
							callIntent.setData(Uri.parse("tel:"+number_phone));
							startActivity(callIntent);

						}
						catch (Exception e) {
						}
					}else{
						// show dialog, phone number can't be called
						OkDialog dialog= new OkDialog(getActivity()) ;
						dialog.setContent(getString(R.string.no_number_phone)) ;
						dialog.show() ;
					}

				}
			});

			btn_open_map = (MyImageView) view.findViewById(R.id.btn_open_map) ;
			// Does nothing until a shop has been loaded; it then opens a maps URL in the form
			// q=latitude,longitude.
			btn_open_map.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					if(shop == null){
						return;
					}
					String map = "https://maps.google.com/maps?q="+shop.getLatitude()+","+shop.getLongtitude();
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(map));
					startActivity(intent); 

				}
			});


			btn_back = (ImageView) view.findViewById(R.id.btn_back) ;
			// Removes the map fragment before leaving, then either switches the shared tab host to
			// the home tab in one-shop mode or returns to the previous screen with comeback.
			btn_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					
					SupportMapFragment f =	findGoogleMapCompatibility();
						if(f != null){
							getActivity().getSupportFragmentManager().beginTransaction().remove(f).commit();
						}
					
					
					if(Common.isOneShop){
						Common.tabIndex = Constant.TAB_HOME;
						Common.tabHost.setCurrentTab(Constant.TAB_HOME);
					}else{
					
					comeback("shop_detail", -1) ;
					
					
					}
				}
			});

			scrollView = (ScrollView)view.findViewById(R.id.scroll);


		    ImageView transparentImageView = (ImageView)view.findViewById(R.id.transparent_image);
		    // Lets the map inside the ScrollView take drags. On down and move, the ScrollView is
		    // told not to intercept, and returning false passes the event on to the map. On up,
		    // interception is allowed again and the event is consumed.
		    transparentImageView.setOnTouchListener(new View.OnTouchListener() {

		        @Override
		        public boolean onTouch(View v, MotionEvent event) {
		            int action = event.getAction(); 
		            switch (action) 
		            {
		                case MotionEvent.ACTION_DOWN: 
		                    // Disallow ScrollView to intercept touch events.
		                    scrollView.requestDisallowInterceptTouchEvent(true);
		                    // Disable touch on transparent view
		                    return false;

		                case MotionEvent.ACTION_UP: 
		                    // Allow ScrollView to intercept touch events.
		                    scrollView.requestDisallowInterceptTouchEvent(false);
		                    return true;

		                case MotionEvent.ACTION_MOVE:
		                    scrollView.requestDisallowInterceptTouchEvent(true);
		                    return false;

		                default: 
		                    return true; 
		            }   
		        }
		    });  


		

			shop_image = (ImageView) view.findViewById(R.id.detail_shop_image) ;
			address =(TextView)  view.findViewById(R.id.address)  ;
			acess = (TextView) view.findViewById(R.id.shop_detail_acess) ;
			title = (TextView)  view.findViewById(R.id.title) ;
			phone = (TextView)  view.findViewById(R.id.phone)  ; 
			open_time = (TextView)  view.findViewById(R.id.opening_time)  ; 
			holiday = (TextView)  view.findViewById(R.id.shop_holiday)  ; 
			parking = (TextView)  view.findViewById(R.id.parking)  ; 
			other = (TextView) view.findViewById(R.id.other_content) ;
			other_title = (TextView) view.findViewById(R.id.other_title) ;
			number_seat = (TextView)  view.findViewById(R.id.number_seat)  ;


			// load shop detail
			handler.post(new Runnable() {
				@Override
				public void run() {
					performLoadDetailShop() ;
				}
			});


		} catch (Exception ex) {
			ex.printStackTrace() ;
		}

		return view ;
	}

	/**
	 * Looks up the map fragment with id map. From Honeycomb on it uses the manager that holds this
	 * fragment; on older versions it uses the activity's support manager.
	 */
	private SupportMapFragment findGoogleMapCompatibility(){

		// return fragment for check
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return (SupportMapFragment)getFragmentManager().findFragmentById(R.id.map) ;
		} else {
			return  (SupportMapFragment)getActivity().getSupportFragmentManager().findFragmentById(R.id.map); 
		}			

	}


	/**
	 * Same request as performLoadInfo, but takes the context from getActivity().
	 */
	private void performLoadDetailShop(){
		// perform load detail shop
		DataHelper dataHelper = new DataHelper(getActivity(), this) ;
		dataHelper.execute() ;
	}

	@Override
	public void start() {
		showProgressDialog(getString(R.string.loading)) ;
	}

	@Override
	public void doWork() {
		loadShopDetail() ;

	}

	@Override
	public void end() {
		doneLoadShopDetail() ;

	}

	/**
	 * Sends the shop id, the app id from resources and the device's ANDROID_ID. shop is replaced
	 * only when the response parses and its error_code is "200"; otherwise it keeps its previous
	 * value, which is null before the first successful load.
	 */
	private void loadShopDetail(){
		// perform post request
		String android_id = Settings.Secure.getString(getActivity().getContentResolver(),
				Settings.Secure.ANDROID_ID);

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("method", "post"));
		nameValuePairs.add(new BasicNameValuePair("format", "json"));
		nameValuePairs.add(new BasicNameValuePair("shop_id", id));
		nameValuePairs.add(new BasicNameValuePair("app_id",getString(R.string.app_id)));
		nameValuePairs.add(new BasicNameValuePair("device_id", android_id));
		String data = HttpHelper.getData("https://shopapp.example/index.php/services/shop/getDetailShop", nameValuePairs) ;
		Log.e("data", "data :  " +android_id+" "+ data) ;
		if(data !=null ){
			try {
				JSONObject jsonObject = new JSONObject(data) ;
				String error_code = jsonObject.getString("error_code") ;
				if(error_code !=null && error_code.equals("200")){
					shop = JSONParser.getShopDetail(data) ;
				}
			} catch (Exception e) {
			}
		}

	}


	/**
	 * Needs both a loaded shop and a configured map. If either is missing, it only dismisses the
	 * progress dialog, so no text views are filled either.
	 */
	private void doneLoadShopDetail(){

		if(shop !=null && googleMap !=null){


			// The caller may be a worker thread, as on the broadcast path, so the view and map
			// updates are posted to the main looper.
			Handler handler = new Handler(Looper.getMainLooper()) ;
			handler.post(new Runnable() {  
				@Override  
				public void run() {
					// create marker
					MarkerOptions marker = new MarkerOptions().position(new LatLng(shop.getLatitude(), shop.getLongtitude()));

					// change custom icon
					marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));

					// Clears the map first so that a reload replaces the marker instead of adding
					// a second one.
					googleMap.clear();
					googleMap.addMarker(marker);

					// Move the camera to center LatLng
					CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(new LatLng(shop.getLatitude(),shop.getLongtitude())).zoom(14).build();

					googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

					// load data


					if(shop.getPhone() !=null && !shop.getPhone().trim().equals("null")){
						number_phone = shop.getPhone().replace("-", "");
					}
					if(shop.getAddress() !=null  && !shop.getAddress().trim().equals("null")){
						address.setText(shop.getAddress());
					}
					if(shop.getAccessMethod()!=null && !shop.getAccessMethod().trim().equals("null")){
						acess.setText("("+shop.getAccessMethod()+")") ;
					}
					if(shop.getName()!=null  && !shop.getName().trim().equals("null")){
						title.setText(shop.getName()) ;
					}
					if(shop.getPhone()!=null && !shop.getPhone().equals("null")) {
						phone.setText(shop.getPhone());
					}
					if(shop.getBussiness_hour() !=null && !shop.getBussiness_hour().trim().equals("null")){
						open_time.setText(shop.getBussiness_hour()) ;
					}
					if(shop.getRegularHoliday() !=null  && !shop.getRegularHoliday().trim().equals("null")){
						holiday.setText(shop.getRegularHoliday()) ;

					}
					if(shop.getParking()  !=null && !shop.getParking().trim().equals("null")){
						parking.setText(shop.getParking())  ;
					}

					if(shop.getSeatNumber() !=null && !shop.getSeatNumber().trim().equals("null")){
						number_seat.setText(shop.getSeatNumber());
					}

					// The extra row is hidden until either the other title or the other content is
					// present; either one is enough to show it.
					if(shop.getOtherTitle() !=null && !shop.getOtherTitle().trim().equals("null") ){
						other_title.setText(shop.getOtherTitle()) ;
						tableRow6.setVisibility(View.VISIBLE) ;
					}
					if(shop.getOtherContent() !=null && !shop.getOtherContent().trim().equals("null")){
						other.setText(shop.getOtherContent()) ;
						tableRow6.setVisibility(View.VISIBLE) ;
					}

					// load image
					imageLoader.displayImage(shop.getImage(), shop_image, options);
					
					// scroll back to the top after content is loaded
					Handler handle =  new Handler() ;
					// Delayed by 100 ms so the scroll happens after the new text and image have
					// been laid out; scrolling earlier could be undone by the layout change.
					handle.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							scrollView.smoothScrollTo(0, 0) ;
						}
					}, 100) ;

					dismissProgressDialog() ;
				}  
			});  


		}else{
			Log.e("doneLoadShopDetail","Shop or Google Map is null,pls check!") ;
			// dismis progress
			dismissProgressDialog() ;
		}
	}
	
	@Override
	public void onDestroyView() {
		try {
			// Removing the map fragment through the activity's manager lets the next view add its
			// own map fragment under the same id.
			SupportMapFragment f =	findGoogleMapCompatibility();
			
		    if(f != null) {
		    	getActivity().getSupportFragmentManager().beginTransaction().remove(f).commit();
		    }
		} catch (Exception e) {
		}
		googleMap = null;
	    super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so that reload broadcasts stop once the fragment
		// is destroyed.
		LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(reloadReceiver);
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// In one-shop mode, IS_MAINSCREEN is true only while this fragment is resumed; onResume
		// sets it back.
		if(Common.isOneShop){
			Common.IS_MAINSCREEN = false;
		}
		isFisrtLoad = false ;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Later resumes load the shop again when the network is available; onCreateView made the
		// first load.
		if(!isFisrtLoad && Utils.checkNetwork(mActivity))
		{
			performLoadInfo();
		}
		if(Common.isOneShop){
			Common.IS_MAINSCREEN = true;
		}
		
		// On later resumes, the map fragment is also removed from the activity's support manager.
		if(!isFisrtLoad){
		SupportMapFragment f =	findGoogleMapCompatibility();
		if(f != null){
			getActivity().getSupportFragmentManager().beginTransaction().remove(f).commit();
		}
		}
		
	}
	
	/**
	 * Same request as performLoadDetailShop, but built with the activity stored in onAttach.
	 */
	private void performLoadInfo()
	{
		DataHelper dataHelper = new DataHelper(mActivity, this) ;
		dataHelper.execute() ;
	}
	
}
