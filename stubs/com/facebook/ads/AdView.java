// Stand-in for the Facebook Audience Network ad SDK (com.facebook.ads), which is not served here.
// There is no ad network on this host: no ad ever loads and none is shown.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner that stays empty: loadAd finds no network. */
public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
