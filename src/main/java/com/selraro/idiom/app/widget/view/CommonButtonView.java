/*
 * A RelativeLayout that inflates a fixed button layout into itself and shows it in one of two
 * forms: a text row with an optional side image, or a row of two images. XML attribute values are
 * read once into public fields. They are then pushed through the same public setters that callers
 * use later. updateLayout then picks the visible row and images from layoutMode and imgMode. The
 * setters reach into child views bound in initAttrs, so they rely on the view having been built
 * with the (Context, AttributeSet) constructor, the only one that calls it.
 */
package com.selraro.idiom.app.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import app.ui.ClickListener;
import core.kit.app.base.ui.click.ClickHelper;
import app.util.DensityUtil;

import com.selraro.idiom.app.R;

/**
 * 用于通用按钮
 * 单文字、文字+图片、双图标 三种类型的按钮
 */

public class CommonButtonView extends RelativeLayout {

    /**
     * 单文字、文字+图片、双图标 三种类型的按钮布局
     */
    public LinearLayout textImgLayout;
    public LinearLayout doubleImgLayout;
    public LinearLayout rootLayout;

    public TextView titleText;
    public ImageView image;
    public ImageView firstImg;
    public ImageView secondImg;

    /**
     * 默认为true
     */
    public boolean defaultFlag = true;

    /**
     * 默认为true，单行
     */
    public boolean singleLineFlag = true;
    /**
     * 通用属性 文字 文字大小
     */
    public String text;
    /**
     * Pixel value as returned by getDimension; setTextSize converts it before handing it to the
     * TextView.
     */
    public float textSize;
    /**
     * A color resource id, not a color value; setTextColor resolves it through Resources.
     */
    public int textColorRes;

    /**
     * 单左边
     */
    public int imgRes;
    public float imgMargin;
    public float imgWidth;
    public float imgHeight;

    /**
     * 相同的属性
     */
    public int rootBgRes;
    /**
     * 0 shows the text-and-image row and hides the two-image row, 1 does the reverse; any other
     * value leaves both rows as the layout file set them.
     */
    public int layoutMode;
    /**
     * 1 shows only the first of the two images and 0 shows both; other values change neither
     * image.
     */
    public int imgMode;

    /**
     * 双左右
     */
    public int firstImgRes;
    public int secondImgRes;
    public float doubleFirstWidth;
    public float doubleFirstHeight;
    public float doubleSecondWidth;
    public float doubleSecondHeight;

    public CommonButtonView(Context context) {
        super(context);
    }

    public CommonButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public CommonButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Touches only visibility, so it can be rerun whenever layoutMode or imgMode changes, as
     * setButtonImg does; the child views must already be bound.
     */
    private void updateLayout() {
        if (layoutMode == 0) {
            textImgLayout.setVisibility(VISIBLE);
            doubleImgLayout.setVisibility(GONE);
        } else if (layoutMode == 1) {
            textImgLayout.setVisibility(GONE);
            doubleImgLayout.setVisibility(VISIBLE);
        }

        if (imgMode == 1) {
            firstImg.setVisibility(VISIBLE);
            secondImg.setVisibility(GONE);
        } else if (imgMode == 0) {
            firstImg.setVisibility(VISIBLE);
            secondImg.setVisibility(VISIBLE);
        }
    }

    public TextView getTvText() {
        return titleText;
    }

    /**
     * mode follows imgMode: 1 shows the first image alone, 0 shows both.
     */
    public void setButtonImg(int mode) {
        imgMode = mode;
        updateLayout();
    }

    public void setDoubleFirstImgHeight(int height) {
        // The cast requires the image's parent in the inflated layout to be a LinearLayout,
        // otherwise it throws ClassCastException; setting the params again requests a new layout
        // pass.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) firstImg.getLayoutParams();
        layoutParams.height = height;
        firstImg.setLayoutParams(layoutParams);
    }

