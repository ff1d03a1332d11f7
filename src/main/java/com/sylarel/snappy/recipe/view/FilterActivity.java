/*
 * Builds a recipe search form whose labels, colors and texts come from RecipeData, loads the
 * cuisine choices from the server, and opens RecipeListActivity with the chosen filters as extras.
 * onCreate styles the toolbar and reads two colors before calling initViews. initViews binds and
 * styles each control, checks the default buttons, stores their numeric codes and starts the
 * cuisine request. Radio taps go through onRadioButtonClicked, which turns each button into a code
 * in FOOD_TYPE, LEVEL_TYPE, CALORIE_VALUE or TIME_TYPE, while the spinner listener stores
 * cuisineId. The search button sends those fields, and the toolbar reset action reruns initViews.
 */
package com.sylarel.snappy.recipe.view;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sylarel.snappy.R;
import com.sylarel.snappy.recipe.Constants;
import com.sylarel.snappy.recipe.RecipeData;
import com.sylarel.snappy.recipe.Styling;
import com.sylarel.snappy.recipe.model.CuisineList;
import com.sylarel.snappy.utils.volleyUtil.VolleySingleton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both listener interfaces so initViews can register this activity on the spinner and
 * the search button.
 */
public class FilterActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private static final String TAG = "FilterScreen";
    private ImageView back;
    private ImageView hamburger;
    private RadioButton veg, non_veg, easy, medium, difficult, zero, fiveMins,
            fifteenMins, thirtyMins, oneHour, twoHours, twoCal, fiveCal, thCal, twoThCal;
    private Spinner spinner;
    private RadioGroup foodGroup;
    private RadioGroup levelGroup;
    private RadioGroup durationGroup, selectCalories, durationLastGroup;
    /**
     * Id of the spinner's selected CuisineList. It stays null until the spinner reports a
     * selection, and callRecipeListing then sends null as the "cuisineList" extra.
     */
    private String cuisineId;
    private ImageView noData;
    /**
     * The initial RadioGroup.check calls in initViews do not go through onRadioButtonClicked, so
     * initViews sets the codes of those default buttons itself; a search without any taps sends
     * them.
     */
    private int FOOD_TYPE, LEVEL_TYPE, CALORIE_VALUE, TIME_TYPE;
    private TextView selectFoodLabel, selectTypeLabel, selectrCuisineLabel;
    private TextView recipeVideoLabel, calories_values, cookinTimeLabel,textView;
    private Switch videoSwitch;
    private Button search;
    private LinearLayout filterLayout, cuisineLinear;
    /**
     * Color strings from the style content list, passed to Color.parseColor. spinnerColor tints
     * the spinner, and textColor recolors the calorie buttons that were not chosen.
     */
    private String spinnerColor, textColor;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        Toolbar toolbar = findViewById(R.id.toolbar);

        textView = toolbar.findViewById(R.id.toolbar_title);
        textView.setText(RecipeData.getInstance().getPageData().getLanguage_settings().getFilter());

        Styling.getInstance().setHeader(toolbar);
        setSupportActionBar(toolbar);
        // Index 1 of the style content list is the text color; index 4, read below, is the spinner
        // tint. Both must be strings Color.parseColor accepts, or it throws
        // IllegalArgumentException when they are used.
        textColor = RecipeData.getInstance().getPageData().getStyleAndNavigation().getContent().get(1);
        hamburger = toolbar.findViewById(R.id.hamburger_menu);
        back = toolbar.findViewById(R.id.back_main);
        filterLayout = findViewById(R.id.filter_container);
        Styling.getInstance().setPageBackground(filterLayout);
        // spinnerColor has to be assigned before initViews runs, because initViews parses it at
        // once to tint the spinner.
        spinnerColor = RecipeData.getInstance().getPageData().getStyleAndNavigation().getContent().get(4);
        // The toolbar's own hamburger and back icons are hidden on this screen.
        hamburger.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initViews() {
        selectFoodLabel = findViewById(R.id.select_food_label);
        selectFoodLabel.setText(RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_SELECT_FOOD_TYPE());
        cuisineLinear = findViewById(R.id.cuisine_filter_linear);
        spinner = findViewById(R.id.cuisine_spinner);
        spinner.setOnItemSelectedListener(this);
        Styling.getInstance().setGradient(cuisineLinear);
        // setBackgroundTintList is an API 21 call, which matches the LOLLIPOP requirement on this
        // method and on onCreate.
        spinner.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(spinnerColor)));
        search = findViewById(R.id.filter_search);
        Styling.getInstance().setButtonColor(search, true);
        search.setOnClickListener(this);
        videoSwitch = findViewById(R.id.simpleSwitch);
        videoSwitch.setChecked(true);

        veg = findViewById(R.id.radio_veg);
        veg.setText(RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_VEG());
        Styling.getInstance().setHeadingText(veg);
        Styling.getInstance().setRadioButton(veg);
        non_veg = findViewById(R.id.radio_non_veg);
        non_veg.setText(RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_NON_VEG());
        Styling.getInstance().setHeadingText(non_veg);
        Styling.getInstance().setRadioButton(non_veg);
        selectTypeLabel = findViewById(R.id.select_level_type);
        selectTypeLabel.setText(RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_SELECT_LEVEL());
        Styling.getInstance().setHeadingText(selectTypeLabel);
        easy = findViewById(R.id.radio_easy);
        easy.setText(RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_EASY());
        Styling.getInstance().setHeadingText(easy);
        Styling.getInstance().setRadioButton(easy);
        medium = findViewById(R.id.radio_medium);
        medium.setText(RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_MEDIUM());
        Styling.getInstance().setHeadingText(medium);
        Styling.getInstance().setRadioButton(medium);
        difficult = findViewById(R.id.radio_difficult);
        difficult.setText(RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_DIFFICULT());
        Styling.getInstance().setHeadingText(difficult);
        Styling.getInstance().setRadioButton(difficult);
        zero = findViewById(R.id.radio_zero);
        Styling.getInstance().setRadioButton(zero);
        fiveMins = findViewById(R.id.radio_five);
        Styling.getInstance().setRadioButton(fiveMins);
        fifteenMins = findViewById(R.id.radio_fifteen);
        Styling.getInstance().setRadioButton(fifteenMins);
        thirtyMins = findViewById(R.id.radio_thirty);
        Styling.getInstance().setRadioButton(thirtyMins);
        oneHour = findViewById(R.id.radio_one);
        Styling.getInstance().setRadioButton(oneHour);
        twoHours = findViewById(R.id.radio_two_plus);
        Styling.getInstance().setRadioButton(twoHours);
        foodGroup = findViewById(R.id.food_type);
        foodGroup.check(R.id.radio_veg);
        levelGroup = findViewById(R.id.level_type);
        levelGroup.check(R.id.radio_easy);
        durationGroup = findViewById(R.id.duration);
        durationGroup.check(R.id.radio_zero);
        // durationLastGroup gets no default check. The time buttons are split across two groups,
        // so onRadioButtonClicked unchecks the other set by hand.
        durationLastGroup = findViewById(R.id.duration_last);
        selectrCuisineLabel = findViewById(R.id.select_cuisines);
        selectrCuisineLabel.setText(RecipeData.getInstance().getPageData().getLanguage_settings().getSelect_Cuisines());
        Styling.getInstance().setHeadingText(selectrCuisineLabel);

        selectCalories = findViewById(R.id.select_calories);
        selectCalories.check(R.id.two_hundred);
        // Defaults are veg (food 1), easy (level 3), the zero-minute button (time 1) and under 200
        // calories (200), matching the buttons checked above.
        FOOD_TYPE = 1;
        LEVEL_TYPE = 3;
        TIME_TYPE = 1;
        CALORIE_VALUE = 200;
        recipeVideoLabel = findViewById(R.id.recipe_videos_text);
        recipeVideoLabel.setText(RecipeData.getInstance().getPageData().getLanguage_settings().getRecipes_with_videos());
        Styling.getInstance().setHeadingText(recipeVideoLabel);
        calories_values = findViewById(R.id.calorie_values_text);
        calories_values.setText(RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_CALORIES());
        Styling.getInstance().setHeadingText(calories_values);
        cookinTimeLabel = findViewById(R.id.filter_cooking_time);
        cookinTimeLabel.setText(RecipeData.getInstance().getPageData().getLanguage_settings().getRECIPE_COOKING_TIME());
        Styling.getInstance().setHeadingText(cookinTimeLabel);
        twoCal = findViewById(R.id.two_hundred);
        // Each calorie label joins a fixed threshold with the localized unit, e.g. "<500 " plus
        // getCal(). Only the <200 button gets setCalorieBg here, since it is the default.
        twoCal.setText("<200 " + RecipeData.getInstance().getPageData().getLanguage_settings().getCal());
        Styling.getInstance().setCalorieBg(twoCal, twoCal.getText().toString());
        fiveCal = findViewById(R.id.five_hundered);
        fiveCal.setText("<500 " + RecipeData.getInstance().getPageData().getLanguage_settings().getCal());
        thCal = findViewById(R.id.one_thousand);
        thCal.setText("<1000 " + RecipeData.getInstance().getPageData().getLanguage_settings().getCal());
        twoThCal = findViewById(R.id.two_thousand);
        twoThCal.setText("<2000 " + RecipeData.getInstance().getPageData().getLanguage_settings().getCal());
        // The request is asynchronous, so the spinner stays empty until the response fills it.
        getCuisineList();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Only this screen's cuisine_spinner updates cuisineId. The cast to
            // CuisineList throws ClassCastException if the adapter holds another type; that case
            // is caught and only logged.
            if (parent.getId() == R.id.cuisine_spinner) {
                CuisineList cuisineList = (CuisineList) parent.getItemAtPosition(position);
                cuisineId = cuisineList.getCuisineId();
                Styling.getInstance().setSpinnerTextColor(view);
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Maps the tapped button's id to a filter code; ids not listed change nothing. text holds the
     * button's label only when it is checked, otherwise null, and that value is what setCalorieBg
     * receives. Example: tapping "<1000" sets CALORIE_VALUE to 1000, resets the other three
     * calorie buttons to textColor and passes thCal to setCalorieBg.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        String text = null;
        boolean checked = ((RadioButton) view).isChecked();
        RadioButton button = (RadioButton) view;
        // Check which radio button was clicked
        switch (view.getId()) {

            // Food codes are veg 1 and non-veg 2. Level codes are easy 3, medium 4 and difficult
            // 5.
            case R.id.radio_veg:
                if (checked) {
                    text = button.getText().toString();
                }
                FOOD_TYPE = 1;
                break;
            case R.id.radio_non_veg:
                if (checked) {
                    text = button.getText().toString();
                }
                FOOD_TYPE = 2;
                break;
            case R.id.radio_easy:
                if (checked) {
                    text = button.getText().toString();
                }
                LEVEL_TYPE = 3;
                break;
            case R.id.radio_medium:
                if (checked) {
                    text = button.getText().toString();
                }
                LEVEL_TYPE = 4;
                break;
            case R.id.radio_difficult:
                if (checked) {
                    text = button.getText().toString();
                }
                LEVEL_TYPE = 5;
                break;
            // Each calorie case recolors the other three buttons with textColor and then hands the
            // chosen button to setCalorieBg. The stored value is the label's threshold: 2000,
            // 1000, 500 or 200.
            case R.id.two_thousand:
                if (checked) {
                    text = button.getText().toString();
                }
                twoCal.setTextColor(Color.parseColor(textColor));
                fiveCal.setTextColor(Color.parseColor(textColor));
                thCal.setTextColor(Color.parseColor(textColor));
                Styling.getInstance().setCalorieBg(twoThCal, text);
                CALORIE_VALUE = 2000;
                break;
            case R.id.one_thousand:
                if (checked) {
                    text = button.getText().toString();
                }
                twoCal.setTextColor(Color.parseColor(textColor));
                fiveCal.setTextColor(Color.parseColor(textColor));
                twoThCal.setTextColor(Color.parseColor(textColor));
                Styling.getInstance().setCalorieBg(thCal, text);
                CALORIE_VALUE = 1000;
                break;
            case R.id.five_hundered:
                if (checked) {
                    text = button.getText().toString();
                }
                twoCal.setTextColor(Color.parseColor(textColor));
                thCal.setTextColor(Color.parseColor(textColor));
                twoThCal.setTextColor(Color.parseColor(textColor));
                Styling.getInstance().setCalorieBg(fiveCal, text);
                CALORIE_VALUE = 500;
                break;
            case R.id.two_hundred:
                if (checked) {
                    text = button.getText().toString();
                }

                fiveCal.setTextColor(Color.parseColor(textColor));
                thCal.setTextColor(Color.parseColor(textColor));

                twoThCal.setTextColor(Color.parseColor(textColor));
                Styling.getInstance().setCalorieBg(twoCal, text);
                CALORIE_VALUE = 200;
                break;
            // Time codes rise with duration: zero 1, five 2, fifteen 3, thirty 4, one hour 5,
            // two-plus 6. The first three cases uncheck thirtyMins, oneHour and twoHours, and the
            // last three uncheck zero, fiveMins and fifteenMins, so only one duration stays
            // checked across both groups. Example: with fifteen checked, tapping one hour unchecks
            // fifteen and sets TIME_TYPE to 5.
            case R.id.radio_zero:
                if (checked) {
                    text = button.getText().toString();
                }
                thirtyMins.setChecked(false);
                oneHour.setChecked(false);
                twoHours.setChecked(false);
                TIME_TYPE = 1;
                break;
            case R.id.radio_five:
                if (checked) {
                    text = button.getText().toString();
                }
                thirtyMins.setChecked(false);
                oneHour.setChecked(false);
                twoHours.setChecked(false);
                TIME_TYPE = 2;
                break;
            case R.id.radio_fifteen:
                if (checked) {
                    text = button.getText().toString();
                }
                thirtyMins.setChecked(false);
                oneHour.setChecked(false);
                twoHours.setChecked(false);
                TIME_TYPE = 3;
                break;
            case R.id.radio_thirty:
                if (checked) {
                    text = button.getText().toString();
                }
                zero.setChecked(false);
                fiveMins.setChecked(false);
                fifteenMins.setChecked(false);
                TIME_TYPE = 4;
                break;
            case R.id.radio_one:
                if (checked) {
                    text = button.getText().toString();
                }
                zero.setChecked(false);
                fiveMins.setChecked(false);
                fifteenMins.setChecked(false);
                TIME_TYPE = 5;
                break;
            case R.id.radio_two_plus:
                if (checked) {
                    text = button.getText().toString();
                }
                zero.setChecked(false);
                fiveMins.setChecked(false);
                fifteenMins.setChecked(false);
                TIME_TYPE = 6;
                break;
        }
    }

    private void getCuisineList() {
        // Posts a JSON body with method getPages, appId and pageIdentifire to base_url plus
        // "Page.php". A JSONException only skips the remaining puts, and the request is still
        // sent.
        String URL = Constants.base_url + "Page.php";
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("method", "getPages");
            jsonBody.put("appId", Constants.app_id);
            jsonBody.put("pageIdentifire", Constants.pageIdentifier);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Volley delivers the listener callbacks on the main thread, so the response handler can
        // set the spinner adapter directly.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                URL, jsonBody, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                ArrayList<CuisineList> cuisineLists = new ArrayList<>();
                if (response != null) {
                    Log.i(TAG, "" + response.optJSONArray("cuisine"));
                }
                // The "cuisine" array becomes CuisineList objects built from cuisineName, status
                // and id. optString and optInt give "" or 0 for missing keys.
                JSONArray jsonArray = response.optJSONArray("cuisine");
                JSONObject jsonObject;
                // When the array is missing or empty no adapter is set, so any earlier adapter
                // stays and cuisineId keeps its value.
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.optJSONObject(i);
                        CuisineList cuisineList = new CuisineList(jsonObject.optString("cuisineName"), jsonObject.optInt("status"), jsonObject.optString("id"));
                        cuisineLists.add(cuisineList);
                    }
                    // set adapter to spinner
                    ArrayAdapter<CuisineList> myAdapter = new ArrayAdapter<CuisineList>(FilterActivity.this, R.layout.custome_spinner_filter, R.id.spinner_values, cuisineLists);
                    // ArrayAdapter shows each item's toString() in spinner_values. A Spinner given
                    // a new non-empty adapter selects position 0 and calls onItemSelected, so
                    // cuisineId gets the first cuisine's id without a tap.
                    spinner.setAdapter(myAdapter);
                }
            }
        }, new Response.ErrorListener() {

            // Errors are only logged, and the spinner keeps whatever it held before.
            @Override
            public void onErrorResponse(VolleyError error) {
                // Log error message
                Log.e(TAG, "Volley ERROR : " + error.getMessage());
            }
        });

        // Adding request to request queue
        VolleySingleton.getInstance(FilterActivity.this).addToRequestQueue(jsonObjReq);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_screen, menu);
        // The first item of the home_screen menu gets the reset icon. onOptionsItemSelected treats
        // the item with id filter as the reset action.
        MenuItem menuItem = menu.getItem(0);
        menuItem.setIcon(getResources().getDrawable(R.drawable.reset));
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.filter) {
            // The reset action runs initViews again. That call re-checks the default buttons,
            // including durationGroup back to radio_zero, sets their codes, and fetches the
            // cuisine list again, so a search after reset is that of a fresh screen.
            durationGroup.check(R.id.radio_fifteen);
            // Clears thirty, one hour and two-plus, which initViews never touches because it only
            // checks the first duration group.
            durationLastGroup.clearCheck();
            initViews();
        }


        // Other items, such as the home/up button, go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like back and leaves this screen.
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the search button registers this listener, and it is matched by reference.
        if (v == search) {
            callRecipeListing();
        }
    }

    private void callRecipeListing() {
        try {
            // HomeScreen.isFrom is static and shared with other screens. It is set to "Filter"
            // here and also sent as the "isFrom" extra. "selectLabel" carries the level code, and
            // "cuisineList" carries the cuisine id string.
            HomeScreen.isFrom = "Filter";
            Intent recipeList = new Intent(FilterActivity.this, RecipeListActivity.class);
            recipeList.putExtra("isFrom", HomeScreen.isFrom);
            recipeList.putExtra("food_type", FOOD_TYPE);
            recipeList.putExtra("cuisineList", cuisineId);
            recipeList.putExtra("selectLabel", LEVEL_TYPE);
            recipeList.putExtra("caloriesvalue", CALORIE_VALUE);
            recipeList.putExtra("cookingtime", TIME_TYPE);
            recipeList.putExtra("pageIdentifire", Constants.pageIdentifier);
            startActivity(recipeList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
