/*
 * Holds the views of one recipe list row: name, time, calories, image, bookmark star with its
 * round background, share, edit and play icons, and a rating bar. The constructor looks up each
 * view once and applies the shared Styling border and text settings. It tags the root view with
 * this holder, so click handlers can get it back from the view. The play icon is tinted with a
 * color string taken from the page's style settings.
 */
package com.sylarel.snappy.recipe.adapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.snappy.R;
import com.sylarel.snappy.recipe.RecipeData;
import com.sylarel.snappy.recipe.Styling;

class RecipeFilter extends RecyclerView.ViewHolder {

    public View layout;
    public TextView timeLeft;
    public TextView recipeName;
    public TextView calories;
    public ImageView imageUrl;
    public CheckBox bookMark;
    public LinearLayout bookMarkBackGround;
    public GradientDrawable bgShape;
    public ImageView shareOption;
    public ImageView edit;
    public ImageView play;
    public RatingBar ratingBar;
    public RelativeLayout relativeLayout;

    @RequiresApi(api = Build.VERSION_CODES.M)
    public RecipeFilter(View v) {
        super(v);
        layout = v;

        v.setTag(this);
        recipeName = v.findViewById(R.id.recipe_name);
        timeLeft = v.findViewById(R.id.time_left);
        calories = v.findViewById(R.id.calories);
        imageUrl = v.findViewById(R.id.recipe_image);
        bookMark = v.findViewById(R.id.bookmark_star);
        bookMarkBackGround = v.findViewById(R.id.bookmark_round_bg);
        // The bookmark circle's background is kept as a GradientDrawable, so its color can be
        // changed directly; the cast throws ClassCastException if the background is any other
        // drawable type.
        bgShape = (GradientDrawable) bookMarkBackGround.getBackground();
        shareOption = v.findViewById(R.id.share_option);
        edit = v.findViewById(R.id.edit_recipe_content);
        play = v.findViewById(R.id.play_video);
        ratingBar = v.findViewById(R.id.recipies_reviews);
        relativeLayout = v.findViewById(R.id.recipe_list_bar);

        Styling.getInstance().setListBorder(relativeLayout);
        Styling.getInstance().setListItems(recipeName);
        Styling.getInstance().setListItems(timeLeft);
        Styling.getInstance().setListItems(calories);

        // Uses index 2 of the style-and-navigation list as a color string such as "#RRGGBB";
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, and a list
        // with fewer than three entries throws IndexOutOfBoundsException.
        String playColorCodeButtons = RecipeData.getInstance().getPageData().getStyleAndNavigation().getList().get(2);
        play.setImageTintList(ColorStateList.valueOf(Color.parseColor(playColorCodeButtons)));

    }
}
