/*
 * Unchecked exception for guide-building failures whose message always carries a fixed prefix
 * before the detail.
 */
package app.guide;

/*******************************************************************************
 * 文 件 名 : GuideException.java
 ******************************************************************************/
public class GuideException extends RuntimeException
{
	/**
	 * Serial number for GuideException
	 */
	public static final long serialVersionUID = 6208777692136933357L;
	
	/**
	 * Detail text that getMessage appends; the no-argument constructor uses "General error.".
	 */
	public final String mDetailMessage;
	public GuideException()
	{
		mDetailMessage = "General error.";
	}
	public GuideException(String detailMessage)
	{
		mDetailMessage = detailMessage;
	}
	@Override
	public String getMessage()
	{
		return "Build GuideFragment failed: " + mDetailMessage;
	}
}
