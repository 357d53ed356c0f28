/*
 * Holds a category id and name; getCategory and setCategory read and write the Name field.
 */
package priteRex.Objects;

public class Category {
    String catId;
    String Name;

    public String getCatId() {
        return catId;
    }
    public String getCategory() {
        return Name;
    }
    public void setCategory(String category) {
        Name = category;
    }
    public void setCatId(String catId) {
        this.catId = catId;
    }
}
