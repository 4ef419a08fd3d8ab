import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the order API behind http://api.example/customersv2/ (its server can't be had
 * here): orders read from a JSON file and held in memory.
 */
public class OrderApi extends Dispatcher {

    private final JSONArray orders;

    public OrderApi(String file) throws Exception {
        orders = JSON.parseArray(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl form = HttpUrl.get("http://form/?" + request.getBody().readUtf8());
        String api = request.getRequestLine().split(" ")[1].replaceAll(".*/", "");
        JSONObject answer = new JSONObject();
        String result = "pass";
        JSONObject order = null;
        JSONArray undone = new JSONArray();
        for (Object item : orders) {
            JSONObject each = (JSONObject) item;
            if (each.getString("id").equals(form.queryParameter("order_id"))) {
                order = each;
            }
            if (each.getString("knight_id").equals(form.queryParameter("knight_id")) && !"10".equals(each.getString("status"))) {
                undone.add(each);
            }
        }
        if (api.equals("my_not_start_orders_new") && !undone.isEmpty()) {
            answer.put("orders", undone);
        } else if (api.equals("order_detail") && order != null) {
            answer.put("order", order);
        } else if (api.equals("submit_order") && order != null) {
            for (String key : form.queryParameterNames()) {
                order.put(key, form.queryParameter(key));
            }
            order.put("status", "10");
        } else {
            result = "fail";
        }
        answer.put("result", result);
        return new MockResponse().setBody(answer.toJSONString());
    }
}
