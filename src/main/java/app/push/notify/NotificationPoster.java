/*
 * Posts a local notification that opens the given intent when tapped. show() picks an id and wraps
 * the intent in a PendingIntent. On Android O and later it posts on the com.example.alerts.ANDROID
 * channel that NotificationChannels registers, and on older versions it posts without a channel at
 * maximum priority.
 */
package app.push.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.flatmate.R;

import androidx.core.app.NotificationCompat;

import java.util.Random;

public class NotificationPoster {

    public NotificationChannels channels;


    /**
     * A non-null tag must parse as an int, or parseInt throws NumberFormatException; reusing a tag
     * replaces the notification already shown under that id.
     */
    public void show(Context context, String title, String message, String tag, Intent intent) {
        int notificationId;
        if (tag != null) {
            notificationId = Integer.parseInt(tag);
        } else {
            Random random = new Random();
            // nextInt(8999) yields 0 to 8998, so random ids fall in 1000 to 9998.
            notificationId = random.nextInt(8999) + 1000;
        }
        // The id doubles as the request code, so with FLAG_UPDATE_CURRENT an existing
        // PendingIntent with the same code has its extras replaced by this intent's.
        PendingIntent pendingIntent = PendingIntent
                .getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        Log.d("generateNotification", "11111");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("generateNotification", "2222");
            // Constructing NotificationChannels registers both channels on every call; re-creating
            // an existing channel id does not reset the user's settings for it.
            channels = new NotificationChannels(context);
            Bitmap icon2 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(channels.getApplicationContext(), "com.example.alerts.ANDROID");

            builder.setContentTitle(title);

            builder.setContentIntent(pendingIntent);

            builder.setContentText(message);

            builder.setSmallIcon(R.drawable.ic_notification_icon);

            builder.setAutoCancel(true);

            // -1 is DEFAULT_ALL, meaning default sound, vibration and lights; on O and later the
            // channel's own settings take precedence.
            builder.setDefaults(-1);

            builder.setWhen(System.currentTimeMillis());

            builder.setTicker(context.getString(R.string.app_name));

            builder.setLargeIcon(icon2);

            channels.getNotificationManager().notify(notificationId, builder.build());

        } else {
            Log.d("generateNotification", "3333");
            context.getResources();

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, (String) null);

            builder.setContentTitle(title);
            builder.setContentText(message);

            builder.setContentIntent(pendingIntent);

            builder.setSmallIcon(R.drawable.ic_notification_icon);
            builder.setDefaults(-1);


            // 2 is PRIORITY_MAX, which sets how intrusive the notification is on versions without
            // channels.
            builder.setPriority(2);

            builder.setAutoCancel(true);
            builder.setWhen(System.currentTimeMillis());

            builder.setTicker(context.getString(R.string.app_name));

            builder.setLargeIcon(bitmap);


            Notification mNotification = builder.build();
            mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            mNotification.defaults |= Notification.DEFAULT_VIBRATE;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, builder.build());
        }
    }

}
