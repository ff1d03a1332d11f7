/*
 * Activity that renders the recipe passed as extra "recipe". onCreate binds the recipe to the
 * layout, fills the fact row through showFacts, and gives each RecyclerView a LinearLayoutManager
 * and its adapter. Pressing start cooking makes the steps list visible. Reviews are shown through
 * shownReviews, a list the adapter holds and showReviews refills in place: at first it is capped
 * at FEW_REVIEWS, and it shows all of them after show more is pressed or a review is sent.
 * submitReview posts addReview and replaces the recipe's reviews with those in the reply.
 */
package com.sylarel.snappy.recipe.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylarel.snappy.R;
import com.sylarel.snappy.databinding.ActivityRecipeDetailsBinding;
import com.sylarel.snappy.databinding.RecipeElementLayoutBinding;
import com.sylarel.snappy.recipe.Constants;
import com.sylarel.snappy.recipe.RecipeData;
import com.sylarel.snappy.recipe.Styling;
import com.sylarel.snappy.recipe.adapters.CalorieAdapter;
import com.sylarel.snappy.recipe.adapters.IngredientsAdapter;
import com.sylarel.snappy.recipe.adapters.RecipeRatings;
import com.sylarel.snappy.recipe.adapters.RecipeSteps;
import com.sylarel.snappy.recipe.adapters.SlideShowAdapter;
import com.sylarel.snappy.recipe.model.LanguageSettings;
import com.sylarel.snappy.recipe.model.Recipe;
import com.sylarel.snappy.recipe.model.RecipeReviewContents;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one recipe (extra "recipe") through the data binding: its facts, slide show,
 * ingredients, calorie values, steps and reviews, and sends a new review.
 */
public class RecipeDetails extends AppCompatActivity {
    /** Reviews shown before show_more_review is pressed. */
    private static final int FEW_REVIEWS = 2;

    private ActivityRecipeDetailsBinding binding;
    private Recipe recipe;
    /**
     * The same list object is given to RecipeRatings, so showReviews changes its contents instead
     * of replacing it; a new list would leave the adapter showing the old one.
     */
    private final List<RecipeReviewContents> shownReviews = new ArrayList<>();
    /**
     * Once set to true it stays true for the life of this activity, so every review is shown from
     * then on.
     */
    private boolean allReviews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recipe_details);
        recipe = getIntent().getParcelableExtra("recipe");
        setTitle(getIntent().getStringExtra("name"));
        binding.setRecipeTest(recipe);
        binding.recipeElement.setRecipe(recipe);
        Styling.getInstance().setPageBackground(binding.getRoot());
        showFacts(binding.recipeElement);
        binding.authorName.setText(recipe.getUsername());
        ((ViewPager) binding.slide).setAdapter(new SlideShowAdapter(this, new ArrayList<>(recipe.getMultiImages())));
        list(findViewById(R.id.ingredients_list), new IngredientsAdapter(recipe.getIngredients()), LinearLayoutManager.VERTICAL);
        list(findViewById(R.id.calorie_list), new CalorieAdapter(recipe.getCalorieValues(), this), LinearLayoutManager.HORIZONTAL);
        list((RecyclerView) binding.stepsListingLayout, new RecipeSteps(new ArrayList<>(recipe.getSteps()), this), LinearLayoutManager.VERTICAL);
        binding.startCooking.setOnClickListener(view -> binding.stepsListingLayout.setVisibility(View.VISIBLE));
        list(binding.recipeReviewsList, new RecipeRatings(shownReviews, this), LinearLayoutManager.VERTICAL);
        showReviews();
        binding.showMoreReview.setOnClickListener(view -> {
            allReviews = true;
            showReviews();
        });
        binding.submitReview.setOnClickListener(view -> submitReview());
    }

    private void showFacts(RecipeElementLayoutBinding element) {
        LanguageSettings labels = RecipeData.getInstance().getPageData().getLanguage_settings();
        // Food type "1" counts as veg; any other value shows the non-veg label and icon.
        boolean veg = "1".equals(recipe.getFoodType());
        element.cuisine.setText(recipe.getCuisineName());
        // Built as the hours, the hr label, the minutes and the re_min label, joined by single
        // spaces.
        element.cookingTime.setText(recipe.getHours() + " " + labels.getHr() + " " + recipe.getMinuts() + " " + labels.getRe_min());
        element.activeTime.setText(recipe.getActiveTime());
        element.yeilds.setText(recipe.getYields());
        element.kCalories.setText(recipe.getCalories() + " " + recipe.getCalKcal());
        element.ratingValue.setText(String.valueOf(recipe.getReviewRating()));
        element.vegNonVeg.setText(veg ? labels.getRECIPE_VEG() : labels.getRECIPE_NON_VEG());
        element.nonVegIcon.setImageResource(veg ? R.drawable.veg_icon : R.drawable.non_veg_icon);
        element.servingSize.setText(recipe.getServingSize());
        String level = recipe.getLevel();
        // Uses the same level codes as AddRecipeFragment: "5" is difficult, "4" is medium and
        // anything else is easy.
        element.level.setText("5".equals(level) ? labels.getRECIPE_DIFFICULT() : "4".equals(level) ? labels.getRECIPE_MEDIUM() : labels.getRECIPE_EASY());
    }

    private void list(RecyclerView view, RecyclerView.Adapter<?> adapter, int orientation) {
        view.setLayoutManager(new LinearLayoutManager(this, orientation, false));
        view.setAdapter(adapter);
    }

    private void showReviews() {
        List<RecipeReviewContents> reviews = recipe.getReviews();
        shownReviews.clear();
        // subList is a view that addAll copies from. For example, with 5 reviews 2 are shown and
        // show more is visible; after it is pressed all 5 show and the button is hidden. With 1
        // review, 1 is shown and the button is hidden.
        shownReviews.addAll(allReviews ? reviews : reviews.subList(0, Math.min(FEW_REVIEWS, reviews.size())));
        // The adapter is notified because its list changed in place.
        binding.recipeReviewsList.getAdapter().notifyDataSetChanged();
        binding.showMoreReview.setVisibility(shownReviews.size() < reviews.size() ? View.VISIBLE : View.GONE);
    }

    private void submitReview() {
        String comment = binding.writeReview.getText().toString().trim();
        // A blank or whitespace-only comment is refused with a toast, and nothing is sent.
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(this, R.string.review_empty, Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("method", "addReview");
            body.put("recipeId", recipe.getId());
            body.put("userId", Constants.user_id);
            body.put("username", Constants.user_name);
            // The bar's float rating is truncated, so 3.5 stars is sent as "3".
            body.put("rating", String.valueOf((int) binding.recipeDetailsRating.getRating()));
            body.put("comment", comment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PageRequest.post(this, body, response -> {
            // The reviews in the reply replace the recipe's; a missing key gives an empty list.
            recipe.setReviews(new Gson().fromJson(response.optString("reviews", "[]"),
                    new TypeToken<List<RecipeReviewContents>>() { }.getType()));
            binding.writeReview.setText("");
            // After a review is sent, every review is shown rather than only the first
            // FEW_REVIEWS.
            allReviews = true;
            showReviews();
        });
    }
}
