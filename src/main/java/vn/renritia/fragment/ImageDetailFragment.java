/*
 * Shows a detail screen whose text comes from the fragment arguments, with a back button that
 * hands control to the host activity's back handling. onCreate reads the "content" and "image"
 * strings once, and onCreateView inflates the layout and fills the text view from content. The
 * CallBack methods show a loading dialog in start and dismiss it in end; doWork does nothing.
 */
package vn.renritia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import vn.renritia.A1500093.R;
import vn.renritia.common.CallBack;
import vn.renritia.common.Utils;

public class ImageDetailFragment extends MFragment implements CallBack{

	private ImageView btn_back;
	private String content,imageName;
	private int id;
	private TextView tv_content;
	private boolean appIsDisale = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// A null arguments Bundle makes getString throw, and the catch then falls back to an empty
		// string.
		try{
			content = bundle.getString("content");
		}catch(Exception e){
			content = "";
		}
		try{
			imageName = bundle.getString("image");
		}catch(Exception e){
			imageName = "";
		}

		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.image_detail, container, false);
		View btnBack = view.findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		tv_content = (TextView) view.findViewById(R.id.textView);
		// content can still be null here because getString returns null, without throwing, when
		// the key is absent.
		if(content != null){
			tv_content.setText(content);
		}


		return view;
	}


	@Override
	public void start() {
		showProgressDialog(getString(R.string.loading));

	}


	@Override
	public void doWork() {
	}


	@Override
	public void end() {
		dismissProgressDialog();
		if (appIsDisale) {
			Utils.showDisableDialog(getActivity());
		}
	}
	

	@Override
	public void onClick(View v) {

		switch(v.getId()){

		case R.id.btn_back:
			getActivity().onBackPressed();
			break;
		}


	}

}
