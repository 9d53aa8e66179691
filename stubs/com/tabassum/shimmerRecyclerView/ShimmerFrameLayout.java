// Replacement for the shimmer layout of com.tabassum.shimmerRecyclerView, which is not served here:
// it is the served Facebook shimmer layout (com.facebook.shimmer 0.5.0) under the older method names.
package com.tabassum.shimmerRecyclerView;

import android.content.Context;
import android.util.AttributeSet;

public class ShimmerFrameLayout extends com.facebook.shimmer.ShimmerFrameLayout {

    public ShimmerFrameLayout(Context context) {
        super(context);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startShimmerAnimation() {
        startShimmer();
    }

    public void stopShimmerAnimation() {
        stopShimmer();
    }
}
