/*
 * Shows a how-to-play carousel: one page layout at a time from layouts, with left and right arrows
 * that wrap around and a row of dots marking the current page. index is the shared state. Each
 * arrow handler records an event for the page being left, changes index, then calls
 * setLayoutContentView, which records a shown event, swaps the page view and updates the dots.
 * Back and outside touches cannot cancel the dialog, so closeView is the only way out.
 */
package com.selraro.idiom.app.util.dlg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.analytics.AnalyticsHelper;
import app.analytics.TrackingEvents;

import com.selraro.idiom.app.R;

public class HowToPlayDlg extends Dialog {
    public LinearLayout contentView;
    public LinearLayout dotLayout;
    public View imgleft, imgright;
    /**
     * Page order here fixes the numbering used by the analytics events and the dots.
     */
    public int[] layouts = new int[]{
            R.layout.how_to_play_01,
            R.layout.how_to_play_02,
            R.layout.how_to_play_03,
            R.layout.how_to_play_04};
    /**
     * Kept within 0 to layouts.length - 1 by the wrapping in both arrow handlers.
     */
    public int index = 0;

    public HowToPlayDlg(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.black_70);
        setContentView(R.layout.dlg_how_to_play);
        // Called after setContentView so the window spans the screen in both directions (-1 is
        // MATCH_PARENT).
        getWindow().setLayout(-1, -1);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View closeView = findViewById(R.id.closeView);
        imgleft = findViewById(R.id.imgleft);
        imgright = findViewById(R.id.imgright);
        contentView = (LinearLayout) findViewById(R.id.contentView);
        dotLayout = (LinearLayout) findViewById(R.id.dotLayout);


        // Shows the first page before any arrow is tapped.
        setLayoutContentView();

        imgleft.setOnClickListener(v -> {
            // Events exist only for indexes 0 to 3; a page at any other index records none.
            if (index == 0) {
                AnalyticsHelper.recordEvent(getContext(), TrackingEvents.homeHowPopup1PreviousButton);
            } else if (index == 1) {
                AnalyticsHelper.recordEvent(getContext(), TrackingEvents.homeHowPopup2PreviousButton);
            } else if (index == 2) {
                AnalyticsHelper.recordEvent(getContext(), TrackingEvents.homeHowPopup3PreviousButton);
            } else if (index == 3) {
                AnalyticsHelper.recordEvent(getContext(), TrackingEvents.homeHowPopup4PreviousButtonCopy);
            }
            index--;
            // Wraps backwards, e.g. from index 0 to 3 with four layouts.
            if (index < 0) {
                index = layouts.length - 1;
            }
            setLayoutContentView();
        });

        imgright.setOnClickListener(v -> {
            if (index == 0) {
                AnalyticsHelper.recordEvent(getContext(), TrackingEvents.homeHowPopup1NextButton);
            } else if (index == 1) {
                AnalyticsHelper.recordEvent(getContext(), TrackingEvents.homeHowPopup2NextButton);
            } else if (index == 2) {
                AnalyticsHelper.recordEvent(getContext(), TrackingEvents.homeHowPopup3NextButton);
            } else if (index == 3) {
                AnalyticsHelper.recordEvent(getContext(), TrackingEvents.homeHowPopup4NextButtonCopy);
            }

            index++;
            // Wraps forwards, e.g. from index 3 back to 0.
            if (index > layouts.length - 1) {
                index = 0;
            }
            setLayoutContentView();
        });

        closeView.setOnClickListener(v -> {
            // Dismissing first leaves index unchanged, so the event still names the page that was
            // open.
            dismiss();
            if (index == 0) {
                AnalyticsHelper.recordEvent(getContext(), TrackingEvents.homeHowPopup1CloseButton);
            } else if (index == 1) {
                AnalyticsHelper.recordEvent(getContext(), TrackingEvents.homeHowPopup2CloseButton);
            } else if (index == 2) {
                AnalyticsHelper.recordEvent(getContext(), TrackingEvents.homeHowPopup3CloseButton);
            } else if (index == 3) {
                AnalyticsHelper.recordEvent(getContext(), TrackingEvents.homeHowPopup4CloseButtonCopy);
            }

        });
    }

    public void setLayoutContentView() {
        if (index == 0) {
            AnalyticsHelper.recordEvent(getContext(), TrackingEvents.homeHowPopup1PopupCopy);
        } else if (index == 1) {
            AnalyticsHelper.recordEvent(getContext(), TrackingEvents.homeHowPopup2Popup);
        } else if (index == 2) {
            AnalyticsHelper.recordEvent(getContext(), TrackingEvents.homeHowPopup3Popup);
        } else if (index == 3) {
            AnalyticsHelper.recordEvent(getContext(), TrackingEvents.homeHowPopup4Popup);
        }

        // Both arrows stay visible on every page because navigation wraps rather than stopping at
        // the ends.
        imgleft.setVisibility(View.VISIBLE);
        imgright.setVisibility(View.VISIBLE);

        // Cleared first so contentView only ever holds the current page.
        contentView.removeAllViews();
        View view = View.inflate(getContext(), layouts[index], null);
        contentView.addView(view);

        try {
            int childCount = dotLayout.getChildCount();
            // Selects the dot whose position equals index and deselects the rest; if there are
            // fewer dots than pages, a page past the last dot leaves none selected.
            for (int i = 0; i < childCount; i++) {
                if (i == index) {
                    dotLayout.getChildAt(i).setSelected(true);
                } else {
                    dotLayout.getChildAt(i).setSelected(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
