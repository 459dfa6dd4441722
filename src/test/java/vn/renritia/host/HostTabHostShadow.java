package vn.renritia.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Host configuration: lets the real TabHost start each tab's activity. */
@Implements(TabHost.class)
public class HostTabHostShadow extends ShadowViewGroup {
}
