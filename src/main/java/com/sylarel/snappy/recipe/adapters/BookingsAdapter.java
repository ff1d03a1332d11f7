/*
 * Lets the user edit a list of ingredients in a RecyclerView, where each row is an expandable form
 * with name, quantity and an optional substitute. Tapping a row opens it and closes any other open
 * row. Binding copies each model's values into the row's fields and stores the holder of the last
 * row in lastHolder. updateUi checks the fields of lastHolder, then addItem replaces the list's
 * last entry with what was typed, and a blank placeholder entry is appended. The placeholder's
 * name is the localized forum_name text, which binding shows as an empty field, so updateUi and
 * addItem depend on the last row having been bound first.
 */
package com.sylarel.snappy.recipe.adapters;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarel.snappy.R;
import com.sylarel.snappy.recipe.RecipeData;
import com.sylarel.snappy.recipe.Styling;
import com.sylarel.snappy.recipe.model.AddIngredients;

import java.util.List;

public class BookingsAdapter extends RecyclerView.Adapter<BookingsAdapter.MyViewHolder> implements View.OnClickListener{
    private List<AddIngredients> list;
    private Context context;
    /**
     * Set when the list's last row is bound and read by updateUi and addItem for the typed values;
     * it holds no holder until that row has been bound.
     */
    private MyViewHolder lastHolder;

