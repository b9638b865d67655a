/*
 * Static helpers the screen tests share, all built on Robolectric's paused main looper; each
 * action ends with `idle`, which runs everything posted so far, so callers can assert at once.
 */
package syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.Activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;

/** What the screen tests share: a tap, a pick in a level list, the next started screen. */
abstract class ScreenTest {
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps row `position` of a shown level list, then the dialog's OK. */
    static void pick(Dialog dialog, int position) {
        RecyclerView list = dialog.findViewById(R.id.recycleview_list);
        // Scrolling first makes sure the row's view holder is bound; without it,
        // findViewHolderForAdapterPosition can return null for far rows.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
        idle();
    }

    static Intent next(Activity activity) {
        // Returns the oldest started-activity intent not yet read and removes it, or null when
        // none is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
