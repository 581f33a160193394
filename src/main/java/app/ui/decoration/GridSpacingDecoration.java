package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space around every item of a grid, in px: left and right on each side, bottom below.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int bottom;
    public int left;
    public int right;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = left;
        outRect.right = right;
        outRect.bottom = bottom;
    }
}
