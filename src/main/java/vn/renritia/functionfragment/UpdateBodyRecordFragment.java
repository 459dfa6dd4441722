/*
 * Shows one stored body record passed in through intent extras, lets the user edit its date, its
 * measurement fields and its photo, and then updates or deletes that row through DatabaseHandler.
 * Photos come from the gallery or the camera and reach the screen through loadImage, whose
 * listener turns the bitmap by the stored rotate/degree pair or by the file's EXIF orientation.
 * Turned bitmaps go into a static path-keyed map that onDestroy recycles. The fields image_path,
 * rotate and degree are shared by the load listener, rotateImage, onActivityResult and the update
 * button. For a camera shot, onActivityResult must set image_path before loadImage, whose listener
 * then rescales the file and records its rotation.
 */
package vn.renritia.functionfragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import vn.renritia.A1500093.R;
import vn.renritia.common.Common;
import vn.renritia.common.Constant;
import vn.renritia.model.Body;
import vn.renritia.sqllite.DatabaseHandler;
import vn.renritia.view.BirthdayDialog;
import vn.renritia.view.OkDialog;

/**
 * Extends Activity, so it is started with an Intent carrying the record's fields as extras, and it
 * closes itself with finish() after the back, tab, update and delete actions.
 */
public class UpdateBodyRecordFragment extends Activity {

    // ===========================================================
    // Fields
    // ===========================================================
    private ImageView tab_1, tab_2, tab_3, tab_4, tab_5;
    /**
     * Target bounds read only by setPic, both for the sample-size calculation and for the crop
     * size used when the image must be turned.
     */
    private static final int REQ_HEIGHT = 450;
    private static final int REQ_WIDTH = 450;

    /**
     * Target file of the latest camera request, set when the camera is chosen and read in
     * onActivityResult; while it is null, a TAKE_PHOTO result is ignored.
     */
    private File file;
    /**
     * Request code for the gallery chooser; it must differ from Constant.TAKE_PHOTO and
     * Constant.CROP_IMAGE, because onActivityResult tests those first and a clash would send
     * gallery results down the wrong branch.
     */
    int ACTION_REQUEST_GALLERY = 0;

    private DatabaseHandler db;
    private ImageLoaderConfiguration config;
    /**
     * Display options shared by every loadImage call: the capture drawable for stub, empty and
     * failed loads, power-of-two downsampling, disk caching only, and RGB_565 pixels.
     */
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    /**
     * Static, so every instance of this screen shares it; onDestroy of any instance recycles and
     * clears all its entries.
     */
    private static HashMap<String, Bitmap> cachedBitmap = new HashMap<String, Bitmap>();

    /**
     * Row key from the "id" extra; it stays 0 when the extra or the whole bundle is missing, and
     * update and delete both target this key.
     */
    private int id;
    /**
     * date_bunder keeps the date text received in "updated_at", which the picker parses by
     * position; height is the text shown in the kg field.
     */
    private String date_bunder, height;
    private EditText kg, v1, v2, v3;
    private String v11, v22, v33;
    private TextView date;
    private ImageView set_date, update, delete, capture;
    /**
     * Starts as the "url" extra and is replaced by a camera or gallery result; update saves it and
     * delete may remove the file it names.
     */
    private String image_path;

    /**
     * rotate == 1 tells the load listener to turn the image by degree without reading EXIF; only a
     * camera capture whose EXIF orientation is not normal sets it to 1, and every other
     * rotateImage run resets both fields to 0.
     */
    private int rotate = 0;
    private int degree = 0;

    // ===========================================================
    // Methods for/from SuperClass/Interface
    // ===========================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.body_record);
        RelativeLayout date_frame = (RelativeLayout) findViewById(R.id.set_date);
        date_frame.setVisibility(View.VISIBLE);

