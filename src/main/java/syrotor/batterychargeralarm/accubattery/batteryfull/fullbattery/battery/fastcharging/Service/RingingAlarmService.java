/*
 * Plays the charge, low-battery or theft alarm. onStartCommand sets the alarm stream volume from
 * SettingsStore, reads the ringer mode, and then picks the sound and the vibration. Theft starts
 * use the theft preferences with either a saved tone or the bundled ringtone.mp3. Other starts use
 * the tone passed in the "uri" extra or the system default alarm tone. Looping and vibration come
 * from separate keys for theft, low-battery and other alarms. The static instance, isTheft and
 * vibrator fields are set during a start and reset, cancelled or released in onDestroy.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Receivers.BatteryCheckReceiver;

import app.prefs.SettingsStore;
import app.prefs2.DialogHelper;

public class RingingAlarmService extends Service {


    /**
     * Set on each start command and cleared in onDestroy, so while the alarm service is running
     * other code can reach it.
     */
    public static RingingAlarmService instance;
    /**
     * onStartCommand only ever sets this to true. A later start without the "isTheft" extra keeps
     * the theft mode until onDestroy resets it, or until a new process starts with the default
     * false.
     */
    public static boolean isTheft = false;
    public SettingsStore settings;
    public AudioManager audioManager;
    public MediaPlayer mediaPlayer = null;
    /**
     * Static, so onDestroy cancels whichever vibrator the last start obtained.
     */
    public static Vibrator vibrator = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public boolean onUnbind(Intent intent) {

        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Resetting isTheft means the next start is a charge or low-battery alarm unless it
        // carries the extra again.
        instance = null;
        isTheft = false;

        // "alarmactive" is cleared only when DialogHelper.keepAlarmActive is false. commit writes
        // synchronously, before the service finishes tearing down.
        if (!DialogHelper.keepAlarmActive) {
            SharedPreferences sharedPref = getSharedPreferences("SDB_FBT", Context.MODE_PRIVATE);

            sharedPref.edit().putBoolean("alarmactive", false).commit();

            DialogHelper.keepAlarmActive = false;
        }
        // cancel stops the repeating pattern, which would otherwise keep running. Any exception is
        // only printed, so teardown goes on.
        try {
            if (vibrator != null) {
                vibrator.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        // A player that reports it is playing is stopped, and any player is released. On every
        // path the field ends up null.
        try {
            if (mediaPlayer != null) {
                boolean isPlaying = false;
                try {
                    isPlaying = mediaPlayer.isPlaying();
                } catch (Exception e) {
                    mediaPlayer = null;
                }

                if (isPlaying) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                } else {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        } catch (Exception e) {
            mediaPlayer = null;

        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A fresh SettingsStore is read on every start.
        settings = new SettingsStore(this);

        if (intent != null) {
            // Only the key's presence counts, and its value is never read.
            if (intent.hasExtra("isTheft")) {
                isTheft = true;
            }
        }
        // The string "null" stands for no tone passed in. That covers a missing extra and the null
        // intent of a restart after START_STICKY.
        String uri = "null";
        instance = this;
        if (intent != null) {
            if (intent.hasExtra("uri")) {
                uri = intent.getExtras().getString("uri");
            }
        }

        // A start command while an alarm rings replaces its player, so the old one is released.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);


        boolean isSilent = false;


        if (isTheft) {

            if (audioManager != null) {
                // Theft alarms use the "theftvollevel" setting. The flags argument 0 sets the
                // volume without showing the volume UI or playing a sound.
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, settings.getAlarmVolumeLevel("theftvollevel"), 0);
            }
        } else {

            if (audioManager != null) {
                // Charge and low-battery alarms set the same alarm stream from the "alarmvollevel"
                // setting.
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, settings.getAlarmVolume("alarmvollevel"), 0);
                Log.e("tempvalue", String.valueOf(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)));

            }

        }

        // Only RINGER_MODE_NORMAL leaves isSilent false. Silent, vibrate and any other mode set it
        // true.
        int ringerMode = audioManager.getRingerMode();

        // anything but the normal ringer mode counts as silent
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_NORMAL:
                isSilent = false;
                break;
            case AudioManager.RINGER_MODE_SILENT:
                isSilent = true;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                isSilent = true;
                break;
            default:
                isSilent = true;
                break;
        }


        // The same "SDB_FBT" file holds playOnSilentMode, repeatcharge_alarm and vibrateOnAlarm,
        // which this method reads, and the "alarmactive" flag that onDestroy may clear.
        SharedPreferences sharedPref = getSharedPreferences("SDB_FBT", Context.MODE_PRIVATE);
        sharedPref.edit();


        // With the ringer on normal, playback goes ahead. In vibrate mode with playOnSilentMode
        // false, control goes to the theft-only branch below, and a charge alarm then makes no
        // sound and no vibration.
        if (!isSilent || sharedPref.getBoolean("playOnSilentMode", false)) {
            if (uri.equals("null")) {
                Uri tone = null;
                // The stream type is set before the data source and prepare, so the player uses
                // the alarm stream whose volume was set above.
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                try {

                    if (isTheft) {
                        if (settings.preferences.getBoolean("theft_vibration", false)) {
                            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            // With repeat index 0 the pattern starts at once, vibrates 600 ms,
                            // pauses 400 ms and then loops from the start until onDestroy cancels
                            // it.
                            long[] X_seconds = {0, 600L, 400L};
                            vibrator.vibrate(X_seconds, 0);
                        }

                        sharedPref = getSharedPreferences("SDB_FBT", Context.MODE_PRIVATE);
                        sharedPref.edit();


                        // Here isSilent can be true only when playOnSilentMode is on. Theft sound
                        // then also needs theft_ringinsilent, or no data source is set.
                        if (isSilent == false || settings.preferences.getBoolean("theft_ringinsilent", false)) {
                            if (settings.preferences.getBoolean("theft_soundenable", false)) {
                                String savedTone = settings.preferences.getString("theftaudioring", "");
                                // An empty saved theft tone falls back to the bundled
                                // ringtone.mp3. Closing the descriptor right after setDataSource
                                // returns is allowed by MediaPlayer.
                                if (savedTone.isEmpty()) {
                                    AssetFileDescriptor afd = getAssets().openFd("ringtone.mp3");
                                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                    afd.close();
                                } else {
                                    Uri alarmTone = Uri.parse(settings.preferences.getString("theftaudioring", ""));
                                    if (alarmTone != null) {
                                        mediaPlayer.setDataSource(this, alarmTone);
                                    } else {
                                        AssetFileDescriptor afd = getAssets().openFd("ringtone.mp3");
                                        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                        afd.close();
                                    }
                                }
                            } else {
                                AssetFileDescriptor afd = getAssets().openFd("ringtone.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                            }
                        }

                        if (mediaPlayer != null) {
                            // theftrepeatalarm decides whether the theft sound loops until the
                            // service is destroyed.
                            if (settings.preferences.getBoolean("theftrepeatalarm", false)) {
                                mediaPlayer.setLooping(true);
                            } else {
                                mediaPlayer.setLooping(false);
                            }
                            // The theft path prepares and starts the player inside this try.
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                        } else {
                            return START_STICKY;
                        }


                    } else {

                        // With no tone passed, a charge or low-battery alarm plays the system's
                        // default alarm sound.
                        tone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);


                        mediaPlayer.setDataSource(this, tone);
                        // Without repeatcharge_alarm the player keeps its default of playing the
                        // tone once.
                        if (sharedPref.getBoolean("repeatcharge_alarm", false)) {
                            mediaPlayer.setLooping(true);
                        }


                        // The static low-alarm flag chooses the lowbattery_vibration setting over
                        // vibrateOnAlarm.
                        if (BatteryCheckReceiver.lowAlarmActive) {


                            if (settings.preferences.getBoolean("lowbattery_vibration", false)) {
                                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                long[] X_seconds = {0, 600L, 400L};
                                vibrator.vibrate(X_seconds, 0);
                            }
                        } else {
                            if (sharedPref.getBoolean("vibrateOnAlarm", false)) {

                                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                long[] X_seconds = {0, 600L, 400L};
                                vibrator.vibrate(X_seconds, 0);

                            }
                        }


                    }
                } catch (Exception e) {
                    // Errors from opening the asset, setting the source or preparing are only
                    // printed, and execution continues to the prepare and start below.
                    e.printStackTrace();
                }
                if (mediaPlayer == null) {
                    return START_STICKY;
                }

                mediaPlayer.setVolume(100, 100);
                try {
                    // prepare runs synchronously here. A failure is printed and start is still
                    // called.
                    mediaPlayer.prepare();
                } catch (Exception e) {
                    e.printStackTrace();

                }
                mediaPlayer.start();
            } else {


                // The passed tone is used only for charge and low-battery alarms, since the theft
                // path below picks its sound from the theft settings.
                Uri tone = Uri.parse(uri);
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                try {


                    // The theft handling in this branch matches the one used when no tone is
                    // passed.
                    if (isTheft) {


                        if (settings.preferences.getBoolean("theft_vibration", false)) {
                            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            long[] X_seconds = {0, 600L, 400L};
                            vibrator.vibrate(X_seconds, 0);
                        }

                        sharedPref = getSharedPreferences("SDB_FBT", Context.MODE_PRIVATE);
                        sharedPref.edit();


                        if (isSilent == false || settings.preferences.getBoolean("theft_ringinsilent", false)) {

                            if (settings.preferences.getBoolean("theft_soundenable", false)) {
                                String savedTone = settings.preferences.getString("theftaudioring", "");
                                if (savedTone.isEmpty()) {
                                    AssetFileDescriptor afd = getAssets().openFd("ringtone.mp3");
                                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                    afd.close();
                                } else {

                                    Uri uri2 = Uri.parse(settings.preferences.getString("theftaudioring", ""));
                                    if (uri2 != null) {
                                        mediaPlayer.setDataSource(this, uri2);
                                    } else {
                                        AssetFileDescriptor afd = getAssets().openFd("ringtone.mp3");
                                        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                        afd.close();
                                    }
                                }

                            } else {
                                AssetFileDescriptor afd = getAssets().openFd("ringtone.mp3");
                                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                                afd.close();
                            }


                        }


                        if (mediaPlayer != null) {
                            if (settings.preferences.getBoolean("theftrepeatalarm", false)) {
                                mediaPlayer.setLooping(true);
                            } else {
                                mediaPlayer.setLooping(false);
                            }
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                        }


                    } else {
                        // Plays the tone passed in the "uri" extra, and repeatcharge_alarm again
                        // decides looping.
                        mediaPlayer.setDataSource(this, tone);
                        if (sharedPref.getBoolean("repeatcharge_alarm", false)) {
                            mediaPlayer.setLooping(true);
                        }


                        // As in the branch without a tone, the low-alarm flag decides which
                        // vibration setting applies.
                        if (BatteryCheckReceiver.lowAlarmActive) {

                            if (settings.preferences.getBoolean("lowbattery_vibration", false)) {
                                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                long[] X_seconds = {0, 600L, 400L};
                                vibrator.vibrate(X_seconds, 0);
                            }
                        } else {
                            if (sharedPref.getBoolean("vibrateOnAlarm", false)) {
                                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

                                long[] X_seconds = {0, 600L, 400L};
                                vibrator.vibrate(X_seconds, 0);

                            }
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // After the try, the player is prepared and started just as in the branch without
                // a tone.
                if (mediaPlayer == null) {
                    return START_STICKY;
                }
                mediaPlayer.setVolume(100, 100);


                try {
                    mediaPlayer.prepare();
                } catch (Exception e) {
                    e.printStackTrace();

                }
                mediaPlayer.start();

            }
        } else if (isTheft) {
            // silent mode without playOnSilentMode: only the theft alarm still sounds
            if (settings.preferences.getBoolean("theft_vibration", false)) {
                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                long[] X_seconds = {0, 600L, 400L};
                vibrator.vibrate(X_seconds, 0);
            }

            // The player is created whether or not sound is enabled, and the settings below decide
            // its data source.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            try {
                sharedPref = getSharedPreferences("SDB_FBT", Context.MODE_PRIVATE);
                sharedPref.edit();

                // isSilent is always true in this branch, so sound here needs theft_ringinsilent.
                if (isSilent == false || settings.preferences.getBoolean("theft_ringinsilent", false)) {
                    if (settings.preferences.getBoolean("theft_soundenable", false)) {
                        Uri alarmTone = Uri.parse(settings.preferences.getString("theftaudioring", ""));
                        // An empty saved tone falls back to the bundled ringtone.mp3.
                        if (alarmTone != null && !alarmTone.toString().isEmpty()) {
                            mediaPlayer.setDataSource(this, alarmTone);
                        } else {
                            AssetFileDescriptor afd = getAssets().openFd("ringtone.mp3");
                            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            afd.close();
                        }
                    } else {
                        AssetFileDescriptor afd = getAssets().openFd("ringtone.mp3");
                        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // theftrepeatalarm decides whether the theft sound loops.
            if (mediaPlayer == null) {
                return START_STICKY;
            }
            if (settings.preferences.getBoolean("theftrepeatalarm", false)) {
                mediaPlayer.setLooping(true);
            } else {
                mediaPlayer.setLooping(false);
            }

            try {
                // A failed prepare is printed, and start is still attempted.
                mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();

            }
            mediaPlayer.start();
        }


        // If the system kills the service, it is created again and gets a null intent. No extras
        // are then read, so uri stays "null" and isTheft keeps its static value.
        return START_STICKY;
    }

}
