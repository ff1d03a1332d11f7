// Stand-in for es.voghdev.pdfviewpager.library (not served): a pager adapter over a PDF that
// holds the open document until close().
package es.voghdev.pdfviewpager.library.adapter;

import android.support.v4.view.PagerAdapter;

public abstract class BasePDFPagerAdapter extends PagerAdapter {
    public abstract void close();
}
