/*
 * Holds a single case entry as plain strings: an id, a cover image reference, a log title and
 * body, and a creation time, passed through getters and setters with no checks. Every field reads
 * null until its setter runs, and CreateTime is kept as text, so any date handling has to parse it
 * elsewhere.
 */
package com.melmerix.weddingbusiness.model;

public class CasesBean {


    /**
     * CaseID :
     * CoverMap :
     * LogTitle :
     * LogContent :
     * CreateTime :
     */

    private String CaseID;
    private String CoverMap;
    private String LogTitle;
    private String LogContent;
    private String CreateTime;

    public String getCaseID() {
        return CaseID;
    }

    public void setCaseID(String CaseID) {
        this.CaseID = CaseID;
    }

    public String getCoverMap() {
        return CoverMap;
    }

    public void setCoverMap(String CoverMap) {
        this.CoverMap = CoverMap;
    }

    public String getLogTitle() {
        return LogTitle;
    }

    public void setLogTitle(String LogTitle) {
        this.LogTitle = LogTitle;
    }

    public String getLogContent() {
        return LogContent;
    }

    public void setLogContent(String LogContent) {
        this.LogContent = LogContent;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}
