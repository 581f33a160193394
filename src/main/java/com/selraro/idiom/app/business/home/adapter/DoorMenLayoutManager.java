package com.selraro.idiom.app.business.home.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Lays out a row of retainers on the home screen.
 */
public class DoorMenLayoutManager extends LinearLayoutManager {

    public DoorMenLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
