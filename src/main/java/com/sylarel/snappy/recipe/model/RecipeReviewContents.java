/*
 * Holds one review: its rating and comment as text, the reviewer's username and addedon. It has no
 * setters, so its fields are filled by deserialization, such as the Gson parse in RecipeDetails.
 */
package com.sylarel.snappy.recipe.model;

/**
 * One review; addedon is in seconds since the epoch.
 */
public class RecipeReviewContents {
    private String rating;
    private String comment;
    private String username;
    private long addedon;

    public String getRating() {
        return rating;
    }

    public String getComment() {
        return comment;
    }

    public String getUsername() {
        return username;
    }

    public long getAddedon() {
        return addedon;
    }
}
