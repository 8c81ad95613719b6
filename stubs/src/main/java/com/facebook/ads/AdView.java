// Stand-in for Facebook's Audience Network ad SDK: banner view that stays empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context ctx, String placementId) {
        super(ctx);
    }

    /**
     * Does nothing here, so the view stays blank; the SDK's loadAd requests and shows a banner.
     */
    public void loadAd() {
    }
}
