package com.sylarel.snappy.recipe;

import android.view.View;

/**
 * Implemented by the add-recipe form: a step row asks it to pick an image of the given size.
 */
public interface ChooseImage extends View.OnClickListener {
    void imageClick(int width, int height);
}
