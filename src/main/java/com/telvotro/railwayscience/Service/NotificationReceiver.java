/*
 * Turns a broadcast into a status-bar notification: onReceive reads a message and title from
 * string extras and passes them to sendNotification only if both are present. That method
 * registers the channel on Android 8.0+, posts under the fixed ID 1, then calls
 * playNotificationSound for a separate bundled sound.
 */
package com.telvotro.railwayscience.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.telvotro.railwayscience.R;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {
            String title = null, message = null;
            if (intent.hasExtra(null)) {
                message = intent.getStringExtra(null);
            }
            if (intent.hasExtra(null)) {
                title = intent.getStringExtra(null);
            }
            // With either string missing, nothing is posted; only the log line below runs.
            if (message != null && title != null) {
                sendNotification(context, message, title);
            }
            Log.e("InchooTutorial==>", intent.getData() + "");
        }
    }

    private void sendNotification(Context context, String message, String title) {
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Android reads this as delay, on, off, on, and so on: a 500 ms wait, then four 500 ms
        // buzzes separated by 500 ms pauses.
        long[] pattern = {500, 500, 500, 500, 500, 500, 500, 500, 500};

        NotificationManager mNotifyMgr =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotifyMgr == null) {
            return;
        }
        // Re-creating an existing channel ID keeps the channel's original sound and importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("default", "Task", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("Task Channel");
            mChannel.setSound(defaultSound, new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            mNotifyMgr.createNotificationChannel(mChannel);
        }

        // The ID must match the channel created above; on Android 8.0+ the channel's settings
        // override setVibrate and setSound here.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, "default")
                        .setSmallIcon(R.drawable.ic_stat_notifications_active).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setVibrate(pattern)
                        .setSound(defaultSound);

        // A fixed ID makes each new notification replace the previous one instead of stacking.
        mNotifyMgr.notify(1, mBuilder.build());

        playNotificationSound(context);
    }

    public void playNotificationSound(Context context) {
        MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.ios_notification);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(false);
        // No reference to the player is kept, so releasing it on completion is what frees it.
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();


    }
}
