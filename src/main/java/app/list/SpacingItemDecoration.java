/*
 * Item decoration for a two-column list that splits the gap between neighbouring columns, so outer
 * edges and the middle get matching spacing.
 */
package app.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public boolean isGrid;
    public int spacing;

    public SpacingItemDecoration(int i, int spacing, boolean isGrid) {
        this.spacing = spacing;
        this.isGrid = isGrid;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int position = recyclerView.getChildAdapterPosition(view);
        // Column index in a two-column layout
        int i = position % 2;
        if (this.isGrid) {
            // Grid example with spacing 16: column 0 gets left 16 and right 8, and column 1 gets
            // left 8 and right 16, so the middle gap totals 16.
            rect.left = this.spacing - ((this.spacing * i) / 2);
            rect.right = (this.spacing * (i + 1)) / 2;
            // Only the first row gets top spacing, while every item gets bottom spacing, so each
            // row is separated once.
            if (position < 2) {
                rect.top = this.spacing;
            }
            rect.bottom = this.spacing;
            return;
        }
        // Non-grid mode leaves outer edges bare: with spacing 16, column 0 gets left 0 and right
        // 8, and column 1 gets left 8 and right 0. Rows after the first get top spacing.
        rect.left = (this.spacing * i) / 2;
        rect.right = this.spacing - ((this.spacing * (i + 1)) / 2);
        if (position >= 2) {
            rect.top = this.spacing;
        }
    }
}
