package com.sylarel.snappy.recipe.view;

import android.support.v7.app.AppCompatActivity;

public class RecipeDetails extends AppCompatActivity {

}
