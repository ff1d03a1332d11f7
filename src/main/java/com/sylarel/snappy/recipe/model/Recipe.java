/*
 * Parcels a recipe as one JSON string: writeToParcel serializes the whole object with Gson and
 * CREATOR parses it back. So every non-transient field, lists included, survives the trip, and
 * field names define the JSON keys. Lists start empty, so a key left out of the JSON leaves an
 * empty list. A JSON null for a list still sets it to null.
 */
package com.sylarel.snappy.recipe.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * A recipe as the webservice sends it. It travels between screens as its JSON text.
 */
public class Recipe implements Parcelable {
    private String id;
    private String recipeName;
    private String username;
    private String categoryId;
    private String cuisineId;
    private String cuisineName;
    /** "1" veg, "2" non-veg. */
    private String foodType;
    /** "3" easy, "4" medium, "5" difficult. */
    private String level;
    private String hours;
    private String minuts;
    private String activeTime;
    private String yields;
    private String servingSize;
    private String calories;
    private String calKcal;
    private String isBookMark;
    /**
     * A float, unlike the string fields; a missing key leaves it 0.
     */
    private float reviewRating;
    private List<RecipeImages> multiImages = new ArrayList<>();
    private List<Steps> steps = new ArrayList<>();
    private List<AddIngredients> ingredients = new ArrayList<>();
    private List<CalorieList> calorieValues = new ArrayList<>();
    private List<RecipeReviewContents> reviews = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public String getUsername() {
        return username;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCuisineId() {
        return cuisineId;
    }

    public String getCuisineName() {
        return cuisineName;
    }

    public String getFoodType() {
        return foodType;
    }

    public String getLevel() {
        return level;
    }

    public String getHours() {
        return hours;
    }

    public String getMinuts() {
        return minuts;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public String getYields() {
        return yields;
    }

    public String getServingSize() {
        return servingSize;
    }

    public String getCalories() {
        return calories;
    }

    public String getCalKcal() {
        return calKcal;
    }

    public String getIsBookMark() {
        return isBookMark;
    }

    /**
     * The only setters are this one and setReviews; every other field changes only through
     * parsing.
     */
    public void setIsBookMark(String isBookMark) {
        this.isBookMark = isBookMark;
    }

    public float getReviewRating() {
        return reviewRating;
    }

    public List<RecipeImages> getMultiImages() {
        return multiImages;
    }

    public List<Steps> getSteps() {
        return steps;
    }

    public List<AddIngredients> getIngredients() {
        return ingredients;
    }

    public List<CalorieList> getCalorieValues() {
        return calorieValues;
    }

    public List<RecipeReviewContents> getReviews() {
        return reviews;
    }

    public void setReviews(List<RecipeReviewContents> reviews) {
        this.reviews = reviews;
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested AddIngredients flags are transient and skipped, so expanded and checked come back
        // false on the other side.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Recipe> CREATOR = new Creator<Recipe>() {
        @Override
        public Recipe createFromParcel(Parcel source) {
            // Reads the one string writeToParcel wrote; if that string is null, fromJson returns
            // null instead of a Recipe.
            return new Gson().fromJson(source.readString(), Recipe.class);
        }

        @Override
        public Recipe[] newArray(int size) {
            return new Recipe[size];
        }
    };
}
