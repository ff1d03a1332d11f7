package com.sylarel.snappy.recipe.adapters;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.snappy.R;
import com.sylarel.snappy.recipe.Styling;
import com.sylarel.snappy.recipe.model.Steps;
import com.bumptech.glide.Glide;
import com.nex3z.notificationbadge.NotificationBadge;

import java.util.ArrayList;

public class RecipeSteps extends RecyclerView.Adapter<RecipeSteps.ViewHolder> {

    // Store a member variable for the steps

    private ArrayList<Steps> recipeSteps;

    // Store the context for easy access

    private Context context;

    // Pass in the steps array into the constructor

    public RecipeSteps(ArrayList<Steps> steps, Context context) {

        this.context = context;
        this.recipeSteps = steps;

    }

    // Usually involves inflating a layout from XML and returning the holder

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.steps, parent, false);
        return new ViewHolder(v);
    }

    // Involves populating data into the item through holder

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        // Get the data model based on position

        try {

            final Steps stepDetails = recipeSteps.get(position);
            // Step numbers are 1-based, so the first row reads "1".
            viewHolder.stepCount.setText(""+(position+1));
            viewHolder.stepsContent.setText(stepDetails.getStepNeme());

            // A step with no image hides the image view, and a step with one shows it again.
            if (!TextUtils.isEmpty(stepDetails.getStepImage())){
                viewHolder.stepImage.setVisibility(View.VISIBLE);
                // Uses the application context so the load is not tied to an activity's lifecycle.
                Glide.with(context.getApplicationContext()).load(stepDetails.getStepImage()).into(viewHolder.stepImage);
            }
            else {
                viewHolder.stepImage.setVisibility(View.GONE);
            }


        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    // Returns the total count of items in the list

    @Override
    public int getItemCount() {

        return recipeSteps.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        // Your holder should contain a member variable

        // for any view that will be set as you render a row

        public View layout;

        public TextView stepsContent;

        public NotificationBadge stepCount;

        public TextView steps_count;

        public ImageView stepImage;


        // We also create a constructor that accepts the entire item row

        // and does the view lookups to find each subview

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public ViewHolder(View v) {

            // Stores the itemView in a public final member variable that can be used

            // to access the context from any ViewHolder instance.

            super(v);

            layout = v;

            stepCount = v.findViewById(R.id.badge);

            stepsContent = v.findViewById(R.id.steps_content);

            steps_count = v.findViewById(R.id.steps_count);

            // Styling is applied once per holder, not on every bind.
            Styling.getInstance().setSteps(stepsContent);

            Styling.getInstance().setSteps(steps_count);

            stepImage = v.findViewById(R.id.steps_image);


        }

    }
}
