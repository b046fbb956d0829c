/*
 * Read-only holder for a numeric version, an alias, a description and a time text; with no
 * setters, the fields stay 0 or null unless assigned from outside its methods.
 */
package com.melmerix.weddingbusiness.model;

public class VersionBean {

    private int Version;
    private String VersionAlias;
    private String VersionDesc ;
    private String Time;

    public int getVersion() {
        return Version;
    }

    public String getVersionAlias() {
        return VersionAlias;
    }

    public String getVersionDesc() {
        return VersionDesc;
    }

    public String getTime() {
        return Time;
    }
}
