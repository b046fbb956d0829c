/*
 * Carries the values for creating a meal table under a banquet: BanquetId links it to the banquet,
 * and AdminId and AdminName record who creates it. It is filled by the six-argument constructor or
 * by setters. There is no toString, so printing it shows only Object's default form.
 */
package com.melmerix.weddingbusiness.model;

/**
 * 创建餐台
 */
public class BeanCreateBanquetMealTable {
    private String BanquetId;
    private String Name;    //男/女
    /**
     * Price is kept as a String, so no numeric check or arithmetic happens here and whatever text
     * the caller supplies is stored.
     */
    private String Price;   //价格
    private String Menu;   //菜单
    private String AdminId;
    private String AdminName;

    public BeanCreateBanquetMealTable() {
    }

    public BeanCreateBanquetMealTable(String banquetId, String name, String price, String menu, String adminId, String adminName) {
        BanquetId = banquetId;
        Name = name;
        Price = price;
        Menu = menu;
        AdminId = adminId;
        AdminName = adminName;
    }

    public String getBanquetId() {
        return BanquetId;
    }

    public void setBanquetId(String banquetId) {
        BanquetId = banquetId;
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

    public String getMenu() {
        return Menu;
    }

    public void setMenu(String menu) {
        Menu = menu;
    }

    public String getAdminId() {
        return AdminId;
    }

    public void setAdminId(String adminId) {
        AdminId = adminId;
    }

    public String getAdminName() {
        return AdminName;
    }

    public void setAdminName(String adminName) {
        AdminName = adminName;
    }

}
