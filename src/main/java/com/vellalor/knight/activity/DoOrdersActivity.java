/*
 * Fetches one order's details for the signed-in knight and writes them into the screen. initDatas
 * reads the knight id from preferences and the order id from the launch extras, then calls
 * orderdetail. orderdetail builds its form through orderParams and sends it with post. The reply
 * goes to an OrderCallback, which parses it and passes a passing reply to onPass. showOrder turns
 * the order JSON into texts and writes only to views that the bound layout contains.
 */
package com.vellalor.knight.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.vellalor.knight.R;
import com.vellalor.knight.presenter.BaseActivity;
import com.vellalor.knight.tools.Constants;
import com.vellalor.knight.tools.NetworkUtil;
import com.vellalor.knight.tools.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 订单详情，提交与前往订单页沿用其加载与显示 */
public class DoOrdersActivity extends BaseActivity {

    /**
     * Both ids are set once in initDatas, and orderParams adds them to every request.
     */
    protected String knight_id;
    protected String order_id;

    @Override
    protected int bindLayout() {
        return R.layout.order_activity;
    }

    @Override
    protected void initDatas(Bundle bundle) {
        knight_id = PreferenceUtils.getValue(context, "knight_id");
        // An order_id extra is required, because BaseActivity passes the intent's extras and those
        // are null when the intent carries none.
        order_id = bundle.getString("order_id");
        orderdetail();
    }

    public void onViewClicked(View view) {
        finish();
    }

    protected void orderdetail() {
        RequestParams params = orderParams();
        // These fields are added after the base fields, so the form reads knight_id, order_id,
        // appname, company in that order.
        params.addFormDataPart("appname", "示例应用");
        params.addFormDataPart("company", Constants.COMPANY);
        post("order_detail", params, new OrderCallback() {
            @Override
            protected void onPass(JSONObject obj) throws JSONException {
                showOrder(obj.getJSONObject("order"));
            }
        });
    }

    protected RequestParams orderParams() {
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("knight_id", knight_id);
        params.addFormDataPart("order_id", order_id);
        return params;
    }

    protected void post(String api, RequestParams params, OrderCallback callback) {
        // Without a connected network no request is sent, and only the network error message is
        // shown.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
        } else {
            // The api name is appended to a fixed base address, for example order_detail or
            // submit_order.
            HttpRequest.post("http://api.example/customersv2/" + api, params, callback);
        }
    }

    protected void showOrder(JSONObject order) {
        String type;
        String from = order.optString("sender_address");
        // Types 2 and 3 replace the sender address with their own place, while type 4 and any
        // other value keep it. For type 3 with list_address L and list_content C, from becomes
        // 排队位置:LC.
        switch (order.optString("knight_type")) {
            case "2":
                type = "帮我买";
                from = order.optString("buy_address");
                break;
            case "3":
                type = "代排队";
                from = "排队位置:" + order.optString("list_address") + order.optString("list_content");
                break;
            case "4":
                type = "同城货运";
                break;
            default:
                type = "帮我送";
                break;
        }
        setText(R.id.subord_toptv, type + order.optString("id"));
        setText(R.id.subord_ordertype, type);
        setText(R.id.subord_sendaddress, from);
        // ids and fields are paired by index and must keep the same order. The loop runs over ids,
        // so fields needs at least as many entries. optString turns a missing key into an empty
        // text.
        int[] ids = {R.id.subord_orderid, R.id.subord_time, R.id.subord_odtime, R.id.subord_recievaddress, R.id.subord_phone,
                R.id.subord_goodname, R.id.subord_startprice, R.id.subord_goodmoney, R.id.subord_goodchargedif, R.id.subord_dis,
                R.id.subord_discharge, R.id.subord_weight, R.id.subord_weicharge, R.id.tv_remote_charge, R.id.subord_subtotal, R.id.subord_remarker};
        String[] fields = {"id", "created_at", "order_time", "reciever_address", "phone", "good_name", "start_price", "good_money",
                "good_charge_dif", "distance", "distance_charge", "good_weight", "weight_charge", "remote_charge", "subtotal", "remark"};
        for (int i = 0; i < ids.length; i++) {
            setText(ids[i], order.optString(fields[i]));
        }
    }

    private void setText(int id, String text) {
        TextView view = findViewById(id);
        // Views absent from the current layout are skipped, so one showOrder serves layouts that
        // hold fewer of these fields.
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * An inner class, so messages go through the enclosing activity. Each request supplies its own
     * onPass for the success case.
     */
    protected abstract class OrderCallback extends BaseHttpRequestCallback<String> {

        protected abstract void onPass(JSONObject obj) throws JSONException;

        @Override
        protected void onSuccess(String jsonresult) {
            try {
                JSONObject obj = new JSONObject(jsonresult);
                // When result is anything but pass, the reply's msg is shown, or 订单不存在 when it has
                // no msg key. A missing result key throws and ends in the parse error message.
                if (obj.getString("result").equals("pass")) {
                    onPass(obj);
                } else {
                    showMessage(obj.optString("msg", "订单不存在"));
                }
            } catch (JSONException e) {
                // This also catches a JSONException thrown from onPass, such as an order reply
                // without an order object.
                e.printStackTrace();
                showMessage(getResources().getString(R.string.jsonerr));
            }
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            showMessage(getResources().getString(R.string.httperr));
        }
    }
}
