/*
 * Holds one hotel personnel entry with Id, Name, Phone and CreateTime, all Strings behind plain
 * accessors. It implements Serializable without a serialVersionUID, so Java computes one from the
 * class shape, and adding or renaming a field changes it.
 */
package com.melmerix.weddingbusiness.model;

import java.io.Serializable;

public class BeanHotelPersonnel implements Serializable{

    /**
     * Id : 123
     * Name : string
     * Phone : string
     * CreateTime : string
     */

    private String Id;
    private String Name;
    private String Phone;
    private String CreateTime;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

}
