/*
 * Shows a full-screen MaskView over an activity, or over a given parent, that highlights a target
 * view's rectangle and lays guide pages out around it. It removes the mask again on a back press,
 * a swipe or a tap. Callers set the configuration and pages first, then call show, which builds
 * the mask through createMask and attaches it with an optional enter animation. dismiss or
 * removeView detach the mask, and release then drops the references so later calls return early.
 * The mask registers this object as its touch listener, which is how touches reach onTouch; the
 * lifecycle and slide listeners are optional and null-checked at each use.
 */
package app.guide;

import android.app.Activity;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.util.DensityUtil;

import com.selraro.idiom.app.gudie.Configuration;
import com.selraro.idiom.app.gudie.GuideBuilder;
import com.selraro.idiom.app.gudie.MaskView;

/*******************************************************************************
 * 文 件 名 : GuideController.java
 ******************************************************************************/
public class GuideController implements View.OnKeyListener, View.OnTouchListener
{
	/**
	 * Minimum vertical travel, in dp, between touch down and touch up for onTouch to report a
	 * slide.
	 */
	public static final int SLIDE_THRESHOLD_DP = 30;
	public MaskView maskView;
	public Configuration configuration;
	public GuidePage[] pages;
	// 可选，用于给上层提供实例view的显示和移除动画完成的消息回调
	public GuideBuilder.OnVisibilityChangedListener lifecycleListener;
	public GuideBuilder.OnSlideListener slideListener;
	
	/**
	 * Y of the last ACTION_DOWN; onTouch compares the ACTION_UP position against it to detect a
	 * swipe.
	 */
	public float touchStartY = -1;
	public boolean cancelable = true;
	public GuideClickListener clickListener;
	
	public static void finishDismiss(GuideController guide)
	{
		guide.release();
	}
	
	/**
	 * Drops the configuration, pages, listeners and mask so this controller holds no views. With
	 * maskView null, a later dismiss or removeView returns at once; clickListener is kept.
	 */
	private void release()
	{
		configuration = null;
		pages = null;
		lifecycleListener = null;
		slideListener = null;
		
		maskView.removeAllViews();
		maskView = null;
	}
	
	public void dismiss()
	{
		if(null == maskView)
		{
			return;
		}
		
		// A mask that was never attached, or was already removed, has no parent, so there is
		// nothing to hide.
		final ViewGroup parent = (ViewGroup) maskView.getParent();
		if(null == parent)
		{
			return;
		}
		
		// With an exit animation, the removal, the onDismiss callback and release all wait for the
		// animation to end. An id of -1 means no animation, so the else branch does them at once.
		if(configuration.exitAnimationId != -1)
		{
			Animation m = AnimationUtils.loadAnimation(maskView.getContext(), configuration.exitAnimationId);
			m.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{
				}
				
				@Override
				public void onAnimationRepeat(Animation animation)
				{
				}
				
				@Override
				public void onAnimationEnd(Animation animation)
				{
					parent.removeView(maskView);
					if(null != lifecycleListener)
					{
						lifecycleListener.onDismiss();
					}
					
					finishDismiss(GuideController.this);
				}
			});
			
