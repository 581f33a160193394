/*
 * Turns grid cell positions into CellWaveObj entries, pushes them onto an AutoPopDeque set to a 90
 * ms step, and animates the cells it is handed. startWave attaches the observer and starts
 * popping. animateCells does the visual work on an adapter's views for one list of entries. Click
 * entries get a short press pulse; other entries are recoloured, flagged on their adapter item,
 * then grown and shrunk back.
 */
package app.ads.completegame;

import android.animation.Animator;
import android.graphics.Color;

import app.adapter.CellAdapter;
import app.animation.AnimationHelper;
import app.util.Logger;

import com.alibaba.fastjson.JSON;
import com.selraro.idiom.app.R;
import com.selraro.idiom.app.business.game.entity.CellWaveObj;
import com.selraro.idiom.app.business.game.util.AutoPopDeque;
import com.selraro.idiom.app.widget.view.StrokeTextView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CellWaveController {
    /**
     * 相邻两个元素连接泡泡动画的间隔(单位:毫秒)
     */
    public final long stepTime = 90;
    /**
     * Used for both the grow half and the shrink half, so a non-click cell goes from 1.0 to 1.25
     * and back in about 300 ms.
     */
    public static final long ANIM_DURATION = 150L;
    public static final float SCALE_ENLARGED = 1.25f;
    public AutoPopDeque<CellWaveObj> popQueue;

    public CellWaveController() {
        popQueue = AutoPopDeque.getInstance();
        popQueue.setStepTime(stepTime);
    }

    /**
     * @param pc 观察者
     */
    public void startWave(AutoPopDeque.PopListener<CellWaveObj> pc) {
        // The observer is attached before startPop, so it is already in place when popping begins.
        popQueue.addListener(pc);
        popQueue.startPop();
    }

    public boolean isRunning(){
        return popQueue.isRun();
    }

    public void release() {
        if (popQueue != null) {
            popQueue.destroy();
            try {
                finalize();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * @param start 未使用
     * @param ps    动画点
     */
    public void pushPointsClick(int start, int[] ps, boolean click) {
        // Builds one entry per position in ps, in the same order, and all of them share the click
        // flag. start is never read, and an empty ps pushes an empty array.
        CellWaveObj[] wave = new CellWaveObj[ps.length];
        for (int i = 0; i < ps.length; i++) {
            wave[i] = new CellWaveObj();
            wave[i].setPoint(ps[i]);
            wave[i].setClick(click);
        }
        popQueue.Push(false, wave);
    }

    /**
     * @param start 未使用
     * @param ps    动画点
     */
    public void pushPoints(int start, int[] ps) {
        pushPointsClick(start, ps, false);
    }

    /**
     * The caller's array is pushed as it is, and start is again ignored.
     */
    public void pushCells(int start, CellWaveObj[] cells) {
        popQueue.Push(false, cells);
    }

    /**
     * 泡泡动画效果
     *
     * @param cs 动画格子列表
     */
    public void animateCells(@NotNull CellAdapter adapter, List<CellWaveObj> cs) {

        // Every entry in cs is started in this one pass, so cells in the same list animate
        // together.
        for (CellWaveObj wave : cs) {
            Logger.debug("AutoPopDeque","list:"+ JSON.toJSONString(wave));
            if (wave.isClick()){
                // A click entry only pulses its item view from 1.0 to 0.8 and back to 1.0 over 300
                // ms, and it skips the recolouring below.
                AnimationHelper.animateScaleValues(adapter.getViewByPosition(wave.getPoint(), R.id.itemView),300, 1.0f, 0.8f, 1.0f);
                continue;
            }
            adapter.getItem(wave.getPoint()).setGroupAni(true);
            ((StrokeTextView) adapter.getViewByPosition(wave.getPoint(), R.id.tv_idiom)).setTextColor(Color.argb(255, 255, 255, 255));
            ((StrokeTextView) adapter.getViewByPosition(wave.getPoint(), R.id.tv_idiom)).setBackgroundResource(R.drawable.box_correct_pro);
            // Clears any view Animation still attached before a property animation is started on
            // the same view.
            adapter.getViewByPosition(wave.getPoint(), R.id.itemView).clearAnimation();

            adapter.getViewByPosition(wave.getPoint(), R.id.itemView).animate().setDuration(ANIM_DURATION).scaleX(SCALE_ENLARGED).scaleY(SCALE_ENLARGED).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The shrink sets a null listener first. Without that, the shrink's own end
                    // would call onAnimationEnd again and start the shrink over and over.
                    adapter.getItem(wave.getPoint()).setAnim(false);
                    adapter.getViewByPosition(wave.getPoint(), R.id.itemView).animate().setListener(null).setDuration(ANIM_DURATION).scaleX(1.0f).scaleY(1.0f).start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancelled grow takes the same path, so the cell still returns to normal
                    // scale and loses its anim flag.
                    adapter.getItem(wave.getPoint()).setAnim(false);

                    adapter.getViewByPosition(wave.getPoint(), R.id.itemView).animate().setListener(null).setDuration(ANIM_DURATION).scaleX(1.0f).scaleY(1.0f).start();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        }
    }
}
