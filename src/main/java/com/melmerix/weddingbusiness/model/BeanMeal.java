package com.melmerix.weddingbusiness.model;

/**
 * One dish name of a meal menu being edited.
 */
public class BeanMeal {
    private String mealName;

    public BeanMeal() {
    }

    public BeanMeal(String mealName) {
        this.mealName = mealName;
    }

    public String getMealName() {
        return mealName;
    }

    public void setMealName(String mealName) {
        this.mealName = mealName;
    }
}
