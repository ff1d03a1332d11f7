/*
 * Shows one mixed RecyclerView list in which category rows come first and recipe rows follow. The
 * constructor joins both lists into allList, getItemViewType chooses HEADER or REGULAR from each
 * element's class name, and onCreateViewHolder and onBindViewHolder then inflate and fill a SubCat
 * or RecipeFilter holder to match. Recipe rows take labels, colours and settings from the
 * RecipeData singleton and offer details, video, edit and bookmark actions. Category rows open a
 * recipe list for that category. The context that onCreateViewHolder stores is shared by every
 * later bind and click handler.
 */
package com.sylarel.snappy.recipe.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.sylarel.snappy.R;
import com.sylarel.snappy.WebviewActivity;
import com.sylarel.snappy.recipe.RecipeData;
import com.sylarel.snappy.recipe.Styling;
import com.sylarel.snappy.recipe.model.CategoryList;
import com.sylarel.snappy.recipe.model.Recipe;
import com.sylarel.snappy.recipe.model.RecipeImages;
import com.sylarel.snappy.recipe.view.AddRecipeFragment;
import com.sylarel.snappy.recipe.view.HomeScreen;
import com.sylarel.snappy.recipe.view.RecipeDetails;
import com.sylarel.snappy.recipe.view.RecipeListActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class RecipeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes. Any element whose class name contains "CategoryList" is a HEADER, and every
     * other element is REGULAR.
     */
    private static final int REGULAR = 0;

    private static final int HEADER = 1;

    /**
     * Set from the parent in each onCreateViewHolder call, so it is null until the first holder is
     * created. Binds and click handlers use it to start activities and to load images.
     */
    private Context context;

    private View.OnClickListener onItemClickListener;

    /**
     * Rows in display order, with every category first and then every recipe. Positions given by
     * the RecyclerView index into this list, not into recipeList or categoryList.
     */
    private ArrayList<Object> allList;

    /**
     * Stored only when the given list is non-empty, so an empty list leaves this field null.
     */
    private ArrayList<Recipe> recipeList;

    /**
     * Stored only when the given list is non-empty, so an empty list leaves this field null.
     */
    private ArrayList<CategoryList> categoryList;

    @Nullable
    private ClickListener listener;

    /**
     * Callbacks to the host screen. bookmarkStateChange receives "add" or "delete" with the recipe
     * id, and onRecipeClicked(0) is also sent when the bookmarks list becomes empty.
     */
    public interface ClickListener {
        void onSubCatClicked(int pos);

        void onRecipeClicked(int pos);

        void bookmarkStateChange(int pos, String action, String recipe_id);
    }

    /**
     * Both lists must be non-null, because size() is called on each. Example: two categories and
     * three recipes give an allList of five, with categories at 0–1 and recipes at 2–4.
     */
    public RecipeListAdapter(ArrayList<Recipe> recipeList, ArrayList<CategoryList> categoryList, ClickListener listener) {
        this.listener = listener;
        allList = new ArrayList<>();
        if (categoryList.size() > 0) {
            this.categoryList = categoryList;
            allList.addAll(categoryList);
        }

        if (recipeList.size() > 0) {
            this.recipeList = recipeList;
            allList.addAll(recipeList);
        }

        Log.i("RecipeListAdapter", "allList size " + allList.size());
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored here because onBindViewHolder and its click handlers have no parent view to take
        // a context from.
        context = parent.getContext();

        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {

            case REGULAR:

                View v1 = inflater.inflate(R.layout.recipe_list_layout, parent, false);
                viewHolder = new RecipeFilter(v1);

                break;

            case HEADER:

                View v2 = inflater.inflate(R.layout.list_items, parent, false);
                viewHolder = new SubCat(v2);
                break;

            // getItemViewType only returns REGULAR or HEADER, so this adapter never reaches this
            // branch.
            default:
                viewHolder = null;

        }
        return viewHolder;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int pos) {

        String color = RecipeData.getInstance().getPageData().getStyleAndNavigation().getIconColor().get(1);

        String fileColor = RecipeData.getInstance().getPageData().getStyleAndNavigation().getIconColor().get(0);

        // Any exception during binding is printed, and the rest of that row's binding is skipped,
        // so its views keep whatever was set up to that point.
        try {

            switch (viewHolder.getItemViewType()) {

                case REGULAR:

                    // pos indexes allList, so with two categories the first recipe is at pos 2.
                    final Recipe recipe = (Recipe) allList.get(pos);
                    RecipeFilter filterHolder = (RecipeFilter) viewHolder;
                    LayerDrawable layerDrawable = (LayerDrawable) filterHolder.ratingBar.getProgressDrawable();

                    // A rating of zero or less shows no stars, not what a recycled holder showed
                    // before.
                    if (recipe.getReviewRating() > 0)
                        filterHolder.ratingBar.setRating(recipe.getReviewRating());
                    else
                        filterHolder.ratingBar.setRating(0);

                    // Hides the share option when the share_recipes setting equals "0", ignoring
                    // case.
                    if (RecipeData.getInstance().getPageData().getGeneral_settings().getShare_recipes().equalsIgnoreCase("0")) {
                        filterHolder.shareOption.setVisibility(View.GONE);
                    }

                    // In "Update" mode the edit button takes the bookmark toggle's place. The edit
                    // tap casts the view's context to HomeScreen, so these rows must be shown
                    // inside a HomeScreen.
                    if (HomeScreen.isFrom.equalsIgnoreCase("Update")) {
                        filterHolder.bookMark.setVisibility(View.GONE);
                        filterHolder.edit.setVisibility(View.VISIBLE);

                        filterHolder.edit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                HomeScreen context = (HomeScreen) view.getContext();
                                Bundle bundle = new Bundle();
                                // The fragment receives the recipe and the current mode, and
                                // addToBackStack lets Back return to this list.
                                bundle.putParcelable("recipeInfo", recipe);
                                bundle.putString("isFrom", HomeScreen.isFrom);
                                AddRecipeFragment fragment = new AddRecipeFragment();
                                fragment.setArguments(bundle);
                                context.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).
                                        addToBackStack(null).commit();
                            }
                        });
                    }


                    // Opens RecipeDetails with the recipe's id, its name and the recipe itself.
                    // The listener is only checked here, never called, so a null listener makes
                    // the tap do nothing.
                    filterHolder.layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                Intent recipeDetails = new Intent(context, RecipeDetails.class);
                                recipeDetails.putExtra("id", recipe.getId());
                                recipeDetails.putExtra("recipe", recipe);
                                recipeDetails.putExtra("name", recipe.getRecipeName());
                                context.startActivity(recipeDetails);
                            }
                        }
                    });

                    filterHolder.recipeName.setText(recipe.getRecipeName());
                    // Example: hours "1", minutes "30" and labels "hr" and "min" give "1 hr 30
                    // min".
                    filterHolder.timeLeft.setText(recipe.getHours()
                            + " " + RecipeData.getInstance().getPageData().getLanguage_settings().getHr()
                            + " " + recipe.getMinuts()
                            + " " + RecipeData.getInstance().getPageData().getLanguage_settings().getRe_min());
                    // Example: calories "250" and unit "kcal" give "250 kcal".
                    filterHolder.calories.setText(recipe.getCalories() + " " + recipe.getCalKcal());

                    // The bookmark look comes from the recipe's stored "1" flag, and it is applied
                    // before this bind attaches its change listener below.
                    if (recipe.getIsBookMark().equalsIgnoreCase("1")) {
                        Styling.getInstance().bookMarkColours(filterHolder.bgShape, filterHolder.bookMark, true);
                    } else {
                        Styling.getInstance().bookMarkColours(filterHolder.bgShape, filterHolder.bookMark, false);
                    }

                    filterHolder.bookMark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @TargetApi(Build.VERSION_CODES.M)
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            // Decides the new state from the recipe's stored flag, not from the
                            // toggle's checked value.
                            // Read before a removal below can take the row out of the adapter.
                            int position = viewHolder.getAdapterPosition();
                            if (recipe.getIsBookMark().equalsIgnoreCase("1")) {

                                // Remove from list only at Bookmarks activity
                                if (HomeScreen.isFrom.equals("BookMarks")) {
                                    // On the bookmarks screen the row is removed from allList
                                    // only, so recipeList still holds it, and the whole list is
                                    // redrawn.
                                    allList.remove(position);
                                    notifyDataSetChanged();

                                    if (allList.size() == 0) {
                                        // An emptied list is reported to the host through
                                        // onRecipeClicked(0).
                                        listener.onRecipeClicked(0);
                                    }
                                }

                                // position counts category rows too, so with one category the
                                // first recipe reports position 1.
                                listener.bookmarkStateChange(position, "delete", recipe.getId());
                                Styling.getInstance().bookMarkColours(filterHolder.bgShape, filterHolder.bookMark, false);
                            } else {
                                listener.bookmarkStateChange(position, "add", recipe.getId());
                                Styling.getInstance().bookMarkColours(filterHolder.bgShape, filterHolder.bookMark, true);
                            }

                        }
                    });
                    // Hidden by default, so a recycled row does not keep the play button from an
                    // earlier recipe that had a video.
                    filterHolder.play.setVisibility(View.INVISIBLE);
                    // Each video entry makes the button visible and replaces its click handler, so
                    // the last one wins. For entries of type image, video, video, the button plays
                    // index 2.
                    for (int i = 0; i < recipe.getMultiImages().size(); i++) {
                        if (recipe.getMultiImages().get(i).getType().equalsIgnoreCase("video")) {
                            filterHolder.play.setVisibility(View.VISIBLE);

                            int finalI = i;
                            filterHolder.play.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A valid URL opens in WebviewActivity under the video header
                                    // label. Otherwise a toast shows the invalid-URL message.
                                    if (URLUtil.isValidUrl(recipe.getMultiImages().get(finalI).getMultiImagePath())) {
                                        Intent intent = new Intent(context, WebviewActivity.class);
                                        intent.putExtra("url", recipe.getMultiImages().get(finalI).getMultiImagePath());
                                        intent.putExtra("headerData", RecipeData.getInstance().getPageData().getLanguage_settings().getVideo_re());
                                        context.startActivity(intent);
                                    } else {
                                        Toast.makeText(context, RecipeData.getInstance().getPageData().getLanguage_settings().getInvalid_URL(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }
                    }

                    // The first image entry is shown even if its type is video; with no entry the
                    // placeholder image is shown.
                    Glide.with(context).load(recipe.getMultiImages().isEmpty() ? RecipeData.getInstance().getPageData().getGeneral_settings().getImage_value() : recipe.getMultiImages().get(0).getMultiImagePath())
                            .thumbnail(Glide.with(context).load(RecipeData.getInstance().getPageData().getGeneral_settings().getImage_value()))
                            .into(filterHolder.imageUrl);
                    break;

                case HEADER:

                    // Header rows only occur at positions in the category part of allList.
                    final CategoryList category = (CategoryList) allList.get(pos);

                    final SubCat subCatHolder = (SubCat) viewHolder;

                    subCatHolder.layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // As with recipe rows, the listener is only checked. A non-null
                            // listener lets the tap open RecipeListActivity for this category's id
                            // and name.
                            if (listener != null) {
                                Intent intent = new Intent(context, RecipeListActivity.class);
                                intent.putExtra("id", category.getId());
                                intent.putExtra("name", category.getCategoryName());
                                context.startActivity(intent);

                            }
                        }
                    });

                    subCatHolder.catName.setText(category.getCategoryName());
                    // Loads the category image straight into the row, with no placeholder.
                    Glide.with(context).load(category.getImageUrl()).into(subCatHolder.catImage);

                    break;

            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts rows as they stand, including any removals made from the bookmarks screen.
        return allList.size();
    }

    @Override
    public int getItemViewType(int position) {

        try {

            // A null element makes getClass throw, and the catch below then treats it as REGULAR.
            Object obj = allList.get(position);
            Log.i("Recipe", "View Type : " + obj.getClass().getName());

            // The test runs on the fully qualified class name, so any class whose name contains
            // "CategoryList" is treated as a header.
            if (obj.getClass().getName().contains("CategoryList")) {
                return HEADER;
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return REGULAR;
    }

}
