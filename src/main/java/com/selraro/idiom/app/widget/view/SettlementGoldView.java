/*
 * Shows a gold amount over a swappable background with an optional lock icon. Each constructor
 * inflates sett_gold_view into this layout and caches three child views, which the setters then
 * update.
 */
package com.selraro.idiom.app.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selraro.idiom.app.R;

public class SettlementGoldView extends RelativeLayout {

    public Context context;
    public StrokeTextView goldNumView;
    public ImageView lockView;
    /**
     * Drawable resource ids that can be passed to setBackground(int).
     */
    public static int backgroundOrange = R.mipmap.gold_back_orange;
    public static int backgroundGreen = R.mipmap.gold_back_green;

    public RelativeLayout backgroundView;


    /**
     * Every constructor inflates the layout.
     */
    public SettlementGoldView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SettlementGoldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SettlementGoldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With this as the root, inflate attaches the layout's children to this view and returns
        // this, so the lookups below search this view's own subtree.
        View view = LayoutInflater.from(context).inflate(R.layout.sett_gold_view, this);
        goldNumView = view.findViewById(R.id.goldNum);
        lockView = view.findViewById(R.id.lock);
        backgroundView = view.findViewById(R.id.background);
    }

    /**
     * Needs backgroundView, which every constructor sets.
     */
    public void setBackground(int backgroundId) {
        // This overloads View.setBackground(Drawable) rather than overriding it, and it sets the
        // image on the inner background view, not on this layout.
        backgroundView.setBackgroundResource(backgroundId);
    }

    public void setGoldNumText(int goldNum) {
        // Zero and negative amounts are ignored, so the earlier text stays shown.
        if (goldNum > 0 && goldNumView != null) goldNumView.setText(goldNum + "");
    }

    public void setLockVisibility(boolean visible) {
        if (lockView != null) {
            // Unlike INVISIBLE, GONE also frees the icon's space in the layout.
            if (visible) lockView.setVisibility(VISIBLE);
            else lockView.setVisibility(GONE);
        }
    }

}
