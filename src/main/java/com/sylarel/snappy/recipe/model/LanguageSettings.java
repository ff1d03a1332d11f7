/*
 * Each field takes its name from a key of the data, so field names must stay as they are for the
 * values to match. Names are copied exactly, case and underscores included, which is why they mix
 * styles such as RECIPE_STEP_HERE and forum_name. There are only getters, and no field has a
 * default. So a key missing from the data leaves its field null, and a caller setting a label from
 * it then passes null.
 */
package com.sylarel.snappy.recipe.model;

/**
 * The recipe screens' labels, named as the webservice's language_settings keys.
 */
public class LanguageSettings {
    /**
     * Every value is a label string; none is parsed or checked here.
     */
    private String steps;
    private String please_enter_the_Step;
    private String please_select_an_Image;
    private String RECIPE_STEP_HERE;
    private String forum_name;
    private String RECIPE_NAME;
    private String quantity_mcom;
    private String RECIPE_QUANTITY;
    private String RECIPE_SUBSTITU;
    private String WANT_TO_ADD_SUBSTITUDE_INGREDIENT;
    private String please_enter_the_Name;
    private String please_enter_the_Quantity;
    private String please_enter_the_Substitute;
    private String hr;
    private String re_min;
    private String video_re;
    private String invalid_URL;
    private String image_re;
    private String filter;
    private String RECIPE_SELECT_FOOD_TYPE;
    private String RECIPE_VEG;
    private String RECIPE_NON_VEG;
    private String RECIPE_SELECT_LEVEL;
    private String RECIPE_EASY;
    private String RECIPE_MEDIUM;
    private String RECIPE_DIFFICULT;
    private String select_Cuisines;
    private String recipes_with_videos;
    private String RECIPE_CALORIES;
    private String RECIPE_COOKING_TIME;
    private String cal;

    /**
     * The getters repeat each field name after "get" without changing its case, e.g.
     * getRECIPE_NAME for RECIPE_NAME.
     */
    public String getSteps() {
        return steps;
    }

    public String getPlease_enter_the_Step() {
        return please_enter_the_Step;
    }

    public String getPlease_select_an_Image() {
        return please_select_an_Image;
    }

    public String getRECIPE_STEP_HERE() {
        return RECIPE_STEP_HERE;
    }

    public String getForum_name() {
        return forum_name;
    }

    public String getRECIPE_NAME() {
        return RECIPE_NAME;
    }

    public String getQuantity_mcom() {
        return quantity_mcom;
    }

    public String getRECIPE_QUANTITY() {
        return RECIPE_QUANTITY;
    }

    public String getRECIPE_SUBSTITU() {
        return RECIPE_SUBSTITU;
    }

    public String getWANT_TO_ADD_SUBSTITUDE_INGREDIENT() {
        return WANT_TO_ADD_SUBSTITUDE_INGREDIENT;
    }

    public String getPlease_enter_the_Name() {
        return please_enter_the_Name;
    }

    public String getPlease_enter_the_Quantity() {
        return please_enter_the_Quantity;
    }

    public String getPlease_enter_the_Substitute() {
        return please_enter_the_Substitute;
    }

    public String getHr() {
        return hr;
    }

    public String getRe_min() {
        return re_min;
    }

    public String getVideo_re() {
        return video_re;
    }

    public String getInvalid_URL() {
        return invalid_URL;
    }

    public String getImage_re() {
        return image_re;
    }

    public String getFilter() {
        return filter;
    }

    public String getRECIPE_SELECT_FOOD_TYPE() {
        return RECIPE_SELECT_FOOD_TYPE;
    }

    public String getRECIPE_VEG() {
        return RECIPE_VEG;
    }

    public String getRECIPE_NON_VEG() {
        return RECIPE_NON_VEG;
    }

    public String getRECIPE_SELECT_LEVEL() {
        return RECIPE_SELECT_LEVEL;
    }

    public String getRECIPE_EASY() {
        return RECIPE_EASY;
    }

    public String getRECIPE_MEDIUM() {
        return RECIPE_MEDIUM;
    }

    public String getRECIPE_DIFFICULT() {
        return RECIPE_DIFFICULT;
    }

    public String getSelect_Cuisines() {
        return select_Cuisines;
    }

    public String getRecipes_with_videos() {
        return recipes_with_videos;
    }

    public String getRECIPE_CALORIES() {
        return RECIPE_CALORIES;
    }

    public String getRECIPE_COOKING_TIME() {
        return RECIPE_COOKING_TIME;
    }

    public String getCal() {
        return cal;
    }
}
