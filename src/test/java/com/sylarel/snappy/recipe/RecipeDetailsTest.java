/*
 * Robolectric tests for RecipeDetails, opened by tapping through HomeScreen and a category list.
 * They read the screen through its private data binding and check the recipe fields, the title
 * bar, the image slides and gallery, ingredients, calories, steps, and reviews. The tests also
 * cover calorie highlighting, review submission and validation, and the dialog shown for a video
 * link that is not a valid URL.
 */
package com.sylarel.snappy.recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylarel.snappy.Host;
import com.sylarel.snappy.R;
import com.sylarel.snappy.databinding.ActivityRecipeDetailsBinding;
import com.sylarel.snappy.imageviewer.ImageGalleryActivity;
import com.sylarel.snappy.recipe.view.HomeScreen;
import com.sylarel.snappy.recipe.view.RecipeDetails;
import com.sylarel.snappy.recipe.view.RecipeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecipeDetailsTest {
    /** Opens the given recipe row of a top category, as a user taps them. */
    private static RecipeDetails open(int category, int row) throws Exception {
        // Calling Screens.rows before the tap makes sure the recipe rows are bound, so
        // getChildAt(row) refers to an existing view.
        HomeScreen home = Screens.home();
        ((RecyclerView) home.findViewById(R.id.category_list)).getChildAt(category).performClick();
        RecipeListActivity list = Host.next(home);
        RecyclerView recipes = list.findViewById(R.id.recipe_list);
        Screens.rows(recipes, R.id.recipe_name);
        recipes.getChildAt(row).performClick();
        RecipeDetails details = Host.next(list);
        Host.settleQuietly();
        return details;
    }

    /**
     * binding is a private field of RecipeDetails, so reflection is used to read it.
     */
    private static ActivityRecipeDetailsBinding binding(RecipeDetails details) throws Exception {
        Field field = RecipeDetails.class.getDeclaredField("binding");
        field.setAccessible(true);
        return (ActivityRecipeDetailsBinding) field.get(details);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRecipeItsSlidesStepsIngredientsAndReviews() throws Exception {
        // In Dinner, rows 0 and 1 are the sub-categories, so row 2 is the first recipe, Margherita
        // Pizza.
        RecipeDetails details = open(1, 2);
        ActivityRecipeDetailsBinding binding = binding(details);
        assertEquals("Italian", binding.recipeElement.cuisine.getText().toString());
        assertEquals("0 hr 40 min", binding.recipeElement.cookingTime.getText().toString());
        assertEquals("450 kcal", binding.recipeElement.kCalories.getText().toString());
        assertEquals("Veg", binding.recipeElement.vegNonVeg.getText().toString());
        assertEquals("Medium", binding.recipeElement.level.getText().toString());
        assertEquals("4.0", binding.recipeElement.ratingValue.getText().toString());
        assertEquals("Chef Anna", binding.authorName.getText().toString());
        assertEquals("Margherita Pizza", binding.getRecipeTest().getRecipeName());
        // The title must be visible in the action bar, and the content must begin at or below the
        // bar's bottom edge, so the bar never covers it.
        View bar = details.findViewById(R.id.action_bar);
        ArrayList<View> title = new ArrayList<>();
        bar.findViewsWithText(title, "Margherita Pizza", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(title.get(0).isShown());
        int[] barAt = new int[2];
        int[] contentAt = new int[2];
        bar.getLocationOnScreen(barAt);
        binding.getRoot().getLocationOnScreen(contentAt);
        assertTrue(bar.getHeight() > 0 && contentAt[1] >= barAt[1] + bar.getHeight());

        ViewPager slide = (ViewPager) binding.slide;
        assertEquals(3, slide.getAdapter().getCount());
        slide.setCurrentItem(2);
        assertEquals(2, slide.getCurrentItem());
        // Instantiating slide 0 directly gives its view without paging to it. Tapping its image
        // opens the gallery with the big image URLs.
        View first = (View) slide.getAdapter().instantiateItem(slide, 0);
        first.findViewById(R.id.slide_image).performClick();
        Intent gallery = shadowOf(details).getNextStartedActivity();
        assertEquals(ImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertTrue(gallery.getStringExtra("bigImageUrls").endsWith("/images/d32f2f.png"));

        RecyclerView ingredients = details.findViewById(R.id.ingredients_list);
        assertEquals(Arrays.asList("Flour", "Mozzarella"), Screens.rows(ingredients, R.id.ingredients_name));
        // Only the ingredient that has a substitute shows the substitute layout.
        assertEquals(View.VISIBLE, ingredients.getChildAt(0).findViewById(R.id.substitute_layout).getVisibility());
        assertEquals(View.GONE, ingredients.getChildAt(1).findViewById(R.id.substitute_layout).getVisibility());
        assertEquals(Arrays.asList("450 kcal"), Screens.rows(details.findViewById(R.id.calorie_list), R.id.calorie_values));

        RecyclerView steps = (RecyclerView) binding.stepsListingLayout;
        // Steps stay hidden until start cooking is pressed, and their badges are numbered from 1.
        assertEquals(View.GONE, steps.getVisibility());
        binding.startCooking.performClick();
        assertEquals(Arrays.asList("1", "2", "3"), Screens.rows(steps, R.id.badge));
        // Step 3 has no image, so its image view is gone. Rebinding the same holder to step 1 must
        // show the image view again.
        assertEquals(View.GONE, steps.getChildAt(2).findViewById(R.id.steps_image).getVisibility());
        RecyclerView.ViewHolder reused = steps.getChildViewHolder(steps.getChildAt(2));
        steps.getAdapter().bindViewHolder(reused, 0);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.steps_image).getVisibility());

        // Two reviews show at first, and show more reveals all four in order.
        assertEquals(2, Screens.rows(binding.recipeReviewsList, R.id.review_text).size());
        binding.showMoreReview.performClick();
        assertEquals(Arrays.asList("Perfect crust", "Very good", "A bit salty", "Kids loved it"),
                Screens.rows(binding.recipeReviewsList, R.id.review_text));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTappedCalorieLabelIsHighlightedUntilItsRowIsBoundAgain() throws Exception {
        RecipeDetails details = open(1, 2);
        RecyclerView calories = details.findViewById(R.id.calorie_list);
        Screens.rows(calories, R.id.calorie_values);
        // Tapping a calorie label paints both its border and its text in colorPrimary. Binding the
        // holder again clears both.
        TextView tapped = (TextView) calories.getChildAt(0);
        int primary = details.getResources().getColor(R.color.colorPrimary);
        tapped.performClick();
        assertEquals(primary, Screens.border(tapped));
        assertEquals(primary, tapped.getCurrentTextColor());

        calories.getAdapter().bindViewHolder(calories.getChildViewHolder(tapped), 0);
        assertNotEquals(primary, Screens.border(tapped));
        assertNotEquals(primary, tapped.getCurrentTextColor());
    }

    @Test
    public void aReviewIsSentAndShownAndAnEmptyOneRefused() throws Exception {
        // The first recipe of Desserts. An empty review is refused with a toast, while a rated
        // review is listed with its text and rating, and the input box is cleared.
        RecipeDetails details = open(2, 0);
        ActivityRecipeDetailsBinding binding = binding(details);
        binding.submitReview.performClick();
        assertEquals("Please write a review", ShadowToast.getTextOfLatestToast());
        binding.recipeDetailsRating.setRating(4);
        binding.writeReview.setText("Tasty");
        binding.submitReview.performClick();
        assertTrue(Host.settle(() -> binding.recipeReviewsList.getAdapter().getItemCount() == 1));
        View review = binding.recipeReviewsList.getChildAt(0);
        assertEquals("Tasty", text(review, R.id.review_text));
        assertEquals("4", text(review, R.id.review_rating));
        assertEquals("", binding.writeReview.getText().toString());
    }

    @Test
    public void aVideoLinkThatIsNoUrlShowsTheMessageAndOpensNothing() throws Exception {
        RecipeDetails details = open(2, 0);
        ViewPager slide = (ViewPager) binding(details).slide;
        ((View) slide.getAdapter().instantiateItem(slide, 1)).findViewById(R.id.slide_image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Invalid URL", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(details).getNextStartedActivity());
    }
}
