/*
 * Holds one notification record as four strings; getName, getArgs and getTime read the fields
 * DisplayName, Arguments and Timestamp, and the timestamp stays unparsed text.
 */
package priteRex.Objects;

public class NotificationHistory {

    String id;
    String DisplayName;
    String Arguments;
    String Timestamp;

    public String getId() {
        return id;
    }
    public String getName() {
        return DisplayName;
    }
    public String getArgs() {
        return Arguments;
    }
    public String getTime() {
        return Timestamp;
    }

    public void setId(String id) {
        this.id = id;
    }
    public void setName(String name) {
        DisplayName = name;
    }
    public void setArgs(String args) {
        Arguments = args;
    }
    public void setTime(String time) {
        Timestamp = time;
    }
}
