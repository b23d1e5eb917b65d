// Stand-in for the support library's GridLayoutManager: the number of columns of a RecyclerView.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 1;

    final int spanCount;

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        // Orientation and reverseLayout are ignored here, unlike the support library, which honors
        // both.
        this.spanCount = spanCount;
    }
}
