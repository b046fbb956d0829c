/*
 * Describes one meal option by id, name and price, all Strings, with a toString that quotes each
 * value for logging.
 */
package com.melmerix.weddingbusiness.model;

public class BeanBanquetMeal {
    //    "Id" : "111b8087-965c-4cf8-9906-714fa38fd023",
//            "Name" : "牛排",
//            "Price" : "25.00"
    private String Id;
    private String Name;
    /**
     * Price is text such as "25.00" in the sample above, so parse it before any arithmetic.
     */
    private String Price;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    @Override
    public String toString() {
        return "BeanBanquetMeal{" +
                "Id='" + Id + '\'' +
                ", Name='" + Name + '\'' +
                ", Price='" + Price + '\'' +
                '}';
    }
}
