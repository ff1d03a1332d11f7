/*
 * RecyclerView adapter over a caller-owned list of AddSteps, each row showing an editable step
 * text and an image. Typing writes text back into the list through addStep. Tapping a row's image
 * remembers that row's holder and calls ChooseImage.imageClick; the caller then hands the picked
 * bitmap to addImage, which stores it on the remembered row. A placeholder bitmap, loaded in
 * onCreateViewHolder, marks rows with no chosen image, and addStepsUi uses it to refuse a new step
 * until the last one has both text and a real image. Because getItemViewType returns the position,
 * each row has its own view type, and a holder is never reused for another position.
 */
package com.sylarel.snappy.recipe.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarel.snappy.R;
import com.sylarel.snappy.recipe.ChooseImage;
import com.sylarel.snappy.recipe.RecipeData;
import com.sylarel.snappy.recipe.Styling;
import com.sylarel.snappy.recipe.model.AddSteps;
import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class AddStepsAdapter extends RecyclerView.Adapter<AddStepsAdapter.MyViewHolder> {

    private ArrayList<AddSteps> stepsList;
    /**
     * Placeholder bitmap from R.drawable.add_recipe_image; rows whose image still matches it pixel
     * for pixel count as having no image.
     */
    private Bitmap bitmap;
    /**
     * Holder of the row whose image was last tapped; addImage writes to this row.
     */
    private MyViewHolder holder;
    private ChooseImage onItemClickListener;
    /**
     * Set in onCreateViewHolder, so addStepsUi's toasts and addImage need at least one created
     * row.
     */
    private Context context;
    private Drawable d;

    /**
     * The list is kept by reference, so added, removed and edited steps are visible to the caller.
     */
    public AddStepsAdapter(ArrayList<AddSteps> stepsList, ChooseImage chooseImage) {
        this.stepsList = stepsList;
        onItemClickListener = chooseImage;

    }

    @NonNull
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // The drawable must be a BitmapDrawable or the cast below throws. It is reloaded for each
        // new holder and always replaces the shared placeholder.
        d = context.getResources().getDrawable(R.drawable.add_recipe_image);
        bitmap = ((BitmapDrawable) d).getBitmap();
        View itemView = LayoutInflater.from(context).inflate(R.layout.add_more_steps_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        AddSteps addSteps = stepsList.get(position);
        holder.stepContent.setText(RecipeData.getInstance().getPageData().getLanguage_settings().getSteps());
        if (TextUtils.isEmpty(addSteps.getSteps())) {
            holder.editText.setText("");
        } else {
            holder.editText.setText(addSteps.getSteps());

        }
        // With a single step the delete icon is hidden, so the UI can never empty the list.
        if (stepsList.size() == 1) {
            holder.stepsDelete.setVisibility(View.GONE);
        } else {
            holder.stepsDelete.setVisibility(View.VISIBLE);
        }
        holder.stepsDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by object rather than by the bound position, so it still finds the step
                // after earlier rows have been deleted.
                removeItem(addSteps);
            }
        });
        holder.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Uses the holder's current adapter position when the text changes, not the
                // position it was bound at.
                addStep(holder.getAdapterPosition(), s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The image is encoded as PNG (lossless, so the quality of 100 has no effect) and Glide
        // loads the bytes into the ImageView.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The first step that addStepsUi adds to an empty list has no image yet: it gets the
        // placeholder.
        if (addSteps.getImage() == null) {
            addSteps.setImage(bitmap);
        }
        addSteps.getImage().compress(Bitmap.CompressFormat.PNG, 100, stream);
        Glide.with(context).load(stream.toByteArray()).into(holder.stepImage);
        holder.stepImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remembers this row so addImage, called once the picker returns, knows which step
                // to update.
                AddStepsAdapter.this.holder = holder;
                onItemClickListener.imageClick(400, 500);

            }
        });
    }

    @Override
    public int getItemCount() {
        return stepsList.size();
    }

    /**
     * Returns true only when a new step was appended after the last one passed validation. The
     * very first step is added with a null image, which binding replaces with the placeholder, and
     * returns false.
     */
    public boolean addStepsUi() {
        boolean result = false;
        if (stepsList.size() > 0) {
            // The last step must have text before another is added; e.g. an empty last step shows
            // the "please enter the step" toast and returns false.
            if (TextUtils.isEmpty(stepsList.get(stepsList.size() - 1).getSteps())) {
                Toast.makeText(context, RecipeData.getInstance().getPageData().getLanguage_settings().getPlease_enter_the_Step(), Toast.LENGTH_LONG).show();
            } else if (stepsList.get(stepsList.size() - 1).getImage().sameAs(bitmap)) {
                Toast.makeText(context, RecipeData.getInstance().getPageData().getLanguage_settings().getPlease_select_an_Image(), Toast.LENGTH_LONG).show();
            } else {
                result = true;
                // Later steps start with the placeholder directly, rather than null.
                stepsList.add(new AddSteps(RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_STEP_HERE(), "", 0, bitmap));
                notifyDataSetChanged();
            }
        } else {
            stepsList.add(new AddSteps(RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_STEP_HERE(), "", 0, null));
            notifyDataSetChanged();
        }
        return result;
    }


    /**
     * Styling is applied once when the holder is created, not on each bind; a tap on the whole row
     * goes to the ChooseImage listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        private TextView stepCount, stepContent;
        private View subItem;
        private EditText editText;
        private ImageView stepImage, addStepsIcon, mandatory, stepsDelete;

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public MyViewHolder(View v) {
            super(v);
            layout = v;
            v.setTag(this);
            v.setOnClickListener(onItemClickListener);
            stepContent = itemView.findViewById(R.id.enter_steps_text_parent);
            Styling.getInstance().setHeadingText(stepContent);
            stepImage = itemView.findViewById(R.id.add_steps_image);
            editText = itemView.findViewById(R.id.enter_steps_value);
            addStepsIcon = itemView.findViewById(R.id.add_image_icon_steps);
            Styling.getInstance().setNoContent(addStepsIcon);
            mandatory = itemView.findViewById(R.id.mandatory);
            Styling.getInstance().setNoContent(mandatory);
            Styling.getInstance().setEditText(editText);
            stepsDelete = itemView.findViewById(R.id.steps_trash);
            Styling.getInstance().setNoContent(stepsDelete);

        }
    }

    /**
     * Empty text never overwrites the step: typing "Boil" and then deleting it character by
     * character leaves "B" stored, because the final "" is skipped.
     */
    private void addStep(int pos, String s) {
        if (!TextUtils.isEmpty(s))
            stepsList.get(pos).setSteps(s);
        // The default step text is reset on every change, even when the text is empty.
        stepsList.get(pos).setStepDefaultText(RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_STEP_HERE());

    }


    /**
     * Needs holder set by an earlier image tap; otherwise the NullPointerException is caught and
     * logged. When bm matches the placeholder the list is left unchanged, but the ImageView still
     * shows bm.
     */
    public void addImage(Bitmap bm) {
        try {
            int pos = holder.getAdapterPosition();
            Log.i("position----", "" + pos);
            if (bitmap.sameAs(bm)) {
                Toast.makeText(context, RecipeData.getInstance().getPageData().getLanguage_settings().getPlease_select_an_Image(), Toast.LENGTH_LONG).show();
            } else {
                holder.addStepsIcon.setVisibility(View.GONE);
                stepsList.get(pos).setImage(bm);
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Glide.with(context).load(stream.toByteArray()).into(holder.stepImage);
            // Rebinds the row, and the rebind reloads the image from the list entry.
            notifyItemChanged(pos);
        } catch (Exception e) {
            Log.e("AddSteps", "Error : " + e.getMessage());
        }
    }

    /**
     * Replaces the ChooseImage used for image taps; holders created earlier keep the previous one
     * as their row click listener.
     */
    public void setItemClickListener(ChooseImage onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void removeItem(AddSteps addSteps) {
        // The index is taken before removal, because after it indexOf would return -1.
        int pos = stepsList.indexOf(addSteps);
        stepsList.remove(addSteps);
        notifyItemRemoved(pos);
        // The full refresh rebinds every row, so the delete icon is hidden again once only one
        // step is left.
        notifyDataSetChanged();

    }

    public void removeAt(int position) {
        // Throws IndexOutOfBoundsException when position is outside the list.
        stepsList.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
        Log.i("AddStepsAdapter", "" + stepsList);
    }


    /**
     * A distinct type per position means onCreateViewHolder runs for each position and holders are
     * never shared between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
