/*
 * Static helpers for the judge screen: view animations (a spinning exit, a slide by the view's own
 * height, a scale show or hide), decoding a cry or laugh image from assets by type and level, and
 * building asset paths for animation data and image folders. It also holds constant groups and a
 * switch that maps action codes 1 to 5 to sound effects. The methods share no state and need no
 * call order.
 */
package app.judge.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import audio.player.SoundEffectPlayer;
import app.util.SharedPrefs;

import java.io.IOException;
import java.io.InputStream;

/**
 * 判案模块动画工具类
 * 负责处理判案界面的各种动画效果
 */
public class JudgeAnimations {

    /**
     * 播放退出动画
     * @param context 上下文
     * @param mode 游戏模式
     * @param view 需要播放动画的视图
     */
    public static void playExitAnimation(Context context, int mode, View view) {
        // 缩小动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 旋转动画
        RotateAnimation rotateAnimation = new RotateAnimation(0, mode == 1 ? -1080 : 1080,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 平移动画
        TranslateAnimation translateAnimation = new TranslateAnimation(0,
                mode == 1 ? -((Integer) SharedPrefs.getValue(context, "sp_screen_width", 720)) / 2
                        : ((Integer)SharedPrefs.getValue(context, "sp_screen_width", 720)) / 2, 0, 0);

        // With false, the children keep their own interpolators, and the set's duration applies to
        // all three, so the shrink to 20%, the spin and the slide run together for 1000 ms. Mode 1
        // spins -1080 degrees and moves left by half the stored screen width (the default 720
        // gives 360 px); any other mode mirrors both. Without fillAfter, the view is drawn at its
        // laid-out place again once the animation ends.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(1000L);
        view.startAnimation(animationSet);
    }

    /**
     * 播放从底部滑入动画
     * @param context 上下文
     * @param view 需要播放动画的视图
     */
    public static void slideInFromRight(Context context, View view) {
        // Only Y changes: the view starts one full own height below its place (1f relative to
        // self) and ends at offset 0, while X stays 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0);

        translateAnimation.setDuration(500L);
        view.startAnimation(translateAnimation);
        // Made visible right after starting, so a view that was hidden shows up under the
        // animation.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 播放显示/隐藏动画
     * @param view 需要播放动画的视图
     * @param visible 是否显示
     */
    public static void animateVisibility(View view, int visible) {
        Animation animation;
        // Only 1 means show; any other value plays the shrink and hides.
        if (visible == 1) {
            // 显示动画：从0到1缩放
            animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            // 隐藏动画：从1到0缩放
            animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setDuration(500L);
        view.startAnimation(animation);
        // Hiding uses INVISIBLE, so the view keeps its layout space.
        view.setVisibility(visible == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 获取哭笑图片
     * @param context 上下文
     * @param type 类型
     * @param level 等级
     * @return Bitmap图片
     */
    public static Bitmap getCryLaughBitmap(Context context, int type, int level) {
        // Levels of 0 or below return null without opening any asset.
        if (level <= 0) return null;

        try {
            String path = "img/judge_cry_laugh/" + level + "/";
            // Type 1 picks cry.png and every other type picks laugh.png; for example, type 1 at
            // level 2 opens img/judge_cry_laugh/2/cry.png.
            String fileName = type == 1 ? "cry.png" : "laugh.png";
            path = path + fileName;

            InputStream inputStream = context.getAssets().open(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // A missing asset makes open throw an IOException, which is caught below and yields
            // null.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取门人动画数据路径
     * @param id 门人ID
     * @return 动画数据路径
     */
    public static String getDoormenDataPath(int id) {
        // The id is used unclamped; for example, 3 gives lottie/doormen/level_3/data.json.
        return "lottie/doormen/level_" + id + "/data.json";
    }

    /**
     * 获取门人动画图片路径
     * @param id 门人ID
     * @return 动画图片路径
     */
    public static String getDoormenImagesPath(int id) {
        return "lottie/doormen/level_" + id + "/images";
    }

    /**
     * 获取判案关卡动画数据路径
     * @param level 关卡等级
     * @return 动画数据路径
     */
    public static String getJudgeDataPath(int level) {
        // The level is clamped to 1..4: 0 gives folder 1, 7 gives folder 4 and 3 stays 3.
        // getJudgeImagesPath clamps the same way.
        return "lottie/judge/" + (level < 1 ? 1 : level > 4 ? 4 : level) + "/data.json";
    }

    /**
     * 获取判案关卡动画图片路径
     * @param level 关卡等级
     * @return 动画图片路径
     */
    public static String getJudgeImagesPath(int level) {
        return "lottie/judge/" + (level < 1 ? 1 : level > 4 ? 4 : level) + "/images";
    }

    /**
     * 判案动作常量
     */
    public interface JudgeActionConstants {
        /**
         * Values 1 to 5 match the cases of dispatchJudgeAction.
         */
        int ACTION_1 = 1;
        int ACTION_2 = 2;
        int ACTION_3 = 3;
        int ACTION_4 = 4;
        int ACTION_5 = 5;
    }

    /**
     * 判案选择常量
     */
    public interface JudgeChoiceConstants {
        int CHOICE_1 = 1;
        int CHOICE_2 = 2;
    }

    /**
     * 判案模式常量
     */
    public interface JudgeModeConstants {
        /**
         * Mode 1 is the value the exit animation and the dialogs test for; other values take their
         * other branch.
         */
        int MODE_1 = 1;
        int MODE_2 = 2;
    }

    /**
     * 判案结果回调接口
     */
    public interface JudgeResultCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * 处理判案动作方法
     * @param context 上下文Context
     * @param action 动作
     */
    public static void dispatchJudgeAction(Context context, int action) {
        // Codes outside 1..5 play nothing. Each case fetches the player through
        // SoundEffectPlayer.getInstance(context).
        switch (action) {
            case 1:
                SoundEffectPlayer.getInstance(context).playJudgeStart();
                break;
            case 2:
                SoundEffectPlayer.getInstance(context).playJudgeCorrect();
                break;
            case 3:
                SoundEffectPlayer.getInstance(context).playJudgeError();
                break;
            case 4:
                SoundEffectPlayer.getInstance(context).playJudgeSuccess();
                break;
            case 5:
                SoundEffectPlayer.getInstance(context).playWow();
                break;
        }
    }
}