    public BookingsAdapter(List<AddIngredients> list) {
        this.list = list;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the toasts shown by updateUi, which runs outside any bind.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.enter_ingredients_layout, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        // This replaces the listener set in the holder constructor, so row taps always reach this
        // adapter's onClick, which reads the holder back from the tag set below.
        view.setOnClickListener(this);
        view.setTag(myViewHolder);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        AddIngredients addIngredients = list.get(position);

        // A name equal, ignoring case, to the localized forum_name marks a placeholder row added
        // by updateUi, so the field is left empty and its hint shows; for example a placeholder
        // "Ingredient" gives "", while "Salt" gives "Salt".
        if (!TextUtils.isEmpty(addIngredients.getIngredientName()) && !addIngredients.getIngredientName().equalsIgnoreCase(RecipeData.getInstance().getPageData().getLanguage_settings().getForum_name())) {
            holder.ingreidentName.setText(addIngredients.getIngredientName());

        } else {
            holder.ingreidentName.setText("");
        }


        if (!TextUtils.isEmpty(addIngredients.getIngredientQty())) {
            holder.ingreidentQty.setText(addIngredients.getIngredientQty());
        } else {

            holder.ingreidentQty.setText("");
        }

        // A stored substitute forces the checkbox on, shows the substitute label and field, and
        // marks status "true"; the else branch clears only the text and leaves visibility as the
        // layout or an earlier checkbox change left it.
        if (!TextUtils.isEmpty(addIngredients.getIngredientSubstitute())) {
            holder.checkBox.setChecked(true);
            holder.substitute.setVisibility(View.VISIBLE);
            holder.ingreidentSubstitute.setVisibility(View.VISIBLE);
            addIngredients.setStatus("true");
            holder.ingreidentSubstitute.setText(addIngredients.getIngredientSubstitute());
        } else {
            holder.ingreidentSubstitute.setText("");
        }

        // With only one row the delete icon is hidden, and because of the check below no delete
        // listener is attached either; once there are more rows every row shows it again.
        if (list.size() == 1) {
            holder.delete.setVisibility(View.INVISIBLE);
        } else {
            holder.delete.setVisibility(View.VISIBLE);
        }

        // Unlike the editable name field, the header shows the raw name, including the placeholder
        // text.
        holder.textView_parentName.setText(addIngredients.getIngredientName());
        // Expansion is stored in the model rather than the holder, so it survives rebinding;
        // onClick is what changes it.
        if (addIngredients.isExpanded()){

            holder.subItem.setVisibility(View.VISIBLE);

        }else {

            holder.subItem.setVisibility(View.GONE);
        }

        if(holder.delete.getVisibility()==View.VISIBLE){

            // The position is read when the tap happens rather than at bind time, so it matches
            // the row's current place; the full refresh afterwards rebinds every row, which also
            // re-evaluates the delete icon's visibility.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeAt(holder.getAdapterPosition());
                    notifyDataSetChanged();
                }
            });
        }


        // Set after the checkbox was updated above, so that setChecked call does not trigger this
        // listener for the new item; later toggles write "true" or "false" into this item's
        // status.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b){
                    holder.substitute.setVisibility(View.VISIBLE);
                    holder.ingreidentSubstitute.setVisibility(View.VISIBLE);
                    addIngredients.setStatus("true");

                }else{

                    holder.substitute.setVisibility(View.GONE);
                    holder.ingreidentSubstitute.setVisibility(View.GONE);
                    addIngredients.setStatus("false");
                }
            }
        });

        // The checked flag follows the substitute label's visibility rather than the checkbox, so
        // it reflects the bind path above or an earlier checkbox change.
        if (holder.substitute.getVisibility()==View.VISIBLE){
            addIngredients.setChecked(true);
        }else{
            addIngredients.setChecked(false);
        }

        if (position == list.size() - 1) {
            lastHolder = holder;
        }

    }



    @Override
    public int getItemCount() {
        return list.size();
    }



    /**
     * Works like an accordion: tapping an open row closes it, and tapping a closed row first
     * closes every row and then opens the tapped one. For example, with row 1 open, tapping row 2
     * leaves only row 2 open; notifyDataSetChanged rebinds all rows so their sub-items show or
     * hide.
     */
    @Override
    public void onClick(View v) {

        MyViewHolder holder = (MyViewHolder) v.getTag();

        if (list.get(holder.getAdapterPosition()).isExpanded()){

            list.get(holder.getAdapterPosition()).setExpanded(false);
            notifyDataSetChanged();

        }else {

            for (int i = 0; i < list.size(); i++){
                if(list.get(i).isExpanded()){

                    list.get(i).setExpanded(false);
                }
            }
            list.get(holder.getAdapterPosition()).setExpanded(true);
            notifyDataSetChanged();
        }
    }






    /**
     * The constructor runs once per holder and sets the localized labels, hints and styling;
     * binding changes only values and visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        private EditText ingreidentName;
        private EditText ingreidentQty;
        private EditText ingreidentSubstitute;
        private CheckBox checkBox;
        private TextView ingredientText;
        private TextView qtyText;
        private TextView substitute;
        private ImageView delete, dropDown;
        private TextView textView_parentName;
        private View subItem;



        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public MyViewHolder(View view) {
            super(view);

            // onCreateViewHolder later sets the same tag and replaces this listener with the
            // adapter itself.
            view.setTag(this);
            view.setOnClickListener(onItemClickListener);

            textView_parentName = itemView.findViewById(R.id.enter_ingredients_text_parent);
            // The header starts out with the forum_name text until onBindViewHolder sets the
            // item's name.
            textView_parentName.setText(RecipeData.getInstance().getPageData().getLanguage_settings().getForum_name());
            Styling.getInstance().setHeadingText(textView_parentName);


            ingreidentName = itemView.findViewById(R.id.enter_ingredients_value);
            ingreidentName.setHint(RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_NAME());
            Styling.getInstance().setEditText(ingreidentName);

            qtyText = itemView.findViewById(R.id.enter_ingredients_qty_text);
            qtyText.setText(RecipeData.getInstance().getPageData().getLanguage_settings().getQuantity_mcom());
            Styling.getInstance().setHeadingText(qtyText);

            ingreidentQty = itemView.findViewById(R.id.enter_ingredients_qty_value);
            ingreidentQty.setHint(RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_QUANTITY());
            Styling.getInstance().setEditText(ingreidentQty);

            ingreidentSubstitute = itemView.findViewById(R.id.enter_ingredients_sbs_value);
            ingreidentSubstitute.setHint(RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_SUBSTITU());
            Styling.getInstance().setEditText(ingreidentSubstitute);

            substitute = itemView.findViewById(R.id.enter_ingredients_sbs_text);
            Styling.getInstance().setHeadingText(substitute);

            checkBox = itemView.findViewById(R.id.check_substitute);
            checkBox.setText(RecipeData.getInstance().getPageData().getLanguage_settings().getWANT_TO_ADD_SUBSTITUDE_INGREDIENT());
            Styling.getInstance().setHeadingText(checkBox);

            delete = itemView.findViewById(R.id.trash);
            Styling.getInstance().setNoContent(delete);

            dropDown = itemView.findViewById(R.id.ingredients_dropdown);
            Styling.getInstance().setNoContent(dropDown);

            subItem = itemView.findViewById(R.id.ingredients_child_layout);
        }
    }

    private View.OnClickListener onItemClickListener;


    /**
     * When the list has entries, it checks lastHolder's name, then quantity, then the substitute
     * (only if the box is checked), and shows a long toast for the first one that is blank,
     * returning false with the list unchanged. For example, name "Salt" with an empty quantity
     * shows the quantity message. When every field is filled in, it saves the typed values through
     * addItem, appends a new placeholder, refreshes and returns true. On an empty list it only
     * appends a placeholder and returns false.
     */
    public boolean updateUi() {

        if (this.list.size()>0){
            if (TextUtils.isEmpty(lastHolder.ingreidentName.getText().toString())){
                Toast.makeText(context,RecipeData.getInstance().getPageData().getLanguage_settings().getPlease_enter_the_Name(),Toast.LENGTH_LONG).show();
            }else if (TextUtils.isEmpty(lastHolder.ingreidentQty.getText().toString())){
                Toast.makeText(context,RecipeData.getInstance().getPageData().getLanguage_settings().getPlease_enter_the_Quantity(),Toast.LENGTH_LONG).show();
            }else if (lastHolder.checkBox.isChecked() && TextUtils.isEmpty(lastHolder.ingreidentSubstitute.getText().toString())) {
                Toast.makeText(context, RecipeData.getInstance().getPageData().getLanguage_settings().getPlease_enter_the_Substitute(), Toast.LENGTH_LONG).show();
            }else {

                Log.i("Last View",""+lastHolder.ingreidentName.getText().toString());

                addItem();

                list.add(new AddIngredients(RecipeData.getInstance().getPageData().getLanguage_settings().getForum_name(),"","","false"));
                notifyDataSetChanged();
                return true;
            }

        }else {
            list.add(new AddIngredients(RecipeData.getInstance().getPageData().getLanguage_settings().getForum_name(),"","","false"));
            notifyDataSetChanged();
        }

        return false;
    }



    /**
     * Replaces the list's last entry with a new AddIngredients built from lastHolder's text. If a
     * substitute was typed, status is "true"; otherwise the substitute is "", status is "false"
     * and the checkbox is cleared. The list must not be empty, since remove(size - 1) on an empty
     * list throws IndexOutOfBoundsException. It returns the same list instance.
     */
    public List<AddIngredients> addItem() {
        list.remove(list.size()-1);
        if (!TextUtils.isEmpty(lastHolder.ingreidentSubstitute.getText().toString())){


            list.add(new AddIngredients(lastHolder.ingreidentName.getText().toString(),lastHolder.ingreidentQty.getText().toString(),lastHolder.ingreidentSubstitute.getText().toString(),"true"));

        }else {
            list.add(new AddIngredients(lastHolder.ingreidentName.getText().toString(),lastHolder.ingreidentQty.getText().toString(),"","false"));
            lastHolder.checkBox.setChecked(false);
        }

        return list;
    }
    /**
     * Besides signalling the removal, it marks every row from position onward as changed, so those
     * rows are rebound with their new positions.
     */
    public void removeAt(int position) {
        list.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, list.size());
    }


    /**
     * Each position gets its own view type, so RecyclerView reuses a holder only for the same
     * position, and a row's EditText contents stay tied to one row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
