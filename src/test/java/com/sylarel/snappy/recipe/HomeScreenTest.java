/*
 * Robolectric tests that HomeScreen lists the top categories with the page's style colours, and
 * that tapping a category or the filter item opens the matching screen with its labels. A second
 * test writes an rgba colour into the shared page data and checks that Styling reads it.
 */
package com.sylarel.snappy.recipe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sylarel.snappy.Host;
import com.sylarel.snappy.R;
import com.sylarel.snappy.recipe.view.FilterActivity;
import com.sylarel.snappy.recipe.view.HomeScreen;
import com.sylarel.snappy.recipe.view.RecipeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    @Test
    public void listsTopCategoriesInThePageColoursAndOpensThemAndTheFilter() throws Exception {
        HomeScreen home = Screens.home();
        RecyclerView list = home.findViewById(R.id.category_list);
        assertEquals(Arrays.asList("Breakfast", "Dinner", "Desserts"), Screens.rows(list, R.id.category_name));
        // The toolbar background and the category name colour come from the page style data: green
        // rgb(0,128,0) and #BF360C.
        assertEquals(Color.rgb(0, 128, 0), ((ColorDrawable) home.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(Color.parseColor("#BF360C"), ((TextView) list.getChildAt(0).findViewById(R.id.category_name)).getCurrentTextColor());

        list.getChildAt(1).performClick();
        Intent dinner = shadowOf(home).getNextStartedActivity();
        assertEquals(RecipeListActivity.class.getName(), dinner.getComponent().getClassName());
        // The category id travels as the string "2", not as an int extra, next to the category
        // name.
        assertEquals("2", dinner.getStringExtra("id"));
        assertEquals("Dinner", dinner.getStringExtra("name"));

        shadowOf(home).clickMenuItem(R.id.filter);
        FilterActivity filter = Host.next(home);
        assertEquals("Food type", ((TextView) filter.findViewById(R.id.select_food_label)).getText().toString());
        assertEquals("Non-veg", ((TextView) filter.findViewById(R.id.radio_non_veg)).getText().toString());
    }

    @Test
    public void theIconColourAlsoReadsInTheRgbaForm() throws Exception {
        Screens.home();
        // Screens.home() loads the page data first. The first icon colour is then replaced with an
        // rgba string, and setSearchView must turn it into opaque rgb(230,81,0), since an alpha of
        // 1 means fully opaque.
        RecipeData.getInstance().getPageData().getStyleAndNavigation().getIconColor().set(0, "rgba(230,81,0,1)");
        GradientDrawable search = new GradientDrawable();
        Styling.getInstance().setSearchView(search);
        assertEquals(Color.rgb(230, 81, 0), search.getColor().getDefaultColor());
    }
}
