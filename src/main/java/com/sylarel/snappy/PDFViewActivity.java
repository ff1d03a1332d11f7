/*
 * Shows a PDF from a local path passed in the launching intent, under a colored top bar with a
 * back button and a title. onCreate reads intent extras for the path, bar colors and title, and
 * reads the shared StaticData.jsonObject "appData" section for the back image and font settings.
 * findFileName picks the font, and getSetFont either uses a cached copy or downloads it in the
 * background and applies it through setAppFont on the UI thread. getObjColor and DoublingColorCode
 * parse color strings, and onDestroy closes the pager adapter.
 */
package com.sylarel.snappy;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.snappy.utils.FileDownloader;
import com.sylarel.snappy.utils.StaticData;
import com.bumptech.glide.Glide;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.BasePDFPagerAdapter;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class PDFViewActivity extends AppCompatActivity {
    JSONObject appData = null;
    private ImageView back;
    private TextView mFilenameView;

    PDFViewPager pdfViewPager;
    BasePDFPagerAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_view);

        pdfViewPager = findViewById(R.id.pdfViewPager);
        RelativeLayout topBar = findViewById(R.id.topBar);

        // getObjColor falls back to black for anything it cannot parse, a missing extra included,
        // so the bar always gets a color.
        topBar.setBackgroundColor(getObjColor(getIntent().getStringExtra("headerBarBackgroundColor")));

        setAdapter();

        back = topBar.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        String bakdrop = "";
        try {
            // If appData is absent, getJSONObject throws and bakdrop stays empty, which selects
            // the built-in arrow below; optString gives an empty string for a missing key.
            bakdrop = StaticData.jsonObject.getJSONObject("appData").optString("headerBackNav");
        } catch (Exception e) {
            e.printStackTrace();
        }
        back.setContentDescription("Back");
        // A non-empty value is passed to Glide as the image source; both branches keep the button
        // visible.
        if (null != bakdrop && !bakdrop.equalsIgnoreCase("")) {
            back.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(bakdrop).into(back);
        } else {
            back.setVisibility(View.VISIBLE);
            back.setImageResource(R.drawable.ic_arrow_left_white);
        }

        mFilenameView = topBar.findViewById(R.id.docNameText);

        // Codes of four characters or fewer, such as "#fff", are expanded first because
        // Color.parseColor takes only the six- and eight-digit forms; longer values are parsed as
        // they are.
        if(getIntent().getStringExtra("headerBarTextColor").length() <= 4) {
            String code = getIntent().getStringExtra("headerBarTextColor");

            // For example "#fff" becomes "fff" and then "#ffffff".
            mFilenameView.setTextColor(Color.parseColor(DoublingColorCode(code.replace("#",""))));
        } else {
            mFilenameView.setTextColor(Color.parseColor(getIntent().getStringExtra("headerBarTextColor")));
        }

        String title;

        if((title = getIntent().getStringExtra("pagetitle")) != null) {
            mFilenameView.setText(title);
        } else {
            mFilenameView.setText("");
        }

        try {
            JSONObject json = StaticData.jsonObject.getJSONObject("appData");
            String baseUrl = "";
            if (json != null) {
                // fontUrl is a prefix; the file name from findFileName is appended to it to form
                // the download URL.
                if (json.has("fontUrl") && json.getString("fontUrl") != null) {
                    baseUrl = json.getString("fontUrl").trim();
                }
            }
            String fontFileName = findFileName();
            Log.i("HomeActivity", "font " + fontFileName);
            if (fontFileName != "") {
                getSetFont(baseUrl + fontFileName);
            }
        }
        catch (Exception e) { e.printStackTrace(); }
    }


    /**
     * Reads appData.headerBarFont as the font name, then searches appData.fontList, a string
     * shaped like a JSON array, for the first entry that has exactly six characters left once that
     * name is removed. With header font Roboto, the entry "Roboto.ttf" keeps its quotes and leaves
     * six characters: a quote, ".ttf" and a quote. It is returned without quotes, as Roboto.ttf.
     * Any exception or no match gives an empty string.
     */
    private String findFileName(){
        String fontName ="",fontHeader ="";
        try{
            appData = StaticData.jsonObject.getJSONObject("appData");
            if(appData != null) {
                if (appData.has("headerBarFont") && appData.getString("headerBarFont") != null) {
                    fontName = appData.getString("headerBarFont").trim();
                }
            }
            if(fontName!=""){
                fontHeader = fontName;
            }
            String fontLists ="";
            if(appData != null) {
                if (appData.has("fontList") && appData.getString("fontList") != null) {
                    fontLists = appData.getString("fontList").trim();
                }
            }
            if(fontLists!=""){
                // Brackets are stripped and the list is split on commas, so each entry keeps its
                // JSON quotes until the match is returned.
                fontLists=fontLists.replaceAll("\\[","");
                fontLists=fontLists.replaceAll("\\]","");
                String[] names =    fontLists.split(",");
                for(String name : names){
                    if(name.replace(fontHeader,"").length()==6){
                        return name.replaceAll("\\\"","");
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Uses a cached font file when one exists and is not empty; otherwise it creates an empty file
     * and downloads into it when online.
     */
    private void getSetFont(final String stringUrl) {
        final String filename;
        // Fonts are cached in a files/files/ folder under the app's data directory, whose name is
        // the package name with spaces and dashes removed; mkdirs creates the folder on first use.
        final String absolutePath = "/data/data/" + getPackageName().replaceAll(" ", "").replaceAll("-", "") + "/files/files/";
        File filePath = new File(absolutePath);
        if (!filePath.exists())
            filePath.mkdirs();
        // The cache file is named after the URL's last path segment, so two URLs that end in the
        // same name share one file.
        filename = stringUrl.substring(stringUrl.lastIndexOf("/") + 1);
        File file = new File(absolutePath, filename);
        // A non-empty file counts as a finished download and is used without going online.
        if (file.exists() && file.length() > 0) {
            setAppFont(absolutePath + "/" + filename);
        } else {
            try {
                // The empty placeholder is made before the download; offline it stays, and a later
                // run that finds it still empty downloads again.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (StaticData.isConnectingToInternet(PDFViewActivity.this))
            {
                OntaskCompleted listener = new OntaskCompleted() {
                    @Override
                    public void SyntaskResult(String result) {
                        Log.i("FileDownloader", "Result" + result);
                        // Only the string "true" from the downloader applies the font, and the
                        // typeface change is posted to the UI thread, where view changes must be
                        // made.
                        if(result.equals("true")) {
                            PDFViewActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    setAppFont(absolutePath + "/" + filename);
                                }
                            });
                        }
                    }
                };
                FileDownloader fd = new FileDownloader(PDFViewActivity.this, false);
                fd.Listener = listener;
                fd.execute(stringUrl, file.toString());
            }
        }

    }

    /**
     * Sets the font at path on the title view, falling back to the default typeface when
     * createFromFile throws on a missing or unreadable file.
     */
    private void setAppFont(String path) {
        Typeface tp = null;
        TextView appThemeText = findViewById(R.id.docNameText);
        try {
            tp = Typeface.createFromFile(path);
        } catch (Exception e) {
            appThemeText.setTypeface(Typeface.DEFAULT);
            Log.e("AppCompactView", "Font not found " + e);
        }
        if (tp != null) {
            appThemeText.setTypeface(tp);
        }
    }

    private void setAdapter()
    {

        // The "pdfUrls" extra is used as a local file path and handed to PDFPagerAdapter, which
        // renders the pages for the pager.
        File file = new File(getIntent().getStringExtra("pdfUrls"));

        adapter = new PDFPagerAdapter(this, file.getPath());

        pdfViewPager.setAdapter(adapter);
    }
    /**
     * Doubles each character and adds a leading hash, so "abc" becomes "#aabbcc"; the caller
     * strips any hash first.
     */
    String DoublingColorCode(String code) {
        String dc = "";
        for(int i = 0; i < code.length(); i++) {
            dc += code.charAt(i) + "" + code.charAt(i);
        }
        return "#"+dc;
    }

    /**
     * Turns a color string into an ARGB int. rgba(r,g,b,a) and rgb(r,g,b) keep only the three
     * color parts and hex strings go through Color.parseColor; anything else, or any parse
     * failure, gives black.
     */
    public static int getObjColor(String receivedColor) {
        Log.i("AppCompactView","received color "+receivedColor);
        try {
            // rgba is tested before rgb because every rgba string also contains rgb.
            if(receivedColor.contains("rgba")) {
                String colorStr=receivedColor.split("rgba\\(")[1].split("\\)")[0];
                String array[]=colorStr.split(",");
                // rgba(255,255,255,0), in any letter case, maps to black; any other alpha is
                // dropped, so rgba(10,20,30,0.5) gives the opaque color 10,20,30.
                if (!receivedColor.equalsIgnoreCase("rgba(255,255,255,0)"))
                    return Color.rgb(Integer.parseInt(array[0].trim()), Integer.parseInt(array[1].trim()), Integer.parseInt(array[2].trim()));
                else
                    return Color.parseColor("#000000");
            } else if(receivedColor.contains("rgb")) {
                String colorStr=receivedColor.split("rgb\\(")[1].split("\\)")[0];
                String array[]=colorStr.split(",");
                return Color.rgb(Integer.parseInt(array[0].trim()), Integer.parseInt(array[1].trim()), Integer.parseInt(array[2].trim()));
            } else if(receivedColor.contains("#")) {
                // A short hex such as "#f0a" is expanded digit by digit to "#ff00aa"; with fewer
                // than three digits charAt throws, and the catch returns black.
                if(receivedColor.length() < 5) {
                    String code="",colorcode="";
                    code=receivedColor.replace("#","");
                    // expand the short form by doubling each digit
                    for(int i = 0 ; i < 3 ; i ++) {
                        colorcode = colorcode+code.charAt(i)+""+code.charAt(i);
                    }
                    Log.i("AppCompactView","received color #"+colorcode);
                    return Color.parseColor("#"+colorcode);
                } else {
                    return Color.parseColor(receivedColor);
                }
            }
        }catch (Exception e) {
            return Color.parseColor("#000000");
        }
        return Color.parseColor("#000000");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the adapter's PDF resources when the screen goes away and drops the reference;
        // the null check covers a setAdapter call that failed before assigning it.
        if(null != adapter) {
            adapter.close();
            adapter = null;
        }
    }

}
