/*
 * Builds and submits the add or edit recipe form. onCreateView clears the image, ingredient and
 * step lists and seeds the images list with a placeholder tile at index 0. When a recipe is being
 * edited, fill copies it into the form; a blank ingredient row and, if needed, a blank step are
 * then added. Three RecyclerViews are wired to these lists, and getPages fills the cuisine and
 * category spinners when its reply arrives. Picked or downloaded bitmaps land in these lists, and
 * pickingStepImage decides which list a gallery pick goes to. submit reads the views and lists
 * back into one saveRecipe JSON body with the images base64-encoded, and on reply returns to
 * HomeScreen's list of the user's recipes.
 */
package com.sylarel.snappy.recipe.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylarel.snappy.R;
import com.sylarel.snappy.recipe.ChooseImage;
import com.sylarel.snappy.recipe.Constants;
import com.sylarel.snappy.recipe.RecipeData;
import com.sylarel.snappy.recipe.Styling;
import com.sylarel.snappy.recipe.adapters.AddStepsAdapter;
import com.sylarel.snappy.recipe.adapters.BookingsAdapter;
import com.sylarel.snappy.recipe.adapters.ImagesAdapter;
import com.sylarel.snappy.recipe.model.AddIngredients;
import com.sylarel.snappy.recipe.model.AddSteps;
import com.sylarel.snappy.recipe.model.CategoryList;
import com.sylarel.snappy.recipe.model.LanguageSettings;
import com.sylarel.snappy.recipe.model.Recipe;
import com.sylarel.snappy.recipe.model.RecipeImages;
import com.sylarel.snappy.recipe.model.RecipeImagesList;
import com.sylarel.snappy.recipe.model.Steps;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The form that adds a recipe, or edits the one of argument "recipeInfo": name, cuisine,
 * category, times, calories, food type, level, images, ingredients and steps; submit sends
 * saveRecipe and shows the user's recipes.
 */
public class AddRecipeFragment extends Fragment implements ChooseImage {
    /**
     * Request code shared by pickImage and onActivityResult; a result with any other code is
     * ignored.
     */
    private static final int PICK_IMAGE = 7;
    /**
     * Button order gives the food type sent by submit: index plus 1, so veg is "1" and non-veg
     * "2", which fill maps back with "2" as non-veg.
     */
    private static final int[] FOOD_TYPES = {R.id.add_veg, R.id.add_non_veg};
    /**
     * Button order gives the level sent by submit: index plus 3, so easy is "3", medium "4" and
     * difficult "5". These are the codes fill and RecipeDetails map back to buttons and labels.
     */
    private static final int[] LEVELS = {R.id.add_easy, R.id.add_medium, R.id.add_difficult};

