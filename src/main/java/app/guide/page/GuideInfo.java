/*
 * Mutable holder for one guide step's text and positioning: position feeds HeroGuidePage's Y
 * offset, and offset feeds the X offset of the step text pages.
 */
package app.guide.page;

/*******************************************************************************
 * 文 件 名 : GuideInfo.java
 ******************************************************************************/
public class GuideInfo
{
	public String idiom;
	public int position;
	public int offset;
	
	public void setIdiom(String paramString)
	{
		this.idiom = paramString;
	}
	public int getPosition()
	{
		return position;
	}
	public String getIdiom()
	{
		return idiom;
	}
	public int getOffset() {
		return offset;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	public void setOffset(int offset) {
		this.offset = offset;
	}
	
}
