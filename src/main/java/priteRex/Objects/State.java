/*
 * Holds one state's id, name and code as strings through paired getters and setters.
 */
package priteRex.Objects;

public class State
{
	String StateId;
	String Name;
	String StateCode;

	/**
	 * The name is read and written through getState and setState, not getName.
	 */
	public String getState() {
		return Name;
	}
	public String getStateId() {
		return StateId;
	}
	public String getStateCode() {
		return StateCode;
	}
	public void setState(String state) {
		Name = state;
	}
	public void setStateId(String stateId) {
		StateId = stateId;
	}
	public void setStateCode(String stateCode) {
		StateCode = stateCode;
	}
}
