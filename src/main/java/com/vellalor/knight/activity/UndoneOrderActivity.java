/*
 * Shows a pull-to-refresh list of the orders the server returns for the stored knight_id, and
 * sends each tap to a screen chosen by the order's type and status. Every onResume and every pull
 * posts knight_id, an app name and Constants.COMPANY to the orders endpoint. A "pass" result is
 * parsed with fastjson into OrderInfo objects that replace the adapter's list; any other result
 * shows a message and closes the activity. initDatas must read knight_id and create the adapter
 * before a response arrives, because onSuccess writes to the adapter. Rows reuse the myorder item
 * layout with its history separator turned off.
 */
package com.vellalor.knight.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.vellalor.knight.R;
import com.vellalor.knight.entity.OrderInfo;
import com.vellalor.knight.presenter.BaseActivity;
import com.vellalor.knight.presenter.MyBaseAdapter;
import com.vellalor.knight.tools.ActivityJumpControl;
import com.vellalor.knight.tools.Constants;
import com.vellalor.knight.tools.LogUtil;
import com.vellalor.knight.tools.NetworkUtil;
import com.vellalor.knight.tools.PreferenceUtils;
import com.vellalor.knight.tools.TimeUtils;
import com.vellalor.knight.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UndoneOrderActivity extends BaseActivity {


    @BindView(R.id.undoneorder_list)
    ListView undoneorderList;
    @BindView(R.id.undoneorder_refresh)
    RefreshLayout undoneorderRefresh;
    /**
     * Empty until initDatas copies the stored knight_id from preferences; each request sends
     * whatever value it holds at that moment.
     */
    private String knight_id = "";
    private MyBaseAdapter<OrderInfo> adapter;
    /**
     * Starts empty so the adapter has a list to draw; each successful load assigns a new parsed
     * list here and hands the same object to the adapter.
     */
    private List<OrderInfo> list = new ArrayList<>();

    @Override
    protected int bindLayout() {
        return R.layout.undoneorder_activity;
    }

    @Override
    protected void initDatas(Bundle bundle) {
        knight_id = PreferenceUtils.getValue(context, "knight_id");
        undoneorderRefresh.setDistanceToTriggerSync(100);// 滑动多少距离 自动触发刷新
        undoneorderRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notstartorders();
            }
        });
        // Load-more only ends the loading state at once, so pulling up never fetches another page;
        // the whole list comes from one request.
        undoneorderRefresh.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                undoneorderRefresh.setLoading(false);
            }
        });
        // The adapter is created and attached here, after the views exist, and notstartorders
        // relies on it being set.
        creatAdapter();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Shows the spinner and reloads on every resume, so status changes made on a screen opened
        // from a row are picked up when this screen comes back.
        undoneorderRefresh.setRefreshing(true);
        notstartorders();
    }

    /**
     * Only the back button is bound here; row taps are handled by the listeners the adapter sets.
     */
    @OnClick(R.id.undoneorder_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.undoneorder_back:
                finish();
                break;
        }
    }

    /**
     * 创建未完成订单列表的Adapter
     */
    private void creatAdapter() {
        // getList() below reads the adapter's current list, so rows follow each setList after a
        // reload.
        adapter = new MyBaseAdapter<OrderInfo>(this, R.layout.myorder_activity_item, list) {
            @Override
            protected void initialData(int position, View converView, ViewGroup viewgroup) {
                LinearLayout historyord_ll = converView.findViewById(R.id.historyord_ll);
                LinearLayout historyord_lines = converView.findViewById(R.id.historyord_lines);
                // Set on every bind, so this screen always shows the order block and never the
                // history lines of the shared layout.
                historyord_ll.setVisibility(View.VISIBLE);
                historyord_lines.setVisibility(View.GONE);
//                初始化item数据
                TextView myorder_item_type = converView.findViewById(R.id.myorder_item_type);
                TextView myorder_item_from = converView.findViewById(R.id.myorder_item_from);
                TextView myorder_item_to = converView.findViewById(R.id.myorder_item_to);
                TextView myorder_time = converView.findViewById(R.id.myorder_item_time);
                TextView myorder_item_det = converView.findViewById(R.id.myorder_item_det);
                String item_type;
                String item_from;
                String item_det;
                final OrderInfo myOrder = getList().get(position);
                final String type = myOrder.getKnight_type();
                final String order_id = myOrder.getId();
                final String status = myOrder.getStatus();
                // Picks the title, start line and detail line by knight_type. type must not be
                // null, since a switch on a null String throws NullPointerException.
                switch (type) {
                    case "3":// 代排
                        item_type = "代排队" + myOrder.getId();
                        // list_time must be a decimal integer string or parseInt throws. Its
                        // formatted value ends the detail line: for example, subtotal "20" gives
                        // "20元/" followed by that text.
                        String ptime = TimeUtils.FormatTime2(Integer.parseInt(myOrder.getList_time()));
                        item_from = "排队位置:" + myOrder.getList_address()+myOrder.getList_content();
                        item_det = myOrder.getSubtotal() + "元/" + ptime ;
                        // Queue orders have no destination, so the destination line is hidden; the
                        // other branches set it visible again because row views are reused.
                        myorder_item_to.setVisibility(View.GONE);
                        break;
                    case "2":// 帮我买
                        item_type = "帮我买" +myOrder.getId();
                        item_from = myOrder.getBuy_address();
                        // Example: subtotal 15, distance 3.2 and weight 2 give "15元/3.2公里/2公斤".
                        item_det = myOrder.getSubtotal() + "元/"+ myOrder.getDistance() + "公里/" + myOrder.getGood_weight() + "公斤";
                        myorder_item_to.setVisibility(View.VISIBLE);
                        break;
                    // Covers type 1, type 4 and any unknown type; only type 4 gets its own title,
                    // and all of them show the sender address as the start line.
                    default://帮我送
                        item_type = "帮我送" +myOrder.getId();
                        if (type.equals("4")){//同城货运
                            item_type = "同城货运" + myOrder.getId();
                        }
                        item_from = myOrder.getSender_address();
                        item_det = myOrder.getSubtotal() + "元/"+ myOrder.getDistance() + "公里/" + myOrder.getGood_weight() + "公斤";
                        myorder_item_to.setVisibility(View.VISIBLE);
                        break;
                }
                myorder_item_type.setText(item_type);
                myorder_item_from.setText(item_from);
                myorder_item_to.setText(myOrder.getReciever_address());
                myorder_time.setText(myOrder.getCreated_at());
                myorder_item_det.setText(item_det);
                // A new listener is set on each bind and captures this row's type, order_id and
                // status, so a reused view never opens the previous order.
                converView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.showELog(TAG, "status>>>"+status);
                        // status must not be null either. Statuses 6 to 8 are routed by type, 2
                        // always opens gotoGotoOrdersActivity, and 10 only shows a message; any
                        // other status, or an unlisted type with 6 to 8, does nothing.
                        switch (status) {
                            case "6":
                            case "7":
                            case "8":
                                // For types 1 and 4, statuses 6 and 7 open the submit screen and 8
                                // opens the do-orders screen; for example, type 4 with status 7
                                // goes to gotoSubmitOrderActivity.
                                if (type.equals("1")||type.equals("4")){//同城
                                    if (status.equals("6") || status.equals("7")) {
                                        ActivityJumpControl.getInstance(activity).gotoSubmitOrderActivity(order_id);
                                    }
                                    if (status.equals("8")) {
                                        ActivityJumpControl.getInstance(activity).gotoDoOrdersActivity(order_id);
                                    }
                                }else if(type.equals("3")){//代排队
                                    // Queue orders run the other way: 6 opens do-orders, while 7
                                    // and 8 open the submit screen.
                                    if (status.equals("6")) {
                                        ActivityJumpControl.getInstance(activity).gotoDoOrdersActivity(order_id);
                                    }
                                    if (status.equals("7") || status.equals("8")) {
                                        ActivityJumpControl.getInstance(activity).gotoSubmitOrderActivity(order_id);
                                    }
                                }else if(type.equals("2")){//帮我买
                                    // Buy orders move through one screen per status: 6 opens
                                    // goto-orders, 7 opens do-orders and 8 opens submit.
                                    switch (status){
                                        case "6":
                                            ActivityJumpControl.getInstance(activity).gotoGotoOrdersActivity(order_id);
                                            break;
                                        case "7":
                                            ActivityJumpControl.getInstance(activity).gotoDoOrdersActivity(order_id);
                                            break;
                                        case "8":
                                            ActivityJumpControl.getInstance(activity).gotoSubmitOrderActivity(order_id);
                                            break;
                                    }
                                }
                                break;
                            case "2":
                                ActivityJumpControl.getInstance(activity).gotoGotoOrdersActivity(order_id);
                                break;
                            case "10":
                                showMessage("订单已经完成");
                                break;
                        }
                    }
                });
            }
        };
        undoneorderList.setAdapter(adapter);
    }

    /**
     * 获取未开始订单列表
     */
    private void notstartorders() {
        // Without a network no request is sent, so the spinner started in onResume or by the pull
        // has to be stopped here.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            undoneorderRefresh.setRefreshing(false);
        } else {
            // Form fields sent with the request: the stored knight_id, a fixed app name and
            // Constants.COMPANY.
            RequestParams params = new RequestParams(this);
            params.addFormDataPart("knight_id", knight_id);
            params.addFormDataPart("appname", "示例应用");
            params.addFormDataPart("company", Constants.COMPANY);
            // The post runs asynchronously, so this method returns at once and the list is updated
            // only in onSuccess.
            HttpRequest.post("http://api.example/customersv2/my_not_start_orders_new", params, new BaseHttpRequestCallback<String>() {
                @Override
                public void onStart() {
                }

                @Override
                protected void onSuccess(String jsonresult) {
                    try {
                        JSONObject obj = new JSONObject(jsonresult);
                        LogUtil.showELog(TAG, "获取当前订单>>" + obj.toString());
                        // A missing result or orders key throws JSONException, which is caught
                        // below. Any result other than "pass" closes this screen.
                        if (obj.getString("result").equals("pass")) {
                            // The parsed list replaces both the field and the adapter's list, and
                            // notifyDataSetChanged then redraws the rows.
                            list = JSON.parseArray(obj.getString("orders"), OrderInfo.class);
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            showMessage("没有正在进行中的订单");
                            finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showMessage(getResources().getString(R.string.jsonerr));
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    // On failure the previous rows stay on screen and only a message is shown.
                    showMessage(getResources().getString(R.string.httperr));
                }


                @Override
                public void onFinish() {
                    // Stops the spinner once a sent request ends; the success and failure
                    // callbacks leave this to onFinish.
                    undoneorderRefresh.setRefreshing(false);
                }
            });
        }

    }
}
