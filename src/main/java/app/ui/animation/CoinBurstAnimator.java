/*
 * Spawns a burst of coin images inside a parent ViewGroup, scatters them outward, then flies them
 * all to one offset up and to the left while shrinking them. play posts one delayed main-thread
 * task per entry of xFactors; each task adds an ImageView, loops the coin frame animation on it,
 * starts its scatter animators and adds its fly-out animators to the shared endAnimator. A later
 * task starts endAnimator, whose end listener notifies the OnFinishListener, swaps in a fresh
 * AnimatorSet, clears running and removes all of the parent's children.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import app.util.SharedPrefs;

import com.selraro.idiom.app.R;

public class CoinBurstAnimator{
	public Context context;
	
	/**
	 * Paired by index: coin i scatters to translation (screenWidth/xFactors[i],
	 * screenHeight/yFactors[i]), so with 1080 wide and xFactors[0] = 2.53 coin 0 moves about 426.9
	 * px right; both arrays need the same length because play loops over xFactors.length.
	 */
	public final double[] xFactors = {2.53, -4.75, -3.45, 6.33, -2.92, 6.33, 6.33, -3.8, -9.5, -7.6, -3.8, -9.5, 3.45, -4.75, 5.42, -4.22, -2.53, 3.45, -19.0};
    public final double[] yFactors = {4.87, 4.33, 4.1, 5.57, 4.58, 8.66, 7.8, -26, -15.6, -10.4, 6.5, -7.8, 26, 11.14, -11.14, -13.0, 26, 19.5, 19.5};
    
	public final long animDuration = 400;
	public final long settleDuration = 350;
	
	public AnimatorSet endAnimator = new AnimatorSet();
	
	public int screenWidth;
	public int screenHeight;
	
	/**
	 * Bound to the main looper, so coins are created and animated on the UI thread whichever
	 * thread calls play.
	 */
	public static Handler mainHandler = new Handler(Looper.getMainLooper());
	
	public OnFinishListener listener = null;
	
	public CoinBurstAnimator(Context context){
		this.context = context;
		// SharedPrefs is asked for the screen size with 1920 by 1080 passed as fallbacks; these
		// values drive every translation and duration in play.
		screenHeight = (Integer)SharedPrefs.getValue(context, "sp_screen_height", 1920);
		screenWidth = (Integer)SharedPrefs.getValue(context, "sp_screen_width", 1080);
	}
	
	public void setListener(OnFinishListener listener){
		this.listener = listener;
	}
	
	// keeps replaying the coin frames while the burst is running
	private void animateCoin(final ImageView coinView){
		// Checked on each replay, so once running is false the loop stops after the current pass
		// of frames.
		if(running){
			FrameAnimator.playXmlFrames(R.drawable.frame_coin_anim, coinView, new Runnable(){
				@Override
				public void run() {}
			}, new Runnable(){
				@Override
				public void run() {
					animateCoin(coinView);
				}
			});
		}
	}
	
	public static OnFinishListener getListener(CoinBurstAnimator animator){
		return animator.listener;
	}
	
	public static AnimatorSet getEndAnimator(CoinBurstAnimator animator){
		return animator.endAnimator;
	}
	public static AnimatorSet setEndAnimator(CoinBurstAnimator animator, AnimatorSet a){
		return animator.endAnimator = a;
	}
	
	public boolean running = false;
	
	public static boolean setRunning(CoinBurstAnimator animator, boolean r){
		return animator.running = r;
	}
	
	/**
	 * Coin i is posted at i*35 ms, so the 19 coins appear between 0 and 630 ms, and endAnimator is
	 * started at 950 ms; returns this for chaining.
	 */
	public synchronized CoinBurstAnimator play(final ViewGroup parent){
		running = true;
		for(int i = 0; i < xFactors.length; i++){
			final int index = i;
			mainHandler.postDelayed(new Runnable(){
					@Override
					public void run(){
						final AnimatorSet animators = new AnimatorSet();
						
						ImageView coinView = new ImageView(context);
						
						ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						coinView.setLayoutParams(layoutParams);
						
						parent.addView(coinView);
						
						animateCoin(coinView);
							
						ObjectAnimator scaleIn1 = ObjectAnimator.ofFloat(coinView, "scaleX", 0F, 1F).setDuration(animDuration);
						ObjectAnimator scaleIn2 = ObjectAnimator.ofFloat(coinView, "scaleY", 0F, 1F).setDuration(animDuration);
						ObjectAnimator translationIn1 = ObjectAnimator.ofFloat(coinView, "translationX", 0F, (float) (screenWidth/xFactors[index])).setDuration(animDuration);
						translationIn1.setInterpolator(new AccelerateInterpolator());
						ObjectAnimator translationIn2 = ObjectAnimator.ofFloat(coinView, "translationY", 0F, (float)(screenHeight/yFactors[index])).setDuration(animDuration);
						translationIn2.setInterpolator(new AccelerateInterpolator());
						
						// Integer end offset from the coin's layout position: with 1080 by 1920 it
						// is (-540+216, -960+128) = (-324, -832).
						int endX = (-screenWidth/2)+(screenWidth/5);
						int endY = (-screenHeight/2)+(screenHeight/15);
						// Sizes the fly-out durations from half the screen plus the scatter offset
						// on each axis; for coin 0 on 1080 by 1920 this is 966.9² + 1354.25² ≈
						// 2,768,889, root ≈ 1664, so the translations last 2828 ms and the shrink
						// 3327 ms.
						double overallFactor = Math.pow(((screenWidth >> 1)+(screenWidth/xFactors[index])), 2)+
							Math.pow(((screenHeight >> 1)+(screenHeight/yFactors[index])), 2);
							
						ObjectAnimator translationOut1 = ObjectAnimator.ofFloat(coinView, "translationX", (float)(screenWidth/xFactors[index]), endX).setDuration((long) (1.7*(Math.sqrt(overallFactor))));
						translationOut1.setInterpolator(new AccelerateInterpolator());
						ObjectAnimator translationOut2 = ObjectAnimator.ofFloat(coinView, "translationY", (float)(screenHeight/yFactors[index]), endY).setDuration((long) (1.7*(Math.sqrt(overallFactor))));
						translationOut2.setInterpolator(new AccelerateInterpolator());
						ObjectAnimator scaleOut1 = ObjectAnimator.ofFloat(coinView, "scaleX", 1.1F, 0F).setDuration((long) (2*(Math.sqrt(overallFactor))));
						scaleOut1.setInterpolator(new AccelerateDecelerateInterpolator());
						ObjectAnimator scaleOut2 = ObjectAnimator.ofFloat(coinView, "scaleY", 1.1F, 0F).setDuration((long) (2*(Math.sqrt(overallFactor))));
						scaleOut2.setInterpolator(new AccelerateDecelerateInterpolator());
						
						// Each call adds this coin's four animators to the shared set, and all of
						// them start together when endAnimator.start runs.
						endAnimator.playTogether(scaleOut1, scaleOut2, translationOut1, translationOut2);
						
						animators.playTogether(scaleIn1, scaleIn2, translationIn1, translationIn2);
						animators.start();
							
					}
				}, i*35);
		}
		
		// Reads the endAnimator field when it runs, so it starts whichever set is current at 950
		// ms.
		mainHandler.postDelayed(new Runnable(){
			@Override
			public void run(){
				endAnimator.start();
			}
			}, 950);
			
		// Attached to the set current now; after it ends, the field holds a fresh set that has no
		// listener until play runs again.
		endAnimator.addListener(new Animator.AnimatorListener(){

			@Override
			public void onAnimationStart(Animator p1)
			{
			}

			@Override
			public void onAnimationEnd(Animator p1)
			{
				if(getListener(CoinBurstAnimator.this) != null){
					getListener(CoinBurstAnimator.this).onFinished();
				}
				
				if(getEndAnimator(CoinBurstAnimator.this) != null){
					setEndAnimator(CoinBurstAnimator.this, new AnimatorSet());
				}
				
				setRunning(CoinBurstAnimator.this, false);
				parent.removeAllViews();
				
			}

			@Override
			public void onAnimationCancel(Animator p1)
			{
			}

			@Override
			public void onAnimationRepeat(Animator p1)
			{
			}
		});
	
		return this;
	}
	
	public static interface OnFinishListener{
		public void onFinished();
	}

}
