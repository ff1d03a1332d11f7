/*
 * Plain holder for one ingredient's name, quantity, substitute and status text, plus two UI flags.
 */
package com.sylarel.snappy.recipe.model;

/**
 * One ingredient, as the form edits it and as a recipe holds it; status "true" means a substitute
 * is given.
 */
public class AddIngredients {
    private String ingredientName;
    private String ingredientQty;
    private String ingredientSubstitute;
    private String status;
    /**
     * transient: Gson skips both flags, so they are not written with a Recipe's JSON and come back
     * false after parsing.
     */
    private transient boolean expanded;
    private transient boolean checked;

    /**
     * Values are stored as given; nothing is checked or trimmed.
     */
    public AddIngredients(String ingredientName, String ingredientQty, String ingredientSubstitute, String status) {
        this.ingredientName = ingredientName;
        this.ingredientQty = ingredientQty;
        this.ingredientSubstitute = ingredientSubstitute;
        this.status = status;
    }

    public String getIngredientName() {
        return ingredientName;
    }

    public String getIngredientQty() {
        return ingredientQty;
    }

    public String getIngredientSubstitute() {
        return ingredientSubstitute;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
