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

import e.i.e.k_2;

import java.util.Random;

public class NotificationPoster {

    public NotificationChannels channels;


    public void show(Context context, String title, String message, String tag, Intent intent) {
        int notificationId;
        if (tag != null) {
            notificationId = Integer.parseInt(tag);
        } else {
            Random random = new Random();
            notificationId = random.nextInt(8999) + 1000;
        }
        PendingIntent pendingIntent = PendingIntent
                .getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        Log.d("generateNotification", "11111");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("generateNotification", "2222");
            channels = new NotificationChannels(context);
            Bitmap icon2 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            k_2 builder = new k_2(channels.getApplicationContext(), "com.example.alerts.ANDROID");

            builder.e(title);

            builder.g = pendingIntent;

            builder.d(message);

            builder.v.icon = R.drawable.ic_notification_icon;

            builder.c(true);

            builder.f(-1);

            builder.v.when = System.currentTimeMillis();

            builder.i(context.getString(R.string.app_name));

            builder.g(icon2);

            channels.getNotificationManager().notify(notificationId, builder.a());

        } else {
            Log.d("generateNotification", "3333");
            context.getResources();

            k_2 builder = new k_2(context, null);

            builder.e(title);
            builder.d(message);

            builder.g = pendingIntent;

            builder.v.icon = R.drawable.ic_notification_icon;
            builder.f(-1);


            builder.j = 2;

            builder.c(true);
            builder.v.when = System.currentTimeMillis();

            builder.i(context.getString(R.string.app_name));

            builder.g(bitmap);


            Notification mNotification = builder.a();
            mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            mNotification.defaults |= Notification.DEFAULT_VIBRATE;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, builder.a());
        }
    }

}
