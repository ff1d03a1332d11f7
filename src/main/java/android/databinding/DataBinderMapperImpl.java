/*
 * Maps layout resource ids to their binding classes and back. getDataBinder checks the root view's
 * tag before building an ActivityRecipeDetailsBinding or a RecipeElementLayoutBinding, and
 * getLayoutId does the reverse lookup from tag to id. convertBrIdToString turns a variable id into
 * its name, so ids 1 and 2, used by the bindings' setVariable methods, read as "recipe" and
 * "recipe_test".
 */
package android.databinding;

import android.view.View;

import com.sylarel.snappy.R;
import com.sylarel.snappy.databinding.ActivityRecipeDetailsBinding;
import com.sylarel.snappy.databinding.RecipeElementLayoutBinding;

import java.util.HashMap;

class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A tag is required only for the two known layouts; any other id returns null without reading
    // the view.
    if(layoutId == R.layout.activity_recipe_details || layoutId == R.layout.recipe_element_layout) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if(layoutId == R.layout.activity_recipe_details) {
        if ("layout/activity_recipe_details_0".equals(tag)) {
          return new ActivityRecipeDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_recipe_details is invalid. Received: " + tag);
      }
      if ("layout/recipe_element_layout_0".equals(tag)) {
        return new RecipeElementLayoutBinding(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for recipe_element_layout is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // No layout here is built from several root views, so every id gives null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag, like a null one, maps to 0 rather than to a layout id.
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Out-of-range ids, negatives included, return null instead of throwing.
    if (localId < 0 || localId >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[localId];
  }

  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
        "_all"
        ,"recipe"
        ,"recipe_test"};
  }

  private static class InnerLayoutIdLookup {
    static HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_recipe_details_0", R.layout.activity_recipe_details);
      sKeys.put("layout/recipe_element_layout_0", R.layout.recipe_element_layout);
    }
  }
}
