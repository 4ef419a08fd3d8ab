import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.vellalor.knight.R;
import com.vellalor.knight.activity.OrderActivitiesTest;
import com.vellalor.knight.entity.OrderInfo;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the app from its launcher activity as knight -Dknight (saved where the missing login
 * would), printing each screen; with -Dorder it taps that order and pays in cash on its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new OrderApi("stubs/api/orders.json"));
        server.start(Integer.getInteger("http.proxyPort"));
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("knight_id", System.getProperty("knight")).commit();
        ActivityController<? extends Activity> list = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ListView rows = list.get().findViewById(R.id.undoneorder_list);
        for (int i = 0; i < rows.getCount(); i++) {
            if (((OrderInfo) rows.getItemAtPosition(i)).getId().equals(System.getProperty("order"))) {
                rows.getAdapter().getView(i, null, rows).performClick();
                View cash = open(shadowOf(list.get()).getNextStartedActivity()).get().findViewById(R.id.subord_money);
                if (cash != null) {
                    cash.performClick();
                    settle();
                    show(list.pause().resume().get());
                }
            }
        }
        server.shutdown();
    }

    private static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        show(screen.get());
        return screen;
    }

    /** Prints what a screen shows, a list row by row. */
    private static void show(Activity screen) throws InterruptedException {
        settle();
        ListView rows = screen.findViewById(R.id.undoneorder_list);
        System.out.println("== " + screen.getClass().getSimpleName() + ": "
                + (rows == null ? OrderActivitiesTest.texts(screen.findViewById(android.R.id.content)) : ""));
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            System.out.println("- " + OrderActivitiesTest.texts(rows.getAdapter().getView(i, null, rows)));
        }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("(提示) " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }
}
