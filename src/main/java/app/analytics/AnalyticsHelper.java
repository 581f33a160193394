/*
 * Forwards activity pause and resume calls and named events to MobclickAgent, while the page and
 * timer methods do nothing. The two event methods return early when the isEnabled switch is off or
 * the event name is null or blank. They trim the event and label before sending, and print any
 * exception thrown while sending instead of passing it on.
 */
package app.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计助手
 * 
 */
public class AnalyticsHelper extends TrackingEvents {

	/**
	 * 友盟统计的开关
	 */
	public static final boolean isEnabled = true;

	public static void onPause(Context context) {
		MobclickAgent.onPause(context);
	}

	public static void onResume(Context context) {
		MobclickAgent.onResume(context);
	}

	/**
	 * 页面统计开始，当前为空实现
	 * 
	 * @param context
	 * @param pageName
	 */
	public static void beginPage(Context context, String pageName) {
	}

	/**
	 * 页面统计结束，当前为空实现
	 * 
	 * @param context
	 * @param pageName
	 */
	public static void endPage(Context context, String pageName) {
	}

	/** 统计事件 */
	public static void recordEventWithLabel(Context context, String event, String label) {
		if (!isEnabled || event == null)
			return;
		try {
			// A name of only whitespace, such as "  ", is dropped here, so only non-blank trimmed
			// names reach MobclickAgent; a null label is still allowed and is passed on as null.
			if (event.trim().length() == 0)
				return;
			MobclickAgent.onEvent(context, (null == event ? event : event.trim()), (null == label ? label : label.trim()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 统计事件 */
	public static void recordEvent(Context context, String event) {
		if (!isEnabled || event == null)
			return;
		try {
			if (event.trim().length() == 0)
				return;
			MobclickAgent.onEvent(context, (null == event ? event : event.trim()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 开始计时，当前为空实现 */
	public static void startEventTimer(Context context, String event) {
	}

	/** 结束计时，当前为空实现 */
	public static void endEventTimer(Context context, String event) {
	}

}
