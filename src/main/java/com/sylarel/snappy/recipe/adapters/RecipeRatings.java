/*
 * Binds a list of reviews to rows that show the rating, the comment and a "By user | date" line,
 * all in the content text colour. textColor is read from RecipeData when the adapter is built.
 * Binding uses it, and so does each ViewHolder to draw the stroke around the rating's background.
 */
package com.sylarel.snappy.recipe.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarel.snappy.R;
import com.sylarel.snappy.recipe.RecipeData;
import com.sylarel.snappy.recipe.model.RecipeReviewContents;

import java.util.Date;
import java.util.List;

public class RecipeRatings extends RecyclerView.Adapter<RecipeRatings.ViewHolder> {

    private Context context;
    private List<RecipeReviewContents> reviewContents;
    /**
     * Fifth entry of the content colour list. It must be a string that Color.parseColor accepts,
     * such as "#333333", or holder creation and binding throw.
     */
    String textColor = RecipeData.getInstance().getPageData().getStyleAndNavigation().getContent().get(4);

    public RecipeRatings(List<RecipeReviewContents> reviewList, Context context) {
        this.context = context;
        this.reviewContents = reviewList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.reviews_layout, parent, false);
        return new ViewHolder(v);
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        RecipeReviewContents review = reviewContents.get(position);

        // The concatenation turns the number into text, so a rating of 4 shows "4".
        viewHolder.rating.setText(""+review.getRating());
        viewHolder.rating.setTextColor(Color.parseColor(textColor));

        viewHolder.review.setText(review.getComment());
        viewHolder.review.setTextColor(Color.parseColor(textColor));

        // Example: a username "cook" and a date shown as "Jan 02" give " - By cook | Jan 02".
        viewHolder.info.setText(" - By " + review.getUsername() +" | "+parseDate(review.getAddedon()));
        viewHolder.info.setTextColor(Color.parseColor(textColor));

    }

    @Override
    public int getItemCount() {
        return reviewContents.size();
    }

    /**
     * addedon is in seconds and Date takes milliseconds, which is why it is multiplied by 1000.
     * For example, 86400 becomes 86,400,000 ms and shows as "Jan 02" when the device zone is UTC.
     * A null value fails on unboxing.
     */
    private String parseDate(Long date) {
        return DateFormat.format("MMM dd", new Date(date * 1000)).toString();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public View layout;
        public TextView rating;
        public TextView info;
        public TextView review;

        public ViewHolder(View v) {
            super(v);
            layout = v;

            rating = v.findViewById(R.id.review_rating);
            review = v.findViewById(R.id.review_text);
            info = v.findViewById(R.id.info);

            // The rating view's background must be a GradientDrawable. A 2 px stroke in the text
            // colour is set once, when the holder is created.
            GradientDrawable rating_view = (GradientDrawable) rating.getBackground().getCurrent();
            rating_view.setStroke(2, Color.parseColor(textColor));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
