/*
 * Tests the body-record screens of function 8: the records grid and list inside the home tab, and
 * the add and update screens, which start as separate activities. The Media provider serves the
 * device's media store, mapping ids to file paths, so gallery and camera results can be fed back
 * with receiveResult. Photos are real JPEG files of one solid colour, and waitShows polls until an
 * ImageView's centre pixel matches that colour. Records are seeded and checked directly through
 * DatabaseHandler.
 */
package vn.renritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.nostra13.universalimageloader.core.ImageLoader;

import vn.renritia.A1500093.R;
import vn.renritia.activity.MainActivity;
import vn.renritia.activity.TabHomeActivity;
import vn.renritia.fragment.TabHomeFragment;
import vn.renritia.functionfragment.AddBodyRecordFragment;
import vn.renritia.functionfragment.FunctionEightFragment;
import vn.renritia.functionfragment.UpdateBodyRecordFragment;
import vn.renritia.model.Body;
import vn.renritia.sqllite.DatabaseHandler;
import vn.renritia.view.BirthdayDialog;
import vn.renritia.view.OkDialog;

/**
 * Native graphics make Bitmap drawing, JPEG encoding and decoding real, which the pixel colour
 * checks and the rotation check depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BodyRecordTest extends AppHarness {

	/**
	 * The controller is kept so that closed() can pause and resume the host activity.
	 */
	private ActivityController<MainActivity> main;
	private Media media;

	/** The device's media store as the pickers reach it: the files it was told of, by id. */
	public static class Media extends ContentProvider {
		/**
		 * A path's id is its 1-based position in this list; paths are never removed, so ids stay
		 * valid for the whole test.
		 */
		private final List<String> files = new ArrayList<String>();

		/**
		 * The first path added gets id 1, the second id 2, each appended to the external images
		 * URI.
		 */
		Uri add(String path) {
			files.add(path);
			return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size());
		}

		String path(Uri uri) {
			// Subtracting one turns the 1-based id back into a list index; an id this provider
			// never issued throws IndexOutOfBoundsException.
			return files.get((int) ContentUris.parseId(uri) - 1);
		}

		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, add(path));
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.ImageColumns.DATA });
			cursor.addRow(new Object[] { path(uri) });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void startMedia() {
		// Registering under MediaStore.AUTHORITY makes media URIs resolved by the app reach this
		// provider instance, which is created anew for each test.
		media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
	}

	/** Opens function 8 as its home icon does; returns the records screen's root view. */
	private View openRecords() {
		// Builds the host with is_notification stored as 0. It calls setCurrentTab(5), then
		// navigates the home fragment to function 8. The decor view returned is the home tab
		// activity's, since the records screen lives in that activity.
		prefs().edit().putInt("is_notification", 0).commit();
		main = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		TabHomeActivity home = (TabHomeActivity) main.get().getLocalActivityManager().getActivity("tabhome");
		main.get().getTabHost().setCurrentTab(5);
		((TabHomeFragment) home.getSupportFragmentManager().findFragmentByTag("home")).navigateTo(new FunctionEightFragment());
		settle();
		return home.getWindow().getDecorView();
	}

	/** The screen the app started last, started as the host starts it. */
	private <T extends Activity> T started(Class<T> type) {
		// The next started activity is taken from the host MainActivity. After checking its class,
		// the activity is built from the very intent the app sent, so it gets the app's extras.
		Intent intent = shadowOf((Activity) main.get()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A record screen closed: the host resumes the one below it. */
	private void closed(Activity screen) {
		assertTrue(screen.isFinishing());
		// Pausing and resuming the host gives the records screen an onResume, after which its grid
		// and list show the database's current rows.
		main.pause().resume();
		settle();
	}

	private static File photo(File file, int colour) throws Exception {
		file.getParentFile().mkdirs();
		// Photos are 200 by 100, wider than tall, so an upright display of a rotated photo can be
		// detected by its shape.
		Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	private void waitShows(View view, int colour) {
		waitUntil(() -> {
			Drawable drawable = ((ImageView) view).getDrawable();
			if (!(drawable instanceof BitmapDrawable)) {
				return false;
			}
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
			// Summed channel differences under 60 allow for JPEG drift. For example, red stored as
			// (255,0,0) that decodes as (253,1,2) differs by 5.
			return Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour))
					+ Math.abs(Color.blue(pixel) - Color.blue(colour)) < 60;
		});
	}

	/** Taps the photo and chooses gallery (0) or camera (1); returns the picker's intent. */
	private static Intent pick(Activity screen, int source) {
		// Tapping the photo opens a chooser titled image_source, where item 0 is the gallery and
		// item 1 the camera. The intent returned is the next activity the screen started.
		screen.findViewById(R.id.capture).performClick();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.image_source), shadowOf(chooser).getTitle());
		shadowOf(chooser).clickOnItem(source);
		return shadowOf(screen).getNextStartedActivity();
	}

	private static BirthdayDialog pickDate(Activity screen) {
		screen.findViewById(R.id.function_8_set_date).performClick();
		return dialog(BirthdayDialog.class);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void recordsAreListedWithTheirPhotosAndOpenTheirScreens() throws Exception {
		File file = photo(new File(app().getFilesDir(), "red.jpg"), Color.RED);
		DatabaseHandler db = new DatabaseHandler(app());
		// The Body arguments are the date, the value shown as "55 kg", then v1, v2 and v3, which
		// the row labels as bust, waist and hip, then the photo path.
		db.addContact(new Body("2024-03-05", "55", "80", "60", "85", file.getPath(), 0, 0));
		db.addContact(new Body("2024-04-07", "54", "79", "59", "84", null, 0, 0));
		View records = openRecords();
		AdapterView<?> grid = (AdapterView<?>) records.findViewById(R.id.function_8_gridview);
		AdapterView<?> list = (AdapterView<?>) records.findViewById(R.id.function_8_listview);
		assertEquals(2, grid.getCount());
		assertEquals(2, list.getCount());
		waitShows(grid.getChildAt(0).findViewById(R.id.image_body), Color.RED);
		assertEquals("2024-04-07", ((TextView) grid.getChildAt(1).findViewById(R.id.textView)).getText().toString());
		View row = list.getChildAt(0);
		assertEquals("55 kg", ((TextView) row.findViewById(R.id.body_height)).getText().toString());
		// The row text separates the three measurements with two spaces.
		assertEquals("Bust 80 cm  Waist 60 cm  Hip 85 cm", ((TextView) row.findViewById(R.id.body_row_info)).getText().toString());

		// The record without a photo opens too.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		UpdateBodyRecordFragment update = started(UpdateBodyRecordFragment.class);
		assertEquals("2024-04-07", text(update, R.id.function_8_date));
		assertEquals("84", text(update, R.id.function_8_v3));
		// A record without a photo opens its screen with no "url" extra.
		assertNull(update.getIntent().getStringExtra("url"));

		// The records screen's update button opens the add screen.
		records.findViewById(R.id.function_8_update).performClick();
		started(AddBodyRecordFragment.class);

		// Back leaves function 8, so the current activity no longer holds the records list.
		records.findViewById(R.id.btn_back).performClick();
		settle();
		assertNull(main.get().getCurrentActivity().findViewById(R.id.function_8_listview));
	}

	@Test
	public void aRecordIsAddedWithAPhotoFromTheGallery() throws Exception {
		// Mounted external storage is needed before a photo can be chosen; the last test shows the
		// refusal when storage is removed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		View records = openRecords();
		records.findViewById(R.id.function_8_update).performClick();
		AddBodyRecordFragment add = started(AddBodyRecordFragment.class);
		BirthdayDialog date = pickDate(add);
		// The month is 0-based, so (2024, 2, 5) is March 5 and is saved as "2024-03-05".
		date.initDate(2024, 2, 5);
		date.findViewById(R.id.btnPositive).performClick();
		((EditText) add.findViewById(R.id.function_8_height)).setText("55");
		((EditText) add.findViewById(R.id.function_8_v1)).setText("80");
		((EditText) add.findViewById(R.id.function_8_v2)).setText("60");
		((EditText) add.findViewById(R.id.function_8_v3)).setText("85");

		Intent chooser = pick(add, 0);
		Intent get = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
		assertEquals("image/*", get.getType());
		File file = photo(new File(Environment.getExternalStorageDirectory(), "DCIM/red.jpg"), Color.RED);
		// The result carries a URI this provider issued, so the app resolves the file path through
		// its query.
		shadowOf(add).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(media.add(file.getPath())));
		waitShows(add.findViewById(R.id.capture), Color.RED);
		// A camera pick cancelled after the gallery pick keeps the gallery photo, and the saved
		// path is the gallery file.
		shadowOf(add).receiveResult(pick(add, 1), Activity.RESULT_CANCELED, null);

		add.findViewById(R.id.function_8_update).performClick();
		closed(add);
		List<Body> saved = new DatabaseHandler(app()).getAllContacts();
		assertEquals(1, saved.size());
		assertEquals("2024-03-05", saved.get(0).getDate());
		assertEquals("85", saved.get(0).getV3());
		assertEquals(file.getPath(), saved.get(0).getnamFile());
		AdapterView<?> list = (AdapterView<?>) records.findViewById(R.id.function_8_listview);
		assertEquals(1, list.getCount());

		// The edit screen reads the date the add screen wrote.
		list.performItemClick(list.getChildAt(0), 0, 0);
		UpdateBodyRecordFragment update = started(UpdateBodyRecordFragment.class);
		date = pickDate(update);
		// The stored "2024-03-05" is parsed back into year 2024, month 2 and day 5.
		assertEquals(2024, date.getYear());
		assertEquals(2, date.getMonth());
		assertEquals(5, date.getDay());

		// Deleting the record leaves the gallery's photo.
		update.findViewById(R.id.function_8_delete).performClick();
		closed(update);
		assertTrue(new DatabaseHandler(app()).getAllContacts().isEmpty());
		// Only the database row goes; the gallery file remains on storage.
		assertTrue(file.exists());
	}

	@Test
	public void aRecordIsEditedWithACameraPhotoThenDeletedWithItsFile() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File old = photo(new File(Environment.getExternalStorageDirectory(), "DCIM/red.jpg"), Color.RED);
		new DatabaseHandler(app()).addContact(new Body("2024-03-05", "55", "80", "60", "85", old.getPath(), 0, 0));
		AdapterView<?> list = (AdapterView<?>) openRecords().findViewById(R.id.function_8_listview);
		list.performItemClick(list.getChildAt(0), 0, 0);
		UpdateBodyRecordFragment update = started(UpdateBodyRecordFragment.class);
		// The update screen loads the record's existing red photo before anything is changed.
		waitShows(update.findViewById(R.id.capture), Color.RED);
		BirthdayDialog date = pickDate(update);
		// Month 3 with day 7 is April 7, saved as "2024-04-07".
		date.initDate(2024, 3, 7);
		date.findViewById(R.id.btnPositive).performClick();
		((EditText) update.findViewById(R.id.function_8_height)).setText("54");

		Intent camera = pick(update, 1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera intent's output URI was issued by this provider, so its path is the file the
		// app expects. A blue JPEG is written there before the result arrives.
		File taken = photo(new File(media.path((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))), Color.BLUE);
		ExifInterface exif = new ExifInterface(taken.getPath());
		// Tagging the file as turned 90 degrees makes the 200 by 100 photo show 100 wide and 200
		// tall if the app honours the tag.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
		exif.saveAttributes();
		// The camera result carries no data; the app must use the output file it chose.
		shadowOf(update).receiveResult(camera, Activity.RESULT_OK, null);
		waitShows(update.findViewById(R.id.capture), Color.BLUE);
		// Clearing ImageLoader's disk cache makes the records grid decode the photo from its file.
		ImageLoader.getInstance().clearDiskCache();
		update.findViewById(R.id.function_8_update).performClick();
		closed(update);
		Body saved = new DatabaseHandler(app()).getAllContacts().get(0);
		assertEquals("2024-04-07", saved.getDate());
		assertEquals("54", saved.getHeight());
		assertEquals(taken.getPath(), saved.getnamFile());
		// The photo, taken turned, shows upright in the records (read from its file, not a cache).
		ImageView photo = (ImageView) ((AdapterView<?>) ((View) list.getParent()).findViewById(R.id.function_8_gridview)).getChildAt(0).findViewById(R.id.image_body);
		waitShows(photo, Color.BLUE);
		Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
		assertTrue(shown.getHeight() > shown.getWidth());

		// Reopened, the record's screen reads the date it wrote itself.
		list.performItemClick(list.getChildAt(0), 0, 0);
		update = started(UpdateBodyRecordFragment.class);
		date = pickDate(update);
		// The reopened screen reads back month 3 and day 7 from the saved "2024-04-07".
		assertEquals(3, date.getMonth());
		assertEquals(7, date.getDay());
		// A cancelled photo keeps the record's photo.
		shadowOf(update).receiveResult(pick(update, 1), Activity.RESULT_CANCELED, null);
		update.findViewById(R.id.function_8_update).performClick();
		closed(update);
		assertEquals(taken.getPath(), new DatabaseHandler(app()).getAllContacts().get(0).getnamFile());
		list.performItemClick(list.getChildAt(0), 0, 0);
		update = started(UpdateBodyRecordFragment.class);
		// Deleting this record removes the camera file as well, unlike the gallery photo in the
		// previous test, and leaves the list empty.
		update.findViewById(R.id.function_8_delete).performClick();
		closed(update);
		assertTrue(new DatabaseHandler(app()).getAllContacts().isEmpty());
		assertFalse(taken.exists());
		assertEquals(0, list.getCount());
	}

	@Test
	public void homeOnTheAddScreenShowsTheHomePage() {
		openRecords().findViewById(R.id.function_8_update).performClick();
		AddBodyRecordFragment add = started(AddBodyRecordFragment.class);
		// The tab_1 button on the add screen finishes it and selects tab 0. The home tab shows its
		// home fragment, and the isBack preference is stored as 0.
		add.findViewById(R.id.tab_1).performClick();
		closed(add);
		assertEquals(0, main.get().getTabHost().getCurrentTab());
		TabHomeActivity home = (TabHomeActivity) main.get().getCurrentActivity();
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_layout) instanceof TabHomeFragment);
		assertEquals(0, prefs().getInt("isBack", -1));
	}

	@Test
	public void withoutStorageThePhotoIsRefusedAndTheScreenCloses() {
		// With external storage removed, tapping the photo shows an OkDialog with the no-SD-card
		// text, and its OK button finishes the add screen.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		openRecords().findViewById(R.id.function_8_update).performClick();
		AddBodyRecordFragment add = started(AddBodyRecordFragment.class);
		add.findViewById(R.id.capture).performClick();
		OkDialog refused = dialog(OkDialog.class);
		assertEquals(add.getString(R.string.function_8_no_sd_card), ((TextView) refused.findViewById(R.id.tvContent)).getText().toString());
		refused.findViewById(R.id.btnOk).performClick();
		assertTrue(add.isFinishing());
	}
}
