/*
 * An input box that pairs an EditText with a delete icon, styled from XML attributes for hint,
 * text size and colors. The icon's visibility follows both text and focus. Text edits show it when
 * the box is non-empty and hide it when empty. Gaining focus shows it and losing focus hides it,
 * and whichever event comes last decides. Callers can hook text changes and focus changes, and can
 * set a typeface that is used only while the box holds text.
 */
package com.selraro.idiom.app.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import audio.player.SoundEffectPlayer;

import com.selraro.idiom.app.R;

public class EditWithDeleteView extends LinearLayout {

    public EditText editText;
    public String hint;
    public float textSize;
    public int hintColor;
    public int textColor;
    public ImageView deleteButton;
    /**
     * When null the text watcher never touches the typeface; when set, it is applied to non-empty
     * text and the normal default typeface is restored for empty text.
     */
    public Typeface typeface_dft = null;
    public View.OnFocusChangeListener focusChangeListener;
    //添加事件处理
    public TextChangeListener textWatcherListener;

    //添加输入处理
    public View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Plays the common sound on each key event passed in, and catches any failure from the
            // player so input carries on.
            try {
                if (null != getContext()) {
                    SoundEffectPlayer.getInstance(getContext()).playCommon();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning false leaves the key event unconsumed, so the EditText still handles the
            // keystroke.
            return false;
        }
    };

    public EditWithDeleteView(Context context) {
        this(context, null);
    }

    public EditWithDeleteView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditWithDeleteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.EditWithDeleteView);
        hint = attrsArray.getString(1);
        // The 16 sp default is turned into pixels here because initViews applies the size in pixel
        // units; a value from XML is already in pixels via getDimension.
        textSize = attrsArray.getDimension(3, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
        textColor = attrsArray.getColor(0, context.getResources().getColor(R.color.color_AB8848));
        hintColor = attrsArray.getColor(2, context.getResources().getColor(R.color.color_591818));
        attrsArray.recycle();
        initViews(context);
    }

    public String getEditInput() {
        return editText.getText().toString();
    }

    public EditText getEditText() {
        return editText;
    }

    private void initViews(Context context) {
        // Inflating with this as root attaches the layout to this view, so the lookups below find
        // its children.
        View view = View.inflate(context, R.layout.view_layout_input_withdelete, this);
        editText = view.findViewById(R.id.edit_iuput);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setHint(hint);
        editText.setTextColor(textColor);
        editText.setHintTextColor(hintColor);
        deleteButton = view.findViewById(R.id.img_input_delete);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for every edit, including setText("") from the delete icon and clearText,
                // so clearing hides the icon and also reaches textWatcherListener.
                if (s.length() > 0) {
                    if (null != typeface_dft) {
                        editText.setTypeface(typeface_dft);
                    }
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    if (null != typeface_dft) {
                        editText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//默认字体
                    }
                    deleteButton.setVisibility(View.GONE);
                }
                // The outside watcher is called after the icon and typeface are updated, and it
                // receives only the final text.
                if (null != textWatcherListener) {
                    textWatcherListener.afterTextChanged(s);
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Triggers afterTextChanged with empty text, which hides this icon and notifies
                // textWatcherListener.
                editText.setText("");
            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The outside listener runs before the icon is updated, so during the call the
                // icon still shows the state left by the previous event.
                if (null != focusChangeListener) {
                    focusChangeListener.onFocusChange(v, hasFocus);
                }
                // Gaining focus shows the icon even when the box is empty, and losing focus hides
                // it even when text remains.
                if (hasFocus) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            }
        });

    }

    public void setEwdTextWatcher(TextChangeListener ewdTextWatcher) {
        // Only one watcher is held; a new call replaces the previous one, and null stops
        // forwarding.
        this.textWatcherListener = ewdTextWatcher;
    }

    public void setOnMyExtFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    public void setTypeface_dft(Typeface typeface) {
        this.typeface_dft = typeface;
    }

    public Typeface getTypeface_dft() {
        return typeface_dft;
    }

    public interface TextChangeListener {
        void afterTextChanged(Editable s);

    }

    public void clearText() {
        // Same effect as tapping the delete icon: the icon hides and the watcher fires with empty
        // text.
        editText.setText("");
    }
}
