package core.kit.app.base.ui.click;

import android.content.Context;
import android.view.View;

import app.ui.ClickListener;
import app.ui.NoDoubleClickListener;

import audio.player.SoundEffectPlayer;

/**
 * Binds a ClickListener to a view as a single click: a double tap runs it once, and each click
 * plays the click sound.
 */
public class ClickHelper {

    public void bind(final Context context, View view, final ClickListener listener) {
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                SoundEffectPlayer.getInstance(context).playClick();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
