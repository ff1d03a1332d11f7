/*
 * Runs a download on AsyncTask's background thread. doInBackground takes the URL and the target
 * file path, streams the body into the file and returns 'true' or 'false' as a string.
 * onPostExecute then passes that string to Listener on the main thread, if Listener was set by
 * then.
 */
package com.sylarel.snappy.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sylarel.snappy.OntaskCompleted;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads execute(url, filePath) into the file and hands "true" or "false" to Listener.
 */
public class FileDownloader extends AsyncTask<String, Void, String> {
    public OntaskCompleted Listener;

    public FileDownloader(Context context, boolean showProgress) {
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
            // Any status other than 200 ends with 'false' before the target file is opened or
            // created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "false";
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(params[1])) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which stops the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return "true";
        } catch (Exception e) {
            Log.e("FileDownloader", "Download failed: " + e);
            return "false";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (Listener != null) {
            Listener.SyntaskResult(result);
        }
    }
}
