/*
 * Holds one name and data text pair, each readable and settable through plain accessors.
 */
package priteRex.Objects;

public class QuickFact
{
	String Name;
	String Data;
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getData() {
		return Data;
	}
	public void setData(String data) {
		Data = data;
	}
}
