/*
 * A place record that its accessors fill and read, with no checks of its own. The coordinates sit
 * in a nested Location object rather than in this class.
 */
package com.tencent.qcloud.tim.uikit.model;

/**
 * One place from a map search or nearby list: its title, address, id and coordinates.
 */
public class TxLocationPoiBean {

    private String title;
    private String address;
    private String id;
    /**
     * Null until set, so reading a latitude through getLocation() needs a null check for a place
     * without coordinates.
     */
    private Location location;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public static class Location {

        /**
         * Primitive doubles: an unset coordinate reads as 0.0, not null, so 0.0 cannot be told
         * apart from a missing value.
         */
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
