/*
 * Opens the order screens from an activity and passes the order id as the order_id extra, which
 * DoOrdersActivity and its subclasses read in initDatas.
 */
package com.vellalor.knight.tools;

import android.app.Activity;
import android.content.Intent;

import com.vellalor.knight.activity.DoOrdersActivity;
import com.vellalor.knight.activity.GotoOrdersActivity;
import com.vellalor.knight.activity.SubmitOrderActivity;

public class ActivityJumpControl {

    private Activity activity;

    private ActivityJumpControl(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new instance bound to the given activity; nothing is cached.
     */
    public static ActivityJumpControl getInstance(Activity activity) {
        return new ActivityJumpControl(activity);
    }

    public void gotoSubmitOrderActivity(String order_id) {
        gotoOrder(SubmitOrderActivity.class, order_id);
    }

    public void gotoDoOrdersActivity(String order_id) {
        gotoOrder(DoOrdersActivity.class, order_id);
    }

    public void gotoGotoOrdersActivity(String order_id) {
        gotoOrder(GotoOrdersActivity.class, order_id);
    }

    private void gotoOrder(Class<? extends Activity> screen, String order_id) {
        // The new screen is started from the stored activity, with the id under the key that
        // initDatas reads.
        activity.startActivity(new Intent(activity, screen).putExtra("order_id", order_id));
    }
}
