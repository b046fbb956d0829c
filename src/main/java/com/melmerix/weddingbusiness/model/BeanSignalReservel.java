/*
 * Holds a room's Name and RoomId together with Data_1, a list of Data1Bean entries that each carry
 * an id, name, type, phone, head count and receipt type. Both the outer class and the nested class
 * implement Serializable. Java serialization of the outer object also writes the list's elements,
 * so each element type must be serializable as well.
 */
package com.melmerix.weddingbusiness.model;

import java.io.Serializable;
import java.util.List;

public class BeanSignalReservel implements Serializable{

    /**
     * Name : string
     * RoomId : 111
     * Data_1 : [{"Id":"111","Name":"单席11","Type":0,"Phone":"string","PeopleNumber":"string","ReceiptType":0}]
     */

    private String Name;
    private String RoomId;
    /**
     * Data_1 is null until setData_1 is called. getData_1 returns the same list object that was
     * set, so changes made through either reference are visible through both.
     */
    private List<Data1Bean> Data_1;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getRoomId() {
        return RoomId;
    }

    public void setRoomId(String RoomId) {
        this.RoomId = RoomId;
    }

    public List<Data1Bean> getData_1() {
        return Data_1;
    }

    public void setData_1(List<Data1Bean> Data_1) {
        this.Data_1 = Data_1;
    }

    /**
     * As a static nested class, its entries can be created without an outer instance. Type and
     * ReceiptType are ints defaulting to 0, and PeopleNumber is a String stored without parsing.
     */
    public static class Data1Bean implements Serializable{
        /**
         * Id : 111
         * Name : 单席11
         * Type : 0
         * Phone : string
         * PeopleNumber : string
         * ReceiptType : 0
         */

        private String Id;
        private String Name;
        private int Type;
        private String Phone;
        private String PeopleNumber;
        private int ReceiptType;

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

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getPeopleNumber() {
            return PeopleNumber;
        }

        public void setPeopleNumber(String PeopleNumber) {
            this.PeopleNumber = PeopleNumber;
        }

        public int getReceiptType() {
            return ReceiptType;
        }

        public void setReceiptType(int ReceiptType) {
            this.ReceiptType = ReceiptType;
        }

    }
}
