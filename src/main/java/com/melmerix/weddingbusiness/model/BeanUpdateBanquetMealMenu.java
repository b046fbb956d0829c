/*
 * Carries one meal menu update as six String properties, set either all at once through the
 * positional constructor or one by one through the setters, with no validation or conversion
 * between them.
 */
package com.melmerix.weddingbusiness.model;

public class BeanUpdateBanquetMealMenu {

    private String Id;
    private String Name;
    /**
     * Price is a String, so it is passed through exactly as given; any numeric parsing has to
     * happen in the caller.
     */
    private String Price;
    private String Menu;
    private String AdminId;
    private String AdminName;

    public BeanUpdateBanquetMealMenu(){

    }

    /**
     * Parameters are assigned in declaration order (id, name, price, menu, adminId, adminName),
     * and the no-argument constructor leaves all six null.
     */
    public BeanUpdateBanquetMealMenu(String id, String name, String price,
                                     String menu, String adminId, String adminName) {
        Id = id;
        Name = name;
        Price = price;
        Menu = menu;
        AdminId = adminId;
        AdminName = adminName;
    }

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

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getMenu() {
        return Menu;
    }

    public void setMenu(String Menu) {
        this.Menu = Menu;
    }

    public String getAdminId() {
        return AdminId;
    }

    public void setAdminId(String AdminId) {
        this.AdminId = AdminId;
    }

    public String getAdminName() {
        return AdminName;
    }

    public void setAdminName(String AdminName) {
        this.AdminName = AdminName;
    }
}
