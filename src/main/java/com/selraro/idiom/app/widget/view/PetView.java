/*
 * Base layout for a pet display. It holds public references to a GIF view, a lock view, an unlock
 * button, a tip text and a progress bar, plus prefix and suffix strings for GIF paths. Each
 * constructor calls init. Here init, reset, setBtnUnLockClick and onPetStatus do nothing, and
 * canUnlock returns false.
 */
package com.selraro.idiom.app.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import pl.droidsonroids.gif.GifImageView;

public class PetView extends RelativeLayout {

    public GifImageView gifView;
    public View lockView;
    public Button unlockButton;
    public TextView tipView;
    public ProgressBar progressBar;
    public String gifPathPrefix = "pets/pet_";
    public String gifSuffix = ".gif";

    public PetView(Context context) {
        super(context);
        init(context);
    }

    public PetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from the superclass constructor, so an override sees a subclass's own fields before
     * their initializers run.
     */
    public void init(Context context) {}

    public boolean canUnlock(int stage) {
        return false;
    }

    public void reset() {}

    public void setBtnUnLockClick(View.OnClickListener l) {}

    public void onPetStatus(int readyStatus) {}

    public void hideUnlockButton() {
        // Does nothing while unlockButton is still null.
        if (unlockButton != null) {
            unlockButton.setVisibility(GONE);
        }
    }
}
