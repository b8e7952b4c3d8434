// Stand-in for the Facebook Audience Network ad SDK (com.facebook.ads), which is not served here.
// There is no ad network on this host: no ad ever loads and none is shown.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
