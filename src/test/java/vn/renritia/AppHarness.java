package vn.renritia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import vn.renritia.backend.BackendServer;
import vn.renritia.common.Common;
import vn.renritia.common.HttpHelper;

/**
 * The host around each test: the backend stand-in on a free local port with HttpHelper pointed at
 * it, a device id, and AsyncTasks on real background threads whose end can be awaited.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

	/**
	 * Written to Settings.Secure.ANDROID_ID before every test.
	 */
	protected static final String DEVICE = "device-test-1";

	/** The app's static state as a new process starts with it. */
	private static final Map<Field, Object> PROCESS_START = new HashMap<Field, Object>();

	static {
		// Records Common's static non-final fields as class loading leaves them, before any test
		// changes them. Final fields are skipped because set() cannot restore them.
		try {
			for (Field field : Common.class.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
					PROCESS_START.put(field, field.get(null));
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	protected BackendServer backend;
	private ExecutorService pool;
	private final AtomicInteger running = new AtomicInteger();

	/** Changes the backend's data before it starts; the default data file otherwise. */
	protected void configure(JSONObject data) throws Exception {
	}

	@Before
	public void startHost() throws Exception {
		// Each test is a new process: static state and the local broadcast singleton start anew.
		for (Map.Entry<Field, Object> field : PROCESS_START.entrySet()) {
			field.getKey().set(null, field.getValue());
		}
		// With the singleton cleared, getInstance builds a new one, so an earlier test's receivers
		// are dropped.
		ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
		backend = new BackendServer(BackendServer.defaultData());
		// configure runs before start, so its changes are in place for the first request.
		configure(backend.data());
		backend.start();
		// HttpHelper takes the backend URL from this property.
		System.setProperty(HttpHelper.BACKEND_PROPERTY, backend.url());
		Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
		pool = Executors.newCachedThreadPool();
		// running counts from submit until run() ends, so a task still queued in the pool also
		// keeps settle waiting.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			running.incrementAndGet();
			pool.execute(() -> {
				try {
					task.run();
				} finally {
					running.decrementAndGet();
				}
			});
		});
	}

	@After
	public void stopHost() {
		// Work the test left running ends here, not in the next test's process.
		settle();
		backend.stop();
		// shutdownNow interrupts tasks still running if settle gave up.
		pool.shutdownNow();
		System.clearProperty(HttpHelper.BACKEND_PROPERTY);
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	protected static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE.
		return app().getSharedPreferences("pref_shopapp", 0);
	}

	/** The latest shown dialog of the type, or null. */
	protected static <T extends Dialog> T dialog(Class<T> type) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Walks from the newest dialog backwards.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (type.isInstance(shown.get(i))) {
				return type.cast(shown.get(i));
			}
		}
		return null;
	}

	/** Runs the main looper until no background task is running and nothing is queued now. */
	protected void settle() {
		// Gives up after 20 s without failing, leaving the test's own assertions to fail.
		long end = System.currentTimeMillis() + 20000;
		int quiet = 0;
		while (quiet < 3 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			// Needs three quiet passes in a row, about 10 ms apart. A finishing task can post to
			// the looper just after a pass looked idle.
			quiet = running.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Settles until the condition holds (work the app runs on threads of its own), or fails. */
	protected void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			// Each settle may itself run 20 s, so a wait can last about 40 s before failing.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			settle();
		}
	}

	/** Runs, as the system would, every service the app has started since the last call. */
	protected void runStartedServices() throws Exception {
		Intent intent;
		// Repeats until nothing is left, including services started by the ones just run.
		while ((intent = shadowOf(app()).getNextStartedService()) != null) {
			Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
			Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
			if (service instanceof IntentService) {
				// An IntentService handles its intent on its own looper, which must be idled for
				// the work to run.
				Looper looper = ReflectionHelpers.getField(service, "mServiceLooper");
				shadowOf(looper).idle();
			}
			settle();
		}
	}
}
