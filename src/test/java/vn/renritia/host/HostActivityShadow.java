/*
 * Robolectric shadow of Activity whose getParent() returns the real activity's private mParent
 * field, so an activity embedded as a tab reports its actual parent.
 */
package vn.renritia.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Host configuration: an embedded (tab) activity's getParent() is its real parent. */
@Implements(Activity.class)
public class HostActivityShadow extends ShadowActivity {
	@RealObject
	private Activity realActivity;

	@Implementation
	@Override
	public Activity getParent() {
		return ReflectionHelpers.getField(realActivity, "mParent");
	}
}
