/*
 * Loads the list screen's content and keeps bookmarks in step. It builds one 'recipeList' request
 * from the intent extras and posts it through PageRequest. The reply's recipes and categories,
 * parsed with Gson, fill a RecyclerView. The parsed recipes stay in a field, so
 * bookmarkStateChange can flip a recipe's flag in place before it posts a 'bookmark' request. The
 * adapter calls back into the three ClickListener methods. onCreate must bind emptyText and list
 * before getRecipeList runs, because the reply callback uses both.
 */
package com.sylarel.snappy.recipe.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylarel.snappy.R;
import com.sylarel.snappy.recipe.Constants;
import com.sylarel.snappy.recipe.Styling;
import com.sylarel.snappy.recipe.adapters.RecipeListAdapter;
import com.sylarel.snappy.recipe.model.CategoryList;
import com.sylarel.snappy.recipe.model.Recipe;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the sub-categories and recipes of a category, of a filter search (extras of
 * FilterActivity) or of the user's bookmarks, and sends bookmark changes.
 */
public class RecipeListActivity extends AppCompatActivity implements RecipeListAdapter.ClickListener {
    /**
     * Starts empty, so bookmarkStateChange finds nothing to update if it is called before the
     * reply arrives. Each reply replaces the whole list.
     */
    private ArrayList<Recipe> recipes = new ArrayList<>();
    private RecyclerView list;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.hamburger_menu).setVisibility(View.GONE);
        toolbar.findViewById(R.id.back_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // With no 'name' extra, the title falls back to the app name.
        String name = getIntent().getStringExtra("name");
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(name == null ? getString(R.string.app_name) : name);
        Styling.getInstance().setHeader(toolbar);
        Styling.getInstance().setPageBackground(findViewById(R.id.recipe_list_container));
        emptyText = findViewById(R.id.empty_text);
        list = findViewById(R.id.recipe_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Runs last, after list and emptyText are bound, because the reply callback touches both
        // views.
        getRecipeList();
    }

    /**
     * Extras that are absent give null for strings and 0 for ints. JSONObject.put with a null
     * value removes the key, so absent string extras are left out of the body rather than sent as
     * null.
     */
    private void getRecipeList() {
        JSONObject body = new JSONObject();
        try {
            body.put("method", "recipeList");
            body.put("pageIdentifire", Constants.pageIdentifier);
            body.put("userId", Constants.user_id);
            body.put("categoryId", getIntent().getStringExtra("id"));
            body.put("isFrom", getIntent().getStringExtra("isFrom"));
            body.put("food_type", getIntent().getIntExtra("food_type", 0));
            body.put("cuisineList", getIntent().getStringExtra("cuisineList"));
            body.put("selectLabel", getIntent().getIntExtra("selectLabel", 0));
            body.put("caloriesvalue", getIntent().getIntExtra("caloriesvalue", 0));
            body.put("cookingtime", getIntent().getIntExtra("cookingtime", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PageRequest.post(this, body, response -> {
            // optString falls back to '[]', so a reply without 'recipes' parses to an empty list
            // rather than null. That keeps the isEmpty() check below from failing.
            recipes = new Gson().fromJson(response.optString("recipes", "[]"), new TypeToken<ArrayList<Recipe>>() { }.getType());
            ArrayList<CategoryList> categories = new Gson().fromJson(response.optString("category", "[]"),
                    new TypeToken<ArrayList<CategoryList>>() { }.getType());
            // Example: 0 recipes and 2 categories keep the empty text hidden. It shows only when
            // both lists are empty.
            emptyText.setVisibility(recipes.isEmpty() && categories.isEmpty() ? View.VISIBLE : View.GONE);
            // Passes the list held in the recipes field, which is the one bookmarkStateChange
            // updates.
            list.setAdapter(new RecipeListAdapter(recipes, categories, this));
        });
    }

    /**
     * Sub-category taps do nothing on this screen.
     */
    @Override
    public void onSubCatClicked(int pos) {
    }

    /**
     * The adapter reports position 0 here once its last bookmarked row is gone.
     */
    @Override
    public void onRecipeClicked(int pos) {
        // Only shows the empty text. Nothing here hides it again or opens a recipe.
        emptyText.setVisibility(View.VISIBLE);
    }

    /**
     * Updates every recipe in the local list whose id matches, duplicates included, then posts the
     * change. Any action other than 'add' sets the flag to '0'. The reply is ignored, so the local
     * flag stays as set whatever the server answers.
     */
    @Override
    public void bookmarkStateChange(int pos, String action, String recipe_id) {
        for (Recipe recipe : recipes) {
            if (recipe.getId().equals(recipe_id)) {
                recipe.setIsBookMark("add".equals(action) ? "1" : "0");
            }
        }
        JSONObject body = new JSONObject();
        try {
            body.put("method", "bookmark");
            body.put("userId", Constants.user_id);
            body.put("recipeId", recipe_id);
            body.put("action", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PageRequest.post(this, body, response -> { });
    }
}
