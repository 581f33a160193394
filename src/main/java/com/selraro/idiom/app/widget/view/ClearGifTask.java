/*
 * A Runnable that, when run, removes the image from the given GIF view and then reports pet status
 * 0 to the pet view.
 */
package com.selraro.idiom.app.widget.view;

import pl.droidsonroids.gif.GifImageView;

public class ClearGifTask implements Runnable {
    private final PetView petView;
    private final GifImageView gifImageView;

    public ClearGifTask(PetView petView, GifImageView gifImageView) {
        this.petView = petView;
        this.gifImageView = gifImageView;
    }

    @Override
    public void run() {
        gifImageView.setImageDrawable(null);
        petView.onPetStatus(0);
    }
}
