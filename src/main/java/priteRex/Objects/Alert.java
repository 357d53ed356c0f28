/*
 * Holds an alert's id and name as strings, stored and returned unchanged through plain accessors
 * with no checks.
 */
package priteRex.Objects;

public class Alert {
    String AlertId;
    String AlertName;

    public String getAlertId() {
        return AlertId;
    }
    public void setAlertId(String alertId) {
        AlertId = alertId;
    }
    public String getAlertName() {
        return AlertName;
    }
    public void setAlertName(String alertName) {
        AlertName = alertName;
    }
}
