/*
 * One ingredient line of a menu: an ingredient's name and its amount, both as text.
 */
package com.velritra.gourmet.bean;

/**
 * 菜谱食材bean
 */
public class FoodMaterialInfo {
    /**
     * Getters only and no setters or constructor, so these fields cannot be set from outside this
     * class.
     */
    private String foodname;
    private String dosage;

    public String getFoodname() {
        return foodname;
    }

    public String getDosage() {
        return dosage;
    }
}
