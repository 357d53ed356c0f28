/*
 * Carries one geolocation lookup result from ZenreNorSDK to the app. GEOObject creates an
 * instance, calls every setter once from a single key-set branch, and hands it to the caller's
 * callback. Each getter and setter stores or returns the string unchanged, with no parsing or
 * checks. A freshly constructed instance holds null in every field until a setter runs. No
 * serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field makes earlier serialized forms unreadable.
 */
package com.zenrenor.digitalelementsdk;

import java.io.Serializable;

/**
 * Plain value holder filled by ZenreNorSDK. All fields are strings, including coordinates
 * and offsets. Fields that the mapping never fills are set to "" rather than left null.
 */
public class GEOInfo implements Serializable{

    /**
     * Filled from "region", "edge-region" or "pulse-region", whichever branch GEOObject takes. The
     * other mapped fields follow the same prefix pattern unless noted.
     */
    String region;
    String country;
    String city;
    /**
     * The mapping in ZenreNorSDK always sets this to "", so it never carries the request
     * coordinates.
     */
    String latitude;
    String longitude;
    String metro_code;
    /**
     * GEOObject fills this field from the reply's "country-code" key, or its edge-/pulse- form,
     * while country itself takes the "country" key.
     */
    String county_code;
    String region_code;
    String city_code;
    String continent_code;
    String two_letter_country;
    /**
     * Read from "area-code" in the plain branch, but from the plural "edge-area-codes" and
     * "pulse-area-codes" in the others. The presence of that key is also what picks the branch.
     */
    String area_code;
    /**
     * Kept as the reply's text, so a caller that needs a number must parse it and handle a value
     * that does not parse.
     */
    String gmt_offset;
    /**
     * Always set to "" by ZenreNorSDK, as are the conn_* and *_conf fields.
     */
    String in_dst;
    /**
     * Read from "zip-code-text" in the plain branch and from "edge-postal-code" or
     * "pulse-postal-code" otherwise.
     */
    String postal_code;
    String conn_type;
    String conn_speed;
    String country_conf;
    String region_conf;
    String city_conf;
    String  postal_conf;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getConn_speed() {
        return conn_speed;
    }

    public void setConn_speed(String conn_speed) {
        this.conn_speed = conn_speed;
    }

    public String getCountry_conf() {
        return country_conf;
    }

    public void setCountry_conf(String country_conf) {
        this.country_conf = country_conf;
    }

    public String getRegion_conf() {
        return region_conf;
    }

    public void setRegion_conf(String region_conf) {
        this.region_conf = region_conf;
    }

    public String getCity_conf() {
        return city_conf;
    }

    public void setCity_conf(String city_conf) {
        this.city_conf = city_conf;
    }

    public String getMetro_code() {
        return metro_code;
    }

    public void setMetro_code(String metro_code) {
        this.metro_code = metro_code;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCounty_code() {
        return county_code;
    }

    public void setCounty_code(String county_code) {
        this.county_code = county_code;
    }

    public String getRegion_code() {
        return region_code;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getContinent_code() {
        return continent_code;
    }

    public void setContinent_code(String continent_code) {
        this.continent_code = continent_code;
    }

    public String getTwo_letter_country() {
        return two_letter_country;
    }

    public void setTwo_letter_country(String two_letter_country) {
        this.two_letter_country = two_letter_country;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getGmt_offset() {
        return gmt_offset;
    }

    public void setGmt_offset(String gmt_offset) {
        this.gmt_offset = gmt_offset;
    }

    public String getIn_dst() {
        return in_dst;
    }

    public void setIn_dst(String in_dst) {
        this.in_dst = in_dst;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public String getPostal_conf() {
        return postal_conf;
    }

    public void setPostal_conf(String postal_conf) {
        this.postal_conf = postal_conf;
    }

    public String getConn_type() {
        return conn_type;
    }

    public void setConn_type(String conn_type) {
        this.conn_type = conn_type;
    }
}
