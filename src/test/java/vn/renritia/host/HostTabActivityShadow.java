package vn.renritia.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/** Host configuration: lets the real TabActivity run. */
@Implements(TabActivity.class)
public class HostTabActivityShadow extends HostActivityShadow {
}
