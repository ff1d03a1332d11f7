/*
 * Holds the views of one category row for RecipeListAdapter and styles them once, when the row is
 * first created, so recycled rows keep that styling.
 */
package com.sylarel.snappy.recipe.adapters;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.snappy.R;
import com.sylarel.snappy.recipe.Styling;

class SubCat extends RecyclerView.ViewHolder {

    public View layout;
    public TextView catName;
    public ImageView catImage;
    public RelativeLayout relativeLayout;

    @RequiresApi(api = Build.VERSION_CODES.M)
    public SubCat(View v) {

        super(v);
        layout = v;
        // Stores the holder as the view's tag, so code that has only the view can get the holder
        // back.
        v.setTag(this);
        catName = v.findViewById(R.id.category_name);
        catImage = v.findViewById(R.id.category_image);
        relativeLayout = v.findViewById(R.id.cat_list_bar);

        Styling.getInstance().setListBorder(relativeLayout);
        Styling.getInstance().setListItems(catName);

    }
}
