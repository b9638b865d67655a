package g.e.a.b;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * Stand-in for the ringtone picker dialog's builder (obfuscated name g.e.a.b.c): a small
 * single-choice AlertDialog over RingtoneManager. Fields: a_4 title, b_3 positive button text,
 * c cancel button text, e play the selected ringtone as a sample (MediaPlayer), f_3 offer
 * the default ringtone, g_4 offer silence. b(uri) the current ringtone (preselected when listed), c(listener) the
 * listener, a(type) adds a RingtoneManager type (TYPE_RINGTONE 1, TYPE_NOTIFICATION 2,
 * TYPE_ALARM 4), d() shows the dialog. The positive button hands the selected name and Uri to
 * the listener: the default entry gives RingtoneManager.getDefaultUri of the first type added,
 * the silent entry Uri.EMPTY. Where no media provider answers (as under Robolectric) only the
 * default and silent entries are listed.
 */
public class c {
    public final Context context;
    public final FragmentManager fragmentManager;
    public String a_4;
    public String b_3;
    public String c;
    public boolean e;
    public boolean f_3;
    public boolean g_4;
    public Uri currentUri;
    public g.e.a.c listener;
    public final ArrayList<Integer> types = new ArrayList<>();
    public final ArrayList<String> names = new ArrayList<>();
    public final ArrayList<Uri> uris = new ArrayList<>();
    public int selected = -1;
    public MediaPlayer sample;

    public c(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    public void b(Uri uri) {
        this.currentUri = uri;
    }

    public void c(g.e.a.c listener) {
        this.listener = listener;
    }

    public void a(int type) {
        if (!types.contains(type)) {
            types.add(type);
        }
    }

    public AlertDialog d() {
        names.clear();
        uris.clear();
        int typeMask = 0;
        for (int type : types) {
            typeMask |= type;
        }
        if (f_3) {
            names.add("Default ringtone");
            uris.add(RingtoneManager.getDefaultUri(types.isEmpty() ? RingtoneManager.TYPE_RINGTONE : types.get(0)));
        }
        if (g_4) {
            names.add("Silent");
            uris.add(Uri.EMPTY);
        }
        if (typeMask != 0) {
            try {
                RingtoneManager ringtoneManager = new RingtoneManager(context);
                ringtoneManager.setType(typeMask);
                Cursor cursor = ringtoneManager.getCursor();
                while (cursor != null && cursor.moveToNext()) {
                    names.add(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
                    uris.add(ringtoneManager.getRingtoneUri(cursor.getPosition()));
                }
            } catch (RuntimeException e) {
                // No media provider: only the default and silent entries are offered.
            }
        }
        selected = currentUri == null ? -1 : uris.indexOf(currentUri);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(a_4)
                .setSingleChoiceItems(names.toArray(new String[0]), selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected = which;
                        if (e) {
                            playSample(uris.get(which));
                        }
                    }
                })
                .setPositiveButton(b_3 != null ? b_3 : context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selected >= 0 && listener != null) {
                            listener.e(names.get(selected), uris.get(selected));
                        }
                    }
                })
                .setNegativeButton(c != null ? c : context.getString(android.R.string.cancel), null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        stopSample();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    public void playSample(Uri uri) {
        stopSample();
        if (Uri.EMPTY.equals(uri)) {
            return;
        }
        try {
            sample = MediaPlayer.create(context, uri);
            if (sample != null) {
                sample.start();
            }
        } catch (RuntimeException e) {
            sample = null;
        }
    }

    public void stopSample() {
        if (sample != null) {
            sample.stop();
            sample.release();
            sample = null;
        }
    }
}
