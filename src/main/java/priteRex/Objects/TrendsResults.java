/*
 * Holds one trend entry's id, name and image URL as strings, set and read through plain accessors
 * with no checks.
 */
package priteRex.Objects;

public class TrendsResults {
	String fbo_id;
	String fran_name;
	String image_url;
	public String getFbo_id() {
		return fbo_id;
	}
	public void setFbo_id(String fbo_id) {
		this.fbo_id = fbo_id;
	}
	public String getFran_name() {
		return fran_name;
	}
	public void setFran_name(String fran_name) {
		this.fran_name = fran_name;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
}
