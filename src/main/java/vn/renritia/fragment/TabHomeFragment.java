/*
 * Builds the home tab screen. It shows a looping gallery of top images with page dots, up to four
 * function shortcuts picked by a '#'-separated resource string, and a list of news messages.
 * onCreateView lays out the shortcuts and wires the clicks. onResume and each local "news"
 * broadcast start a reload through DataHelper, with this fragment as its CallBack: start shows a
 * progress dialog, doWork posts to the image and message services and replaces mImages and mNews,
 * and end binds those lists to fresh adapters or shows the disabled-app dialog. Shortcut and news
 * clicks switch the parent TabActivity to Constant.TAB_HOME_FAKE before navigating.
 */
package vn.renritia.fragment;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import vn.renritia.adapter.ImageAdapter_rectangular;
import vn.renritia.adapter.ImageAdapter_square;
import vn.renritia.adapter.NewsAdapter;
import vn.renritia.common.CallBack;
import vn.renritia.common.Common;
import vn.renritia.common.Constant;
import vn.renritia.common.DataHelper;
import vn.renritia.common.HttpHelper;
import vn.renritia.common.JSONParser;
import vn.renritia.functionfragment.FunctionEightFragment;
import vn.renritia.functionfragment.FunctionElevenFragment;
import vn.renritia.functionfragment.FunctionFiveFragment;
import vn.renritia.functionfragment.FunctionFourFragment;
import vn.renritia.functionfragment.FunctionNineFragment;
import vn.renritia.functionfragment.FunctionOneFragment;
import vn.renritia.functionfragment.FunctionSevenFragment;
import vn.renritia.functionfragment.FunctionSixFragment;
import vn.renritia.functionfragment.FunctionTenFragment;
import vn.renritia.functionfragment.FunctionThirdTeenthFragment;
import vn.renritia.functionfragment.FunctionThreeFragment;
import vn.renritia.functionfragment.FunctionTwelfthFragment;
import vn.renritia.functionfragment.FunctionTwoFragment;
import vn.renritia.model.Image_Top;
import vn.renritia.model.News;
import vn.renritia.view.MyImageView;
import vn.renritia.view.OkDialog;

public class TabHomeFragment extends MFragment implements CallBack {

	/**
	 * News rows shown in list_news; loadNews replaces this list only on a "200" reply, so a failed
	 * reload keeps the previous rows.
	 */
	private List<News> mNews = new ArrayList<News>();
	/**
	 * Top images for the gallery; loadTopImage replaces it on a "200" reply, and end appends an
	 * empty-URL placeholder when it is empty, which then stays in the list.
	 */
	private List<Image_Top> mImages = new ArrayList<Image_Top>();
	
	private NewsAdapter newsAdapter;
	private BaseAdapter imageAdapter;
	
	private Gallery gallery;
	private LinearLayout count_layout;
	/**
	 * One dot per top image, rebuilt in end; count holds its length.
	 */
	private ImageView[] page_image;
	private ListView list_news;
	private View emptyView;
	private int count;
	
	private ImageView function1;
	private ImageView function2;
	private ImageView function3;
	private ImageView function4;
	private ImageView function5;
	private ImageView function6;
	private ImageView function7;
	private ImageView function8;
	private ImageView function9;
	private ImageView function10;
	private ImageView function11;
	private ImageView function12;
	private ImageView function13;
	
	
	private LinearLayout icon_1;
	private LinearLayout icon_2;
	private LinearLayout icon_3;
	private LinearLayout icon_4;
	
	private LinearLayout icon_layout;
	private RelativeLayout btn_news;

	/**
	 * '#'-separated function numbers read in onCreate, for example "1#2#3#4"; each number picks an
	 * icon and its position picks the slot.
	 */
	public String Str_function;

	

