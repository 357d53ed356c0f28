/*
 * Carries one franchise listing's summary values as strings plus a Boolean checked flag: identity,
 * title, description, logo, investment range, fees, founding years, per-year unit counts, royalty
 * terms, categories, charts, smart pick and availability. Values pass in through setters and out
 * through getters unchanged, with no parsing or validation. It holds the same scalar fields as
 * SearchResultFranchise but none of that class's long description, JSON media, testimonial, quick
 * fact or veteran promotion fields.
 */
package priteRex.Objects;

public class SearchResultTablet
{
	/**
	 * Package-access fields, so same-package code can set them directly and skip the setters.
	 */
	String id;
	String fId;
	String fDesc;
	String fTitle;
	String fLogo;
	/**
	 * Investment amounts, fees and unit counts are strings, so sorting or comparing them needs
	 * parsing first; compared as text, "9" sorts after "10".
	 */
	String fMinInvestment;
	String fMaxInvestment;
	String franchise_fees;
	String established;
	String franchising_since;
	/**
	 * One field per year from 2009 to 2013, each with its own getter and setter; no year's value
	 * is derived from another.
	 */
	String units_2009;
	String units_2010;
	String units_2011;
	String units_2012;
	String units_2013;
	String coUnits_2013;
	/**
	 * Only 2012 and 2013 have a coUnits field, and companyUnits has no year attached.
	 */
	String coUnits_2012;
	String companyUnits;
	String royalty_type;
	String royalty_measure;
	String royalty_high;
	String royalty_low;
	String agreement_term;
	String categories;
	String royaltyAmount;
	String charts;
	/**
	 * Boxed Boolean left null until setIsChecked is called; auto-unboxing a null result throws
	 * NullPointerException.
	 */
	Boolean isChecked;
	String smart_pick;
	/**
	 * Holds availability as a string, and an empty or null value is stored as given.
	 */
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

	public String getFranchise_fees() {
		return franchise_fees;
	}

	public String getEstablished() {
		return established;
	}

	public String getFranchising_since() {
		return franchising_since;
	}

	public String getUnits_2009() {
		return units_2009;
	}

	public String getUnits_2010() {
		return units_2010;
	}

	public String getUnits_2011() {
		return units_2011;
	}

	public String getUnits_2012() {
		return units_2012;
	}

	public String getUnits_2013() {
		return units_2013;
	}

	public String getCoUnits_2013() {
		return coUnits_2013;
	}

	public String getCoUnits_2012() {
		return coUnits_2012;
	}

	public String getCompanyUnits() {
		return companyUnits;
	}

	public String getRoyalty_type() {
		return royalty_type;
	}

	public String getRoyalty_measure() {
		return royalty_measure;
	}

	public String getRoyalty_high() {
		return royalty_high;
	}

	public String getRoyalty_low() {
		return royalty_low;
	}

	public String getAgreement_term() {
		return agreement_term;
	}

	public String getCategories() {
		return categories;
	}

	public String getRoyaltyAmount() {
		return royaltyAmount;
	}

	public Boolean getIsChecked() 
	{
		return isChecked;
	}
	public String getCharts() {
		return charts;
	}
	/**
	 * Reads smart_pick; together with setSmartPick this forms a bean property named smartPick
	 * rather than smart_pick.
	 */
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

	public void setFranchise_fees(String franchise_fees) {
		this.franchise_fees = franchise_fees;
	}

	public void setEstablished(String established) {
		this.established = established;
	}

	public void setFranchising_since(String franchising_since) {
		this.franchising_since = franchising_since;
	}

	public void setUnits_2009(String units_2009) {
		this.units_2009 = units_2009;
	}

	public void setUnits_2010(String units_2010) {
		this.units_2010 = units_2010;
	}

	public void setUnits_2011(String units_2011) {
		this.units_2011 = units_2011;
	}

	public void setUnits_2012(String units_2012) {
		this.units_2012 = units_2012;
	}

	public void setUnits_2013(String units_2013) {
		this.units_2013 = units_2013;
	}

	public void setCompanyUnits(String companyUnits) {
		this.companyUnits = companyUnits;
	}

	public void setCoUnits_2012(String coUnits_2012) {
		this.coUnits_2012 = coUnits_2012;
	}

	public void setCoUnits_2013(String coUnits_2013) {
		this.coUnits_2013 = coUnits_2013;
	}

	public void setRoyalty_type(String royalty_type) {
		this.royalty_type = royalty_type;
	}

	public void setRoyalty_measure(String royalty_measure) {
		this.royalty_measure = royalty_measure;
	}

	public void setRoyalty_high(String royalty_high) {
		this.royalty_high = royalty_high;
	}

	public void setRoyalty_low(String royalty_low) {
		this.royalty_low = royalty_low;
	}

	public void setAgreement_term(String agreement_term) {
		this.agreement_term = agreement_term;
	}

	public void setCategories(String categories) {
		this.categories = categories;
	}

	public void setRoyaltyAmount(String royaltyAmount) {
		this.royaltyAmount = royaltyAmount;
	}

	/**
	 * Accepts null, which returns the flag to its unset state.
	 */
	public void setIsChecked(Boolean isChecked) 
	{
		this.isChecked = isChecked;
	}
	
	public void setCharts(String charts) {
		this.charts = charts;
	}
	
	public void setSmartPick(String smart_pick) 
	{
		this.smart_pick = smart_pick;
	}
}
