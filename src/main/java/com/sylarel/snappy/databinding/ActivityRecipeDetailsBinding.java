/*
 * Binds the recipe details layout. The constructor takes its views and the included recipe element
 * binding from one tree walk, and the static inflate and bind methods build it from a layout or
 * from an already inflated view. It holds a recipe_test variable but writes nothing to views, so
 * executeBindings only clears its flags and runs the include. The include is observed as local
 * field 0, so its changes mark this binding dirty, and invalidation, pending checks and the
 * lifecycle owner are passed down to it.
 */
package com.sylarel.snappy.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sylarel.snappy.R;
import com.sylarel.snappy.recipe.model.Recipe;

public class ActivityRecipeDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seventeen slots match the binding array size; only slot 2, the detailsContent container,
        // holds an include.
        sIncludes = new IncludedLayouts(17);

        // The included recipe_element_layout goes to binding index 6, where the constructor reads
        // recipeElement.
        sIncludes.setIncludes(2, new String[]{"recipe_element_layout"}, new int[]{6}, new int[]{R.layout.recipe_element_layout});
        // Views with ids are placed at these fixed indices in the array that mapBindings returns;
        // the constructor's casts depend on the same numbers, so change both together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.slide, 3);
        sViewsWithIds.put(R.id.view_sep, 4);
        sViewsWithIds.put(R.id.steps_listing_layout, 5);
        sViewsWithIds.put(R.id.author_name, 7);
        sViewsWithIds.put(R.id.ingredients_text, 8);
        sViewsWithIds.put(R.id.start_cooking, 9);
        sViewsWithIds.put(R.id.rating_text, 10);
        sViewsWithIds.put(R.id.recipe_details_rating, 11);
        sViewsWithIds.put(R.id.write_review, 12);
        sViewsWithIds.put(R.id.submit_review, 13);
        sViewsWithIds.put(R.id.review_recipe_text, 14);
        sViewsWithIds.put(R.id.recipe_reviews_list, 15);
        sViewsWithIds.put(R.id.show_more_review, 16);
    }

    @NonNull
    public final TextView authorName;
    @NonNull
    public final LinearLayout detailsContent;
    @NonNull
    public final TextView ingredientsText;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts at -1, every bit set; the value 1 marks a change in the include, and invalidateAll
     * sets 4.
     */
    private long mDirtyFlags;
    @Nullable
    private Recipe mRecipeTest;
    @NonNull
    public final TextView ratingText;
    @NonNull
    public final LinearLayout recipeDetailsContainer;
    @NonNull
    public final RatingBar recipeDetailsRating;
    @Nullable
    public final RecipeElementLayoutBinding recipeElement;
    @NonNull
    public final RecyclerView recipeReviewsList;
    @NonNull
    public final TextView reviewRecipeText;
    @NonNull
    public final Button showMoreReview;
    @Nullable
    public final View slide;
    @NonNull
    public final Button startCooking;
    @Nullable
    public final View stepsListingLayout;
    @NonNull
    public final Button submitReview;
    @Nullable
    public final View viewSep;
    @NonNull
    public final EditText writeReview;

    public ActivityRecipeDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observed local fields: one, the include at local
        // field id 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;

        // Walks the tree once; indices 0 to 2 are views found by their layout tags, and the rest
        // come from the two tables above.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.authorName = (TextView) bindings[7];
        this.detailsContent = (LinearLayout) bindings[2];
        // Tags used only to locate views are cleared once the view is captured.
        this.detailsContent.setTag(null);
        this.ingredientsText = (TextView) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ratingText = (TextView) bindings[10];
        this.recipeDetailsContainer = (LinearLayout) bindings[1];
        this.recipeDetailsContainer.setTag(null);
        this.recipeDetailsRating = (RatingBar) bindings[11];
        this.recipeElement = (RecipeElementLayoutBinding) bindings[6];
        // Registers the include as a child of this binding, so the child's rebind requests go
        // through this one.
        this.setContainedBinding(this.recipeElement);
        this.recipeReviewsList = (RecyclerView) bindings[15];
        this.reviewRecipeText = (TextView) bindings[14];
        this.showMoreReview = (Button) bindings[16];
        this.slide = (View) bindings[3];
        this.startCooking = (Button) bindings[9];
        this.stepsListingLayout = (View) bindings[5];
        this.submitReview = (Button) bindings[13];
        this.viewSep = (View) bindings[4];
        this.writeReview = (EditText) bindings[12];
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared under the lock, so a change made during binding sets them again.
        synchronized(this) {
            this.mDirtyFlags = 0;
        }

        // The include is executed even though this layout sets no view values of its own.
        this.executeBindingsOn(this.recipeElement);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0) {
                return true;
            }
        }

        // Pending work in the include counts as pending here too.
        if(this.recipeElement.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @NonNull
    public static ActivityRecipeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecipeDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflated with no parent, so no parent layout params are applied; bind then checks the
        // root tag.
        return bind(inflater.inflate(R.layout.activity_recipe_details, null, false), component);
    }

    @NonNull
    public static ActivityRecipeDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecipeDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Goes through DataBindingUtil, whose mapper checks the root tag and creates this class
        // for this layout id.
        return (ActivityRecipeDetailsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_recipe_details, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityRecipeDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecipeDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // A view with a different tag, or no tag, throws before any view is read.
        if(!"layout/activity_recipe_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new ActivityRecipeDetailsBinding(component, view);
    }

    private boolean onChangeRecipeElement(RecipeElementLayoutBinding recipeElement, int fieldId) {
        // fieldId 0 is the "_all" id in the variable name table, meaning any property of the
        // include changed; other ids are ignored.
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1;
            }

            return true;
        }

        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the include, is observed.
        return localFieldId == 0 && this.onChangeRecipeElement((RecipeElementLayoutBinding) object, fieldId);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.recipeElement.setLifecycleOwner(lifecycleOwner);
    }

    public void setRecipeTest(@Nullable Recipe recipeTest) {
        // Stores the recipe without setting flags or requesting a rebind, since no view reads it.
        this.mRecipeTest = recipeTest;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 2 is recipe_test in the variable name table; id 1, recipe, belongs to the include and
        // returns false here.
        if(2 == variableId) {
            this.setRecipeTest((Recipe) variable);
            return true;
        }

        return false;
    }
    @Nullable
    public Recipe getRecipeTest(){
        return mRecipeTest;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags with 4 rather than OR-ing them in, then invalidates the include
            // as well, so both rebind on the next pass.
            this.mDirtyFlags = 4;
        }

        this.recipeElement.invalidateAll();
        this.requestRebind();
    }
}
