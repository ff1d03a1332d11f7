/*
 * Checks what launching HomeActivity sets up: the static web view as the root of its content, the
 * bundled index page loaded, StaticData filled with the app settings, and the 'SnappyBridge'
 * JavaScript interface registered. It also checks that the recipe details layout inflates into a
 * binding whose included element is the first child of its details content.
 */
package com.sylarel.snappy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sylarel.snappy.databinding.ActivityRecipeDetailsBinding;
import com.sylarel.snappy.utils.StaticData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void startsWithItsPageAndAppData() throws Exception {
        HomeActivity activity = Host.launch();
        // assertSame compares identity, so the static web view must be the very view placed first
        // in the content frame.
        assertSame(HomeActivity.cordovaWebView, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("file:///android_asset/www/index.html", Host.page());
        assertEquals("Lato", StaticData.jsonObject.getJSONObject("appData").getString("headerBarFont"));
        assertNotNull(shadowOf(HomeActivity.cordovaWebView).getJavascriptInterface("SnappyBridge"));
    }

    @Test
    public void recipeDetailsLayoutInflatesIntoBoundBinding() throws Exception {
        HomeActivity activity = Host.launch();
        // Inflated without a parent, using the launched activity only for its context and theme.
        ActivityRecipeDetailsBinding binding = ActivityRecipeDetailsBinding.inflate(LayoutInflater.from(activity));
        assertNotNull(binding.recipeElement);
        assertSame(binding.recipeElement.getRoot(), binding.detailsContent.getChildAt(0));
        assertEquals(R.id.cuisine, binding.recipeElement.cuisine.getId());
        assertEquals(R.id.write_review, binding.writeReview.getId());
        assertEquals(R.id.show_more_review, binding.showMoreReview.getId());
    }
}
