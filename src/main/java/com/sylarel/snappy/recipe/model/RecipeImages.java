package com.sylarel.snappy.recipe.model;

/**
 * One slide of a recipe: type "image" or "video", with its URL and name.
 */
public class RecipeImages {
    private String type;
    private String multiImagePath;
    private String multiImageName;

    public String getType() {
        return type;
    }

    public String getMultiImagePath() {
        return multiImagePath;
    }

    public String getMultiImageName() {
        return multiImageName;
    }
}
