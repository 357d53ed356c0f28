/*
 * Carries one search result's listing values as text plus a Boolean checked flag, filled through
 * setters and read back through matching getters with no validation or conversion. Besides the
 * identity, title, description, logo and investment range fields, it also carries a graphic path
 * and file name.
 */
package priteRex.Objects;

public class SearchResult
{
	String id;
	String fId;
	String fDesc;
	String fTitle;
	String fLogo;
	/**
	 * Investment bounds are kept as raw strings, so any numeric comparison needs parsing by the
	 * caller.
	 */
	String fMinInvestment;
	String fMaxInvestment;
	String GraphicPath;
	String GraphicFileName;
	/**
	 * Boxed Boolean, so it starts null until setIsChecked runs; unboxing getIsChecked into a
	 * boolean before then throws NullPointerException.
	 */
	Boolean isChecked;
	/**
	 * Exposed through getSmartPick and setSmartPick rather than through accessors named after the
	 * field.
	 */
	String smart_pick;
	String isAvailable;

	public String getIsAvailable() {
		return isAvailable;
	}

	public void setIsAvailable(String isAvailable) {
		this.isAvailable = isAvailable;
	}

	public String getId() 
	{
		return id;
	}

	public String getfId() 
	{
		return fId;
	}

	public String getfDesc() 
	{
		return fDesc;
	}

	public String getfTitle() 
	{
		return fTitle;
	}

	public String getfLogo() 
	{
		return fLogo;
	}

	public String getfMinInvestment() 
	{
		return fMinInvestment;
	}

	public String getfMaxInvestment() 
	{
		return fMaxInvestment;
	}

	public Boolean getIsChecked() 
	{
		return isChecked;
	}

	public String getSmartPick() 
	{
		return smart_pick;
	}

	public void setId(String id) 
	{
		this.id = id;
	}

	public void setfId(String fId) 
	{
		this.fId = fId;
	}

	public void setfDesc(String fDesc) 
	{
		this.fDesc = fDesc;
	}

	public void setfTitle(String fTitle) 
	{
		this.fTitle = fTitle;
	}

	public void setfLogo(String fLogo) 
	{
		this.fLogo = fLogo;
	}

	public void setfMinInvestment(String fMinInvestment) 
	{
		this.fMinInvestment = fMinInvestment;
	}

	public void setfMaxInvestment(String fMaxInvestment) 
	{
		this.fMaxInvestment = fMaxInvestment;
	}

	public void setIsChecked(Boolean isChecked) 
	{
		this.isChecked = isChecked;
	}

	public void setSmartPick(String smart_pick) 
	{
		this.smart_pick = smart_pick;
	}

	public String getGraphicPath() {
		return GraphicPath;
	}

	public void setGraphicPath(String graphicPath) {
		GraphicPath = graphicPath;
	}

	public String getGraphicFileName() {
		return GraphicFileName;
	}

	public void setGraphicFileName(String graphicFileName) {
		GraphicFileName = graphicFileName;
	}

}
