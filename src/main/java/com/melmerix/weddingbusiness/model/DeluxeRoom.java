/*
 * Holds one selectable banquet room for a picker list: its id, name, a table-number range and a
 * checked flag that the list UI toggles. It implements Serializable, and its fields are only
 * String, int and boolean.
 */
package com.melmerix.weddingbusiness.model;

import java.io.Serializable;

public class DeluxeRoom implements Serializable {

    private String Id;

    private String BanquetName;

    /**
     * The range is stored as given, with no check that min <= max; the dialog shows it as
     * "min-max".
     */
    private int MinTableNumber;
    private int MaxTableNumber;

    /**
     * The only state that changes after construction; the dialog builds every room with false, so
     * a fresh list starts with nothing selected.
     */
    private boolean isChecked;

    public DeluxeRoom(String Id, String banquetName, int minTableNumber, int maxTableNumber, boolean isChecked) {
        this.Id = Id;
        BanquetName = banquetName;
        MinTableNumber = minTableNumber;
        MaxTableNumber = maxTableNumber;
        this.isChecked = isChecked;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getBanquetName() {
        return BanquetName;
    }

    public void setBanquetName(String banquetName) {
        BanquetName = banquetName;
    }

    public int getMinTableNumber() {
        return MinTableNumber;
    }

    public void setMinTableNumber(int minTableNumber) {
        MinTableNumber = minTableNumber;
    }

    public int getMaxTableNumber() {
        return MaxTableNumber;
    }

    public void setMaxTableNumber(int maxTableNumber) {
        MaxTableNumber = maxTableNumber;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Writes only this room's flag; keeping a single room checked is the caller's job, done by the
     * dialog's checkbox listener.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
