/*
 * Collects one body record (a date, four text fields and an optional photo) and stores it through
 * DatabaseHandler.addContact when the update image is tapped. A photo comes from the capture
 * dialog through startActivityForResult; onActivityResult then sets image_path, and loadImage
 * shows the picture turned upright from its EXIF tag by rotateImage. For camera shots,
 * previewCapturedImage then rescales the file in place and records its turn in rotate and degree,
 * which go into the saved Body. Turned bitmaps are kept in a static map that every instance
 * shares, and they are recycled in onDestroy.
 */
package vn.renritia.functionfragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;

import vn.renritia.A1500093.R;
import vn.renritia.common.Common;
import vn.renritia.common.Constant;
import vn.renritia.model.Body;
import vn.renritia.sqllite.DatabaseHandler;
import vn.renritia.view.BirthdayDialog;
import vn.renritia.view.OkDialog;

public class AddBodyRecordFragment extends Activity {

	/**
	 * Built in the field initializer, before onCreate runs; the update button is its only user
	 * here.
	 */
	private DatabaseHandler db = new DatabaseHandler(this);

	private TextView date;
	private ImageView capture, set_date, update, delete, tab_1, tab_2, tab_3,
			tab_4, tab_5;
	private EditText kg, v1, v2, v3;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * The camera's target file, set just before the camera is launched; onActivityResult only
	 * takes a capture when this is non-null.
	 */
	private File file;

	/**
	 * These two constants are never used as request codes; the camera uses Constant.TAKE_PHOTO
	 * and the gallery uses ACTION_REQUEST_GALLERY, and onActivityResult tells them apart by those
	 * values.
	 */
	final int CAMERA_CAPTURE = 1;
	final int PIC_CROP = 2;

	/**
	 * Path of the chosen picture; it stays null until a gallery pick or camera shot succeeds, and
	 * is saved as is with the record.
	 */
	private String image_path;

	int ACTION_REQUEST_GALLERY = 0;

	/**
	 * Set by rotateImage and saved with the record: rotate is 1 for a captured photo whose EXIF
	 * orientation is not normal, with degree its turn (0 for a flip); otherwise both are 0.
	 */
	private int rotate = 0;
	private int degree = 0;

