/*
 * Pages through a recipe's images and videos in a ViewPager, with one inflated page per
 * RecipeImages entry. instantiateItem builds each page, adds it to the container and returns the
 * page view itself as the key. isViewFromObject compares against that key, and destroyItem removes
 * it. Tapping an image page opens the gallery viewer for that one image. Tapping any other page
 * opens its URL in WebviewActivity, or shows an alert when the URL is not valid.
 */
package com.sylarel.snappy.recipe.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.sylarel.snappy.R;
import com.sylarel.snappy.WebviewActivity;
import com.sylarel.snappy.imageviewer.ImageGalleryActivity;
import com.sylarel.snappy.recipe.RecipeData;
import com.sylarel.snappy.recipe.model.RecipeImages;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SlideShowAdapter extends PagerAdapter {

    private Context context;

    private List<RecipeImages> urls;

    public SlideShowAdapter(Context context, ArrayList<RecipeImages> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view as its key, so a page matches only itself.
        return view.equals(o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.slide_show_image, container, false);
        final ImageView imageView = v.findViewById(R.id.slide_image);

        final RecipeImages recipeImages = urls.get(position);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Type is compared ignoring case, and any type other than "image" is handled as a
                // video link.
                if (recipeImages.getType().equalsIgnoreCase("image")) {

                    Intent intent = new Intent(context, ImageGalleryActivity.class);
                    // The position is sent as text, and only this page's path is passed as the
                    // image URL. The likes, comments, share and toast extras are empty strings.
                    intent.putExtra("position", String.valueOf(position));
                    intent.putExtra("bigImageUrls", recipeImages.getMultiImagePath());
                    intent.putExtra("pictext", recipeImages.getMultiImageName());
                    intent.putExtra("piclikes", "");
                    intent.putExtra("piccomments", "");
                    intent.putExtra("photoShare", "");
                    intent.putExtra("picsTitle", RecipeData.getInstance().getPageData().getLanguage_settings().getImage_re());
                    intent.putExtra("imageToast", "");
                    context.startActivity(intent);

                } else {
                    if (URLUtil.isValidUrl(recipeImages.getMultiImagePath())) {
                        Intent intent = new Intent(context, WebviewActivity.class);
                        intent.putExtra("url", recipeImages.getMultiImagePath());
                        intent.putExtra("headerData", RecipeData.getInstance().getPageData().getLanguage_settings().getVideo_re());
                        context.startActivity(intent);
                    } else {
                        showAlertDialogButtonClicked("Message", RecipeData.getInstance().getPageData().getLanguage_settings().getInvalid_URL());
                    }
                }


            }
        });

        // Image pages load their path with the placeholder image setting as a thumbnail. Every
        // other page shows the fixed video thumbnail drawable instead.
        if (recipeImages.getType().equalsIgnoreCase("image")) {
            Glide.with(context.getApplicationContext()).load(recipeImages.getMultiImagePath())
                    .thumbnail(Glide.with(context).load(RecipeData.getInstance().getPageData().getGeneral_settings().getImage_value()))
                    .into(imageView);
        } else {
            Glide.with(context.getApplicationContext()).load(R.drawable.video_thumbnail).into(imageView);
        }
        // The page has to be in the container before it is returned as its key.
        container.addView(v, 0);

        return v;
    }

    /**
     * Shows a modal dialog that only its OK button closes. The context must be able to host a
     * dialog, such as an Activity.
     */
    public void showAlertDialogButtonClicked(String title, String message) {
        // Create the object of AlertDialog.Builder class
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Together with the empty restoreState, returning null means the pager saves and restores no
     * adapter state.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

}
