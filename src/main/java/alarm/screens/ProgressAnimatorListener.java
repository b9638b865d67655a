/*
 * Updates a circular progress bar on each frame of an int-valued ValueAnimator, so the bar, the
 * owner's percentage text and its battery meter all show the same animated level. The colour is
 * chosen by threshold: under 16 is red, 16 to 35 orange, 36 to 60 yellow, and 61 and above the
 * primary colour.
 */
package alarm.screens;

import android.animation.ValueAnimator;
import android.content.res.Resources;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import syrotor.batterychargeralarm.accubattery.batteryfull.fullbattery.battery.fastcharging.R;

/**
 * Colours the circular progress bar by the animated battery level and shows that level.
 */
public class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final BatteryHomeFragment owner;
    public final CircularProgressBar progressBar;

    public ProgressAnimatorListener(BatteryHomeFragment owner, CircularProgressBar progressBar) {
        this.owner = owner;
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an int animator such as ValueAnimator.ofInt. A float animator would throw
        // ClassCastException.
        int battery = (Integer) animation.getAnimatedValue();
        Resources resources = this.owner.getResources();
        // At the boundaries 15 is red, 35 orange, 60 yellow and 61 primary. Values above 100 also
        // get the primary colour.
        if (battery < 16) {
            this.progressBar.setProgressBarColor(resources.getColor(R.color.gred));

        } else if (battery > 15 && battery < 36) {
            this.progressBar.setProgressBarColor(resources.getColor(R.color.gorange));

        } else if (battery > 35 && battery < 61) {
            this.progressBar.setProgressBarColor(resources.getColor(R.color.gyellow));

        } else {
            this.progressBar.setProgressBarColor(resources.getColor(R.color.Primerycolor));

        }

        this.progressBar.setProgress(battery);

        this.owner.percentageText.setText(String.valueOf(battery));
        this.owner.batteryMeterView.setChargeLevel(battery);
    }
}
