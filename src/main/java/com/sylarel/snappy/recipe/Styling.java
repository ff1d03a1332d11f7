/*
 * Colours Android views from style strings held in RecipeData's page data (icon colour, content,
 * list, button, menu and page background entries), and colours the header from the "appData"
 * object in StaticData.jsonObject. Colours come in two forms: hex strings handed to
 * Color.parseColor, and "name(r,g,b,a)" strings whose part between the parentheses is split on
 * commas. Most setters catch any exception and print it, so a missing or malformed colour leaves
 * the view as it was. setSearchView, bookMarkColours, setRating, setButtonColor, setGradient and
 * setCalorieBg catch nothing, so their failures reach the caller. RecipeData's page data must be
 * loaded before any setter runs.
 */
package com.sylarel.snappy.recipe;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sylarel.snappy.utils.StaticData;

import org.json.JSONObject;

public class Styling {
    /**
     * Created by the first getInstance call; the class keeps no other state, so every setter reads
     * its colours fresh from RecipeData.
     */
    private static Styling ourInstance = null;

    public static Styling getInstance() {
        if(ourInstance == null){
            ourInstance = new Styling();
        }
        return ourInstance;
    }

    private Styling() {
    }

    /**
     * Sets the toolbar background from headerBarBackgroundColor, which must be in the
     * parenthesised four-part form.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void setHeader(Toolbar toolbar){
        try {
            String icon_color = RecipeData.getInstance().getPageData().getStyleAndNavigation().getIconColor().get(0);
            // getJSONObject throws when "appData" is absent; the catch below then leaves the
            // toolbar unchanged.
            JSONObject jsonObject = StaticData.jsonObject.getJSONObject("appData");
            String header_bg_color = "";
            if(jsonObject != null && jsonObject.has("headerBarBackgroundColor") && jsonObject.getString("headerBarBackgroundColor") != null){
                header_bg_color = jsonObject.getString("headerBarBackgroundColor").trim();
            }
            // If the key was missing, header_bg_color is still "", the split yields one element,
            // and index 1 throws; the catch below leaves the toolbar colour unchanged. For
            // "rgba(10,20,30,0.5)" this gives "10,20,30,0.5".
            String str_val = header_bg_color.split("\\s*[()]\\s*")[1];

            // Integer.parseInt does not trim, so the components must carry no spaces after the
            // commas, as in "10,20,30,0.5".
            String[] splits = str_val.split(",");
            Integer r = Integer.parseInt(splits[0]);
            Integer g = Integer.parseInt(splits[1]);
            Integer b = Integer.parseInt(splits[2]);
            Float a = Float.parseFloat(splits[3]);


            // Alpha arrives as a fraction and is scaled to 0..255: 0.5 becomes (int)127.5 = 127,
            // giving argb(127,10,20,30).
            toolbar.setBackgroundColor(Color.argb((int)(255*a),r,g,b));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tints the drawable with the first icon colour, in either form that parseIconColor accepts.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setIcon(Drawable drawable){
        try {
            String icon_color = RecipeData.getInstance().getPageData().getStyleAndNavigation().getIconColor().get(0);
            drawable.setTint(parseIconColor(icon_color));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fills the shape with the first icon colour; a missing page-data entry or a bad colour string
     * reaches the caller.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setSearchView(GradientDrawable drawable){
        // Nothing is caught here.
        drawable.setColor(parseIconColor(RecipeData.getInstance().getPageData().getStyleAndNavigation().getIconColor().get(0)));
    }

    /**
     * An icon color in "#RRGGBB" form or as "rgba(...)"; from the latter only r, g and b are read
     * and any alpha is ignored, so the color is always fully opaque.
     */
    private static int parseIconColor(String color) {
        // A string without "(" is treated as hex (e.g. "#FF8800") and goes to Color.parseColor,
        // which throws on an unknown format.
        if (!color.contains("(")) {
            return Color.parseColor(color);
        }
        // "rgba(0,128,255,0.4)" splits into ["rgba","0,128,255,0.4"], then into four parts, of
        // which the first three give rgb(0,128,255).
        String[] splits = color.split("\\s*[()]\\s*")[1].split(",");
        return Color.rgb(Integer.parseInt(splits[0]), Integer.parseInt(splits[1]), Integer.parseInt(splits[2]));
    }

