/*
 * Starts the app from SplashActivity, advances the main looper 2.5 seconds so the splash screen
 * starts its next activity, then builds that activity from the captured intent. It prints the
 * visible texts of that screen and of any dialog still showing, then draws the window into
 * target/start.png.
 */
package vn.renritia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import vn.renritia.activity.SplashActivity;

/**
 * The start (README): launches the app as its host does, from SplashActivity against the backend
 * stand-in, lets the splash timer open MainActivity, prints the texts on screen and saves a PNG of
 * the screen. Run with: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppHarness {

	@Test
	public void start() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		settle();
		// Runs tasks posted up to 2.5 s ahead; if the splash delay is longer, no activity has been
		// started and next is null, so the next lines fail.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The class comes from the intent's component, and the intent is passed on so the new
		// activity receives its extras; asSubclass throws if the class is not an Activity.
		Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		settle();
		System.out.println("== " + main.getClass().getSimpleName() + " ==");
		print(main.getWindow().getDecorView());
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// The shown-dialogs list can also hold dialogs that were dismissed, so only those
			// still showing are printed.
			if (dialog.isShowing()) {
				System.out.println("== dialog ==");
				print(dialog.getWindow().getDecorView());
			}
		}
		System.out.println("Screenshot: " + screenshot(main, new File("target/start.png")).getAbsolutePath());
	}

	static void print(View view) {
		// A view that is not VISIBLE is skipped along with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Texts are printed parent first, then children in order; empty texts are skipped.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	static File screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The window must already be laid out, since a zero width or height makes createBitmap
		// throw; under NATIVE graphics mode the draw call below renders real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
