package com.selraro.idiom.app.view.listener;

import app.ui.ClickListener;

/**
 * A ClickListener to subclass in place, for the views' setMyOnClickListener.
 */
public abstract class MyOnClickListener implements ClickListener {
}