    /**
     * status swaps the two icon colours: when true the shape is filled with entry 1 and the
     * checkbox tinted with entry 0, and when false the other way round. The icon colour list needs
     * at least two entries, or get(1) throws to the caller.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void bookMarkColours(GradientDrawable drawable, CheckBox drawableEnd, boolean status){
        String bg_color = RecipeData.getInstance().getPageData().getStyleAndNavigation().getIconColor().get(1);
        String icon_color = RecipeData.getInstance().getPageData().getStyleAndNavigation().getIconColor().get(0);
        if(status){
            drawable.setColor(parseIconColor(bg_color));
            drawableEnd.setButtonTintList(ColorStateList.valueOf(parseIconColor(icon_color)));
        }else{
            drawable.setColor(parseIconColor(icon_color));
            drawableEnd.setButtonTintList(ColorStateList.valueOf(parseIconColor(bg_color)));
        }
    }

    /**
     * Content entry 4 must be in hex form here, because it skips parseIconColor and nothing is
     * caught.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setRating(GradientDrawable drawable){
        drawable.setColor(Color.parseColor(RecipeData.getInstance().getPageData().getStyleAndNavigation().getContent().get(4)));
    }

    /**
     * The page background colour must be in the parenthesised four-part form. A null page-data
     * chain is printed; parse and index errors are logged under "Styling"; either way the view
     * keeps its background.
     */
    public void setPageBackground(View view){
        try{
        String whitish_color = RecipeData.getInstance().getPageData().getStyleAndNavigation().getPageBgColor();
        String str_val = whitish_color.split("\\s*[()]\\s*")[1];

        String[] splits = str_val.split(",");
        Integer r = Integer.parseInt(splits[0]);
        Integer g = Integer.parseInt(splits[1]);
        Integer b = Integer.parseInt(splits[2]);
        Float a = Float.parseFloat(splits[3]);


        // Applies the same alpha scaling as setHeader, so "rgba(255,255,255,1)" becomes opaque
        // white.
        view.setBackgroundColor(Color.argb((int)(255*a),r,g,b));
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (Exception e){
            Log.e("Styling",e.getMessage());
        }
    }

    /**
     * List entry 1 sets the view's background and must be in the parenthesised four-part form; any
     * failure is printed and the view is left as it was.
     */
    public void setListBorder(View view){
        try {
            String fadish_color = RecipeData.getInstance().getPageData().getStyleAndNavigation().getList().get(1);
            String str_val = fadish_color.split("\\s*[()]\\s*")[1];

            String[] splits = str_val.split(",");
            Integer r = Integer.parseInt(splits[0]);
            Integer g = Integer.parseInt(splits[1]);
            Integer b = Integer.parseInt(splits[2]);
            Float a = Float.parseFloat(splits[3]);


            view.setBackgroundColor(Color.argb((int)(255*a),r,g,b));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Enabled buttons use button entry 0 as background and disabled ones use entry 1; the text
     * always uses entry 2. All three must be hex, and errors reach the caller.
     */
    public void setButtonColor(Button button, Boolean enable){
        String bg_button,txt_button;
        if(enable){
            bg_button = RecipeData.getInstance().getPageData().getStyleAndNavigation().getButton().get(0);
            txt_button = RecipeData.getInstance().getPageData().getStyleAndNavigation().getButton().get(2);
        }else{
            bg_button = RecipeData.getInstance().getPageData().getStyleAndNavigation().getButton().get(1);
            txt_button = RecipeData.getInstance().getPageData().getStyleAndNavigation().getButton().get(2);
        }
        button.setBackgroundColor(Color.parseColor(bg_button));
        button.setTextColor(Color.parseColor(txt_button));
    }

    /**
     * Tints the TextView's compound drawables with content entry 4, the accent colour also used by
     * setRating, setNoContent and setRadioButton.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setIconColour(TextView view){
        try{
            String text_button_col = RecipeData.getInstance().getPageData().getStyleAndNavigation().getContent().get(4);
            view.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor(text_button_col)));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * List entry 2 colours both the text and the compound drawables, so icons match the label.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setListItems(TextView view){
        try{
            String icon_color = RecipeData.getInstance().getPageData().getStyleAndNavigation().getList().get(2);
            view.setTextColor(Color.parseColor(icon_color));
            view.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor(icon_color)));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Content entry 3 is the body text colour; setEditText, setGradient and setSpinnerTextColor
     * use it too.
     */
    public void setTextColours(TextView view){
        try {
            String textcolour = RecipeData.getInstance().getPageData().getStyleAndNavigation().getContent().get(3);
            view.setTextColor(Color.parseColor(textcolour));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A view without a background makes the color filter line throw NullPointerException; it is
     * caught after the text colours have already been set.
     */
    public void setEditText(EditText view){
       try {
           final Drawable background = view.getBackground();
           String textcolour = RecipeData.getInstance().getPageData().getStyleAndNavigation().getContent().get(3);
           view.setTextColor(Color.parseColor(textcolour));
           // Hint colour is the text colour with alpha 50 out of 255, about 20% opacity.
           view.setHintTextColor(ColorUtils.setAlphaComponent(Color.parseColor(textcolour),50));
           // SRC_ATOP recolours only the background's drawn pixels, such as an underline, and
           // keeps its shape.
           background.setColorFilter(Color.parseColor(textcolour), PorterDuff.Mode.SRC_ATOP);
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * Content entry 1 is the heading colour; the adapter uses it for step labels.
     */
    public void setHeadingText(TextView view){
        try {
            String headings_col = RecipeData.getInstance().getPageData().getStyleAndNavigation().getContent().get(1);
            view.setTextColor(Color.parseColor(headings_col));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The background, or the current state of a state-list background, must be a GradientDrawable;
     * otherwise ClassCastException reaches the caller. The stroke is 3 pixels wide in the text
     * colour.
     */
    public void setGradient(LinearLayout layout){
        GradientDrawable stackGradient= (GradientDrawable) layout.getBackground().getCurrent();
        stackGradient.setStroke(3, Color.parseColor(RecipeData.getInstance().getPageData().getStyleAndNavigation().getContent().get(3)));
    }

    /**
     * The text parameter is not read; the text and a 4-pixel border both take content entry 4, and
     * cast or parse errors reach the caller.
     */
    public void setCalorieBg(RadioButton view,String text){
        String button_col = RecipeData.getInstance().getPageData().getStyleAndNavigation().getContent().get(4);
        view.setTextColor(Color.parseColor(button_col));

        GradientDrawable stackGradient = (GradientDrawable) view.getBackground().getCurrent();
        stackGradient.setStroke(4, Color.parseColor(button_col));
    }

    /**
     * Tints the ImageView's image with content entry 4; the adapter uses this for its add-image,
     * mandatory and delete icons.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setNoContent(ImageView imageView){
        try{
            String textcolour = RecipeData.getInstance().getPageData().getStyleAndNavigation().getContent().get(4);
            imageView.setImageTintList(ColorStateList.valueOf(Color.parseColor(textcolour)));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tints the radio button's indicator with content entry 4.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setRadioButton(RadioButton radioButton){
        try{
            String radio_icon = RecipeData.getInstance().getPageData().getStyleAndNavigation().getContent().get(4);
            radioButton.setButtonTintList(ColorStateList.valueOf(Color.parseColor(radio_icon)));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Content entry 6 fills separator views.
     */
    public void setBorderSep(View view){
        try {
            String bor_col = RecipeData.getInstance().getPageData().getStyleAndNavigation().getContent().get(6);
            view.setBackgroundColor(Color.parseColor(bor_col));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Expects a spinner item view that is a LinearLayout with a TextView as its first child;
     * anything else throws ClassCastException, which is caught and printed.
     */
    public void setSpinnerTextColor(View view){
        try {
            LinearLayout l = (LinearLayout) view;
            String spn_txt_col = RecipeData.getInstance().getPageData().getStyleAndNavigation().getContent().get(3);
            ((TextView)l.getChildAt(0)).setTextColor(Color.parseColor(spn_txt_col));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Content entry 5 is applied as a background tint, so the shape of the TextView's background
     * is kept.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setSteps(TextView textView){
        try {
            String icon_col = RecipeData.getInstance().getPageData().getStyleAndNavigation().getContent().get(5);
            textView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(icon_col)));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Entries 0 to 3 are all read before anything is applied, so a menu list with fewer than four
     * entries throws, is caught, and leaves the view unstyled. Only entry 2 (icons) and entry 1
     * (text) are applied.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void setNavView(NavigationView navigationView){
        try {
            String bg_col = RecipeData.getInstance().getPageData().getStyleAndNavigation().getMenu().get(0);
            String menu_text_col = RecipeData.getInstance().getPageData().getStyleAndNavigation().getMenu().get(1);
            String menu_icon_col = RecipeData.getInstance().getPageData().getStyleAndNavigation().getMenu().get(2);
            String menu_active_col = RecipeData.getInstance().getPageData().getStyleAndNavigation().getMenu().get(3);

            navigationView.setItemIconTintList(ColorStateList.valueOf(Color.parseColor(menu_icon_col)));
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor(menu_text_col)));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
