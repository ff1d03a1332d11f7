/*
 * Binds a list of AddIngredients to recipe_ingredients rows through the RecipeIngredients holder,
 * one row per item.
 */
package com.sylarel.snappy.recipe.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.snappy.R;
import com.sylarel.snappy.recipe.model.AddIngredients;

import java.util.List;

/**
 * Shows a recipe's ingredients read-only; the substitute block is hidden when there is none.
 */
public class IngredientsAdapter extends RecyclerView.Adapter<RecipeIngredients> {
    /**
     * Kept by reference, not copied: changes to the caller's list show only after the adapter is
     * notified.
     */
    private final List<AddIngredients> ingredients;

    public IngredientsAdapter(List<AddIngredients> ingredients) {
        this.ingredients = ingredients;
    }

    @NonNull
    @Override
    public RecipeIngredients onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecipeIngredients(LayoutInflater.from(parent.getContext()).inflate(R.layout.recipe_ingredients, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecipeIngredients holder, int position) {
        AddIngredients ingredient = ingredients.get(position);
        holder.ingName.setText(ingredient.getIngredientName());
        holder.ingQty.setText(ingredient.getIngredientQty());
        holder.ingSubstitute.setText(ingredient.getIngredientSubstitute());
        // Visibility is set on every bind, not only to hide, because a recycled row keeps the
        // previous item's state; a null or "" substitute counts as none.
        holder.substitute.setVisibility(TextUtils.isEmpty(ingredient.getIngredientSubstitute()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // The list must not be null; an empty list shows no rows.
        return ingredients.size();
    }
}