        db = new DatabaseHandler(this);
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.capture)
                .showImageForEmptyUri(R.drawable.capture)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .showImageOnFail(R.drawable.capture).cacheInMemory(false)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        imageLoader = ImageLoader.getInstance();
        config = new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(options)
                .build();

        // The field bound to function_8_height is filled from the "height" extra and passed as the
        // Body's height when saving.
        kg = (EditText) findViewById(R.id.function_8_height);

        v1 = (EditText) findViewById(R.id.function_8_v1);
        v2 = (EditText) findViewById(R.id.function_8_v2);
        v3 = (EditText) findViewById(R.id.function_8_v3);

        // Back to home screen
        ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
        // Leaves without saving; edits reach the database only through the update button.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tab_1 = (ImageView)findViewById(R.id.tab_1);
        tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the shared tab index and switches the shared tab host before finishing, so
                // the container behind this screen shows the chosen tab; the other tabs follow the
                // same steps.
                Common.tabIndex = Constant.TAB_HOME;
                Common.tabHost.setCurrentTab(Constant.TAB_HOME);
                // set is back mode
                SharedPreferences pref = getSharedPreferences("pref_shopapp", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // Only the home tab writes isBack = 1; commit() writes synchronously, so the value
                // is stored before finish() runs.
                editor.putInt("isBack", 1);
                editor.commit();

                finish();
            }
        });

        tab_2 = (ImageView) findViewById(R.id.tab_2);
        tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.tabIndex = Constant.TAB_COUPON;
                Common.tabHost.setCurrentTab(Constant.TAB_COUPON);
                finish();
            }
        });

        tab_3 = (ImageView) findViewById(R.id.tab_3);
        tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.tabIndex = Constant.TAB_MENU;
                Common.tabHost.setCurrentTab(Constant.TAB_MENU);
                finish();
            }
        });

        tab_4 = (ImageView) findViewById(R.id.tab_4);
        tab_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.tabIndex = Constant.TAB_ACCESS;
                Common.tabHost.setCurrentTab(Constant.TAB_ACCESS);
                finish();
            }
        });

        tab_5 = (ImageView) findViewById(R.id.tab_5);
        tab_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.tabIndex = Constant.TAB_SETTING;
                Common.tabHost.setCurrentTab(Constant.TAB_SETTING);
                finish();
            }
        });

        // Set view
        date = (TextView) findViewById(R.id.function_8_date);
        date.setVisibility(View.VISIBLE);

        capture = (ImageView) findViewById(R.id.capture);

        // Get data from intent extras
        Bundle bundle = getIntent().getExtras();
        // Each extra is read in its own try, so a failure on one does not stop the others; a null
        // bundle makes every read throw and be skipped, leaving the fields at their defaults.
        try {
            id = bundle.getInt("id");
        } catch (Exception e) {
        }
        try {
            date_bunder = bundle.getString("updated_at");

            date.setText(date_bunder);
        } catch (Exception e) {
        }
        try {
            height = bundle.getString("height");
            kg.setText(height);
        } catch (Exception e) {
        }
        try {
            v11 = bundle.getString("v1");
            v1.setText(v11);
        } catch (Exception e) {
        }
        try {
            v22 = bundle.getString("v2");
            v2.setText(v22);
        } catch (Exception e) {
        }
        try {
            v33 = bundle.getString("v3");
            v3.setText(v33);
        } catch (Exception e) {
        }

        try {
            image_path = bundle.getString("url");
            rotate = bundle.getInt("rotate");
            degree = bundle.getInt("degree");
            if (!TextUtils.isEmpty(image_path)) {
                loadImage("file://" + image_path, capture, imageLoader, false, rotate, degree);
            } else {
                Log.e("","can't load image!");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        set_date = (ImageView) findViewById(R.id.function_8_set_date);
        set_date.setVisibility(View.VISIBLE);

        set_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Year, month and day are cut from date_bunder at character positions 0-3, 5-6 and
                // 8-9; a null or shorter string throws here, and nothing catches it.
                final BirthdayDialog birthdayDialog = new BirthdayDialog(
                        v.getContext());
                int year = Integer
                        .parseInt(date_bunder.substring(0, 4));
                int month = Integer
                        .parseInt(date_bunder.substring(5, 7));
                int day = Integer
                        .parseInt(date_bunder.substring(8, 10));

                // The picker's month is zero-based, hence the minus one here and the plus one when
                // reading it back.
                birthdayDialog.initDate(year, month - 1, day);
                birthdayDialog.setBtnLeftClickListener(new BirthdayDialog.BtnClickListener() {

                    @Override
                    public void performClick() {
                        int year = birthdayDialog.getYear();
                        int month = birthdayDialog.getMonth() + 1;
                        int day = birthdayDialog.getDay();
                        String mMonth = "" + month;
                        String mDay = "" + day;
                        // Pads to two digits so the text keeps the fixed positions parsed above:
                        // month 4 becomes "04", while day 12 stays "12".
                        if (month < 10) {
                            mMonth = "0" + month;
                        }
                        if (day < 10) {
                            mDay = "0" + day;
                        }

                        // The new date is written only to the TextView, not to date_bunder, so
                        // reopening the picker starts from the original date. The saved text is
                        // yyyy-MM-dd, the form read above.
                        String dateeNew = year
                                + "-"
                                + mMonth
                                + "-"
                                + mDay;

                        if (dateeNew != null) {
                            date.setText(dateeNew);
                        }

                    }
                });
                // The right button only cancels the dialog and leaves the date text unchanged.
                birthdayDialog.setBtnRightClickListener(new BirthdayDialog.BtnClickListener() {

                    @Override
                    public void performClick() {
                        birthdayDialog.cancel();
                    }
                });
                birthdayDialog.show();

            }
        });

        // Save data
        update = (ImageView) findViewById(R.id.function_8_update);
        // Saves every current value under the same id: the date as shown in the TextView, the
        // edited texts, and the image_path, rotate and degree left by the last image load.
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Updating contact
                db.updateContact(new Body(id, date.getText().toString(), kg.getText().toString(),
                        v1.getText().toString(), v2.getText().toString(), v3.getText().toString(),image_path,rotate, degree));
                // finish() only schedules the close, so the lines after it still run in this
                // click.
                finish();
                // Reading all contacts
                Log.d("Reading: ", "Reading all contacts..");
                List<Body> contacts = db.getAllContacts();

                for (Body cn : contacts) {
                    String log = "Id: " + cn.getID() + " ,Name: " + cn.getDate() + " ,Phone: "
                            + cn.getHeight();
                }
            }
        });

        delete = (ImageView) findViewById(R.id.function_8_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is deleted first; then its image file is removed if the camera took it
                // into the app's own folder (a gallery photo stays), and any failure there,
                // including a null path, is ignored.
                db.deleteContact(new Body(id, date.getText().toString(), kg.getText().toString(),
                        v1.getText().toString(), v2.getText().toString(), v3.getText().toString(),image_path,rotate, degree));
                try{
                    File image = new File(image_path);
                    if(image.exists() && (Environment.getExternalStorageDirectory() + "/misepuri").equals(image.getParent())){
                        image.delete();
                    }
                } catch(Exception e){

                }

                finish();
            }
        });
        // pick image

        capture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The camera writes into a folder on external storage, so both sources are offered
                // only while it is mounted; otherwise an OkDialog explains this, and its OK button
                // closes the screen.
                Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(
                        android.os.Environment.MEDIA_MOUNTED);
                if (isSDPresent) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UpdateBodyRecordFragment.this);
                    builder.setTitle(getString(R.string.image_source));
                    CharSequence[] choose = {
                            getString(R.string.gallery),
                            getString(R.string.camera)
                    };
                    builder.setItems(choose, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the index into choose: 0 picks the gallery and 1 picks the
                            // camera.
                            switch (which) {
                                case 0:

                                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                    intent.setType("image/*");
                                    Intent chooser = Intent.createChooser(intent,
                                            getString(R.string.choose_image));
                                    // onActivityResult tells the two sources apart by
                                    // Constant.TAKE_PHOTO versus this field.
                                    startActivityForResult(chooser, ACTION_REQUEST_GALLERY);
                                    break;
                                case 1:
                                    // mkdir creates only the last folder level; the millisecond
                                    // timestamp gives each capture a new file name.
                                    File folder = new File(Environment.getExternalStorageDirectory()
                                            + "/misepuri");
                                    if (!folder.exists()) {
                                        folder.mkdir();
                                    }
                                    file = new File(Environment.getExternalStorageDirectory()
                                            + "/misepuri",
                                            System.currentTimeMillis() + "" + ".jpg");
                                    Uri imgUri = Uri.fromFile(file);
                                    Intent intent2 = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                                    startActivityForResult(intent2, Constant.TAKE_PHOTO);
                                    break;
                                default:
                                    break;
                            }
                        }

                        public void onClick(View view) {

                        }
                    });
                    builder.show();

                } else {
                    OkDialog dialog = new OkDialog(UpdateBodyRecordFragment.this);
                    dialog.setContent(getString(R.string.function_8_no_sd_card));
                    dialog.setOkClickListener(new OkDialog.OkClickListener() {
                        @Override
                        public void performOkClick() {
                            finish();
                        }
                    });
                    dialog.show();
                }

            }
        });

    }
    /**
     * Loads asynchronously; the listener works from the field image_path, not url, when turning
     * and caching. Capture trace: onActivityResult passes rotation 0, so rotateImage(..., false)
     * shows the EXIF-turned bitmap and resets rotate and degree to 0; previewCapturedImage then
     * runs rotateImage(..., true), which sets rotate = 1 and degree = 90 for a ROTATE_90 shot.
     * That order leaves the capture's values in the fields for update.
     */
    private void loadImage(String url, final ImageView cell_image, ImageLoader loader, final boolean isCapture, final int rotation, final int degree) {
        loader.displayImage(url, cell_image, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                Bitmap bm = null;
                // This local file hides the field of the same name and is used only to compare its
                // parent folder.
                File file = new File(image_path);
                String parentPath = Environment.getExternalStorageDirectory() + "/misepuri";
                // The stored angle is trusted only for files in the misepuri folder, where camera
                // photos are written; any other file is turned by its EXIF orientation instead.
                if (rotation == 1 && parentPath.equals(file.getParent())) {
                    bm = rotateBitmap(loadedImage, degree);
                    cachedBitmap.put(image_path, bm);
                } else {
                    bm = rotateImage(loadedImage, image_path, false);
                }
                cell_image.setImageBitmap(bm);

                // Runs after the bitmap is shown, so the rescaled file is what later loads and
                // saves use.
                if (isCapture){
                    previewCapturedImage(image_path);
                }
            }
        });
    }

    /**
     * Scales the captured image to fit 960 pixels and writes it back to the file.
     *
     * @param pathName path of the captured image
     */
    private void previewCapturedImage(String pathName) {
        // Decodes the full-size file, not the loader's downsampled copy; a null decode makes
        // getHeight throw, and that NullPointerException, like an OutOfMemoryError, is caught and
        // only printed.
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(pathName);
            // Scale so the longer side becomes 960 px, keeping the aspect ratio. For 3264x2448:
            // factorH=0.392, factorW=0.294, so 0.294 is used, giving about 960x720.
            float factorH = Constant.IMAGE_SIZE / (float) bitmap.getHeight();
            float factorW = Constant.IMAGE_SIZE / (float) bitmap.getWidth();
            // The smaller factor wins, so the longer side meets the limit; smaller photos are
            // enlarged, since 640x480 gives 1.5 and so becomes 960x720.
            float factorToUse = (factorH > factorW) ? factorW : factorH;
            // The file is rewritten unturned, as the camera wrote it, but the rewritten JPEG no
            // longer keeps the original EXIF orientation, so the rotate/degree fields set here are
            // what later reloads rely on.
            rotateImage(bitmap, image_path, true);
            // filter false scales without bilinear filtering.
            Bitmap bm = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * factorToUse), (int) (bitmap.getHeight() * factorToUse), false);
            try {
                FileOutputStream out = new FileOutputStream(pathName);
                // Quality 100 rewrites the captured file in place at pathName; opening the stream
                // empties the file, so a failed write leaves it partly written.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (OutOfMemoryError exIn) {
            exIn.printStackTrace();
        }
    }

    /**
     * Each request code selects its own branch; a CROP_IMAGE result does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constant.TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK && file != null) {
                // Only a capture into this screen's target file becomes image_path, so a cancelled
                // capture keeps the previous image. isCapture=true makes the load listener rescale
                // and rewrite that file and record its EXIF rotation.
                image_path = file.getAbsolutePath();
                loadImage("file://" + image_path, capture, imageLoader, true, 0, 0);
            }
        } else if (requestCode == Constant.CROP_IMAGE) {

        } else if (requestCode == ACTION_REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                Uri selectedImageUri = data.getData();
                // An empty path from getPath keeps the previous image_path, so the old image is
                // loaded again; passing rotation 0 makes the listener reset rotate and degree, so
                // a gallery photo is saved with 0 and turned by EXIF each time it is shown.
                String selectedImagePath = getPath(selectedImageUri);
                if (!TextUtils.isEmpty(selectedImagePath)) {
                    image_path = selectedImagePath;
                }
                loadImage("file://" + image_path, capture, imageLoader, false, 0, 0);
            }
        }
    }

    /**
     * Resolves a content URI to a file path by reading the DATA column of the first row; a null
     * cursor falls back to the URI's own path, and an IllegalStateException while reading leaves
     * the empty string, which the caller tests for.
     */
    public String getPath(Uri uri) {
        String result = "";
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        int idx = 0;
        if (cursor == null) {
            result = uri.getPath();
        } else {
            cursor.moveToFirst();
            idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            try {
                result = cursor.getString(idx);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            cursor.close();
        }
        return result;

    }

    public void onClick(View v) {

    }

    // ===========================================================
    // Methods
    // ===========================================================

    // convert date to int
    public int convertDate(String date, int index) {
        // Splits at '-' into at most three parts and parses each, so "05" becomes 5; index 1
        // returns the year, 2 the month, and any other value the day. Fewer than three parts or
        // non-digit text throw.
        int convertDate = 0;

        String[] tok = date.split("-", 3);
        String yearText = tok[0];
        String monthText = tok[1];
        String dayText = tok[2];

        int year = Integer.parseInt(yearText);
        int month = Integer.parseInt(monthText);
        int day = Integer.parseInt(dayText);
        if (index == 1) {
            convertDate = year;
        } else if (index == 2) {
            convertDate = month;
        } else {
            convertDate = day;
        }
        return convertDate;
    }

    /**
     * Reads the EXIF orientation of filePath; only 90, 180 and 270 map to an angle, so other
     * values that are not normal, such as flips, give a turn of 0 that still returns a new bitmap
     * and, for a capture, sets rotate = 1 with degree = 0. An exception leaves the fields
     * unchanged and returns the input bitmap.
     */
    private Bitmap rotateImage(Bitmap bitmap, String filePath, boolean isCaptrue) {
        Bitmap resultBitmap = bitmap;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int angel = 0;
            switch (orientation) {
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

                // Only previewCapturedImage passes true, so only a fresh capture records a
                // non-zero rotation in the fields.
                if (isCaptrue) {
                    rotate = 1;
                    degree = angel;
                    Log.e("UpdateBodyRecordFragment", "degree = " + degree);
                } else {
                    rotate = 0;
                    degree = 0;
                }

            } else {
                rotate = 0;
                degree = 0;
            }
        } catch (Exception e) {
            Log.d("", "Could not rotate the image");
        }
        return resultBitmap;
    }
    /**
     * Returns a new filtered bitmap; a turn of 90 or 270 swaps the sides, so 640x480 becomes
     * 480x640.
     */
    private Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.setTranslate(source.getWidth() / 2, source.getHeight() / 2);
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Decodes in two passes: the first reads only the bounds to choose a sample size, and the
     * second decodes at that size. A non-zero rotation crops a 450x450 region from the top-left
     * corner before turning, so the decoded bitmap must be at least that size or createBitmap
     * throws; with no rotation, the file is decoded once more with the same options.
     */
    private void setPic(ImageView mImageView, String imageURI) {
        // Get the dimensions of the bitmap
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageURI, options);

        // Determine how much to scale down the image
        int scaleFactor = calculateInSampleSize(options, REQ_WIDTH, REQ_HEIGHT);

        options.inSampleSize = scaleFactor;

        options.inJustDecodeBounds = false;
        Bitmap bitmap1 = BitmapFactory.decodeFile(imageURI, options);

        // fix auto rotate
        float rotation = rotationForImage(this, Uri.fromFile(new File(imageURI)));
        if (rotation != 0f) {
            Matrix matrix = new Matrix();
            matrix.preRotate(rotation);
            bitmap1 = Bitmap
                    .createBitmap(bitmap1, 0, 0, REQ_WIDTH, REQ_HEIGHT, matrix, true);
            mImageView.setImageBitmap(bitmap1);
        } else {
            bitmap1 = BitmapFactory.decodeFile(imageURI, options);
            mImageView.setImageBitmap(bitmap1);
        }
    }

    /**
     * Uses the ratio of the shorter side, rounded: 3264x2448 against 450 gives round(2448/450) =
     * round(5.44) = 5. An image within 450x450 returns 1, and so does 500x300, since
     * round(300/450) = 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and
            // width
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }


        }
        return inSampleSize;
    }

    /**
     * Determine if the device rotates jpeg image
     */
    public static float rotationForImage(Context context, Uri imageUri) {
        // A content URI is answered from the MediaStore orientation column of the first row,
        // already in degrees; a file URI is answered from its EXIF tag; any other scheme, or an
        // IOException, gives 0.
        try {
            if (imageUri.getScheme().equals("content")) {
                String[] projection = {
                        MediaStore.Images.ImageColumns.ORIENTATION
                };
                Cursor c = context.getContentResolver().query(imageUri, projection, null, null,
                        null);
                if (c.moveToFirst()) {
                    return c.getInt(0);
                }
            } else if (imageUri.getScheme().equals("file")) {
                ExifInterface exif = new ExifInterface(imageUri.getPath());
                int rotation = (int) exifOrientationToDegrees(exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
                return rotation;
            }
            return 0f;
        } catch (IOException e) {
            Log.e("", "Error checking exif", e);
            return 0f;
        }
    }

    /**
     * Orientations other than the three rotations, including flips and undefined, map to 0.
     */
    private static float exifOrientationToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0f;
    }

    /**
     * Recycles every bitmap not yet recycled in the shared map, empties it, and asks the VM to
     * collect.
     */
    public void destroyCacheImageBitmap() {
        for (String key : cachedBitmap.keySet()) {
            Bitmap bm = cachedBitmap.get(key);
            if (bm != null && !bm.isRecycled()) {
                bm.recycle();
            }
        }
        cachedBitmap.clear();
        System.gc();
    }

    /**
     * Frees the cached bitmaps before the superclass tears the Activity down.
     */
    @Override
    protected void onDestroy() {
        destroyCacheImageBitmap();
        super.onDestroy();
    }

}
