/*
 * Holds one franchise list row as plain strings plus a Boolean check flag, set and read through
 * accessors that store and return values unchanged. Its fields match MyFavResults minus the
 * favourite, thumbnail and past-lead flags, with an actionName string added. Numeric-looking
 * values such as fees, investments and unit counts stay strings, so callers must parse before
 * comparing or summing them.
 */
package priteRex.Objects;

public class MyListResults {

    /**
     * id and fId are independent fields with separate accessors; neither is derived from the
     * other.
     */
    String id;
    String fId;
    String fTitle;
    String fDesc;
    String fLogo;
    /**
     * Minimum and maximum are kept as given, with no check that one is below the other.
     */
    String fMinInvestment;
    String fMaxInvestment;
    String franchise_fees;
    String established;
    String franchising_since;
    /**
     * One field per year; adding a year means a new field plus its getter and setter.
     */
    String units_2009;
    String units_2010;
    String units_2011;
    String units_2012;
    String units_2013;
    String coUnits_2013;
    String coUnits_2012;
    String companyUnits;
    String royalty_type;
    String royalty_measure;
    String royalty_high;
    String royalty_low;
    String agreement_term;
    /**
     * The only Boolean field; null until setIsChecked runs, so unboxing an unset value throws
     * NullPointerException. Unlike MyFavResults there is just the one getIsChecked/setIsChecked
     * pair.
     */
    Boolean isChecked;
    String categories;
    String royaltyAmount;
    String charts;
    /**
     * isSeparator and isAvailable are Strings, not Booleans, so their text must be compared rather
     * than tested as flags.
     */
    String isSeparator;
    String isAvailable;
    /**
     * Present only in this class; returned as stored, null if never set.
     */
    String actionName;

    public String getActionName() {
        return actionName;
    }
    public void setActionName(String actionName) {
        this.actionName = actionName;
    }
    public String getIsSeparator() {
        return isSeparator;
    }
    public void setIsSeparator(String isSeparator) {
        this.isSeparator = isSeparator;
    }
    public String getIsAvailable() {
        return isAvailable;
    }
    public void setIsAvailable(String isAvailable) {
        this.isAvailable = isAvailable;
    }
    public String getId() {
        return id;
    }
    public String getfId() {
        return fId;
    }
    public String getfDesc() {
        return fDesc;
    }
    public String getfTitle() {
        return fTitle;
    }
    public String getfLogo() {
        return fLogo;
    }
    public String getfMinInvestment() {
        return fMinInvestment;
    }
    public String getfMaxInvestment() {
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
    /**
     * Returns the wrapper, possibly null; callers unboxing it must check first.
     */
    public Boolean getIsChecked() {
        return isChecked;
    }
    public String getCategories() { return categories; }
    public String getRoyaltyAmount() { return royaltyAmount; }
    public String getCharts() { return charts; }

    public void setId(String id) {
        this.id = id;
    }
    public void setfId(String fId) {
        this.fId = fId;
    }
    public void setfDesc(String fDesc) {
        this.fDesc = fDesc;
    }
    public void setfTitle(String fTitle) {
        this.fTitle = fTitle;
    }
    public void setfLogo(String fLogo) {
        this.fLogo = fLogo;
    }
    public void setfMinInvestment(String fMinInvestment) {
        this.fMinInvestment = fMinInvestment;
    }
    public void setfMaxInvestment(String fMaxInvestment) {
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
    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }
    public void setRoyaltyAmount(String royaltyAmount) { this.royaltyAmount = royaltyAmount; }
    public void setCategories(String categories) { this.categories = categories; }
    public void setCharts(String charts) { this.charts = charts; }
}
