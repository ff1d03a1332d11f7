/*
 * Sends JSON requests to Page.php under Constants.base_url through the shared Volley queue.
 * getPages builds a body with the app id and page identifier and passes it to post, which
 * HomeScreen, AddRecipeFragment and RecipeDetails also call directly. Volley delivers a successful
 * reply to the caller's listener on the main thread, while a failed request never reaches that
 * listener.
 */
package com.sylarel.snappy.recipe.view;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sylarel.snappy.recipe.Constants;
import com.sylarel.snappy.utils.volleyUtil.VolleySingleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a JSON body to the recipe webservice's Page.php; an error is only logged.
 */
final class PageRequest {
    /**
     * The class has only static helpers, so it is not meant to be instantiated.
     */
    private PageRequest() {
    }

    /** Asks for the recipe page: its page data, cuisines and categories. */
    static void getPages(Context context, Response.Listener<JSONObject> listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("method", "getPages");
            body.put("appId", Constants.app_id);
            body.put("pageIdentifire", Constants.pageIdentifier);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(context, body, listener);
    }

    static void post(Context context, JSONObject body, Response.Listener<JSONObject> listener) {
        VolleySingleton.getInstance(context).addToRequestQueue(new JsonObjectRequest(Request.Method.POST,
                Constants.base_url + "Page.php", body, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("PageRequest", "Volley ERROR : " + error);
            }
        }));
    }
}
