// Stand-in for Google Mobile Ads' banner view: stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context ctx) {
        super(ctx);
    }

    public void setAdUnitId(String unitId) {
    }

    /**
     * Ignores the request, so the view stays blank; the SDK's view fetches and shows a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
