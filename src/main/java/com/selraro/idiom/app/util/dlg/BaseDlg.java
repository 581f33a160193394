/*
 * A Dialog base class that lets many show and dismiss listeners be registered instead of one. In
 * onCreate it installs its own show and dismiss listeners. These start or stop the background
 * light animation on R.id.bg_dlg_light and then call each registered listener in the order it was
 * added. Subclasses must call super.onCreate, and their layout should contain that view.
 */
package com.selraro.idiom.app.util.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selraro.idiom.app.R;

import java.util.ArrayList;
import java.util.List;

public class BaseDlg extends Dialog {
    /**
     * The lists fill through addOnShowListener and addOnDismissListener, and are walked in the
     * order items were added.
     */
    public List<DialogInterface.OnShowListener> onShowListeners = new ArrayList<>();
    public List<DialogInterface.OnDismissListener> onDismissListenerList = new ArrayList<>();

    public BaseDlg(@NonNull Context context) {
        super(context);
    }

    public void addOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        onDismissListenerList.add(listener);
    }

    public void addOnShowListener(@Nullable DialogInterface.OnShowListener listener) {
        onShowListeners.add(listener);
    }


    public void bgani(View view) {
        DlgAnimationUtil.bgani(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The background light animation starts before the registered listeners run. On dismiss,
        // it is stopped before they run.
        setOnShowListener(dialogInterface -> {
            bgani(findViewById(R.id.bg_dlg_light));
            for (DialogInterface.OnShowListener os : onShowListeners) {
                os.onShow(dialogInterface);
            }
        });

        setOnDismissListener(dialogInterface -> {
            DlgAnimationUtil.bganiStop(findViewById(R.id.bg_dlg_light));
            for (DialogInterface.OnDismissListener os : onDismissListenerList) {
                os.onDismiss(dialogInterface);
            }
        });
    }

    /**
     * Both setters are deprecated because calling either one after onCreate replaces the fan-out
     * listener, which would stop the animation handling and the registered lists. One set before
     * onCreate is overwritten there.
     */
    @Override
    @Deprecated
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    @Override
    @Deprecated
    public void setOnShowListener(@Nullable DialogInterface.OnShowListener listener) {
        super.setOnShowListener(listener);
    }
}