			maskView.startAnimation(m);
		}
		else
		{
			parent.removeView(maskView);
			if(null != lifecycleListener)
			{
				lifecycleListener.onDismiss();
			}
			
			release();
		}
	}
	
	public Configuration getConfiguration()
	{
		return configuration;
	}
	
	public GuideClickListener getClickListener()
	{
		return clickListener;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// Only the key-up of BACK is handled, so one press dismisses once. When autoDismiss is off
		// the method returns false, so the back press propagates.
		if(KeyEvent.KEYCODE_BACK == keyCode && KeyEvent.ACTION_UP == event.getAction())
		{
			if(null != configuration)
			{
				if(configuration.autoDismiss)
				{
					dismiss();
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// A swipe compares the up position with the down position. If dp2px turns 30 dp into 60
		// px, down at y=500 and up at y=420 gives 80 > 60, an upward slide; up at y=470 gives 30,
		// which is no slide.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			touchStartY = event.getY();
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			//滑动
			if(touchStartY - event.getY() > DensityUtil.dp2px(v.getContext(), SLIDE_THRESHOLD_DP))
			{
				if(null != slideListener)
				{
					slideListener.onSlide(GuideBuilder.SlideState.UP);
				}
			}
			else if(event.getY() - touchStartY > DensityUtil.dp2px(v.getContext(), SLIDE_THRESHOLD_DP))
			{
				if(null != slideListener)
				{
					slideListener.onSlide(GuideBuilder.SlideState.DOWN);
				}
			}
			
			// Swipe detection never blocks dismissal: with autoDismiss, any release dismisses.
			// Otherwise only a release strictly inside the highlighted rectangle, edges excluded,
			// fires clickListener and then dismisses; a release anywhere else leaves the mask up.
			if(null != configuration && configuration.autoDismiss)
			{
				dismiss();
			}
			else
			{
				//点击高亮区域时，回调点击事件并关闭引导页面
				RectF rf = maskView.getmTargetRect();
				if (rf != null && event.getY() > rf.top
						&& event.getY() < rf.bottom
						&& event.getX() > rf.left
						&& event.getX() < rf.right)
				{
					if(null != clickListener)
					{
						clickListener.onClick();
					}
					
					dismiss();
				}
				
			}
		}
		
		// Every event is consumed here, so touches are not passed on past the mask.
		return true;
	}
	
	public void setClickListener(GuideClickListener clickListener)
	{
		this.clickListener = clickListener;
	}
	
	public void setConfiguration(Configuration configuration)
	{
		this.configuration = configuration;
	}
	
	public void setPages(GuidePage[] pages)
	{
		this.pages = pages;
	}
	
	public void setLifecycleListener(GuideBuilder.OnVisibilityChangedListener listener)
	{
		this.lifecycleListener = listener;
	}
	
	public void setSlideListener(GuideBuilder.OnSlideListener listener)
	{
		this.slideListener = listener;
	}
	
	public void show(Activity acty)
	{
		show(acty, null);
	}
	
	/**
	 * A null parentView means the window's decor view. The mask is attached only when
	 * configuration.targetView is set and the new mask has no parent; with only targetViewId set,
	 * it is built but not added. onShown fires after the enter animation ends, or at once when
	 * enterAnimationId is -1.
	 */
	public void show(Activity acty, ViewGroup parentView)
	{
		maskView = createMask(acty, parentView);
		if(null == parentView)
		{
			parentView = (ViewGroup) acty.getWindow().getDecorView();
		}
		if ((maskView.getParent() == null)
				&& (configuration.targetView != null))
		{
			parentView.addView(maskView);
			if (configuration.enterAnimationId != -1)
			{
				Animation m = AnimationUtils
						.loadAnimation(acty, configuration.enterAnimationId);
				m.setAnimationListener(new Animation.AnimationListener()
				{
					@Override
					public void onAnimationStart(Animation animation)
					{
					}
					
					@Override
					public void onAnimationRepeat(Animation animation)
					{
					}
					
					@Override
					public void onAnimationEnd(Animation animation)
					{
						if (lifecycleListener != null)
						{
							lifecycleListener.onShown();
						}
					}
				});
				
				maskView.startAnimation(m);
			}
			else
			{
				if (lifecycleListener != null)
				{
					lifecycleListener.onShown();
				}
			}
		}
	}
	
	/**
	 * The parent's window position is subtracted from the target's window position so the
	 * highlight rectangle is in the parent's coordinates: a parent at (0, 72) and a 200x80 target
	 * at (100, 300) give (100, 228, 300, 308). targetView takes precedence over targetViewId, and
	 * if neither resolves, no target rect is set. Pages become children in array order, so
	 * configuration and pages must be set before show.
	 */
	private MaskView createMask(Activity acty, ViewGroup parentView)
	{
		if(null == parentView)
		{
			parentView = (ViewGroup) acty.getWindow().getDecorView();
		}
		
		MaskView mv = new MaskView(acty);
		mv.setFullingColor(acty.getResources().getColor(configuration.fullingColorId));
		mv.setFullingAlpha(configuration.alpha);
		mv.setHighTargetCorner(configuration.corner);
		mv.setPadding(configuration.padding);
		mv.setPaddingLeft(configuration.paddingLeft);
		mv.setPaddingTop(configuration.paddingTop);
		mv.setPaddingRight(configuration.paddingRight);
		mv.setPaddingBottom(configuration.paddingBottom);
		mv.setHighTargetGraphStyle(configuration.graphStyle);
		mv.setOverlayTarget(configuration.overlayTarget);
		
		mv.setOnTouchListener(this);
		
		int xOffset = 0, yOffset = 0;
		if(null != parentView)
		{
			int[] location = new int[2];
			parentView.getLocationInWindow(location);
			xOffset = location[0];
			yOffset = location[1];
		}
		
		if(null != configuration.targetView)
		{
			mv.setTargetRect(GuideViews.getViewRect(configuration.targetView, xOffset, yOffset));
		}
		else
		{
			View target = acty.findViewById(configuration.targetViewId);
			if(null != target)
			{
				mv.setTargetRect(GuideViews.getViewRect(target, xOffset, yOffset));
			}
		}
		
		for(GuidePage page : pages)
		{
			mv.addView(GuideViews.inflatePage(acty.getLayoutInflater(), page));
		}
		
		return mv;
	}
	
	/**
	 * Detaches the mask immediately, with no exit animation and no onDismiss callback, then
	 * releases.
	 */
	public void removeView()
	{
		if(null == maskView)
		{
			return;
		}
		final ViewGroup parent = (ViewGroup) maskView.getParent();
		if(null == parent)
		{
			return;
		}

		parent.removeView(maskView);
		
		release();
	}
	
	public void setCancelable(boolean cancelable)
	{
		this.cancelable = cancelable;
	}
	
	/**
	 * Callback for a tap inside the highlighted rectangle when autoDismiss is off, fired just
	 * before the guide is dismissed.
	 */
	public interface GuideClickListener {
		void onClick();
	}
}
