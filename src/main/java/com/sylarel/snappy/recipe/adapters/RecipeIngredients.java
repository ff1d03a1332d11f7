/*
 * Holds the views of one read-only ingredient row: name, quantity and substitute text, each
 * colored through the shared Styling. The substitute's LinearLayout is kept in a public field, so
 * the code binding the row can show or hide the whole substitute block.
 */
package com.sylarel.snappy.recipe.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.snappy.R;
import com.sylarel.snappy.recipe.Styling;

class RecipeIngredients extends RecyclerView.ViewHolder {
    public View layout;
    public TextView ingName;
    public TextView ingQty;
    public TextView ingSubstitute;
    public LinearLayout substitute;

    public RecipeIngredients(View v) {
        super(v);
        layout = v;
        ingName = v.findViewById(R.id.ingredients_name);
        ingQty = v.findViewById(R.id.ingredients_qty);
        ingSubstitute = v.findViewById(R.id.ingredients_substitute);
        substitute = v.findViewById(R.id.substitute_layout);


        Styling.getInstance().setTextColours(ingName);
        Styling.getInstance().setTextColours(ingQty);
        Styling.getInstance().setTextColours(ingSubstitute);

    }
}
