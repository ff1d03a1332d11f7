package com.sylarel.snappy.recipe.view;

import android.support.v4.app.Fragment;

public class AddRecipeFragment extends Fragment {
}
