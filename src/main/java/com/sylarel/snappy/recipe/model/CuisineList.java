/*
 * A cuisine choice: display name, status number and id; toString returns the name for display.
 */
package com.sylarel.snappy.recipe.model;

public class CuisineList {
    private String cuisineName;
    private int status;
    private String cuisineId;

    public CuisineList(String cuisineName, int status, String cuisineId) {
        this.cuisineName = cuisineName;
        this.status = status;
        this.cuisineId = cuisineId;
    }

    /**
     * The id is a String, as the webservice keeps its ids.
     */
    public String getCuisineId() {
        return cuisineId;
    }

    /**
     * The spinner's ArrayAdapter shows this text.
     */
    @Override
    public String toString() {
        return cuisineName;
    }
}
