/*
 * Shows the recipe's images, which are held as Bitmaps, in a RecyclerView. The row at position 0
 * shows the add icon, and every other row shows a remove icon. Each bind encodes its Bitmap to PNG
 * bytes and passes them to Glide for display. A tap on a row goes to the click listener, which can
 * get the holder back from the view's tag.
 */
package com.sylarel.snappy.recipe.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylarel.snappy.R;
import com.sylarel.snappy.recipe.Styling;
import com.sylarel.snappy.recipe.model.RecipeImagesList;
import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ViewHolder> {
    private Context context;
    private List<RecipeImagesList> recipeImagesList;

    public ImagesAdapter(List<RecipeImagesList> recipeImagesList, View.OnClickListener itemClickListener) {
        this.recipeImagesList = recipeImagesList;
        // The holder constructor reads this field, so setItemClickListener affects only holders
        // created after it is called.
        this.onItemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View layout;
        public ImageView imageUrl;
        public ImageView remove;
        public ImageView add;

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public ViewHolder(View v) {
            super(v);
            layout = v;
            v.setTag(this);
            v.setOnClickListener(onItemClickListener);
            imageUrl = v.findViewById(R.id.recipe_image);
            remove = v.findViewById(R.id.remove_image_icon);
            Styling.getInstance().setNoContent(remove);
            add = v.findViewById(R.id.add_image_icon);
            Styling.getInstance().setNoContent(add);


        }
    }


    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Kept for the Glide.with calls made in onBindViewHolder.
        context = viewGroup.getContext();
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.add_more_recipe_images, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        final RecipeImagesList recipeImages = recipeImagesList.get(i);


        // Position 0 hides remove and shows add; every other position hides add and shows remove.
        if (i == 0) {
            viewHolder.remove.setVisibility(View.GONE);
            viewHolder.add.setVisibility(View.VISIBLE);
        } else {
            viewHolder.add.setVisibility(View.GONE);
            viewHolder.remove.setVisibility(View.VISIBLE);
        }

        viewHolder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the item at the position captured when this row was bound; the range
                // notification rebinds the later rows, so their captured positions move down by
                // one.
                recipeImagesList.remove(i);
                notifyItemRemoved(i);
                notifyItemRangeChanged(i, recipeImagesList.size());
            }
        });


        // The Bitmap is encoded again on every bind. For PNG, which is lossless, the quality value
        // of 100 has no effect.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        recipeImages.getImage().compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();

        Glide.with(context).load(byteArray).into(viewHolder.imageUrl);


    }


    @Override
    public int getItemCount() {
        return recipeImagesList.size();
    }


    private View.OnClickListener onItemClickListener;

    public void setItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }
}
