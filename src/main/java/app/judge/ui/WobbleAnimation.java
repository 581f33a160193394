package app.judge.ui;

import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * 宝箱摇摆动画类
 * 继承自Animation类，用于实现宝箱摇摆效果
 */
public class WobbleAnimation extends Animation {
    public int viewWidth;  // 视图宽度
    public int viewHeight; // 视图高度

    /**
     * 开始摇摆动画
     * @param view 目标视图
     */
    public void startWobble(View view) {
        // Each 500 ms repeat is one full sine cycle, and the cycle repeats until the view's
        // animation is cleared.
        setDuration(500L); // 500ms
        setRepeatCount(INFINITE);
        // With a linear interpolator the angle follows the sine exactly, peaking at +10° at 125 ms
        // and −10° at 375 ms.
        setInterpolator(new LinearInterpolator());
        view.startAnimation(this);
    }

    /**
     * 应用变换效果
     * @param interpolatedTime 插值计算出的时间
     * @param transformation 变换对象
     */
    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // 获取用于变换的矩阵
        final Matrix matrix = transformation.getMatrix();
        // 设置中心点（图像的中心）
        // 使用三角函数实现摇摆效果，sin函数产生周期性变化
        // interpolatedTime在0到1之间，乘以2*PI得到完整的sin周期
        double degree = 10 * Math.sin(2 * Math.PI * interpolatedTime); // 摇摆角度为10度
        // setRotate replaces the matrix, pivoting on the centre stored by initialize. A 200 by 100
        // view pivots at (100, 50); integer division makes a 101 px width pivot at 50.
        matrix.setRotate((float) degree, viewWidth / 2, viewHeight / 2);
        super.applyTransformation(interpolatedTime, transformation);
    }

    /**
     * 初始化动画
     * @param width 视图宽度
     * @param height 视图高度
     * @param parentWidth 父视图宽度
     * @param parentHeight 父视图高度
     */
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        // The size is stored before the framework's first applyTransformation call, which reads it
        // for the pivot.
        viewWidth = width;
        viewHeight = height;
        super.initialize(width, height, parentWidth, parentHeight);
    }
}
