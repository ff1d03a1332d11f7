package com.sylarel.snappy.recipe;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylarel.snappy.HomeActivity;
import com.sylarel.snappy.Host;
import com.sylarel.snappy.R;
import com.sylarel.snappy.recipe.view.HomeScreen;

import java.util.ArrayList;
import java.util.List;

/** Steps through the recipe screens as a user would. */
final class Screens {
    private Screens() {
    }

    static HomeScreen home() throws Exception {
        HomeActivity start = Host.launch();
        start.new Bridge().openRecipes();
        HomeScreen home = Host.next(start);
        RecyclerView list = home.findViewById(R.id.category_list);
        assertTrue(Host.settle(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount()));
        return home;
    }

    /** Waits for a list to be filled and laid out, then gives the text of viewId in each row. */
    static List<String> rows(RecyclerView list, int viewId) throws Exception {
        boolean laidOut = Host.settle(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        assertTrue("rows " + list.getChildCount() + " of " + (list.getAdapter() == null ? "none" : list.getAdapter().getItemCount()), laidOut);
        return texts(list, viewId);
    }

    /** The colour drawn just inside the left edge of a laid-out view, where a border is. */
    static int border(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(1, view.getHeight() / 2);
    }

    /** The text of viewId in each row shown now. */
    static List<String> texts(RecyclerView list, int viewId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(viewId);
            texts.add(text == null ? "" : ((TextView) text).getText().toString());
        }
        return texts;
    }
}
