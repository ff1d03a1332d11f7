/*
 * Activity that loads the recipe page data, lists the top-level categories and routes the user to
 * other screens. onCreate sets up the toolbar, adds three drawer items keyed by their string
 * resource ids and calls getPages. That reply stores PageData in RecipeData, where
 * AddRecipeFragment and RecipeDetails later read their labels, then applies Styling and lists the
 * categories whose parentId is "0". The static isFrom records which list the user is heading to
 * and is sent with the request in showMyRecipes. A single RecyclerView shows either the categories
 * or the user's recipes.
 */
package com.sylarel.snappy.recipe.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylarel.snappy.R;
import com.sylarel.snappy.recipe.Constants;
import com.sylarel.snappy.recipe.RecipeData;
import com.sylarel.snappy.recipe.Styling;
import com.sylarel.snappy.recipe.adapters.ListingAdapter;
import com.sylarel.snappy.recipe.adapters.RecipeListAdapter;
import com.sylarel.snappy.recipe.model.CategoryList;
import com.sylarel.snappy.recipe.model.PageData;
import com.sylarel.snappy.recipe.model.Recipe;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The recipe module's home: fetches the page data, lists the top categories and offers the
 * filter, bookmarks, the user's own recipes and the add-recipe form.
 */
public class HomeScreen extends AppCompatActivity implements ListingAdapter.CategoryListener,
        RecipeListAdapter.ClickListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Where the recipe list being shown comes from: "Update" (the user's recipes), "BookMarks",
     * "Filter", or "" for a category.
     */
    public static String isFrom = "";

    /**
     * Holds only top-level categories, in the order the server sent them; onCatClicked indexes it
     * by adapter position.
     */
    private final List<CategoryList> categories = new ArrayList<>();
    private DrawerLayout drawer;
    /**
     * Shared by the category listing and showMyRecipes, each of which swaps in its own adapter.
     */
    private RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        // The static value outlives any one activity, so it is reset each time this activity is
        // created.
        isFrom = "";
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.app_name);
        drawer = findViewById(R.id.drawer_layout);
        toolbar.findViewById(R.id.hamburger_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(GravityCompat.START);
            }
        });
        toolbar.findViewById(R.id.back_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // back_main closes this whole activity rather than popping a fragment.
                finish();
            }
        });
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Each item's id is its own string resource id, which onNavigationItemSelected compares
        // against. The order values 0 to 2 fix the menu order.
        navigationView.getMenu().add(0, R.string.bookmarks, 0, R.string.bookmarks);
        navigationView.getMenu().add(0, R.string.my_recipes, 1, R.string.my_recipes);
        navigationView.getMenu().add(0, R.string.add_recipe, 2, R.string.add_recipe);
        navigationView.setNavigationItemSelectedListener(this);
        list = findViewById(R.id.category_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        getPages(toolbar, navigationView);
    }

    private void getPages(final Toolbar toolbar, final NavigationView navigationView) {
        PageRequest.getPages(this, response -> {
            // This must finish before any screen reads the page data from RecipeData, for example
            // the labels in AddRecipeFragment.
            RecipeData.getInstance().setPageData(new Gson().fromJson(response.optString("pageData"), PageData.class));
            Styling.getInstance().setHeader(toolbar);
            Styling.getInstance().setPageBackground(findViewById(R.id.home_container));
            Styling.getInstance().setNavView(navigationView);
            List<CategoryList> all = new Gson().fromJson(response.optString("category", "[]"),
                    new TypeToken<List<CategoryList>>() { }.getType());
            categories.clear();
            for (CategoryList category : all) {
                // A parentId of "0" marks a top-level category; subcategories are not listed here.
                if ("0".equals(category.getParentId())) {
                    categories.add(category);
                }
            }
            list.setAdapter(new ListingAdapter(categories, this));
        });
    }

    /**
     * Lists the user's own recipes, each with an edit button.
     */
    public void showMyRecipes() {
        // Set before the body is built, because the same value is sent as the request's isFrom.
        isFrom = "Update";
        JSONObject body = new JSONObject();
        try {
            body.put("method", "recipeList");
            body.put("pageIdentifire", Constants.pageIdentifier);
            body.put("userId", Constants.user_id);
            body.put("isFrom", isFrom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PageRequest.post(this, body, response -> {
            ArrayList<Recipe> recipes = new Gson().fromJson(response.optString("recipes", "[]"),
                    new TypeToken<ArrayList<Recipe>>() { }.getType());
            // No categories are passed to the adapter. This listing is reached from the drawer or
            // after AddRecipeFragment saves and pops itself.
            list.setAdapter(new RecipeListAdapter(recipes, new ArrayList<CategoryList>(), this));
        });
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer closes whichever item is chosen.
        drawer.closeDrawer(GravityCompat.START);
        if (item.getItemId() == R.string.bookmarks) {
            isFrom = "BookMarks";
            Intent intent = new Intent(this, RecipeListActivity.class);
            intent.putExtra("isFrom", isFrom);
            intent.putExtra("name", getString(R.string.bookmarks));
            startActivity(intent);
        } else if (item.getItemId() == R.string.my_recipes) {
            showMyRecipes();
        } else {
            // Any other item, which here is add_recipe, opens the form in main_container on the
            // back stack. AddRecipeFragment pops that entry after saving.
            isFrom = "";
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new AddRecipeFragment())
                    .addToBackStack(null).commit();
        }
        return true;
    }

    @Override
    public void onCatClicked(int position) {
        // A category listing sends no isFrom, so the value is cleared; the category's id and name
        // go to RecipeListActivity as extras.
        isFrom = "";
        Intent intent = new Intent(this, RecipeListActivity.class);
        intent.putExtra("id", categories.get(position).getId());
        intent.putExtra("name", categories.get(position).getCategoryName());
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.filter) {
            startActivity(new Intent(this, FilterActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSubCatClicked(int pos) {
    }

    @Override
    public void onRecipeClicked(int pos) {
    }

    @Override
    public void bookmarkStateChange(int pos, String action, String recipe_id) {
    }
}
