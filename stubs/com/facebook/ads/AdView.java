// Stand-in for Facebook Audience Network (audience-network-sdk), which is not served here and is an
// ad service: a banner that loads nothing from the network; loadAd marks it loaded and shows a plain
// placeholder of the banner's height, destroy takes the placeholder away.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {

    private final String placementId;
    private final AdSize adSize;
    private boolean loaded;
    private boolean destroyed;
    private TextView placeholder;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void loadAd() {
        if (destroyed) {
            return;
        }
        loaded = true;
        if (placeholder == null) {
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    adSize != null ? adSize.getHeight() : 50, getResources().getDisplayMetrics());
            placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.DKGRAY);
            placeholder.setBackgroundColor(Color.LTGRAY);
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
    }

    /** Not a banner method of the real API: lets a test see that the banner was asked to load. */
    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
        if (placeholder != null) {
            removeView(placeholder);
            placeholder = null;
        }
    }
}
