// Stand-in for the ad SDK's banner view: a plain, empty view, since no ad service is reachable here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // No ad to fetch: the banner stays empty.
    }
}
