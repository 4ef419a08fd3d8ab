/*
 * Runs the order list and the three order screens under Robolectric against a MockWebServer. It
 * checks the form each request sends and what the screens show for each reply. Each test starts
 * with the list's first request pending. answer serves that request and returns the API name and
 * decoded form, after waiting for OkHttp's calls to end and running the main looper so callbacks
 * reach the views. tap opens an order screen the way a row click does, and texts reads a screen as
 * one string.
 */
package com.vellalor.knight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.HttpRequest;

import com.vellalor.knight.R;
import com.vellalor.knight.view.RefreshLayout;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The order screens as knight 7, with MockWebServer where the pom sends http://api.example/. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivitiesTest {

    /**
     * Five orders. The navigation test shows rows 1 to 4 opening the submit, goto, do and do
     * screens by type and status, and row 5, with status 10, opening none.
     */
    private static final String ORDERS = "{'result':'pass','orders':[{'id':'1','knight_type':'1','status':'6','sender_address':'S',"
            + "'reciever_address':'R','created_at':'T','subtotal':'9','distance':'2','good_weight':'3'},{'id':'2','knight_type':'2','status':'2',"
            + "'buy_address':'B'},{'id':'3','knight_type':'3','status':'6','list_address':'L','list_content':'C','list_time':'75','subtotal':'7'},"
            + "{'id':'4','knight_type':'4','status':'8'},{'id':'5','knight_type':'2','status':'10'}]}";
    /**
     * Holds every key showOrder reads, each with its own value, so the screen text shows where
     * each field lands.
     */
    private static final String ORDER = "{'result':'pass','order':{'id':'1','knight_type':'1','created_at':'T','order_time':'O',"
            + "'sender_address':'S','reciever_address':'R','phone':'P','good_name':'G','start_price':'8','good_money':'M','good_charge_dif':'D',"
            + "'distance':'2','distance_charge':'4','good_weight':'3','weight_charge':'W','remote_charge':'0','subtotal':'9','remark':'K'}}";
    private static final String HTTPERR = "网络连接失败，请检查网络";

    /**
     * JUnit makes a new instance per test, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();
    private UndoneOrderActivity activity;
    private RefreshLayout refresh;
    private ListView list;

    @Before
    public void openTheList() throws Exception {
        // Integer.getInteger gives null when http.proxyPort is not set, and unboxing that null
        // here throws, so the property must be set.
        server.start(Integer.getInteger("http.proxyPort"));
        // Stored before the activity is built, because the list request reads knight_id during
        // creation, as its form shows knight_id=7.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("knight_id", "7").commit();
        // setup creates, starts and resumes the activity, which leaves its list request waiting
        // for answer.
        activity = Robolectric.buildActivity(UndoneOrderActivity.class).setup().get();
        refresh = activity.findViewById(R.id.undoneorder_refresh);
        list = activity.findViewById(R.id.undoneorder_list);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private String answer(String json) throws Exception {
        return answer(new MockResponse().setBody(json.replace('\'', '"')));
    }

    /** Answers the app's request; gives its API and form once the app has handled it. */
    private String answer(MockResponse response) throws Exception {
        server.enqueue(response);
        // Waits up to five seconds; if no request arrives, the result is null and fails on its
        // next use.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        OkHttpClient client = ReflectionHelpers.getStaticField(HttpRequest.class, "client");
        // Polls up to 500 times, 10 ms apart, for about five seconds, until no call is running, so
        // the response has been handed to the callback.
        for (int i = 0; i < 500 && client.dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Stripping the method, base address and protocol leaves the API name followed by a space,
        // such as order_detail and a space. That is why the expected strings have a space there.
        String api = request.getRequestLine().replace("POST http://api.example/customersv2/", "").replace("HTTP/1.1", "");
        return api + URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
    }

    /** Clicks, then runs the main thread as between taps. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        // A null convertView makes the adapter inflate a fresh row on each call, bound to the
        // given position.
        return list.getAdapter().getView(position, null, list);
    }

    private Activity tap(int position) throws Exception {
        answer(ORDERS);
        row(position).performClick();
        // Robolectric records the intent instead of starting it. The test builds that screen
        // itself from the same intent, so initDatas gets the order_id extra.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** The visible texts under a view, each followed by a space; AppStart prints them too. */
    public static String texts(View view) {
        String texts = view instanceof TextView ? ((TextView) view).getText() + " " : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        // A hidden view drops its whole subtree, children included, because their texts were
        // gathered into this string first.
        return view.getVisibility() == View.VISIBLE ? texts : "";
    }

    private static void noNetwork() {
        // The toast reset keeps an older toast from matching. With no active network, NetworkUtil
        // reports false, so the next request is refused before it is sent.
        ShadowToast.reset();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void theListShowsTheKnightsOrdersByType() throws Exception {
        assertTrue(refresh.isRefreshing());
        assertEquals("my_not_start_orders_new knight_id=7&appname=示例应用&company=feiteng", answer(ORDERS));
        assertFalse(refresh.isRefreshing());
        // Rows follow the reply's order. Row 2's list_time 75 shows as 1小时15分钟. The substrings
        // keep row 1's title and address and row 3's title only.
        assertEquals("帮我送1 S R T 9元/2公里/3公斤 |代排队3 排队位置:LC  7元/1小时15分钟 |帮我买2 B|同城货运4",
                texts(row(0)) + "|" + texts(row(2)) + "|" + texts(row(1)).substring(0, 6) + "|" + texts(row(3)).substring(0, 5));
    }

    @Test
    public void pullToRefreshLoadsAgainAndPullingUpAtTheEndLoadsOnce() throws Exception {
        answer(ORDERS);
        // Calls the refresh listener that SwipeRefreshLayout keeps privately, as a pull gesture
        // would.
        ReflectionHelpers.<RefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        answer("{'result':'pass','orders':[{'id':'9','knight_type':'4','status':'6'}]}");
        assertEquals(1, list.getCount());

        final int[] loads = {0};
        refresh.setOnLoadListener(() -> loads[0]++);
        // Two idle events at the list's end give one load, since the first sets loading and
        // nothing resets it.
        refresh.onScrollStateChanged(list, RefreshLayout.SCROLL_STATE_IDLE);
        refresh.onScrollStateChanged(list, RefreshLayout.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);
    }

    @Test
    public void aTapOpensTheOrdersScreenByTypeAndStatusAndBackCloses() throws Exception {
        answer(ORDERS);
        Class<?>[] screens = {SubmitOrderActivity.class, GotoOrdersActivity.class, DoOrdersActivity.class, DoOrdersActivity.class};
        for (int i = 0; i < screens.length; i++) {
            row(i).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName() + (i + 1), next.getComponent().getClassName() + next.getStringExtra("order_id"));
        }
        row(4).performClick();
        assertEquals("订单已经完成", getTextOfLatestToast());
        click(activity.findViewById(R.id.undoneorder_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theListsErrorsAreShown() throws Exception {
        answer("{'result':'fail'}");
        assertEquals("没有正在进行中的订单", getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Calling onResume on the finishing activity still sends a new list request, which the
        // next answer serves.
        activity.onResume();
        answer("<html>");
        assertEquals("数据解析失败", getTextOfLatestToast());
        activity.onResume();
        answer(new MockResponse().setResponseCode(500));
        assertEquals(HTTPERR, getTextOfLatestToast());

        noNetwork();
        activity.onResume();
        assertEquals(HTTPERR, getTextOfLatestToast());
        // Three requests, one for each answered reply; the call made without a network never
        // reached the server.
        assertEquals(3, server.getRequestCount());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void theSubmitScreenShowsTheOrderAndSendsEditsAndThePhoto() throws Exception {
        SubmitOrderActivity screen = (SubmitOrderActivity) tap(0);
        assertEquals("order_detail knight_id=7&order_id=1&appname=示例应用&company=feiteng", answer(ORDER));
        // Texts appear in layout order: back, title, refresh, then the order fields, then both pay
        // buttons. The one-letter values in ORDER show each field's place.
        assertEquals("返回 帮我送1 刷新 1 帮我送 T S R O P G 8 M D 2 4 3 W 0 9 K 在线支付 现金支付 ", texts(screen.findViewById(android.R.id.content)));
        click(screen.tv_remote_charge_up);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("5");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        screen.subordRemarker.setText("快");
        click(screen.subordGoodphoto);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Delivers a 4 by 4 bitmap in the data extra, the way a camera thumbnail arrives.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        click(screen.subordPayonline);
        // good_photo is the last field, so splitting there separates the text fields from the
        // Base64 photo.
        String[] form = answer("{'result':'pass'}").split("&good_photo=");
        // remote_charge carries the dialog's 5 instead of the 0 from the order.
        assertEquals("submit_order knight_id=7&order_id=1&pay_type=1&good_name=G&good_weight=3&remote_charge=5&remark=快", form[0]);
        byte[] jpeg = Base64.decode(form[1], Base64.DEFAULT);
        assertEquals("-1 -40", jpeg[0] + " " + jpeg[1]);
        assertEquals("订单提交成功", getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theDoScreenShowsItsOrderAndBackCloses() throws Exception {
        Activity screen = tap(2);
        answer("{'result':'pass','order':{'id':'3','knight_type':'3','list_address':'L','list_content':'C','created_at':'T','subtotal':'7'}}");
        // Missing keys become empty texts, which show here as doubled spaces. The do screen's
        // layout holds fewer of the fields than the submit screen's.
        assertEquals("返回 代排队3 排队位置:LC  T  7 ", texts(screen.findViewById(android.R.id.content)));
        click(screen.findViewById(R.id.subord_back));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theSubmitScreensErrorsAreShown() throws Exception {
        SubmitOrderActivity screen = (SubmitOrderActivity) tap(0);
        answer("{'result':'fail'}");
        assertEquals("订单不存在", getTextOfLatestToast());
        click(screen.subordMoney);
        // The failed detail reply left the edit views empty, so every edited field is sent empty.
        // The money button sends pay_type 2.
        assertEquals("submit_order knight_id=7&order_id=1&pay_type=2&good_name=&good_weight="
                + "&remote_charge=&remark=", answer("{'result':'fail','msg':'订单已取消'}"));
        assertEquals("订单已取消", getTextOfLatestToast());
        click(screen.subordPayonline);
        answer("{");
        assertEquals("数据解析失败", getTextOfLatestToast());
        click(screen.findViewById(R.id.subord_fresh));
        answer(new MockResponse().setResponseCode(500));
        assertEquals(HTTPERR, getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        noNetwork();
        click(screen.subordMoney);
        assertEquals(HTTPERR, getTextOfLatestToast());
        // Five requests: list, detail, two submits and the refresh. The submit tried without a
        // network is not counted.
        assertEquals(5, server.getRequestCount());
    }
}
