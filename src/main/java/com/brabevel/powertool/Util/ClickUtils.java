/*
 * Gives touch and sound feedback: vibrations of a fixed or given length, plus playback of a single
 * raw sound. Vibrators and MediaPlayers are created on first use and kept in static fields shared
 * by all methods, so the context passed on that first call is the one used to create them. Every
 * method catches and prints its own exceptions.
 */
package com.brabevel.powertool.Util;

import android.app.Service;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.brabevel.powertool.R;

public class ClickUtils {

    private static MediaPlayer mediaPlayer;
    /**
     * Loads the same sound as mediaPlayer but is a separate player, so showClick and
     * showVoice/onlyVoice can play at the same time.
     */
    private static MediaPlayer mediaPlayerVoice;
    private static Vibrator vibrator;
    /**
     * Used only by onlyVibrate(Context, int).
     */
    private static Vibrator vibratorLong;

    /**
     * 点击效果
     */
    public static void showClick(Context context) {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
            }
            vibrator.vibrate(80);
            if (mediaPlayer == null) {
                // If create fails it returns null, so start throws and the exception is caught.
                // The field stays null, so the next call tries to create the player again.
                mediaPlayer = MediaPlayer.create(context, R.raw.pointsound);
            }
            // Calling start on a player that has finished plays it again from the beginning;
            // calling it while still playing has no effect.
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 语音效果
     */
    public static void showVoice(Context context) {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
            }
            vibrator.vibrate(80);
            if (mediaPlayerVoice == null) {
                mediaPlayerVoice = MediaPlayer.create(context, R.raw.pointsound);
            }
            mediaPlayerVoice.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void Click(Context context) {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
            }
            // A shorter 50 ms pulse with no sound.
            vibrator.vibrate(50);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 只发声，不震动
     */
    public static void onlyVoice(Context context) {
        try {
            if (mediaPlayerVoice == null) {
                mediaPlayerVoice = MediaPlayer.create(context, R.raw.pointsound);
            }
            mediaPlayerVoice.start();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 只震动，不发声
     */
    public static void onlyVibrate(Context context) {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
            }
            vibrator.vibrate(80);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 震动
     *
     * @param context 上下文
     * @param time    时间
     */
    public static void onlyVibrate(Context context, int time) {
        try {
            if (vibratorLong == null) {
                vibratorLong = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
            }
            // time is in milliseconds and is widened to long.
            vibratorLong.vibrate(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 长时间振动
     */
    public static void longVibrate(Context context) {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
            }
            // The pattern alternates off and on, starting with off: wait 500, vibrate 300, wait
            // 500, vibrate 300, for 1.6 s in all. -1 means the pattern does not repeat.
            vibrator.vibrate(new long[]{500, 300, 500, 300}, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
