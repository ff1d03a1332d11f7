/*
 * Holds one calorie value string; Gson fills it when a Recipe's calorieValues are parsed.
 */
package com.sylarel.snappy.recipe.model;

public class CalorieList {
    private String calorieValue;

    public String getCalorieValue() {
        return calorieValue;
    }
}
