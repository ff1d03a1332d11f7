/*
 * Receives Firebase push messages, counts each one, and turns the data payload into an on-screen
 * notification. The "settings" entry is split into title, image, external URL and internal page,
 * with optional extra fields and an optional "page|status" form supplying the accept status kept
 * in a field. When the app is in the foreground, foodcourt_customer messages become a
 * NotificationView and other non-congratulate messages open NotificationForeground; otherwise a
 * NotificationView gets the message flattened to one line. isAppOnForeground decides between these
 * paths by scanning running processes.
 */
package com.sylarel.snappy.pushNotification;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.sylarel.snappy.customView.NotificationForeground;
import com.sylarel.snappy.customView.NotificationView;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    private Context context;
    /**
     * acceptStatus is set per message and passed to NotificationView; internalUrl keeps the page
     * part of the latest "page|status" value.
     */
    String acceptStatus, restaurantOrderStatus, internalUrl;
    Map<String, String> notificationData;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "Notification From: " + remoteMessage.getFrom());
        NotificationCount notificationCount = new NotificationCount(this);
        // The count rises for every message before the payload is checked, so messages carrying
        // only a notification payload are counted too.
        notificationCount.incNotificationCount();
        boolean isOnForeground = isAppOnForeground(getApplicationContext());
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            notificationData = remoteMessage.getData();
            // Cleared so that a message without an accept status does not pass on an earlier one.
            acceptStatus = null;

            String message;
            try {
                message = notificationData.get("price");
                String setting = notificationData.get("settings");

                Log.i("GCMPushReceiverService", "Toast1 " + message);

                // The settings value holds the notification fields separated by "#pushAttr#".
                String[] seperatedParamaeters = setting.split("#pushAttr#");

                for (int i = 0; i < seperatedParamaeters.length; i++)
                    Log.i("GCMPushReceiverService", "Toast val " + seperatedParamaeters[i]);


                String mt_title = seperatedParamaeters[0];
                String mt_image = seperatedParamaeters[1];
                String mt_external = seperatedParamaeters[2];
                String internal = seperatedParamaeters[3];


                // Once there are more than four fields all nine are read, so five to eight fields
                // throw and skip the notification; field 6 supplies the accept status.
                if (seperatedParamaeters.length > 4) {
                    String orderStatus = seperatedParamaeters[4];
                    String orderExtra = seperatedParamaeters[5];
                    acceptStatus = seperatedParamaeters[6];
                    String mt_id = seperatedParamaeters[7];
                    String dialog = seperatedParamaeters[8];
                }
                if(internal.equalsIgnoreCase("foodcourt_customer")){

                }

                // An internal value of the form "page|status" carries the accept status.
                if(internal.contains("|")) {
                    // Continuing the example, "orders|1" yields internal "orders" and acceptStatus
                    // "1", replacing any status from field 6. Only the first two parts are used,
                    // and "orders|" splits into a single part, so parts[1] throws.
                    String[] parts = internal.split("\\|");
                    internalUrl = parts[0];
                    internal = internalUrl;
                    acceptStatus = parts[1];
                }
                // Congratulate messages skip the foreground path and always go to
                // NotificationView.
                if (isOnForeground && !internal.equalsIgnoreCase("congratulate")) {
                    if (internal.equalsIgnoreCase("foodcourt_customer")) {
                        // The view is built for its constructor's effects.
                        new NotificationView(this, mt_title, mt_external, internal, mt_image, message, acceptStatus);

                    } else {
                        Intent intent = new Intent(this, NotificationForeground.class);
                        // Needed because the activity is started from a service rather than from
                        // an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // "noUrl" marks the absence of an external link and is passed on as an
                        // empty string.
                        if (!mt_external.equals("noUrl"))
                            intent.putExtra("Ext_URL", mt_external);
                        else
                            intent.putExtra("Ext_URL", "");

                        intent.putExtra("INT_URL", internal);
                        intent.putExtra("message", message);
                        startActivity(intent);
                    }
                } else {
                    // Newlines are removed and whitespace runs collapsed: "Big\n   sale" becomes
                    // "Big   sale", then "Big sale".
                    String singleLineMessage = message.replace("\n", "").replaceAll("\\s+", " ");
                    Log.i("MyFirebaseMsgService", "NotificationView" + singleLineMessage);
                    new NotificationView(this, mt_title, mt_external, internal, mt_image, singleLineMessage, acceptStatus);
                }


            } catch (Exception e) {
                Log.e("FirebaseMessage", "Notification ERROR : " + e.getMessage());
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // The notification payload is only logged; any view comes from the data payload above.
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

    }


    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        sendRegistrationToServer(token);
    }

    private void scheduleJob() {
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    private void sendRegistrationToServer(String token) {
    }

    /**
     * Returns true only if a running process whose name equals this package name has foreground
     * importance; a null process list counts as background.
     */
    private boolean isAppOnForeground(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the same foreground check off the main thread, storing the application context in the
     * shared context field first.
     */
    class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Context... params) {
            context = params[0].getApplicationContext();
            return isAppOnForeground(context);
        }

    }

}
