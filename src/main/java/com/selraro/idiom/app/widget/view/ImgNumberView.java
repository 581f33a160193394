/*
 * Shows an integer as a horizontal row of digit images. setNumber splits the value into decimal
 * digits inside the digits list, which is the same list the adapter shows, then notifies the
 * adapter. NumberAdapter binds each digit to a drawable from the array that matches the style, and
 * resizes the image when both item sizes are set. The style and sizes come from XML in the
 * two-argument constructor, which also inflates the layout that holds the RecyclerView.
 */
package com.selraro.idiom.app.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selraro.idiom.app.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ImgNumberView extends LinearLayout {
    /**
     * Select the digit image set in NumberAdapter; STYLE_NONE uses the white digits but puts
     * colonImage in the third slot.
     */
    public static final int STYLE_NONE = -1;
    public static final int STYLE_WHITE = 0;
    public static final int STYLE_GREEN = 1;
    public static final int STYLE_YELLOW = 2;
    public static final int STYLE_MULTIPLY = 3;
    public static final int STYLE_BROWN = 4;

    /**
     * Passed to setNumber, or as the text "-999" to the String overload, to clear every digit.
     */
    public static final int NO_NUMBER = -999;

    public static int colonImage = R.mipmap.ic_count_down_time_colon;

    public int numberStyle = STYLE_WHITE;

    /**
     * Each array is indexed by digit value 0–9, so a digit is used directly as the index.
     */
    public static int[] whiteDigits = {
            R.mipmap.ic_number0_white,
            R.mipmap.ic_number1_white,
            R.mipmap.ic_number2_white,
            R.mipmap.ic_number3_white,
            R.mipmap.ic_number4_white,
            R.mipmap.ic_number5_white,
            R.mipmap.ic_number6_white,
            R.mipmap.ic_number7_white,
            R.mipmap.ic_number8_white,
            R.mipmap.ic_number9_white
    };

    public static int[] greenDigits = {
        R.mipmap.ic_number0_green,
        R.mipmap.ic_number1_green,
        R.mipmap.ic_number2_green,
        R.mipmap.ic_number3_green,
        R.mipmap.ic_number4_green,
        R.mipmap.ic_number5_green,
        R.mipmap.ic_number6_green,
        R.mipmap.ic_number7_green,
        R.mipmap.ic_number8_green,
        R.mipmap.ic_number9_green
    };

    public static int[] yellowDigits = {
            R.mipmap.ic_number0_yellow,
            R.mipmap.ic_number1_yellow,
            R.mipmap.ic_number2_yellow,
            R.mipmap.ic_number3_yellow,
            R.mipmap.ic_number4_yellow,
            R.mipmap.ic_number5_yellow,
            R.mipmap.ic_number6_yellow,
            R.mipmap.ic_number7_yellow,
            R.mipmap.ic_number8_yellow,
            R.mipmap.ic_number9_yellow
    };

    public static int[] multiplyDigits = {
            R.mipmap.ic_number0_multiply,
            R.mipmap.ic_number1_multiply,
            R.mipmap.ic_number2_multiply,
            R.mipmap.ic_number3_multiply,
            R.mipmap.ic_number4_multiply,
            R.mipmap.ic_number5_multiply,
            R.mipmap.ic_number6_multiply,
            R.mipmap.ic_number7_multiply,
            R.mipmap.ic_number8_multiply,
            R.mipmap.ic_number9_multiply
    };

    public static int[] brownDigits = {
            R.mipmap.ic_number0_brown,
            R.mipmap.ic_number1_brown,
            R.mipmap.ic_number2_brown,
            R.mipmap.ic_number3_brown,
            R.mipmap.ic_number4_brown,
            R.mipmap.ic_number5_brown,
            R.mipmap.ic_number6_brown,
            R.mipmap.ic_number7_brown,
            R.mipmap.ic_number8_brown,
            R.mipmap.ic_number9_brown
    };

    /**
     * The same list object is the adapter's data, so setNumber edits it in place and only has to
     * notify.
     */
    public ArrayList<Integer> digits = new ArrayList<>();
    public NumberAdapter adapter;
    /**
     * Pixel sizes from XML; 0 leaves the item layout's own size.
     */
    public float itemWidth;
    public float itemHeight;

    public static class NumberAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
        public int styleIndex = STYLE_WHITE;
        public float itemWidth = 0.f;
        public float itemHeight = 0.f;

        public NumberAdapter(@Nullable List<Integer> data, int styleIndex) {
            super(R.layout.item_home_num, data);
            this.styleIndex = styleIndex;
        }

        public void setItemHeight(float itemHeight) {
            this.itemHeight = itemHeight;
        }

        public void setItemWidth(float itemWidth) {
            this.itemWidth = itemWidth;
        }

        /**
         * STYLE_NONE, STYLE_WHITE and any unknown value all fall back to the white digits.
         */
        private int[] pickDigitImages(int styleIndex) {
            int[] resIds = whiteDigits;
            switch (styleIndex) {
                case STYLE_NONE:
                    break;
                case STYLE_WHITE:
                    break;
                case STYLE_GREEN:
                    resIds = greenDigits;
                    break;
                case STYLE_YELLOW:
                    resIds = yellowDigits;
                    break;
                case STYLE_MULTIPLY:
                    resIds = multiplyDigits;
                    break;
                case STYLE_BROWN:
                    resIds = brownDigits;
                    break;
                default: break;
            }
            return resIds;
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, @Nullable Integer item) {
            ImageView ivNum = helper.findView(R.id.iv_num);
            if (itemWidth != 0 && itemHeight != 0) {
                ViewGroup.LayoutParams params = ivNum.getLayoutParams();
                params.width = (int)itemWidth;
                params.height = (int)itemHeight;
                ivNum.setLayoutParams(params);
            }
            // In STYLE_NONE position 2 always shows the colon and ignores its digit, so "1234"
            // shows 1, 2, colon, 4.
            ivNum.setImageResource(styleIndex != STYLE_NONE ? pickDigitImages(styleIndex)[item] :
                    ((helper.getLayoutPosition() == 2) ? colonImage : pickDigitImages(styleIndex)[item]));
        }
    }

    public ImgNumberView(Context context) {
        super(context);
    }

    /**
     * Only this constructor reads the attributes and calls setupViews, which creates the adapter
     * that setNumber and the size setters rely on.
     */
    public ImgNumberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.ImgNumberView);
        // 属性下标：1 样式，2 宽，0 高
        numberStyle = arr.getInteger(1, STYLE_WHITE);
        itemWidth = arr.getDimension(2, 0);
        itemHeight = arr.getDimension(0, 0);
        arr.recycle();
        setupViews();
    }

    public ImgNumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }

    private void setupViews() {
        // Inflates the layout straight into this LinearLayout, so rv_number becomes a child of
        // this view.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_number, this);
        RecyclerView rvNumber = root.findViewById(R.id.rv_number);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        adapter = new NumberAdapter(digits, numberStyle);
        // Applied before the adapter is attached, so the first binding already uses them.
        setItemWidth((int) itemWidth);
        setItemHeight((int) itemHeight);
        rvNumber.setLayoutManager(manager);
        ((SimpleItemAnimator)rvNumber.getItemAnimator()).setSupportsChangeAnimations(false);
        rvNumber.setAdapter(adapter);
    }

    /**
     * Returns this for chaining; items already bound keep their size until they are bound again.
     */
    public ImgNumberView setItemWidth(int itemWidth) {
        adapter.setItemWidth(itemWidth);
        return this;
    }

    public ImgNumberView setItemHeight(int itemHeight) {
        adapter.setItemHeight(itemHeight);
        return this;
    }

    /**
     * Splits the decimal text into digits, e.g. 305 gives [3,0,5]. A negative number throws
     * NumberFormatException on the '-' character.
     */
    public void setNumber(int number) {
        digits.clear();
        if (number != NO_NUMBER) {
            char[] numChars = String.valueOf(number).toCharArray();
            for (char numChar : numChars) {
                digits.add(Integer.parseInt("" + numChar));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Every character must be a decimal digit; leading zeros are kept, e.g. "0905" gives
     * [0,9,0,5], unlike the int overload. A null string throws NullPointerException.
     */
    public void setNumber(String numStr) {
        digits.clear();
        if (!numStr.equals(String.valueOf(NO_NUMBER))) {
            char[] numChars = numStr.toCharArray();
            for (char numChar : numChars) {
                digits.add(Integer.parseInt("" + numChar));
            }
        }
        adapter.notifyDataSetChanged();
    }
}