	/**
	 * Static, so one map serves every instance; each EXIF-turned bitmap is stored under its file
	 * path, and a second put for the same path replaces the earlier entry.
	 */
	private static HashMap<String, Bitmap> cachedBitmap = new HashMap<String, Bitmap>();
	private ImageLoaderConfiguration config;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_body_record);
		// The stub, empty-URI and failure states all show the capture drawable, so a failed load
		// looks like no photo; RGB_565 uses 2 bytes per pixel instead of 4, and
		// IN_SAMPLE_POWER_OF_2 decodes at 1/2, 1/4 and so on of full size.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.capture)
				.showImageForEmptyUri(R.drawable.capture)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.showImageOnFail(R.drawable.capture).cacheInMemory(false)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		config = new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(options).build();

		ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tab_1 = (ImageView) findViewById(R.id.tab_1);
		tab_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tab button sets the shared tab index, switches the shared tab host, then
				// finishes this activity, discarding the unsaved form.
				Common.tabIndex = Constant.TAB_HOME;
				Common.tabHost.setCurrentTab(Constant.TAB_HOME);
				// Only tab 1 also stores isBack = 1 in the pref_shopapp preferences; commit writes
				// synchronously, so the value is stored before finish runs.
				SharedPreferences prefs = getSharedPreferences(
						"pref_shopapp", MODE_PRIVATE);
				 SharedPreferences.Editor editor = prefs.edit();
				 editor.putInt("isBack", 1);
				 editor.commit();
				finish();
			}
		});
		tab_2 = (ImageView) findViewById(R.id.tab_2);
		tab_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Common.tabIndex = Constant.TAB_COUPON;
				Common.tabHost.setCurrentTab(Constant.TAB_COUPON);
				finish();
			}
		});
		tab_3 = (ImageView) findViewById(R.id.tab_3);
		tab_3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Common.tabIndex = Constant.TAB_MENU;
				Common.tabHost.setCurrentTab(Constant.TAB_MENU);
				finish();
			}
		});
		tab_4 = (ImageView) findViewById(R.id.tab_4);
		tab_4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Common.tabIndex = Constant.TAB_ACCESS;
				Common.tabHost.setCurrentTab(Constant.TAB_ACCESS);
				finish();
			}
		});
		tab_5 = (ImageView) findViewById(R.id.tab_5);
		tab_5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Common.tabIndex = Constant.TAB_SETTING;
				Common.tabHost.setCurrentTab(Constant.TAB_SETTING);
				finish();
			}
		});

		date = (TextView) findViewById(R.id.function_8_date);
		// Builds today's date as yyyy-MM-dd, the form UpdateBodyRecordFragment reads; Calendar months
		// are 0-based, hence the +1, and single digits get a leading zero, e.g. "2024-03-05".
		int cYear = Calendar.getInstance().get(Calendar.YEAR);
		int cMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
		int cDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		String ccMonth = "" + cMonth;
		String ccDay = "" + cDay;
		if (cMonth < 10) {
			ccMonth = "0" + cMonth;
		}
		if (cDay < 10) {
			ccDay = "0" + cDay;
		}
		String dateString = cYear + "-" + ccMonth + "-" + ccDay;
		date.setText(dateString);

		// The capture image is both the photo button and the view that loadImage fills with the
		// preview.
		capture = (ImageView) findViewById(R.id.capture);

		set_date = (ImageView) findViewById(R.id.function_8_set_date);
		set_date.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The left button copies the picked date into the date text; the right button only
				// cancels, leaving the date unchanged.
				final BirthdayDialog birthdayDialog = new BirthdayDialog(
						v.getContext());
				birthdayDialog
						.setBtnLeftClickListener(new BirthdayDialog.BtnClickListener() {

							@Override
							public void performClick() {

								int year = birthdayDialog.getYear();
								// The dialog month is 0-based like Calendar. Like the initial
								// date, this text is yyyy-MM-dd, zero-padded, e.g. "2024-03-05".
								int month = birthdayDialog.getMonth() + 1;
								int day = birthdayDialog.getDay();
								String hihi = day + "/" + month + "/" + year;
								String date_1 = "";

								if (month < 10 && day < 10) {

									date_1 = year + "-0" + month + "-0" + day;
								} else if (month < 10 && day >= 10) {

									date_1 = year + "-0" + month + "-" + day;
								} else if (month >= 10 && day < 10) {
									date_1 = year + "-" + month + "-0" + day;
								} else {
									date_1 = year + "-" + month + "-" + day;
								}

								if (date_1 != null) {

									date.setText(date_1);
								}
							}
						});

				birthdayDialog
						.setBtnRightClickListener((new BirthdayDialog.BtnClickListener() {

							@Override
							public void performClick() {

								birthdayDialog.cancel();
							}
						}));
				birthdayDialog.show();
			}
		});
		kg = (EditText) findViewById(R.id.function_8_height);
		v1 = (EditText) findViewById(R.id.function_8_v1);
		v2 = (EditText) findViewById(R.id.function_8_v2);
		v3 = (EditText) findViewById(R.id.function_8_v3);

		update = (ImageView) findViewById(R.id.function_8_update);
		update.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Field text is stored exactly as entered, empty strings included, and image_path
				// is null when no photo was picked; rotate and degree come from the latest
				// rotateImage call, so a gallery pick resets them to 0 unless its EXIF cannot be
				// read.
				db.addContact(new Body(date.getText().toString(), kg.getText()
						.toString(), v1.getText().toString(), v2.getText()
						.toString(), v3.getText().toString(), image_path,
						rotate, degree));
				finish();
			}
		});

		delete = (ImageView) findViewById(R.id.function_8_delete);
		// Delete saves nothing; it only closes the form and drops everything entered.
		delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		capture.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Either image source is offered only when external storage is mounted; otherwise
				// an OkDialog explains, and its OK closes the activity.
				Boolean isSDPresent = Environment.getExternalStorageState()
						.equals(android.os.Environment.MEDIA_MOUNTED);
				if (isSDPresent) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							AddBodyRecordFragment.this);
					builder.setTitle(getString(R.string.image_source));
					CharSequence[] items = new CharSequence[] {
							getString(R.string.gallery),
							getString(R.string.camera) };
					builder.setItems(items,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// which is the index into items, so 0 is the gallery and 1 is
									// the camera.
									switch (which) {
										case 0: {
											Intent intent = new Intent();
											intent.setType("image/*");
											intent.setAction(Intent.ACTION_GET_CONTENT);
											Intent chooser = Intent.createChooser(intent,
													getString(R.string.choose_image));
											startActivityForResult(chooser, ACTION_REQUEST_GALLERY);
										}
										break;
										case 1: {
											File storage_dir = new File(Environment
													.getExternalStorageDirectory()
													+ "/misepuri");
											if (!storage_dir.exists()) {
												storage_dir.mkdir();
											}
											// A millisecond timestamp gives each capture a new
											// file name; it becomes image_path once the camera
											// returns a photo.
											file = new File(
												Environment
														.getExternalStorageDirectory()
														+ "/misepuri",
												System.currentTimeMillis() + ".jpg");
											Uri imgUri = Uri.fromFile(file);
											Log.e("imgUri", "imgUri = " + imgUri.toString());
											Intent intent = new Intent(
													MediaStore.ACTION_IMAGE_CAPTURE);
											// With EXTRA_OUTPUT the camera writes the full-size
											// photo to that file instead of returning a thumbnail
											// in the result Intent.
											intent.putExtra(MediaStore.EXTRA_OUTPUT,
													imgUri);
											startActivityForResult(intent, Constant.TAKE_PHOTO);
										}
										break;
										default:
											break;
									}
								}
							});
					builder.show();
				} else {
					// show the dialog to inform users
					OkDialog okDialog = new OkDialog(
							AddBodyRecordFragment.this);
					okDialog.setContent(getString(R.string.function_8_no_sd_card));
					okDialog.setOkClickListener(new OkDialog.OkClickListener() {

						@Override
						public void performOkClick() {
							finish();
						}
					});
					okDialog.show();
					}
				}
				});
		}

	public void onClick(View v) {

	}

	private void loadImage(String url, ImageView cell_image,
			ImageLoader imageLoader, boolean isCapture) {
		// The load is asynchronous, so image_path is read when the listener fires, not when
		// loadImage is called; a captured file is rescaled only after the preview has been decoded
		// from it.
		imageLoader.loadImage(url, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				// The displayed preview is rotated upright, but rotateImage is called with false here,
				// so rotate and degree are reset until previewCapturedImage runs.
				Bitmap bm = rotateImage(loadedImage, image_path, false);
				cell_image.setImageBitmap(bm);
				// Only captured photos are rewritten; a gallery file is never modified here.
				if (isCapture == true)
					previewCapturedImage(image_path);
			}
		});
	}

	/**
	 * Rewrites a captured photo in place, unturned (rotate and degree keep its turn): scaled so its
	 * longer side is 960 px, and saved as JPEG at quality 100. A 3264x2448 photo has factors 0.392
	 * (height) and 0.294 (width); the smaller one, 0.294, gives 960x720.
	 */
	private void previewCapturedImage(String pathName) {
		try {
			// decodeFile gives null for a missing or undecodable file, and getHeight on the next
			// line then throws the NullPointerException caught below.
			Bitmap bitmap = BitmapFactory
					.decodeFile(pathName);

			// Images smaller than the target are enlarged: 640x480 gives factors 2.0 and 1.5, so
			// the smaller one yields 960x720. The (int) casts drop any fraction.
			float factorH = (float) Constant.IMAGE_SIZE / bitmap.getHeight();
			float factorW = (float) Constant.IMAGE_SIZE / bitmap.getWidth();
			float factorToUse = factorH > factorW ? factorW : factorH;
			// Must run before the file is overwritten, because Bitmap.compress writes no EXIF, and
			// afterwards the file would read as normal orientation. Its returned bitmap is not
			// used, so the saved pixels stay unturned.
			rotateImage(bitmap, image_path, true);

			// filter false scales by nearest-neighbour sampling.
			bitmap = Bitmap.createScaledBitmap(bitmap,
					(int) (bitmap.getWidth() * factorToUse),
					(int) (bitmap.getHeight() * factorToUse), false);
			try {
				FileOutputStream out = new FileOutputStream(pathName);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		catch (NullPointerException e) {
			e.printStackTrace();
		}

		catch (OutOfMemoryError e) {
			// OutOfMemoryError is an Error, not an Exception, so it needs its own catch; in this
			// case and in the null case the file keeps the camera's original.
			e.printStackTrace();
		}

	}

	/**
	 * Reads the orientation from filePath, not from the bitmap, so the bitmap must have been
	 * decoded from that file; it returns a turned copy when the tag is not normal, otherwise the
	 * input itself.
	 */
	private Bitmap rotateImage(Bitmap bitmap, String filePath, boolean isCaptrue) {

		try {
			Bitmap resultBitmap = bitmap;
			ExifInterface exif = new ExifInterface(filePath);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// A missing tag reads as ORIENTATION_NORMAL. Orientations without a case here, such as
			// the flips, leave angel at 0 but still count as not normal below, so rotateBitmap
			// makes an unturned copy.
			int angel = 0;
			switch (orientation) {
				case ExifInterface.ORIENTATION_NORMAL:
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					angel = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					angel = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					angel = 270;
					break;
			}
			if (orientation != ExifInterface.ORIENTATION_NORMAL) {
				resultBitmap = rotateBitmap(bitmap, angel);
				cachedBitmap.put(filePath, resultBitmap);
				if (isCaptrue) {
					rotate = 1;
					degree = angel;
					Log.e("AddBodyRecordFragment", "degree = " + degree);
				}
				else {
					rotate = 0;
					degree = 0;
				}
			}
			else {
				rotate = 0;
				degree = 0;
			}
			return resultBitmap;
		} catch (Exception e) {
			// If the EXIF cannot be read, for example an IOException for a missing file, the input
			// bitmap is returned and rotate and degree keep their previous values.
			Log.d("", "Could not rotate the image");
		}
		return bitmap;
	}

	/**
	 * createBitmap maps the source through the matrix and sizes the result to the turned bounds,
	 * placing them at the origin, so the translation has no effect; a 90 or 270 turn swaps the
	 * sides (4000x3000 becomes 3000x4000), and filter true smooths the resampling.
	 */
	private Bitmap rotateBitmap(Bitmap source, float angle) {
		Matrix matrix = new Matrix();
		matrix.setTranslate(source.getWidth() / 2, source.getHeight() / 2);
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}

	/**
	 * True only for MEDIA_MOUNTED; MEDIA_MOUNTED_READ_ONLY and every other state give false.
	 */
	public boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		return false;
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		if (requestCode == Constant.TAKE_PHOTO) {
			if (resultCode == RESULT_OK && file != null) {
				// The camera wrote to the file chosen before launch, so the Intent data is not
				// read here; a cancelled capture keeps the previous image.
				image_path = file
						.getAbsolutePath();
				loadImage("file://" + image_path, capture, imageLoader, true);
			}
		} else if (requestCode == ACTION_REQUEST_GALLERY) {
			if (resultCode == RESULT_OK) {
				Uri selectedImageUri = data.getData();
				String selectedImagePath = getPath(selectedImageUri);
				if (!TextUtils.isEmpty(selectedImagePath)) {
					image_path = selectedImagePath;
				}
				loadImage("file://" + image_path, capture, imageLoader, false);
			}
		}

	}

	/**
	 * Returns the DATA column of the first row, or the Uri's own path when the resolver gives no
	 * cursor. The result may be null, or "" if the column read throws IllegalStateException.
	 */
	public String getPath(Uri uri) {
		String selectedImagePath = "";
		// A null projection returns every column, so DATA is looked up by name; only the first row
		// is read.
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		if (cursor == null) {
			selectedImagePath = uri.getPath();
		} else {
			cursor.moveToFirst();
			int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			try {
				selectedImagePath = cursor.getString(idx);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			cursor.close();
		}
		return selectedImagePath;
	}

	/**
	 * Recycles every cached bitmap that is not already recycled, then empties the map; System.gc
	 * only requests a collection.
	 */
	public void destroyCacheImageBitmap() {
		Set<String> keys = cachedBitmap.keySet();
		for (String key : keys) {
			Bitmap bm = cachedBitmap.get(key);
			if (bm != null && !bm.isRecycled()) {
				bm.recycle();
			}
		}
		cachedBitmap.clear();
		System.gc();
	}

	@Override
	protected void onDestroy() {
		// The map is static, so this also recycles and drops entries cached by any other instance
		// of this activity.
		destroyCacheImageBitmap();
		super.onDestroy();
	}

}
