package vn.renritia.host;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/** Host configuration: lets the real ActivityGroup (LocalActivityManager) run. */
@Implements(ActivityGroup.class)
public class HostActivityGroupShadow extends HostActivityShadow {
}
