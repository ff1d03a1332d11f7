package com.sylarel.snappy.recipe.model;

import android.graphics.Bitmap;

/**
 * An image chosen in the add-recipe form.
 */
public class RecipeImagesList {
    private Bitmap image;

    public RecipeImagesList(Bitmap image) {
        this.image = image;
    }

    public Bitmap getImage() {
        return image;
    }
}
