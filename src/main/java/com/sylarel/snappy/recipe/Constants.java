/*
 * Holds mutable static strings shared by the recipe code; base_url is built once, when this class
 * is first loaded, from HomeActivity.baseUrl plus the webservices path.
 */
package com.sylarel.snappy.recipe;

import com.sylarel.snappy.HomeActivity;

public class Constants {

    public static String app_id = "YOUR_APP_ID";
    public static String user_name = "dummy";
    public static String user_id = "user@mail.example";
    public static String user_email = "user@mail.example";
    public static String pageIdentifier = "user@mail.example";
    public static String folderPageIdentifier = "user@mail.example";
    public static String base_url = HomeActivity.baseUrl+"/webservices/";
    public static String profile_image = "profileImage";
}