    /**
     * Backs imagesAdapter. Index 0 holds the placeholder add tile, which onClick treats as the
     * pick button and submit skips; real images follow it in order.
     */
    private final ArrayList<RecipeImagesList> images = new ArrayList<>();
    private final ArrayList<AddIngredients> ingredients = new ArrayList<>();
    private final ArrayList<AddSteps> steps = new ArrayList<>();
    /**
     * Cuisines in the same order as the cuisine spinner's names, so a spinner position indexes
     * this list directly. Entries with id "0" are left out of both.
     */
    private final List<JSONObject> cuisines = new ArrayList<>();
    /**
     * Categories in the same order as the category spinner's names, so submit can read the
     * selected category by spinner position.
     */
    private final List<CategoryList> categories = new ArrayList<>();
    private ImagesAdapter imagesAdapter;
    private AddStepsAdapter stepsAdapter;
    /**
     * The add_recipe_image drawable as a bitmap. It is used for the add tile, for images and steps
     * whose download has not finished, and as the marker that submit compares step images against.
     */
    private Bitmap placeholder;
    /**
     * Set just before the picker opens: true when a step asked for the image, false for the images
     * row. onActivityResult reads it to route the bitmap.
     */
    private boolean pickingStepImage;
    /**
     * Recipe being edited, read from the argument "recipeInfo". When it is null, the form is for a
     * new recipe: no id is sent and the spinners stay unselected.
     */
    private Recipe recipe;
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_add_recipe, container, false);
        Styling.getInstance().setPageBackground(view);
        LanguageSettings labels = RecipeData.getInstance().getPageData().getLanguage_settings();
        ((RadioButton) view.findViewById(R.id.add_veg)).setText(labels.getRECIPE_VEG());
        ((RadioButton) view.findViewById(R.id.add_non_veg)).setText(labels.getRECIPE_NON_VEG());
        ((RadioButton) view.findViewById(R.id.add_easy)).setText(labels.getRECIPE_EASY());
        ((RadioButton) view.findViewById(R.id.add_medium)).setText(labels.getRECIPE_MEDIUM());
        ((RadioButton) view.findViewById(R.id.add_difficult)).setText(labels.getRECIPE_DIFFICULT());
        placeholder = ((BitmapDrawable) getResources().getDrawable(R.drawable.add_recipe_image)).getBitmap();
        // The lists are fields that live as long as the fragment, so they are cleared before the
        // placeholder tile and any edited recipe's data go in.
        images.clear();
        ingredients.clear();
        steps.clear();
        images.add(new RecipeImagesList(placeholder));
        imagesAdapter = new ImagesAdapter(images, this);
        list(R.id.add_images_list, imagesAdapter, LinearLayoutManager.HORIZONTAL);
        recipe = getArguments() == null ? null : (Recipe) getArguments().getParcelable("recipeInfo");
        if (recipe != null) {
            fill(recipe, labels);
        }
        // A blank row labelled with forum_name is appended after any edited ingredients. submit
        // drops rows whose name equals that label, so an untouched row is never sent.
        ingredients.add(new AddIngredients(labels.getForum_name(), "", "", "false"));
        final BookingsAdapter bookingsAdapter = new BookingsAdapter(ingredients);
        list(R.id.add_ingredients_list, bookingsAdapter, LinearLayoutManager.VERTICAL);
        view.findViewById(R.id.add_ingredient).setOnClickListener(v -> bookingsAdapter.updateUi());
        // Only a new recipe, or an edited one with no steps, starts with a blank step; otherwise
        // the steps come from fill.
        if (steps.isEmpty()) {
            steps.add(new AddSteps(labels.getRECIPE_STEP_HERE(), "", 0, placeholder));
        }
        stepsAdapter = new AddStepsAdapter(steps, this);
        list(R.id.add_steps_list, stepsAdapter, LinearLayoutManager.VERTICAL);
        view.findViewById(R.id.add_step).setOnClickListener(v -> stepsAdapter.addStepsUi());
        Styling.getInstance().setButtonColor(view.findViewById(R.id.submit_recipe), true);
        view.findViewById(R.id.submit_recipe).setOnClickListener(v -> submit());
        // The spinners are filled only when the getPages reply arrives, which is after this view
        // has been returned.
        getPages();
        return view;
    }

    private void list(int id, RecyclerView.Adapter<?> adapter, int orientation) {
        RecyclerView list = view.findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
        list.setAdapter(adapter);
    }

    /** Puts the recipe being edited into the form; its pictures are fetched as bitmaps. */
    private void fill(Recipe recipe, LanguageSettings labels) {
        ((EditText) view.findViewById(R.id.add_recipe_name)).setText(recipe.getRecipeName());
        ((EditText) view.findViewById(R.id.add_hours)).setText(recipe.getHours());
        ((EditText) view.findViewById(R.id.add_minutes)).setText(recipe.getMinuts());
        ((EditText) view.findViewById(R.id.add_calories)).setText(recipe.getCalories());
        ((RadioGroup) view.findViewById(R.id.add_food_type)).check("2".equals(recipe.getFoodType()) ? R.id.add_non_veg : R.id.add_veg);
        // Level "5" selects difficult and "4" selects medium; any other value, null included,
        // falls to easy. In the same way, food type "2" selects non-veg and anything else selects
        // veg.
        String level = recipe.getLevel();
        ((RadioGroup) view.findViewById(R.id.add_level)).check("5".equals(level) ? R.id.add_difficult : "4".equals(level) ? R.id.add_medium : R.id.add_easy);
        // The substitute flag is "true" only when the copied ingredient has a non-empty
        // substitute.
        for (AddIngredients ingredient : recipe.getIngredients()) {
            ingredients.add(new AddIngredients(ingredient.getIngredientName(), ingredient.getIngredientQty(),
                    ingredient.getIngredientSubstitute(), TextUtils.isEmpty(ingredient.getIngredientSubstitute()) ? "false" : "true"));
        }
        // Each image gets a placeholder slot at once, so the list keeps the recipe's order. When
        // Glide delivers the bitmap, indexOf finds the slot's item by identity, because
        // RecipeImagesList does not override equals, and replaces it.
        for (RecipeImages image : recipe.getMultiImages()) {
            final RecipeImagesList item = new RecipeImagesList(placeholder);
            images.add(item);
            load(image.getMultiImagePath(), bitmap -> images.set(images.indexOf(item), new RecipeImagesList(bitmap)));
        }
        // The step text goes in with RECIPE_STEP_HERE as the first argument, as for a blank step.
        // The image stays the placeholder unless the step has a URL, in which case setImage swaps
        // it once the download completes.
        for (Steps step : recipe.getSteps()) {
            final AddSteps item = new AddSteps(labels.getRECIPE_STEP_HERE(), step.getStepNeme(), 0, placeholder);
            steps.add(item);
            if (!TextUtils.isEmpty(step.getStepImage())) {
                load(step.getStepImage(), item::setImage);
            }
        }
    }

    /**
     * Receives a downloaded bitmap for load.
     */
    private interface Loaded {
        void onBitmap(Bitmap bitmap);
    }

    /**
     * Downloads url as a bitmap with Glide, tied to this fragment's lifecycle, and hands it to
     * loaded. It then refreshes both adapters, because a caller may have changed either list.
     */
    private void load(String url, final Loaded loaded) {
        Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                loaded.onBitmap(bitmap);
                imagesAdapter.notifyDataSetChanged();
                stepsAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getPages() {
        PageRequest.getPages(getContext(), response -> {
            // The reply can arrive after the fragment is detached. With no context the spinners
            // cannot be built, so the reply is dropped.
            if (getContext() == null) {
                return;
            }
            List<String> cuisineNames = new ArrayList<>();
            JSONArray array = response.optJSONArray("cuisine");
            // A missing "cuisine" array leaves the cuisine spinner empty.
            for (int i = 0; array != null && i < array.length(); i++) {
                if (!"0".equals(array.optJSONObject(i).optString("id"))) {
                    cuisines.add(array.optJSONObject(i));
                    cuisineNames.add(array.optJSONObject(i).optString("cuisineName"));
                }
            }
            // A missing "category" key parses as an empty list.
            categories.addAll(new Gson().<List<CategoryList>>fromJson(response.optString("category", "[]"),
                    new TypeToken<List<CategoryList>>() { }.getType()));
            List<String> categoryNames = new ArrayList<>();
            for (CategoryList category : categories) {
                categoryNames.add(category.getCategoryName());
            }
            // When editing, the cuisine is matched by name. If indexOf returns -1, the spinner
            // stays at its default.
            spinner(R.id.add_cuisine_spinner, cuisineNames, recipe == null ? -1 : cuisineNames.indexOf(recipe.getCuisineName()));
            int category = -1;
            // Categories are matched by id. If several match, the last one wins; if none match,
            // the value stays -1.
            for (int i = 0; recipe != null && i < categories.size(); i++) {
                category = categories.get(i).getId().equals(recipe.getCategoryId()) ? i : category;
            }
            spinner(R.id.add_category_spinner, categoryNames, category);
        });
    }

    private void spinner(int id, List<String> names, int selected) {
        Spinner spinner = view.findViewById(id);
        spinner.setAdapter(new ArrayAdapter<>(getContext(), R.layout.custome_spinner_filter, R.id.spinner_values, names));
        if (selected >= 0) {
            spinner.setSelection(selected);
        }
    }

    /** Row 0 of the images list adds an image. */
    @Override
    public void onClick(View v) {
        // Each row's ViewHolder is stored as the view tag. Only a click on adapter position 0, the
        // add tile, opens the picker.
        if (v.getTag() instanceof ImagesAdapter.ViewHolder && ((ImagesAdapter.ViewHolder) v.getTag()).getAdapterPosition() == 0) {
            pickingStepImage = false;
            pickImage();
        }
    }

    @Override
    public void imageClick(int width, int height) {
        // Called when a step asks for an image; the chosen bitmap then goes to
        // stepsAdapter.addImage.
        pickingStepImage = true;
        pickImage();
    }

    private void pickImage() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, a different request code or a missing URI leaves the form unchanged.
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Try-with-resources closes the stream. Any exception while opening or decoding is logged,
        // and nothing is added.
        try (InputStream in = getContext().getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (pickingStepImage) {
                stepsAdapter.addImage(bitmap);
            } else {
                images.add(new RecipeImagesList(bitmap));
                imagesAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.e("AddRecipeFragment", "Image not read", e);
        }
    }

    /**
     * Encodes the bitmap as PNG, which is lossless so the quality of 100 has no effect. It returns
     * the bytes as single-line base64, the form in which the body carries both recipe and step
     * images.
     */
    private static String base64(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
    }

    private static String text(View view, int id) {
        return ((EditText) view.findViewById(id)).getText().toString().trim();
    }

    /**
     * Returns the position in buttons of the checked radio button, or 0 when none is checked or
     * the id is not listed. For example, medium checked in LEVELS gives 1, which is sent as level
     * "4".
     */
    private static int checked(View view, int groupId, int[] buttons) {
        int checked = ((RadioGroup) view.findViewById(groupId)).getCheckedRadioButtonId();
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i] == checked) {
                return i;
            }
        }
        return 0;
    }

    private void submit() {
        // Label of the blank ingredient row, used below to skip that row.
        String forumName = RecipeData.getInstance().getPageData().getLanguage_settings().getForum_name();
        JSONObject body = new JSONObject();
        try {
            body.put("method", "saveRecipe");
            // Android's org.json removes a key that is put with null, so a new recipe sends no id.
            body.put("id", recipe == null ? null : recipe.getId());
            body.put("userId", Constants.user_id);
            body.put("username", Constants.user_name);
            body.put("recipeName", text(view, R.id.add_recipe_name));
            int cuisine = ((Spinner) view.findViewById(R.id.add_cuisine_spinner)).getSelectedItemPosition();
            // An empty or not yet filled spinner returns -1 for the position, which leaves
            // cuisineId and cuisineName out of the body.
            if (cuisine >= 0 && cuisine < cuisines.size()) {
                body.put("cuisineId", cuisines.get(cuisine).optString("id"));
                body.put("cuisineName", cuisines.get(cuisine).optString("cuisineName"));
            }
            int category = ((Spinner) view.findViewById(R.id.add_category_spinner)).getSelectedItemPosition();
            // If no category is selected, categoryId is left out of the body.
            if (category >= 0 && category < categories.size()) {
                body.put("categoryId", categories.get(category).getId());
            }
            body.put("hours", text(view, R.id.add_hours));
            body.put("minuts", text(view, R.id.add_minutes));
            body.put("calories", text(view, R.id.add_calories));
            body.put("calKcal", "kcal");
            body.put("foodType", String.valueOf(1 + checked(view, R.id.add_food_type, FOOD_TYPES)));
            body.put("level", String.valueOf(3 + checked(view, R.id.add_level, LEVELS)));
            JSONArray imageList = new JSONArray();
            // The loop starts at 1 to skip the placeholder tile, so a form with only that tile
            // sends an empty images array.
            for (int i = 1; i < images.size(); i++) {
                imageList.put(base64(images.get(i).getImage()));
            }
            body.put("images", imageList);
            JSONArray ingredientList = new JSONArray();
            for (AddIngredients ingredient : ingredients) {
                if (!TextUtils.isEmpty(ingredient.getIngredientName()) && !ingredient.getIngredientName().equalsIgnoreCase(forumName)) {
                    // Each kept ingredient is serialized by Gson, so its JSON keys follow the
                    // field names of AddIngredients.
                    ingredientList.put(new JSONObject(new Gson().toJson(ingredient)));
                }
            }
            body.put("ingredients", ingredientList);
            JSONArray stepList = new JSONArray();
            for (AddSteps step : steps) {
                // Steps with no text are dropped. A step whose bitmap equals the placeholder pixel
                // for pixel sends an empty image.
                if (!TextUtils.isEmpty(step.getSteps())) {
                    boolean hasImage = step.getImage() != null && !step.getImage().sameAs(placeholder);
                    stepList.put(new JSONObject().put("stepNeme", step.getSteps()).put("image", hasImage ? base64(step.getImage()) : ""));
                }
            }
            body.put("steps", stepList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On success the form is popped off the back stack and the user's recipes are listed. If
        // the fragment is detached there is no activity, and nothing happens.
        PageRequest.post(getContext(), body, response -> {
            HomeScreen home = (HomeScreen) getActivity();
            if (home != null) {
                home.getSupportFragmentManager().popBackStack();
                home.showMyRecipes();
            }
        });
    }
}
