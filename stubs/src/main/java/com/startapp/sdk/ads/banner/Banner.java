// Stand-in for StartApp's ad SDK: banner view that stays empty.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {
    public Banner(Context ctx) {
        super(ctx);
    }
}
