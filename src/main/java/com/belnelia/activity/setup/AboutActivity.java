/*
 * Shows the about screen with version text and a short build hash, opens the open-source license
 * screen, and turns on an FPS display after five quick taps on a hidden view. Taps increment
 * tapCount under the activity's monitor, and a Timer task resets the count to zero every two
 * seconds after a five-second start delay. The five taps must therefore land between two resets.
 * After unlocking, the tap view stops taking clicks and the timer is stopped, and onDestroy stops
 * it again.
 */
package com.belnelia.activity.setup;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity;

import com.priveria.wisenetmobile.android.R;

import config.AppConfig;

import app.databinding.AboutBindingBase;

import viewmodel.BaseViewModel;

import java.util.Timer;
import java.util.TimerTask;

public final class AboutActivity extends BaseActivity<AboutBindingBase,BaseViewModel> {

    private Timer timer;
    /**
     * A TimerTask can be scheduled only once, so initUi must schedule it a single time for each
     * instance.
     */
    private final TimerTask resetTapCountTask;
    private int tapCount;

    public AboutActivity() {
        super(R.layout.activity_about);

        this.timer = new Timer();
        this.resetTapCountTask = new TimerTask() {
            @Override
            public void run() {
                // Locks the same monitor that onVersionClicked uses, so a reset and an increment
                // never interleave.
                synchronized (AboutActivity.this) {
                    tapCount = 0;
                }
            }
        };
    }

    /**
     * Cancels the task, purges cancelled tasks from the queue, and then ends the timer thread.
     * Repeated calls have no effect, so the unlock path and onDestroy can both call it.
     */
    private final void stopTimer() {
        this.resetTapCountTask.cancel();
        this.timer.purge();
        this.timer.cancel();
    }

    private static final void onCloseClicked(AboutActivity activity, View it) {
        activity.finish();
    }

    private static final void onOpenSourceClicked(AboutActivity activity, View it) {
        Intent intent = new Intent(activity, OpenSourceActivity.class);
        activity.startActivity(intent);
    }

    private static final void onVersionClicked(AboutActivity activity, View it) {
        int count;
        synchronized (activity) {
            // The count is read inside the lock and compared outside it. For example, the fifth
            // tap inside one reset window yields 5 and unlocks the display.
            count = ++activity.tapCount;
        }
        if(count >= 5) {
            // Static flag; no code here sets it back to false.
            AppConfig.fpsEnabled = true;
            activity.showToast("FPS On");
            // Disabling clicks stops any further taps from reaching this handler after the unlock.
            activity.getBinding().fpsToggleView.setClickable(false);
            activity.stopTimer();
        }

    }

    @Override
    public void initUi() {
        this.getBinding().viewAddHeader.btnBack.setOnClickListener((v) -> {  //back
            this.onCloseClicked(this,v);
        });
        this.getBinding().viewAddHeader.tvTitle.setText(this.getString(R.string.lang_about)); //title
        this.getBinding().viewAddHeader.tvMethod1.setVisibility(View.GONE); // search
        this.getBinding().viewAddHeader.tvMethod2.setVisibility(View.GONE); //alarm
        this.getBinding().viewAddHeader.btnMethod1.setVisibility(View.GONE); //camera
        this.getBinding().viewAddHeader.viewLine2.setVisibility(View.GONE); // seperator
        this.getBinding().viewAddHeader.viewLine.setVisibility(View.GONE); //map
        TextView versionText = this.getBinding().versionText;

        // Needs a hash of at least four characters; "39cfc000d" is shown as "39cf".
        String hash = this.getBuildHash().substring(0, 4);
        versionText.setText(this.getString(R.string.lang_version)+" : "+this.getVersionName().toString() + " (" + hash + ")");
        this.getBinding().rightsText.setText(this.getString(R.string.lang_rights));
        this.getBinding().openSourceButton.setOnClickListener((v) -> {
            this.onOpenSourceClicked(this,v);
        });
        // The first reset runs 5000 ms after setup, then one runs every 2000 ms.
        this.timer.schedule(this.resetTapCountTask, 5000L, 2000L);
        this.getBinding().fpsToggleView.setOnClickListener((v) -> {
            this.onVersionClicked(this,v);
        });
    }

    public final String getBuildHash() {
        return "39cfc000d";
    }

    public final String getVersionName() {
        return "v2.06.01_20230601";
    }


    /**
     * Stops the timer so its thread does not keep running after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.stopTimer();
    }
}