	private BroadcastReceiver haveNEWS;
	/**
	 * Shared loader singleton; options is built once in the constructor.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options ;
	/**
	 * Thirteen slots indexed by function number minus one. The listed fields are all still null
	 * when the array is built, so every slot is filled in onCreateView. Slot 3 holds a
	 * FrameLayout, which is why the element type is View rather than ImageView.
	 */
	private View[] functionIcons= {function1, function2, function3, function4, function5, function6, function7,
			function8, function9, function10, function11, function12,function13};
	public String[] function_id;
	public int index = 0;
	/**
	 * Set by loadTopImage on a "203" reply and cleared by end after it shows the disabled-app
	 * dialog.
	 */
	private boolean appIsDisale =false;
	/**
	 * Four shortcut slots; like functionIcons, the entries start null and onCreateView fills them
	 * from the layout.
	 */
	private  LinearLayout[] frame_icon = {icon_1,icon_2,icon_3,icon_4};
	
	

	public TabHomeFragment(){
		super();
		// Failed loads show no_photo, and results are cached in memory and on disc; loadimage uses
		// these options for the dialog's picture.
		options = new DisplayImageOptions.Builder()
			.showImageOnFail(R.drawable.no_photo)
			.cacheInMemory()
			.cacheOnDisc()
			.build();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// If the resource lookup throws, the first four functions are shown.
		try {
			 Str_function = getResources().getString(R.string.function_id);
		} catch (Exception e) {
			Str_function = "1#2#3#4";
		}

		
		
		
		// Any local broadcast with action "news" triggers a full reload of images and news,
		// whatever its "id" extra holds.
		IntentFilter newsFilter = new IntentFilter("news");
        haveNEWS = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("haveNEWS", "haveNEWS");
                int id = intent.getIntExtra("id", -1);
                Bundle bundle= new Bundle();
                bundle.putInt("id", id);
                performLoadInfo();
            }
        };
        
        // Registered against the activity here and unregistered in onDestroy with the same
        // receiver instance.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(haveNEWS, newsFilter);
	}
	
	
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab_home, container,false);
		
		frame_icon[0] = (LinearLayout)view.findViewById(R.id.icon_1);
		frame_icon[1] = (LinearLayout)view.findViewById(R.id.icon_2);
		frame_icon[3] = (LinearLayout)view.findViewById(R.id.icon_4);
		frame_icon[2] = (LinearLayout)view.findViewById(R.id.icon_3);
		icon_layout= (LinearLayout)view.findViewById(R.id.ln_layout);
		btn_news =(RelativeLayout)view.findViewById(R.id.new_title);
		
		// Every function gets its own inflated icon whether or not it is placed; only placed icons
		// get their id set in the loop below.
		functionIcons[0]= (ImageView)View.inflate(getActivity(), R.layout.icon_one, null);
		functionIcons[1]= (ImageView)View.inflate(getActivity(), R.layout.icon_two, null);
		functionIcons[2]= (ImageView)View.inflate(getActivity(), R.layout.icon_three, null);
		functionIcons[3]= (FrameLayout)View.inflate(getActivity(), R.layout.icon_four, null);
		functionIcons[4]= (ImageView)View.inflate(getActivity(), R.layout.icon_five, null);
		functionIcons[5]= (ImageView)View.inflate(getActivity(), R.layout.icon_six, null);
		functionIcons[6]= (ImageView)View.inflate(getActivity(), R.layout.icon_seven, null);
		functionIcons[7]= (ImageView)View.inflate(getActivity(), R.layout.icon_eight, null);
		functionIcons[8]= (ImageView)View.inflate(getActivity(), R.layout.icon_nine, null);
		functionIcons[9]= (ImageView)View.inflate(getActivity(), R.layout.icon_ten, null);
		functionIcons[10]= (ImageView)View.inflate(getActivity(), R.layout.icon_eleven, null);
		functionIcons[11]= (ImageView)View.inflate(getActivity(), R.layout.icon_five, null);
		functionIcons[12]= (ImageView)View.inflate(getActivity(), R.layout.icon_thirdteenth, null);
	    
		
		
		// An empty string places no icons. Each token must parse as an integer from 1 to 13, and
		// there may be at most four tokens, since token n goes to functionIcons[n - 1] and the
		// i-th token to frame_icon[i].
		if(!Str_function.equals("")){
			String[] listFunctionTemp = Str_function.split("#");
			int i=0;
			for (String token : listFunctionTemp) {
				Log.e("token", token + " : ");
				// hasOption710 is only ever set to true in this class, never cleared.
				if(Integer.parseInt(token) == Constant.FUNCTION_SEVEN || Integer.parseInt(token) == Constant.FUNCTION_TEN)
					Common.hasOption710 = true;
				
				// For "3#1", the icon for function 3 goes into icon_1 and the icon for function 1
				// into icon_2.
				frame_icon[i].addView(functionIcons[Integer.parseInt(token) - 1]);
				// The id is the function number, which setFragmentFunction compares with the
				// Constant.FUNCTION_* values to choose a click target.
				functionIcons[Integer.parseInt(token) - 1].setId(Integer.parseInt(token));
				i++;
			}
			
		}
		setFragmentFunction(functionIcons);
		
		// Any value other than "rectangular" selects the square adapter.
		if("rectangular".equals(getString(R.string.top_image_type))){
			imageAdapter = new ImageAdapter_rectangular(getActivity(), mImages);
		}else{
			imageAdapter = new ImageAdapter_square(getActivity(), mImages);
		}
		
		gallery = (Gallery) view.findViewById(R.id.gallery);
		// start far from both ends so the gallery can be scrolled either way
		gallery.setSelection(1073741825);
        gallery.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long arg3) {
				// Reduces the gallery position to a list index; with 3 images and position
				// 1073741825, the index is 1073741825 % 3 = 2.
				Image_Top model = (Image_Top) parent.getItemAtPosition((position >= mImages.size()) ? position % mImages.size() :position);
				showDialog(model.getDescription(),model.getUrl(),getActivity());
			}
		});
        
        // Holds the page dots that end builds, one per top image.
        count_layout=(LinearLayout)view.findViewById(R.id.count_layout);
		
        
        
        
        
        // news
        list_news = (ListView) view.findViewById(R.id.home_list_news);
		newsAdapter = new NewsAdapter(getActivity(), mNews);
				
		// Shown by end in place of the list when there is no news.
		emptyView =view.findViewById(R.id.empty);
		
		list_news.setAdapter(newsAdapter);
		
		list_news.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows with an id of zero or less do nothing when tapped.
				int newsId = mNews.get(position).getId();
				if(newsId > 0) {
					((TabActivity) getActivity().getParent()).getTabHost().setCurrentTab(Constant.TAB_HOME_FAKE);
					String content = mNews.get(position).getContent();
					String date=mNews.get(position).getDate();
					String title=mNews.get(position).getTitle();
					int isOptionPlus=mNews.get(position).getIsOptionPlus();
					int pos =mNews.get(position).getPosition();
					String urlImage= mNews.get(position).getUrlImage();
					
					NewsDetailFragment newsDetailFragment = new NewsDetailFragment();
					Bundle bundle = new Bundle();
					// The detail fragment reads these keys, so they must match its names exactly,
					// for example "updated_at".
					bundle.putInt("id" , newsId);
					bundle.putString("content", content);
					bundle.putString("title", title);
					bundle.putString("updated_at", date);
					bundle.putInt("isOptionPlus01", isOptionPlus);
					bundle.putInt("position",pos);
					bundle.putString("image", urlImage);
					newsDetailFragment.setArguments(bundle);					
					navigateTo(newsDetailFragment);
				}
			}
			
		});
		// The header opens the full news list without switching tabs.
		btn_news.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				ListNewsFragment listnews= new ListNewsFragment();
				navigateTo(listnews);
				
			}
		});
		
        return view;
		
	}
	
	
	/**
	 * Loads url into image with the constructor's options, so a failed load shows no_photo.
	 */
	public void loadimage(String url,ImageView image,ImageLoader imageloader){
		imageloader.displayImage(url, image,options);
		
	}
	
	
	/**
	 * Shows one top image in a full-width dialog with no title. The description is hidden when it
	 * is null, empty or the literal text "null". The picture is requested only when the URL is not
	 * null.
	 */
	@SuppressWarnings("deprecation")
	private void showDialog(String description,String image_url,Context context) {
		
    	final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.image_detail);
		dialog.getWindow().getAttributes().width = LayoutParams.FILL_PARENT;
		dialog.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		
		TextView tv_description = (TextView) dialog.findViewById(R.id.tv_description);
   	    ImageView imgTop = (MyImageView) dialog.findViewById(R.id.img_top);
	    
	    if(description != null && !description.equals("") && !description.equals("null")){
			tv_description.setText(description);
		}else {
			tv_description.setVisibility(View.GONE);
		}
		if (image_url != null) {
			loadimage(image_url, imgTop, imageLoader);
		}
		
		// The close button dismisses the dialog.
		dialog.findViewById(R.id.btn_close).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		dialog.show();
    }
    
	
