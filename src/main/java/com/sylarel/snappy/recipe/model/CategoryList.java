package com.sylarel.snappy.recipe.model;

/**
 * A recipe category as the webservice sends it; parentId is "0" for a top category.
 */
public class CategoryList {
    private String id;
    private String categoryName;
    private String imageUrl;
    private String parentId;

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getParentId() {
        return parentId;
    }
}
