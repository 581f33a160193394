/*
 * Empty default hooks for dialog button events, so a subclass overrides only those its dialog
 * fires and the rest do nothing.
 */
package c.k.a.a.j.guessidiom.dialog;

import c.k.a.a.j.e.home.adapter.HomeCareersAdapter;

import com.selraro.idiom.app.util.dlg.CustomDialog;

public abstract class DialogCallback {
    public void onSelect(CustomDialog dialog, int action) {

    }

    public void onSelectItem(CustomDialog dialog, HomeCareersAdapter adapter, int position) {

    }

    public void onAction(CustomDialog dialog) {

    }
}
