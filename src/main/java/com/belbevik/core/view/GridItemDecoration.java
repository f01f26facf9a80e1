/*
 * Item decoration that spreads a horizontal gap evenly over the columns and puts a vertical gap
 * under each row, optionally not under the last; its Builder turns dimension resources into
 * pixels.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Gaps between the cells of a grid or list: horizontal between columns, vertical between rows. */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;
    private final boolean showLastLine;

    private GridItemDecoration(int horizontal, int vertical, boolean showLastLine) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.showLastLine = showLastLine;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Any layout manager other than a grid counts as one column, so a plain list gets the full
        // gap on both sides.
        int spans = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = position % spans;
        // With 3 spans and 30 px, columns get left/right 30/10, 20/20 and 10/30, so every cell
        // loses 40 px and neighbours sit 30 px apart. Deriving the column from the position
        // assumes every item fills exactly one span.
        outRect.left = horizontal - column * horizontal / spans;
        outRect.right = (column + 1) * horizontal / spans;
        int count = state.getItemCount();
        // The last row holds count % spans items, or a full row when that is zero: 7 items over 3
        // spans puts positions 6 and up in it, 6 items puts 3 and up.
        boolean lastRow = position >= count - (count % spans == 0 ? spans : count % spans);
        outRect.bottom = lastRow && !showLastLine ? 0 : vertical;
    }

    public static class Builder {
        private final Context context;
        private int horizontal;
        private int vertical;
        /**
         * Gaps that are not set stay 0; the last row keeps its gap unless this is turned off.
         */
        private boolean showLastLine = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHorizontalSpan(@DimenRes int id) {
            horizontal = context.getResources().getDimensionPixelSize(id);
            return this;
        }

        public Builder setVerticalSpan(@DimenRes int id) {
            vertical = context.getResources().getDimensionPixelSize(id);
            return this;
        }

        public Builder setShowLastLine(boolean show) {
            showLastLine = show;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(horizontal, vertical, showLastLine);
        }
    }
}
