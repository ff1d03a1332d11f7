/*
 * Robolectric tests for FilterActivity and RecipeListActivity. Filter tests check the integer
 * codes and cuisine that the search intent carries, the lists that those intents produce, and the
 * reset menu action. Listing tests open a category from HomeScreen and check the sub-category
 * rows, ratings, video playback and bookmarks. The home field holds the HomeScreen that each test
 * or helper opened, and bookmarks() reads it.
 */
package com.sylarel.snappy.recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;

import com.sylarel.snappy.Host;
import com.sylarel.snappy.R;
import com.sylarel.snappy.WebviewActivity;
import com.sylarel.snappy.recipe.view.FilterActivity;
import com.sylarel.snappy.recipe.view.HomeScreen;
import com.sylarel.snappy.recipe.view.RecipeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Only the test that compares drawn border colours turns on NATIVE graphics for itself.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterAndListTest {
    private HomeScreen home;

    /**
     * Opens the filter screen from the home toolbar menu. It waits for the cuisine spinner's
     * adapter, because the cuisines load after the screen starts.
     */
    private FilterActivity filter() throws Exception {
        home = Screens.home();
        shadowOf(home).clickMenuItem(R.id.filter);
        FilterActivity filter = Host.next(home);
        Spinner spinner = filter.findViewById(R.id.cuisine_spinner);
        assertTrue(Host.settle(() -> spinner.getAdapter() != null));
        return filter;
    }

    private static void click(FilterActivity filter, int... ids) {
        for (int id : ids) {
            filter.findViewById(id).performClick();
        }
    }

    /**
     * Returns the intent the search button starts. Callers either read its extras or pass it to
     * open to see the matching recipes.
     */
    private static Intent search(FilterActivity filter) {
        filter.findViewById(R.id.filter_search).performClick();
        return shadowOf(filter).getNextStartedActivity();
    }

    /**
     * Builds the result list through the whole activity lifecycle using exactly the intent that
     * the filter produced.
     */
    private static RecipeListActivity open(Intent intent) {
        return Robolectric.buildActivity(RecipeListActivity.class, intent).setup().get();
    }

    private static List<String> names(RecipeListActivity list) throws Exception {
        return Screens.rows(list.findViewById(R.id.recipe_list), R.id.recipe_name);
    }

    /** The codes of the buttons checked when the screen opens: veg, easy, 0-5 min and <200. */
    private static void assertDefaultCodes(Intent search) {
        // getIntExtra falls back to 0, so a missing extra fails each of these checks instead of
        // passing silently.
        assertEquals(1, search.getIntExtra("food_type", 0));
        assertEquals(3, search.getIntExtra("selectLabel", 0));
        assertEquals(1, search.getIntExtra("cookingtime", 0));
        assertEquals(200, search.getIntExtra("caloriesvalue", 0));
    }

    @Test
    public void searchSendsTheShownDefaultsThenOnlyTheMatchesAndResetRestoresDefaults() throws Exception {
        FilterActivity filter = filter();
        assertDefaultCodes(search(filter));

        // Non-veg, medium, 500 kcal and fifteen minutes, together with the cuisine at index 1,
        // which must be Italian, match only Spaghetti Carbonara.
        click(filter, R.id.radio_non_veg, R.id.radio_medium, R.id.five_hundered, R.id.radio_fifteen);
        Spinner spinner = filter.findViewById(R.id.cuisine_spinner);
        spinner.setSelection(1);
        Host.settleQuietly();
        assertEquals("Italian", spinner.getSelectedItem().toString());
        assertEquals(Collections.singletonList("Spaghetti Carbonara"), names(open(search(filter))));

        // Switching to veg and difficult while keeping the other choices matches no recipe.
        click(filter, R.id.radio_veg, R.id.radio_difficult);
        assertEquals(0, names(open(search(filter))).size());

        // Choosing the filter item on the filter screen resets it. The first row of each group is
        // checked again, the second cooking-time row has nothing checked (-1), and the spinner
        // goes back to "All cuisines". The cuisine extra then reads "0".
        shadowOf(filter).clickMenuItem(R.id.filter);
        assertEquals(R.id.radio_veg, ((RadioGroup) filter.findViewById(R.id.food_type)).getCheckedRadioButtonId());
        assertEquals(R.id.radio_easy, ((RadioGroup) filter.findViewById(R.id.level_type)).getCheckedRadioButtonId());
        assertEquals(R.id.radio_zero, ((RadioGroup) filter.findViewById(R.id.duration)).getCheckedRadioButtonId());
        assertEquals(-1, ((RadioGroup) filter.findViewById(R.id.duration_last)).getCheckedRadioButtonId());
        assertTrue(Host.settle(() -> "All cuisines".equals(spinner.getSelectedItem().toString())));
        Host.settleQuietly();
        Intent afterReset = search(filter);
        assertDefaultCodes(afterReset);
        assertEquals("0", afterReset.getStringExtra("cuisineList"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void radioCodesAndOneCookingTimeAcrossBothRows() throws Exception {
        FilterActivity filter = filter();
        // radio_five and radio_one sit in different cooking-time rows. Clicking radio_one after
        // radio_five leaves only radio_one checked, so one time is chosen across both groups.
        click(filter, R.id.radio_non_veg, R.id.radio_difficult, R.id.one_thousand, R.id.radio_five, R.id.radio_one);
        assertTrue(((RadioButton) filter.findViewById(R.id.radio_one)).isChecked());
        assertTrue(!((RadioButton) filter.findViewById(R.id.radio_five)).isChecked());
        // The unselected calorie buttons share one border colour, and the selected 1000 button's
        // border differs from theirs.
        assertEquals(Screens.border(filter.findViewById(R.id.two_thousand)), Screens.border(filter.findViewById(R.id.two_hundred)));
        assertNotEquals(Screens.border(filter.findViewById(R.id.two_thousand)), Screens.border(filter.findViewById(R.id.one_thousand)));
        Intent intent = search(filter);
        // The codes the search sends are: non-veg 2, difficult 5, 1000 kcal 1000, and radio_one 5.
        // Choosing radio_fifteen afterwards clears radio_one and sends 3, while the default
        // radio_zero sends 1.
        assertEquals(2, intent.getIntExtra("food_type", 0));
        assertEquals(5, intent.getIntExtra("selectLabel", 0));
        assertEquals(1000, intent.getIntExtra("caloriesvalue", 0));
        assertEquals(5, intent.getIntExtra("cookingtime", 0));
        click(filter, R.id.radio_fifteen);
        assertTrue(!((RadioButton) filter.findViewById(R.id.radio_one)).isChecked());
        assertEquals(3, search(filter).getIntExtra("cookingtime", 0));
    }

    @Test
    public void categoryListsSubCategoriesFirstAndPlaysVideos() throws Exception {
        home = Screens.home();
        ((RecyclerView) home.findViewById(R.id.category_list)).getChildAt(1).performClick();
        RecipeListActivity dinner = Host.next(home);
        RecyclerView list = dinner.findViewById(R.id.recipe_list);
        // Dinner lists its sub-categories Pasta and Curries before its recipes. Each row fills
        // only one of the two name views, so the other one reads empty.
        assertEquals(Arrays.asList("Pasta", "Curries", "", ""), Screens.rows(list, R.id.category_name));
        assertEquals(Arrays.asList("", "", "Margherita Pizza", "Chicken Parmesan"), Screens.rows(list, R.id.recipe_name));

        View pizza = list.getChildAt(2);
        // A holder bound to the pizza shows 4 stars. Rebinding it to Chicken Parmesan must show 0,
        // so a rating is never carried over from an earlier row.
        RecyclerView.ViewHolder reused = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(2));
        list.getAdapter().bindViewHolder(reused, 2);
        assertEquals(4f, ((RatingBar) reused.itemView.findViewById(R.id.recipies_reviews)).getRating(), 0f);
        list.getAdapter().bindViewHolder(reused, 3);
        assertEquals(0f, ((RatingBar) reused.itemView.findViewById(R.id.recipies_reviews)).getRating(), 0f);
        assertEquals(View.VISIBLE, pizza.findViewById(R.id.play_video).getVisibility());
        // The pizza's play button opens WebviewActivity and passes the video link in the "url"
        // extra.
        pizza.findViewById(R.id.play_video).performClick();
        Intent video = shadowOf(dinner).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://video.example/pizza", video.getStringExtra("url"));

        // Tapping the Pasta sub-category row opens a list of that sub-category's recipes.
        list.getChildAt(0).performClick();
        assertEquals(Arrays.asList("Spaghetti Carbonara", "Lasagne"), names(Host.next(dinner)));
    }

    @Test
    public void bookmarkAddsThenRemovesAndTheBookmarksListFollows() throws Exception {
        home = Screens.home();
        ((RecyclerView) home.findViewById(R.id.category_list)).getChildAt(0).performClick();
        RecipeListActivity breakfast = Host.next(home);
        assertEquals(Collections.singletonList("Huevos Rancheros"), names(breakfast));
        View star = ((RecyclerView) breakfast.findViewById(R.id.recipe_list)).getChildAt(0).findViewById(R.id.bookmark_star);

        // Each star tap toggles the bookmark. The bookmarks list is opened fresh after every tap,
        // so it shows the saved state rather than a screen that was already open.
        star.performClick();
        RecipeListActivity bookmarks = bookmarks();
        assertEquals(Collections.singletonList("Huevos Rancheros"), names(bookmarks));
        star.performClick();
        assertEquals(0, names(bookmarks()).size());

        star.performClick();
        bookmarks = bookmarks();
        assertEquals(Collections.singletonList("Huevos Rancheros"), names(bookmarks));
        ((RecyclerView) bookmarks.findViewById(R.id.recipe_list)).getChildAt(0).findViewById(R.id.bookmark_star).performClick();
        assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.empty_text).getVisibility());
        assertEquals(0, names(bookmarks()).size());
    }

    private RecipeListActivity bookmarks() throws Exception {
        // Settling first lets the last star toggle finish before the bookmarks list is opened from
        // the drawer.
        Host.settleQuietly();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.string.bookmarks, 0);
        return Host.next(home);
    }
}
