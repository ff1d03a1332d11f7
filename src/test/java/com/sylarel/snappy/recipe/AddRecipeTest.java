/*
 * Robolectric tests for the add-recipe form inside HomeScreen. They open it from the navigation
 * drawer, fill in the fields, answer the image picker with generated pictures, add ingredient and
 * step rows, then submit and check what the category list, the details screen and the parcelled
 * recipe hold. The helpers share the fields home, form and picked. openForm (or, when editing,
 * awaitForm) must run first, because every other helper reads the form view it stores. Host.settle
 * is used to wait for asynchronous UI work, and a test asserts its result wherever a timeout must
 * fail.
 */
package com.sylarel.snappy.recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.sylarel.snappy.Host;
import com.sylarel.snappy.R;
import com.sylarel.snappy.recipe.adapters.AddStepsAdapter;
import com.sylarel.snappy.recipe.model.Recipe;
import com.sylarel.snappy.recipe.view.HomeScreen;
import com.sylarel.snappy.recipe.view.RecipeDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * NATIVE graphics lets Bitmap creation, PNG compression and getPixel work on real pixel data,
 * which the colour check on the uploaded step image relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddRecipeTest {
    private HomeScreen home;
    private View form;
    private int picked;

    /**
     * Triggers the drawer item by the identifier R.string.add_recipe, then waits for the form
     * fragment as awaitForm does.
     */
    private void openForm() throws Exception {
        home = Screens.home();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.string.add_recipe, 0);
        awaitForm();
    }

    /**
     * The form counts as ready only once a fragment sits in main_container and the category
     * spinner has an adapter. form is then taken from that fragment's view, so it must be called
     * again after anything that replaces the fragment, such as the edit button.
     */
    private void awaitForm() throws Exception {
        assertTrue(Host.settle(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_container) != null
                && ((Spinner) home.findViewById(R.id.add_category_spinner)).getAdapter() != null));
        form = home.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
    }

    /**
     * Waits until every adapter item has a child view, so that getChildAt(getChildCount() - 1) is
     * the last item. The settle result is not asserted, so a list that never fills up is not
     * reported here.
     */
    private RecyclerView list(int id) throws InterruptedException {
        RecyclerView list = form.findViewById(id);
        Host.settle(() -> list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    private void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    /** Answers the image picker with a picture of one colour, as the system's picker would. */
    private void pick(int color) throws Exception {
        // An 8×8 picture of one colour, compressed as PNG at quality 100, keeps the exact pixel
        // value that the test later reads back from the uploaded image.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://pictures/" + ++picked);
        shadowOf(home.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // The tap that came before must have started a picker for a result. This consumes that
        // request, checks that it is ACTION_GET_CONTENT, and answers RESULT_OK with the registered
        // URI as its data.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        Host.settleQuietly();
    }

    /**
     * Fills the last row, which is the empty row for the next entry, and then presses add. With a
     * null substitute the checkbox is left alone, so the row is saved without a substitute.
     */
    private void addIngredient(String name, String quantity, String substitute) throws Exception {
        RecyclerView list = list(R.id.add_ingredients_list);
        View row = list.getChildAt(list.getChildCount() - 1);
        type(row, R.id.enter_ingredients_value, name);
        type(row, R.id.enter_ingredients_qty_value, quantity);
        if (substitute != null) {
            row.findViewById(R.id.check_substitute).performClick();
            type(row, R.id.enter_ingredients_sbs_value, substitute);
        }
        form.findViewById(R.id.add_ingredient).performClick();
    }

    /**
     * The row's image button opens the picker that pick then answers. Because of this, each step
     * added here carries an image, which the form requires.
     */
    private void addStep(String text, int color) throws Exception {
        RecyclerView list = list(R.id.add_steps_list);
        View row = list.getChildAt(list.getChildCount() - 1);
        type(row, R.id.enter_steps_value, text);
        row.findViewById(R.id.add_steps_image).performClick();
        pick(color);
        form.findViewById(R.id.add_step).performClick();
    }

    /**
     * Submitting returns to the category list. The wait passes only when that list has an adapter,
     * bound rows, and a row named expectedName.
     */
    private void submit(String expectedName) throws Exception {
        form.findViewById(R.id.submit_recipe).performClick();
        assertTrue(Host.settle(() -> {
            RecyclerView list = home.findViewById(R.id.category_list);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0
                    && Screens.texts(list, R.id.recipe_name).contains(expectedName);
        }));
    }

    @Test
    public void aNewRecipeIsSavedListedUnderMyRecipesAndEdited() throws Exception {
        openForm();
        type(form, R.id.add_recipe_name, "Pancakes");
        type(form, R.id.add_hours, "0");
        type(form, R.id.add_minutes, "20");
        type(form, R.id.add_calories, "300");
        ((Spinner) form.findViewById(R.id.add_category_spinner)).setSelection(2);
        // Tapping the first tile twice opens the picker each time, so two images (red, then blue)
        // are added.
        list(R.id.add_images_list).getChildAt(0).performClick();
        pick(0xFFFF0000);
        list(R.id.add_images_list).getChildAt(0).performClick();
        pick(0xFF0000FF);
        RecyclerView images = list(R.id.add_images_list);
        // A single holder is bound to position 0 and then rebound to position 1. Position 1 must
        // end up with the remove icon shown and the add icon gone, so binding must reset the
        // visibility that the earlier position left behind.
        RecyclerView.ViewHolder reused = images.getAdapter().createViewHolder(images, 0);
        images.getAdapter().bindViewHolder(reused, 0);
        images.getAdapter().bindViewHolder(reused, 1);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.remove_image_icon).getVisibility());
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.add_image_icon).getVisibility());
        addIngredient("Flour", "200 g", "Oat flour");
        addIngredient("Milk", "300 ml", null);
        addStep("Mix", 0xFF00FF00);
        addStep("Fry", 0xFFFFFF00);
        submit("Pancakes");

        RecyclerView mine = home.findViewById(R.id.category_list);
        // This finds the child at the index of "Pancakes" in the list texts. It assumes
        // Screens.texts returns names in child order.
        View row = mine.getChildAt(Screens.texts(mine, R.id.recipe_name).indexOf("Pancakes"));
        row.performClick();
        // The tap starts RecipeDetails. That same intent is used to build the screen, and its
        // "recipe" extra is read to inspect exactly what was saved.
        Intent details = shadowOf(home).getNextStartedActivity();
        RecipeDetails shown = Robolectric.buildActivity(RecipeDetails.class, details).setup().get();
        assertEquals(Arrays.asList("Flour", "Milk"), Screens.rows(shown.findViewById(R.id.ingredients_list), R.id.ingredients_name));
        Recipe saved = details.getParcelableExtra("recipe");
        assertEquals(2, saved.getMultiImages().size());
        assertEquals("Flour", saved.getIngredients().get(0).getIngredientName());
        assertEquals("Oat flour", saved.getIngredients().get(0).getIngredientSubstitute());
        // An ingredient saved without a substitute stores an empty string rather than null.
        assertEquals("", saved.getIngredients().get(1).getIngredientSubstitute());
        assertEquals(2, saved.getIngredients().size());
        assertEquals("Fry", saved.getSteps().get(1).getStepNeme());
        assertFalse(saved.getSteps().get(1).getStepImage().isEmpty());
        // The step image is stored as a URL string. Fetching it and reading pixel (0,0) must give
        // the yellow 0xFFFFFF00 picked for "Fry", which shows the saved link serves the picture
        // that was picked.
        Bitmap uploaded = BitmapFactory.decodeStream(new java.net.URL(saved.getSteps().get(1).getStepImage()).openStream());
        assertEquals(0xFFFFFF00, uploaded.getPixel(0, 0));

        // The row's edit button reopens the form filled with the saved recipe, so form has to be
        // looked up again.
        row.findViewById(R.id.edit_recipe_content).performClick();
        awaitForm();
        assertEquals("Pancakes", ((EditText) form.findViewById(R.id.add_recipe_name)).getText().toString());
        type(form, R.id.add_recipe_name, "Pancakes 2");
        submit("Pancakes 2");
        // After the rename, the old name is gone from the list, so saving an edited recipe
        // replaces it instead of adding a second one.
        assertFalse(Screens.texts(mine, R.id.recipe_name).contains("Pancakes"));
    }

    @Test
    public void formChecksRefuseIncompleteIngredientsStepsAndThePlaceholderImage() throws Exception {
        openForm();
        RecyclerView ingredients = list(R.id.add_ingredients_list);
        // An ingredient with a name but no quantity is refused with a toast.
        addIngredient("Egg", "", null);
        assertEquals("Please enter the quantity", ShadowToast.getTextOfLatestToast());
        // Ticking substitute without typing one is refused too. The adapter still holds only its
        // single empty row, so neither attempt added anything.
        ingredients.getChildAt(0).findViewById(R.id.check_substitute).performClick();
        type(ingredients.getChildAt(0), R.id.enter_ingredients_qty_value, "2");
        form.findViewById(R.id.add_ingredient).performClick();
        assertEquals("Please enter the substitute", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ingredients.getAdapter().getItemCount());

        RecyclerView steps = list(R.id.add_steps_list);
        type(steps.getChildAt(0), R.id.enter_steps_value, "Mix");
        form.findViewById(R.id.add_step).performClick();
        // A step with text but no image is refused, and the step list keeps one row.
        assertEquals("Please select an image", ShadowToast.getTextOfLatestToast());
        assertEquals(1, steps.getAdapter().getItemCount());

        // The toast history is cleared, so the toast checked next can only have come from
        // addImage.
        ShadowToast.reset();
        steps.getChildAt(0).findViewById(R.id.add_steps_image).performClick();
        ((AddStepsAdapter) steps.getAdapter()).addImage(BitmapFactory.decodeResource(home.getResources(), R.drawable.add_recipe_image));
        assertEquals("Please select an image", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.add_step).performClick();
        assertEquals(1, steps.getAdapter().getItemCount());

        // A new adapter over an empty list, with the form fragment as its ChooseImage, must create
        // exactly one row when addStepsUi runs.
        AddStepsAdapter empty = new AddStepsAdapter(new ArrayList<>(), (ChooseImage) home.getSupportFragmentManager().findFragmentById(R.id.main_container));
        steps.setAdapter(empty);
        empty.addStepsUi();
        assertEquals(1, list(R.id.add_steps_list).getChildCount());
    }

    @Test
    public void anIngredientIsTakenFromTheLastRowAndAnyOfSeveralRowsCanBeDeleted() throws Exception {
        openForm();
        addIngredient("Flour", "200 g", null);
        RecyclerView ingredients = list(R.id.add_ingredients_list);
        // Once an ingredient has been added, its row shows a trash button.
        assertEquals(View.VISIBLE, ingredients.getChildAt(0).findViewById(R.id.trash).getVisibility());
        // As scrolling back up does, the first row is bound again after the last one.
        ingredients.getAdapter().notifyItemChanged(0);
        Host.settleQuietly();
        addIngredient("Milk", "300 ml", null);
        // Rows read Flour, Milk, then "Ingredient" for the empty entry row. The entry is taken
        // from the last row even after the first row has been bound again.
        assertEquals(Arrays.asList("Flour", "Milk", "Ingredient"), Screens.rows(ingredients, R.id.enter_ingredients_text_parent));

        // Trashing the first row removes only Flour and leaves the later rows in order.
        ingredients.getChildAt(0).findViewById(R.id.trash).performClick();
        assertEquals(Arrays.asList("Milk", "Ingredient"), Screens.rows(ingredients, R.id.enter_ingredients_text_parent));
    }
}
