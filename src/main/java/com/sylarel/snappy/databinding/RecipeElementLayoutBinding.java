/*
 * Binds the recipe element layout, a ConstraintLayout tree of text and image views, to fields
 * found by one tree walk. The static inflate and bind methods build it from the layout or from an
 * already inflated view whose root tag matches. It holds a recipe variable but observes nothing
 * and writes no view values, so a binding pass only clears its dirty flags.
 */
package com.sylarel.snappy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.snappy.R;
import com.sylarel.snappy.recipe.model.Recipe;

public class RecipeElementLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final TextView activeTime;
    @NonNull
    public final TextView cookingTime;
    @NonNull
    public final TextView cuisine;
    @NonNull
    public final TextView kCalories;
    @NonNull
    public final LinearLayout layoutLeft;
    @NonNull
    public final LinearLayout layoutRight;
    @NonNull
    public final TextView level;
    @NonNull
    public final ImageView nonVegIcon;
    private long mDirtyFlags;
    @Nullable
    private Recipe mRecipe;
    @NonNull
    public final TextView ratingValue;
    @NonNull
    public final ConstraintLayout recipeElementContainer;
    @NonNull
    public final TextView servingSize;
    @NonNull
    public final TextView vegNonVeg;
    @NonNull
    public final TextView yeilds;

    static {
        sViewsWithIds.put(R.id.layout_left, 1);
        sViewsWithIds.put(R.id.cuisine, 2);
        sViewsWithIds.put(R.id.cooking_time, 3);
        sViewsWithIds.put(R.id.yeilds, 4);
        sViewsWithIds.put(R.id.kCalories, 5);
        sViewsWithIds.put(R.id.rating_value, 6);
        sViewsWithIds.put(R.id.layout_right, 7);
        sViewsWithIds.put(R.id.veg_non_veg, 8);
        sViewsWithIds.put(R.id.non_veg_icon, 9);
        sViewsWithIds.put(R.id.active_time, 10);
        sViewsWithIds.put(R.id.serving_size, 11);
        sViewsWithIds.put(R.id.level, 12);
    }

    public RecipeElementLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, so onFieldChange has nothing to handle and returns false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Thirteen slots: the tagged root at 0 and the twelve ids from the table.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.activeTime = (TextView) bindings[10];
        this.cookingTime = (TextView) bindings[3];
        this.cuisine = (TextView) bindings[2];
        this.kCalories = (TextView) bindings[5];
        this.layoutLeft = (LinearLayout) bindings[1];
        this.layoutRight = (LinearLayout) bindings[7];
        this.level = (TextView) bindings[12];
        this.nonVegIcon = (ImageView) bindings[9];
        this.ratingValue = (TextView) bindings[6];
        this.recipeElementContainer = (ConstraintLayout) bindings[0];
        // The root's locating tag is cleared once the view is captured.
        this.recipeElementContainer.setTag(null);
        this.servingSize = (TextView) bindings[11];
        this.vegNonVeg = (TextView) bindings[8];
        this.yeilds = (TextView) bindings[4];
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to views; clearing the flags is all the pass does.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use when they write
            // the flags.
            return this.mDirtyFlags != 0;
        }
    }

    @NonNull
    public static RecipeElementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecipeElementLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflated with no parent; bind then rejects a root whose tag differs.
        return bind(inflater.inflate(R.layout.recipe_element_layout, null, false), component);
    }

    @NonNull
    public static RecipeElementLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecipeElementLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (RecipeElementLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.recipe_element_layout, root, attachToRoot, component);
    }

    @NonNull
    public static RecipeElementLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecipeElementLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // A different or missing tag throws before any view is read.
        if(!"layout/recipe_element_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new RecipeElementLayoutBinding(component, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setRecipe(@Nullable Recipe recipe) {
        // The recipe is only stored; no flag is set and no rebind is requested.
        this.mRecipe = recipe;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 1 is recipe in the variable name table; any other id, recipe_test included, returns
        // false.
        if(1 == variableId) {
            this.setRecipe((Recipe) variable);
            return true;
        }

        return false;
    }
    @Nullable
    public Recipe getRecipe(){return mRecipe;}

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting the flags to 2 makes hasPendingBindings return true until the next
            // executeBindings.
            this.mDirtyFlags = 2;
        }

        // Schedules a binding pass; when this binding is an include, the request goes through its
        // parent.
        this.requestRebind();
    }
}
