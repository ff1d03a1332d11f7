// Stand-in for es.voghdev.pdfviewpager.library (not served): shows one page of a PDF file per
// pager page, each rendered to a Bitmap by Apache PDFBox (PdfRenderer does not run here).
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

public class PDFPagerAdapter extends BasePDFPagerAdapter {
    private final Context context;
    private PDDocument document;

    public PDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        try {
            document = Loader.loadPDF(new File(pdfPath));
        } catch (IOException e) {
            Log.e("PDFPagerAdapter", "Cannot open " + pdfPath, e);
        }
    }

    @Override
    public int getCount() {
        return document == null ? 0 : document.getNumberOfPages();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        page.setImageBitmap(renderPage(position));
        container.addView(page);
        return page;
    }

    Bitmap renderPage(int position) {
        try {
            // Draws each page afresh at 72 DPI, one PDF point to one pixel, with no bitmap cache
            // or zoom; the library pools rendered bitmaps and shows pages in a zoomable view.
            BufferedImage image = new PDFRenderer(document).renderImageWithDPI(position, 72);
            int w = image.getWidth(), h = image.getHeight();
            int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (IOException e) {
            Log.e("PDFPagerAdapter", "Cannot render page " + position, e);
            return null;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void close() {
        try {
            if (document != null) {
                document.close();
            }
        } catch (IOException e) {
            Log.e("PDFPagerAdapter", "close", e);
        }
    }
}