    public void setDoubleFirstImgWidth(int width) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) firstImg.getLayoutParams();
        layoutParams.width = width;
        firstImg.setLayoutParams(layoutParams);
    }

    public void setDoubleSecondImgHeight(int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) secondImg.getLayoutParams();
        layoutParams.height = height;
        secondImg.setLayoutParams(layoutParams);
    }

    public void setDoubleSecondImgWidth(int width) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) secondImg.getLayoutParams();
        layoutParams.width = width;
        secondImg.setLayoutParams(layoutParams);
    }

    public void setFirstImg(int firstImgRes) {
        firstImg.setImageResource(firstImgRes);
    }

    /**
     * 0 is treated as no image, and the view is set to GONE so it takes no space in the row.
     */
    public void setImg(int imgRes) {
        if (imgRes == 0) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(imgRes);
        }
    }

    public void setImgHeight(int imgHeight) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image.getLayoutParams();
        layoutParams.height = imgHeight;
        image.setLayoutParams(layoutParams);
    }

    public void setImgMargin(int imgMargin) {
        // Only the left margin is changed; the other margins stay as the layout file set them.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image.getLayoutParams();
        layoutParams.leftMargin = imgMargin;
        image.setLayoutParams(layoutParams);
    }

    public void setImgWidth(int imgWidth) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image.getLayoutParams();
        layoutParams.width = imgWidth;
        image.setLayoutParams(layoutParams);
    }

    public void setOnMyClickListener(ClickListener clickListener) {
        // Each call builds a new ClickHelper and passes this whole view, not a child, to its bind
        // method.
        new ClickHelper().bind(getContext(), this,clickListener);
    }

    public void setRootBg(int rootBgRes) {
        // 0 means no background attribute was given, so the layout's own background is kept.
        if (rootBgRes != 0) {
            rootLayout.setBackgroundResource(rootBgRes);
        }
    }

    public void setSecondImg(int secondImgRes) {
        // -1 clears the view's background drawable; every other value is passed to
        // setImageResource.
        if (secondImgRes == -1) {
            secondImg.setBackground(null);
        } else {
            secondImg.setImageResource(secondImgRes);
        }
    }

    public void setText(@StringRes int resid) {
        titleText.setText(resid);
    }

    /*-----------------常规属性   基础属性-----------------*/
    public void setTextColor(int textColorRes) {
        // Resources.getColor throws if the id is not a color resource, so a raw ARGB int must not
        // be passed here.
        titleText.setTextColor(getResources().getColor(textColorRes));
    }

    public void setTextSize(float textSize) {
        // TextView.setTextSize(float) reads its argument as sp, so the pixel value from the
        // attributes is run through DensityUtil.pxToSp first.
        titleText.setTextSize(DensityUtil.pxToSp(getContext(), textSize));
    }

    public void setTvText(TextView tvText) {
        // Replaces only the reference: later text, size and color setters go to the given
        // TextView, while the one inside the inflated layout stays as it was.
        this.titleText = tvText;
    }

    public void setText(String text) {
        titleText.setText(text);
    }

    /**
     * 读取相应属性配置
     *
     * @param context
     * @param attrs
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // The numeric indexes below address entries of R.styleable.CommonButtonView by position,
        // so they must match that array's order if attributes are added or renamed.
        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.CommonButtonView);

        /*-----------------常规属性-----------------*/
        //0单行  1多行
        int singleline = attrsArray.getInteger(12, 0);
        singleLineFlag = singleline == 0;
        text = attrsArray.getString(13);
        // getDimension returns pixels and its default is also taken as pixels, so 40 here means 40
        // px on any screen density.
        textSize = attrsArray.getDimension(15, 40);
        textColorRes = attrsArray.getResourceId(14, R.color.white);

        /*-----------------单图标-----------------*/
        imgRes = attrsArray.getResourceId(8, 0);
        imgMargin = attrsArray.getDimension(10, 10);
        imgWidth = attrsArray.getDimension(11, 10);
        imgHeight = attrsArray.getDimension(9, 10);

        /*-----------------相同属性-----------------*/
        rootBgRes = attrsArray.getResourceId(0, 0);
        //0文字布局   1双图布局
        layoutMode = attrsArray.getInteger(1, 0);
        //0两张图都显示  1只显示第一张
        imgMode = attrsArray.getInteger(2, 0);

        /*-----------------双图标-----------------*/
        firstImgRes = attrsArray.getResourceId(7, 0);
        secondImgRes = attrsArray.getResourceId(16, 0);
        doubleFirstWidth = attrsArray.getDimension(4, 10);
        doubleFirstHeight = attrsArray.getDimension(3, 10);

        doubleSecondWidth = attrsArray.getDimension(6, 10);
        doubleSecondHeight = attrsArray.getDimension(5, 10);
        // Every value is copied into a field before recycling, because the TypedArray must not be
        // read afterwards.
        attrsArray.recycle();

        //-----------------------------赋值--------------------------
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        // With a non-null root the layout is attached to this view and the root is returned, so
        // view is this and the lookups below search its new children.
        View view = mLayoutInflater.inflate(R.layout.view_guess_idiom_btn, this);

        firstImg = view.findViewById(R.id.iv_first);
        secondImg = view.findViewById(R.id.iv_second);
        textImgLayout = view.findViewById(R.id.ll_text_img);
        textImgLayout = view.findViewById(R.id.ll_text_img);
        doubleImgLayout = view.findViewById(R.id.ll_double_img);
        rootLayout = view.findViewById(R.id.ll_root_bg);
        titleText = view.findViewById(com.lechuan.midunovel.base.R.id.tv_text);
        image = view.findViewById(R.id.iv_img);

        // These setters must run after the findViewById calls above, which bind the views they
        // change.
        setText(text);
        setTextSize(textSize);
        setTextColor(textColorRes);
        setImg(imgRes);
        setRootBg(rootBgRes);
        // Float dimensions are truncated to whole pixels, e.g. 10.7 becomes 10.
        setImgMargin((int) imgMargin);
        setImgWidth((int) imgWidth);
        setImgHeight((int) imgHeight);
        setFirstImg(firstImgRes);
        setSecondImg(secondImgRes);
        setDoubleFirstImgWidth((int) doubleFirstWidth);
        setDoubleFirstImgHeight((int) doubleFirstHeight);
        setDoubleSecondImgWidth((int) doubleSecondWidth);
        setDoubleSecondImgHeight((int) doubleSecondHeight);
        // Runs last, so visibility is decided after every child is configured.
        updateLayout();
    }

}
