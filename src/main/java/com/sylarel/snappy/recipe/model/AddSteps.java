package com.sylarel.snappy.recipe.model;

import android.graphics.Bitmap;

/**
 * One step of the add-recipe form: its text and the chosen image (the placeholder until one is
 * chosen).
 */
public class AddSteps {
    private String stepDefaultText;
    private String steps;
    private int status;
    private Bitmap image;

    public AddSteps(String stepDefaultText, String steps, int status, Bitmap image) {
        this.stepDefaultText = stepDefaultText;
        this.steps = steps;
        this.status = status;
        this.image = image;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public void setStepDefaultText(String stepDefaultText) {
        this.stepDefaultText = stepDefaultText;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
