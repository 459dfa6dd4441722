package vn.renritia.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Host configuration: lets the real TabHost.TabSpec run. */
@Implements(TabHost.TabSpec.class)
public class HostTabSpecShadow {
}
