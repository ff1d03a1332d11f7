/*
 * Lists recipe categories, each row showing a name and an image. Glide loads each category image
 * and shows the general settings' image_value as a thumbnail until it arrives. A row tap reports
 * the row's position through the optional CategoryListener. updateList copies a new list into the
 * adapter and redraws everything. Border and text styling are applied once, when each holder is
 * created.
 */
package com.sylarel.snappy.recipe.adapters;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.snappy.R;
import com.sylarel.snappy.recipe.RecipeData;
import com.sylarel.snappy.recipe.Styling;
import com.sylarel.snappy.recipe.model.CategoryList;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListingAdapter extends RecyclerView.Adapter<ListingAdapter.ViewHolder> {
    private Context context;
    private List<CategoryList> categoryList;

    @Nullable
    private CategoryListener listen;


    public ListingAdapter(List<CategoryList> categoryList, CategoryListener listener) {
        this.categoryList = categoryList;
        this.listen = listener;
    }

    /**
     * Receives the adapter position of a tapped category row.
     */
    public interface CategoryListener {
        void onCatClicked(int position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public View layout;
        public TextView categoryName;
        public ImageView imageUrl;
        public RelativeLayout relativeLayout;

        @RequiresApi(api = Build.VERSION_CODES.M)
        public ViewHolder(View v) {
            super(v);
            layout = v;
            categoryName = v.findViewById(R.id.category_name);
            imageUrl = v.findViewById(R.id.category_image);
            relativeLayout = v.findViewById(R.id.cat_list_bar);
            Styling.getInstance().setListBorder(relativeLayout);
            Styling.getInstance().setListItems(categoryName);


        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_items, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        CategoryList category = categoryList.get(i);
        Log.i("Bind",category.getCategoryName());
        viewHolder.categoryName.setText(category.getCategoryName());
        // The thumbnail request loads the general image_value, which is shown in place of the
        // category image until that image has loaded.
        Glide.with(context)
                .load(category.getImageUrl())
                .thumbnail(Glide.with(context)
                        .load(RecipeData.getInstance().getPageData().getGeneral_settings().getImage_value()))
                .into(viewHolder.imageUrl);

        // Read once per bind and captured by the click listener; the next rebind of this holder
        // replaces both.
        final int originPosition = viewHolder.getAdapterPosition();

        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener is nullable, so without one a tap does nothing.
                if (listen != null) {
                    listen.onCatClicked(originPosition);
                }

            }
        });


    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so all rows share one view type and holders are reused across
        // positions.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }


    /**
     * Copies into a new ArrayList, so later changes to the caller's list do not reach the adapter;
     * the old contents are dropped and every row is rebound.
     */
    public void updateList(List<CategoryList> list) {
        categoryList = new ArrayList<>();
        categoryList.addAll(list);
        notifyDataSetChanged();
        Log.i("HomeAdapter", "" + categoryList);
    }

    private View.OnClickListener onItemClickListener;

    public void setItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }
}
