/*
 * Shows calorie values as a list of text labels. Tapping a label sets a 5-pixel stroke in
 * colorPrimary on its own background drawable and gives the text the same color. The highlight
 * exists only on the view: nothing is stored in the adapter or in the CalorieList items, and a
 * rebound row starts without it. The context comes from the constructor and is used to look up
 * that color and the plain background.
 */
package com.sylarel.snappy.recipe.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylarel.snappy.R;
import com.sylarel.snappy.recipe.model.CalorieList;

import java.util.List;

public class CalorieAdapter extends RecyclerView.Adapter<CalorieAdapter.ViewHolder> {

    private Context context;
    private List<CalorieList> calorieList;

    public CalorieAdapter(List<CalorieList> calorieList, Context context) {
        this.context = context;
        this.calorieList = calorieList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View layout;
        public TextView calorieValue;
        private ColorStateList textColors;

        public ViewHolder(View v) {
            super(v);
            layout = v;
            calorieValue = v.findViewById(R.id.calorie_values);
            textColors = calorieValue.getTextColors();
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.calorie_values, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        CalorieList calorieItem = calorieList.get(i);

        viewHolder.calorieValue.setText(calorieItem.getCalorieValue());
        viewHolder.calorieValue.setBackground(context.getResources().getDrawable(R.drawable.calorie_bg));
        viewHolder.calorieValue.setTextColor(viewHolder.textColors);
        viewHolder.calorieValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mutate keeps the stroke off the other labels that share the resource; getCurrent
                // gives the drawable actually being shown, for example the active state of a
                // state-list background; the cast requires that drawable to be a GradientDrawable,
                // otherwise it throws ClassCastException.
                GradientDrawable gradientDrawable = (GradientDrawable) viewHolder.calorieValue.getBackground().mutate().getCurrent();
                gradientDrawable.setStroke(5,context.getResources().getColor(R.color.colorPrimary));
                viewHolder.calorieValue.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
        });


    }

    @Override
    public int getItemCount() {
        return calorieList.size();
    }


}
