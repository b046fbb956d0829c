/*
 * Holds one comment as strings: its id, text and image, the commenting person's id, name, picture
 * and occupation, and a creation time. It has getters only and no setter or constructor, so none
 * of the shown code assigns the fields; they stay null unless they are written without going
 * through these methods.
 */
package com.melmerix.weddingbusiness.model;

public class ComboCommentBean {

    /**
     * Id :
     * PeopleId :
     * Content :
     * Image :
     * PeopleName :
     * PeopleImage :
     * PeopleOccupation :
     * CreateTime :
     */

    private String Id;
    private String PeopleId;
    private String Content;
    private String Image;
    private String PeopleName;
    private String PeopleImage;
    private String PeopleOccupation;
    private String CreateTime;

    public String getId() {
        return Id;
    }

    public String getPeopleId() {
        return PeopleId;
    }

    public String getContent() {
        return Content;
    }

    public String getImage() {
        return Image;
    }

    public String getPeopleName() {
        return PeopleName;
    }

    public String getPeopleImage() {
        return PeopleImage;
    }

    public String getPeopleOccupation() {
        return PeopleOccupation;
    }

    public String getCreateTime() {
        return CreateTime;
    }
}
