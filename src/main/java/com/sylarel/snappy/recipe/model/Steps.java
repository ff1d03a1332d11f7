/*
 * A recipe step: its text in stepNeme and an image URL in stepImage, read only through getters.
 */
package com.sylarel.snappy.recipe.model;

public class Steps {
    private String stepNeme;
    private String stepImage;

    public String getStepNeme() {
        return stepNeme;
    }

    public String getStepImage() {
        return stepImage;
    }
}
