package com.selraro.idiom.core.business.lottery.transform;

import android.view.View;

import com.selraro.idiom.app.business.lottery.prizepool.Pivot;

/**
 * Scales a prize-pool item by its distance from the pool's centre, around the item's own centre:
 * the centred item is full size, an item a whole item width or more away is minScale.
 */
public class ScaleTransformer {
    private final Pivot pivotX = Pivot.X.CENTER.create();
    private final Pivot pivotY = Pivot.Y.CENTER.create();
    private float minScale = 0.8f;

    /**
     * position is the item's offset from the centre in item widths (0 = centred).
     */
    public void transformItem(View item, float position) {
        pivotX.applyTo(item);
        pivotY.applyTo(item);
        float scale = 1f - (1f - minScale) * Math.min(1f, Math.abs(position));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float minScale) {
            transformer.minScale = minScale;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