/**
 * Gives each of the thirteen icons whose id equals a Constant.FUNCTION_* value a click listener.
 * Each listener switches the parent to TAB_HOME_FAKE and then navigates to a new instance of the
 * matching fragment, so every click builds a fresh screen. It relies on the ids set in
 * onCreateView, so it must run after placement.
 */
private void setFragmentFunction(View[] function_icon){
	for (int j=0;j<function_icon.length;j++){
	if(function_icon[j].getId() == Constant.FUNCTION_ONE) {
		function_icon[j].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((TabActivity) getActivity().getParent()).getTabHost().setCurrentTab(Constant.TAB_HOME_FAKE);
				navigateTo(new FunctionOneFragment());				
			}
		});
	}else
		if(function_icon[j].getId()== Constant.FUNCTION_TWO){
			function_icon[j].setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((TabActivity) getActivity().getParent()).getTabHost().setCurrentTab(Constant.TAB_HOME_FAKE);
					navigateTo(new FunctionTwoFragment());				
				}
			});
		}
		else if(function_icon[j].getId() == Constant.FUNCTION_THREE){
			function_icon[j].setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((TabActivity) getActivity().getParent()).getTabHost().setCurrentTab(Constant.TAB_HOME_FAKE);
					navigateTo(new FunctionThreeFragment());				
				}
			});
		}
		else if(function_icon[j].getId() == Constant.FUNCTION_FOUR){
			function_icon[j].setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View v) {
					((TabActivity) getActivity().getParent()).getTabHost().setCurrentTab(Constant.TAB_HOME_FAKE);
					navigateTo(new FunctionFourFragment());				
				}
			});
		}
		else if(function_icon[j].getId() == Constant.FUNCTION_FIVE){
			function_icon[j].setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((TabActivity) getActivity().getParent()).getTabHost().setCurrentTab(Constant.TAB_HOME_FAKE);
					navigateTo(new FunctionFiveFragment());				
				}
			});
		}
		else if(function_icon[j].getId()==  Constant.FUNCTION_SIX){
			function_icon[j].setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((TabActivity) getActivity().getParent()).getTabHost().setCurrentTab(Constant.TAB_HOME_FAKE);
					navigateTo(new FunctionSixFragment());				
				}
			});
		}
		else if(function_icon[j].getId() == Constant.FUNCTION_SEVEN){
			function_icon[j].setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((TabActivity) getActivity().getParent()).getTabHost().setCurrentTab(Constant.TAB_HOME_FAKE);
					navigateTo(new FunctionSevenFragment());				
				}
			});
		}
		else if(function_icon[j].getId() == Constant.FUNCTION_EIGHT){
			function_icon[j].setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((TabActivity) getActivity().getParent()).getTabHost().setCurrentTab(Constant.TAB_HOME_FAKE);
					navigateTo(new FunctionEightFragment());				
				}
			});
		}
		else if(function_icon[j].getId() == Constant.FUNCTION_NINE){
			function_icon[j].setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((TabActivity) getActivity().getParent()).getTabHost().setCurrentTab(Constant.TAB_HOME_FAKE);
					navigateTo(new FunctionNineFragment());				
				}
			});
		}
		else if(function_icon[j].getId() == Constant.FUNCTION_TEN){
			function_icon[j].setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((TabActivity) getActivity().getParent()).getTabHost().setCurrentTab(Constant.TAB_HOME_FAKE);
					navigateTo(new FunctionTenFragment());				
				}
			});
		}
		else if(function_icon[j].getId() == Constant.FUNCTION_ELEVEN){
			function_icon[j].setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((TabActivity) getActivity().getParent()).getTabHost().setCurrentTab(Constant.TAB_HOME_FAKE);
					navigateTo(new FunctionElevenFragment());				
				}
			});
		}
		else if(function_icon[j].getId() == Constant.FUNCTION_TWELFTH){
			function_icon[j].setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((TabActivity) getActivity().getParent()).getTabHost().setCurrentTab(Constant.TAB_HOME_FAKE);
					navigateTo(new FunctionTwelfthFragment());			
				}
			});
		}
		else if(function_icon[j].getId() == Constant.FUNCTION_THIRDTEENTH){
			function_icon[j].setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((TabActivity) getActivity().getParent()).getTabHost().setCurrentTab(Constant.TAB_HOME_FAKE);
					// Unlike the other twelve, this target is started as an activity through an
					// Intent rather than pushed with navigateTo.
					getActivity().startActivity(new Intent(getActivity(),FunctionThirdTeenthFragment.class));
				}
			});
		}
	  }

}
	
	/**
	 * A new DataHelper is made for every reload, both from onResume and from each "news"
	 * broadcast, with this fragment as the CallBack.
	 */
	private void performLoadInfo(){
    	DataHelper dataHelper = new DataHelper(getActivity(), this);
		dataHelper.execute();
    }
	
	/**
	 * Posts method, format and app_id to the image service, and the reply's error_code decides the
	 * outcome. "200" replaces mImages with the parsed list and "203" sets appIsDisale. Any other
	 * code, a null reply or a JSON error leaves both unchanged.
	 */
	public void loadTopImage(){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("method", "post"));
		nameValuePairs.add(new BasicNameValuePair("format", "json"));
		nameValuePairs.add(new BasicNameValuePair("app_id",  "" + getResources().getString(R.string.app_id)));

		String data = HttpHelper.getData("https://backend.example/index.php/services/image/getListImage", nameValuePairs);
		Log.e("data", "data : " + data);
		if(data != null){
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(data);

				// getString throws JSONException when the key is missing, and the catch below logs
				// it.
				String error_code = jsonObject.getString("error_code");

				if(error_code != null && error_code.equals("200")){
					mImages = new ArrayList<Image_Top>();
					mImages = JSONParser.getListTopImage(data);
				}else if(error_code != null && error_code.equals("203")){
				    appIsDisale =true;
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}	
	}
		
	/**
	 * Sends the same request as loadTopImage plus the device's ANDROID_ID as device_id. Only a
	 * "200" reply replaces mNews, so any other reply keeps the rows from the previous load.
	 */
	public void loadNews(){
		
		String android_id = Secure.getString(getActivity().getContentResolver(),
                Secure.ANDROID_ID); 
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("method", "post"));
		nameValuePairs.add(new BasicNameValuePair("format", "json"));
		nameValuePairs.add(new BasicNameValuePair("app_id", "" + getResources().getString(R.string.app_id)));
		nameValuePairs.add(new BasicNameValuePair("device_id",android_id));

		String data = HttpHelper.getData("https://backend.example/index.php/services/message/getListMessage", nameValuePairs);
		if(data != null){
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(data);
				Log.d("JsonBanner", data);

				String error_code = jsonObject.getString("error_code");

				if(error_code != null && error_code.equals("200")){
					mNews = JSONParser.getListNew(data);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}	
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// A push after the app has closed must not reach this fragment's dead views.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(haveNEWS);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Cleared on pause; the tab screen resumed next sets it again.
		Common.IS_MAINSCREEN = false;
	}
	
	@Override
	public void onResume()
	{
		 super.onResume();
		 // Set on each resume and cleared in onPause.
		 Common.IS_MAINSCREEN = true;
		 ((TabActivity) getActivity().getParent()).getTabHost().setCurrentTab(Constant.TAB_HOME);
		 // Reloads on every resume, so returning from a detail screen refreshes both lists.
		 performLoadInfo();
	}
	@Override
	public void start() {
		showProgressDialog(getString(R.string.loading));
	}

	@Override
	public void doWork() {
		loadTopImage();
		loadNews();
	}

	@Override
	public void end() {
		dismissProgressDialog();
		if(appIsDisale==true){
			OkDialog dialog = new OkDialog(getActivity());
			dialog.setContent(getString(R.string.app_is_disable));
			// OK finishes the host activity; the dialog is cancelable, so dismissing it leaves the
			// app open.
			dialog.setOkClickListener(new OkDialog.OkClickListener() {
				@Override
				public void performOkClick()
				{
				getActivity().finish();
				}
			});
			dialog.setCancelable(true);
			dialog.show();
			// Cleared so the next reload shows the dialog again only if the service again answers
			// "203".
			appIsDisale = false;
		}else{
		if(mImages != null && mImages.size()>0)
	    {    
			if("rectangular".equals(getString(R.string.top_image_type))){
				imageAdapter = new ImageAdapter_rectangular(getActivity(), mImages);
			}else{
				imageAdapter = new ImageAdapter_square(getActivity(), mImages);
			}
			
			gallery.setAdapter(imageAdapter);
		  	// Resets to the same far-from-both-ends position as onCreateView, now for the new
		  	// adapter.
		  	gallery.setSelection(1073741825);
		  	
		  	// Dots are rebuilt from scratch each time so their number matches the new image count.
		  	count_layout.removeAllViews();
 	        count = mImages.size();
 	        page_image = new ImageView[count];
		    for (int i = 0; i < count; i++) {
			    page_image[i] = new ImageView(getActivity());
					page_image[i].setPadding(4, 4, 4, 4);
					page_image[i].setImageResource(R.drawable.circle);
					count_layout.addView(page_image[i]);
			}
		
			gallery.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					
					// Same reduction as the click handler: with 4 images, position 1073741825
					// gives 1073741825 % 4 = 1, so the second dot is highlighted.
					int index = (position >= mImages.size()) ? position % mImages.size() :position;
					
					// Clears every dot first so exactly one is highlighted.
					for (int i = 0; i < count; i++) {
						page_image[i].setImageResource(R.drawable.circle);
					}
					page_image[index].setImageResource(R.drawable.circle_selected);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {					
				}
			});	
	    }
		else {
			// With no images, an item with an empty URL is shown so the gallery is not blank. It
			// stays in mImages, so a later reload that gets no "200" reply takes the branch above
			// with this one item.
			Image_Top top_image = new Image_Top();
			top_image.setUrl("");
			
			mImages.add(top_image);
			
			if("rectangular".equals(getString(R.string.top_image_type))){
				imageAdapter = new ImageAdapter_rectangular(getActivity(), mImages);
			}else{
				imageAdapter = new ImageAdapter_square(getActivity(), mImages);
			}
			
			gallery.setAdapter(imageAdapter);
		}
		
		// With no news, the list is hidden and the empty view is shown instead.
		if(mNews!=null && mNews.size()>0){
			newsAdapter = new NewsAdapter(getActivity(), mNews);
			list_news.setAdapter(newsAdapter);
		}else{
			list_news.setEmptyView(emptyView);
			list_news.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}
 }

	
	
	
}
