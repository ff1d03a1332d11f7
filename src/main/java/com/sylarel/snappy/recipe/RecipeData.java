package com.sylarel.snappy.recipe;

import com.sylarel.snappy.recipe.model.PageData;

/**
 * Holds the recipe page data that HomeScreen fetched, for every recipe screen.
 */
public class RecipeData {
    private static RecipeData ourInstance = new RecipeData();
    private PageData pageData;

    public static RecipeData getInstance() {
        return ourInstance;
    }

    private RecipeData() {
    }

    public PageData getPageData() {
        return pageData;
    }

    public void setPageData(PageData pageData) {
        this.pageData = pageData;
    }
}
