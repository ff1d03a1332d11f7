/*
 * Tests the PDF screen opened through the home bridge. A three-page PDF written with PDFBox must
 * give three pager pages, a header coloured from the bridge's colour strings and the given title.
 * The header font must be downloaded into the app's files folder and reused on the next opening. A
 * second test checks the colour parser on rgba, rgb, short and long hex and bad input. It also
 * checks the three-to-six digit doubling and which font file name is picked from the settings
 * JSON.
 */
package com.sylarel.snappy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.sylarel.snappy.utils.StaticData;

import es.voghdev.pdfviewpager.library.PDFViewPager;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class PDFViewActivityTest {
    /**
     * openPdf starts the PDF screen from home, and Host.next builds it from the started intent.
     */
    private static PDFViewActivity open(HomeActivity home, File pdf) throws Exception {
        home.new Bridge().openPdf(pdf.getPath(), "rgba(0,128,0,1)", "#fff", "Guide");
        return Host.next(home);
    }

    @Test
    public void showsEveryPageUnderTheStyledHeaderWithTheDownloadedFont() throws Exception {
        File pdf = File.createTempFile("three", ".pdf");
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < 3; i++) {
                document.addPage(new PDPage());
            }
            document.save(pdf);
        }
        // Deleted first, so the test sees the font downloaded during this run rather than one
        // already on disk.
        File font = new File("/data/data/com.sylarel.snappy/files/files/Lato.ttf");
        font.delete();
        HomeActivity home = Host.launch();
        PDFViewActivity screen = open(home, pdf);

        PDFViewPager pager = screen.findViewById(R.id.pdfViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
        // 'rgba(0,128,0,1)' becomes an opaque rgb(0,128,0) header background.
        assertEquals(Color.rgb(0, 128, 0), ((ColorDrawable) screen.findViewById(R.id.topBar).getBackground()).getColor());
        TextView title = screen.findViewById(R.id.docNameText);
        assertEquals("Guide", title.getText().toString());
        // '#fff' expands to white title text.
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        // The font arrives on a background thread, so the looper runs until the file has bytes.
        assertTrue(Host.settle(() -> font.length() > 0));

        // The second opening finds the font on disk. The title's typeface must then differ from a
        // plain TextView's default.
        TextView cachedTitle = open(home, pdf).findViewById(R.id.docNameText);
        assertNotSame(new TextView(screen).getTypeface(), cachedTitle.getTypeface());

        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void colourRulesAndFontPick() throws Exception {
        assertEquals(Color.rgb(0, 128, 0), PDFViewActivity.getObjColor("rgba(0,128,0,1)"));
        // In these cases, alpha 0, non-hex digits and colour names all give black.
        assertEquals(Color.BLACK, PDFViewActivity.getObjColor("rgba(255,255,255,0)"));
        assertEquals(Color.rgb(1, 2, 3), PDFViewActivity.getObjColor("rgb(1, 2, 3)"));
        assertEquals(Color.WHITE, PDFViewActivity.getObjColor("#fff"));
        assertEquals(Color.rgb(0x12, 0x34, 0x56), PDFViewActivity.getObjColor("#123456"));
        assertEquals(Color.BLACK, PDFViewActivity.getObjColor("#zz"));
        assertEquals(Color.BLACK, PDFViewActivity.getObjColor("green"));
        // Each hex digit is written twice, with '#' in front.
        assertEquals("#aabbcc", new PDFViewActivity().DoublingColorCode("abc"));

        Host.launch();
        // findFileName is private, so it is reached by reflection after launch has loaded the
        // settings.
        Method findFileName = PDFViewActivity.class.getDeclaredMethod("findFileName");
        findFileName.setAccessible(true);
        assertEquals("Lato.ttf", findFileName.invoke(new PDFViewActivity()));
        StaticData.jsonObject.getJSONObject("appData").put("headerBarFont", "Roboto");
        // Editing the shared settings JSON changes the result at once, so findFileName reads
        // StaticData on each call. 'Roboto' gives an empty name.
        assertEquals("", findFileName.invoke(new PDFViewActivity()));
    }
}
