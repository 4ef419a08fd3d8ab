/*
 * Wraps the Wilddog sync and WildGeo clients so a courier app can read and write courier records
 * under knights/<id>, order records under knight_orders/<id>, and geo-indexed positions of online
 * couriers under knights_online_feiteng. Most methods build a fresh reference with
 * WilddogSync.getInstance().getReference(path) and store it in the shared syncReference field
 * before writing or listening. The single-read queries and the geo writers instead call child() on
 * that field. They therefore resolve from the root only when getInstance(), which resets the field
 * through getWilddog, ran after the last path-building call.
 */
package com.vellalor.knight.tools;

import com.vellalor.knight.entity.UserInfo;
import com.wilddog.client.SyncReference;
import com.wilddog.client.ValueEventListener;
import com.wilddog.client.WilddogSync;
import com.wilddog.wildgeo.GeoLocation;
import com.wilddog.wildgeo.GeoQuery;
import com.wilddog.wildgeo.GeoQueryEventListener;
import com.wilddog.wildgeo.WildGeo;

import java.util.HashMap;
import java.util.Map;

public class WilddogController {

    public static final String Wilddog_URL = "https://YOUR_APP_ID.wilddogio.com/";
    public static final String WilddogKnight = "knights";
    public static final String Knights_Online = "knights_online_feiteng";
    public static final String WilddogOrders = "knight_orders";
    public static final String Wilddoginfo = ".info/connected";
    public static final String QueryNotifi = "notification/notification_feiteng/knight/";
    private static final String Wilddog_befsuf = "";
    private static final String Wilddog_suf = "_feiteng";
    /**
     * Lazily created single instance handed out by getInstance.
     */
    private static WilddogController wilddogController = null;
    private String Tag = "WilddogController";
    /**
     * Shared current reference: overwritten by most methods and read by the child()-based ones, so
     * what it points at depends on the order of earlier calls.
     */
    private SyncReference syncReference;

    /**
     * Creates the instance on the first call, then on every call resets syncReference to the
     * database root, so a caller that fetches the controller right before a child()-based query
     * gets root-relative paths.
     */
    public static WilddogController getInstance() throws Exception {
        if (wilddogController == null) {
            wilddogController = new WilddogController();
        }
        wilddogController.getWilddog();
        return wilddogController;
    }

    public void getWilddog() throws Exception {
        try {
            syncReference = WilddogSync.getInstance().getReference();
        } catch (Exception e) {
            // Any SDK failure is replaced by a plain Exception with a fixed message; the original
            // exception is not attached as its cause.
            throw new Exception("UserData is no");
        }
    }

    /**
     * 配置是否连接到野狗监听
     */
    public SyncReference addconnectedlistener(ValueEventListener valueEventListener) {
        // This path's value reports whether this client is connected; the returned reference is
        // what the caller uses to detach the listener later.
        syncReference = WilddogSync.getInstance().getReference(Wilddoginfo);
        syncReference.addValueEventListener(valueEventListener);
        return syncReference;
    }

    /**
     * 野狗离线监听
     */
    public void addOnlineDisconnect(String driver_id) {
        syncReference = WilddogSync.getInstance().getReference(Knights_Online + "/" + driver_id);
        // Queues a server-side removal that runs when this client's connection drops, so the
        // courier's online entry is deleted even if removeFromOnline is never called.
        syncReference.onDisconnect().removeValue();
    }

    /**
     * 监听推送消息
     */
    public SyncReference addUsernotifilisvalue(ValueEventListener valueEventListener) {
        syncReference = WilddogSync.getInstance().getReference(QueryNotifi);
        syncReference.addValueEventListener(valueEventListener);
        return syncReference;
    }

    /**
     * 更新用户信息
     */
    public void updatauser(UserInfo userInfo, String is_offline, double latitude, double longitude) {
        // updateChildren merges only these keys into knights/<knight_id>, leaving other fields
        // such as current_order_id or real_weight untouched.
        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("account", userInfo.getAccount());
        childUpdates.put("branch_id", userInfo.getBranch_id());
        childUpdates.put("completed_orders_number", userInfo.getCompleted_orders_number());
        childUpdates.put("id", userInfo.getKnight_id());
        childUpdates.put("is_crown", userInfo.getIs_crown());
        childUpdates.put("is_offline", is_offline);
        childUpdates.put("knight_portrait_url", userInfo.getKnight_portrait_url());
        childUpdates.put("latitude", latitude);
        childUpdates.put("longitude", longitude);
        childUpdates.put("mobile", userInfo.getMobile());
        childUpdates.put("name", userInfo.getName());
        childUpdates.put("saving", userInfo.getSaving());
        // Written as the fixed string "3" on every call, not taken from userInfo.
        childUpdates.put("stars", "3");
        childUpdates.put("status", userInfo.getStatus());
        childUpdates.put("allow_weight", userInfo.getAllow_weight());
        syncReference = WilddogSync.getInstance().getReference(WilddogKnight + "/" + userInfo.getKnight_id());
        syncReference.updateChildren(childUpdates);
    }

    /**
     * 更新用户在线状态
     */
    public void updatastatusandisoffline(String driver_id, String status) {
        // Empty strings end the call without writing; a null argument would throw from equals
        // instead.
        if (driver_id.equals("") || status.equals("")) {
            return;
        }
        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("status", status);
        // is_offline receives the same value as status, so the two fields always match after this
        // call.
        childUpdates.put("is_offline", status);
        syncReference = WilddogSync.getInstance().getReference(WilddogKnight + "/" + driver_id);
        syncReference.updateChildren(childUpdates);
    }

    /**
     * 清除配送员数据中的当前订单ID
     */
    public void removecurrentorder(String driver_id) {
        Map<String, Object> mapData = new HashMap<>();
        // Clears by writing an empty string rather than deleting the key, so a listener from
        // queryfreshOrder receives "" rather than a missing value.
        mapData.put("current_order_id", "");
        syncReference = WilddogSync.getInstance().getReference(WilddogKnight + "/" + driver_id);
        syncReference.updateChildren(mapData);
    }

    /**
     * 单次监听配送员某个字段数据
     */
    public void setdriverSinglelisvalue(String driver_id, String lisvalue, ValueEventListener valueEventListener) {
        // Path knights/<id>/<field> is resolved relative to the current syncReference; the
        // listener fires once and is then dropped.
        syncReference.child(WilddogKnight).child(driver_id).child(lisvalue).addListenerForSingleValueEvent(valueEventListener);
    }


    /**
     * 监听配送员某个字段数据变化
     */
    public SyncReference adddriverlisvalue(String driver_id, String lisvalue, ValueEventListener valueEventListener) {
        // Unlike setdriverSinglelisvalue, this builds an absolute path and keeps listening; detach
        // through the returned reference.
        syncReference = WilddogSync.getInstance().getReference(WilddogKnight + "/" + driver_id + "/" + lisvalue);
        syncReference.addValueEventListener(valueEventListener);
        return syncReference;
    }


    /**
     * 单次监听配送员数据
     */
    public void queryDriver(String driver_id, ValueEventListener valueEventListener) {
        // Reads the whole knights/<id> node once, resolved relative to the current syncReference.
        syncReference.child(WilddogKnight).child(driver_id).addListenerForSingleValueEvent(valueEventListener);
    }


    /**
     * 监听配送员当前订单id字段
     */
    public SyncReference queryfreshOrder(String driver_id, ValueEventListener valueEventListener) {
        syncReference = WilddogSync.getInstance().getReference(WilddogKnight + "/" + driver_id + "/" + "current_order_id");
        syncReference.addValueEventListener(valueEventListener);
        return syncReference;
    }

    /**
     * 单次监听配送员当前订单id字段
     */
    public void addfreshOrder(String driver_id, ValueEventListener valueEventListener) {
        // The slash inside the child segment makes this the same as
        // child(driver_id).child("current_order_id"), again relative to the current syncReference.
        syncReference.child(WilddogKnight).child(driver_id + "/" + "current_order_id").addListenerForSingleValueEvent(valueEventListener);
    }

    /**
     * 更新配送员的经纬度位置
     */
    public void updriverLocation(String wildurl, String driver_id, double latitude, double longitude) {
        //判断参数是否异常
        if (driver_id.equals("0") || driver_id.equals("") || latitude == 0 || longitude == 0) {
            // The zero checks also drop real positions: latitude 0.0 with longitude 116.4 returns
            // here without writing anything.
            return;
        }
        // wildurl selects the geo index node under the current syncReference, and driver_id
        // becomes the key whose location WildGeo stores.
        WildGeo wildGeo = new WildGeo(syncReference.child(wildurl));
        GeoLocation location = new GeoLocation(latitude, longitude);
        wildGeo.setLocation(driver_id, location);
    }


    /**
     * 增加在线配送员信息
     */
    public void uponlineLocation(String driver_id, double latitude, double longitude) {
        //判断参数是否异常
        if (driver_id.equals("0") || driver_id.equals("")) {
            // Only the id is validated here; zero coordinates are written as given.
            return;
        }
        WildGeo wildGeo = new WildGeo(syncReference.child(Knights_Online));
        GeoLocation location = new GeoLocation(latitude, longitude);
        wildGeo.setLocation(driver_id, location);
    }

    /**
     * 更新配送员承载重量信息
     */
    public void uponlineIsshapeReal(String driver_id, String real_weight, String is_share_order) {

        //判断参数是否异常
        if (driver_id.equals("0") || driver_id.equals("")) {
            return;
        }

        // These values go to the courier's record under knights/<id>, not to the online geo index.
        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("real_weight", real_weight);
        childUpdates.put("is_share_order", is_share_order);
        syncReference = WilddogSync.getInstance().getReference(WilddogKnight + "/" + driver_id);
        syncReference.updateChildren(childUpdates);
    }


    /**
     * 删除在线的配送员相关信息
     */
    public void removeFromOnline(String driver_id) {
        syncReference = WilddogSync.getInstance().getReference(Knights_Online + "/" + driver_id);
        // Fire-and-forget removal; the overload below reports the outcome to a completion
        // listener.
        syncReference.removeValue();
    }

    /**
     * 删除在线的配送员相关信息
     */
    public SyncReference removeFromOnline(String driver_id, SyncReference.CompletionListener completionListener) {
        syncReference = WilddogSync.getInstance().getReference(Knights_Online + "/" + driver_id);
        // Returns the reference that was cleared so the caller can reuse it.
        syncReference.removeValue(completionListener);
        return syncReference;
    }


    /**
     * 查询周围在线的配送员
     */
    public GeoQuery queryOnlineDrivers(double latitude, double longitude, int radius, GeoQueryEventListener geoQueryEventListener) {
        syncReference = WilddogSync.getInstance().getReference(Knights_Online);
        WildGeo wildgeo = new WildGeo(syncReference);
        // The query is centered on the given point over the knights_online_feiteng index, so it
        // finds entries written there, for example by uponlineLocation; the caller keeps the
        // returned GeoQuery to stop it.
        GeoQuery geoQuery = wildgeo.queryAtLocation(new GeoLocation(latitude, longitude), radius);
        geoQuery.addGeoQueryEventListener(geoQueryEventListener);
        return geoQuery;
    }


    /**
     * 获取在线数据中的用户信息
     */
    public void getUserdataFromOnline(String driver_id, ValueEventListener valueEventListener) {
        syncReference = WilddogSync.getInstance().getReference(Knights_Online + "/" + driver_id);
        // One read of the courier's whole entry in the online index.
        syncReference.addListenerForSingleValueEvent(valueEventListener);
    }


    /**
     * 查询在线配送员的位置
     */
    public void queryonlineDriverloc(String driver_id, ValueEventListener valueEventListener) {
        // Reads only the l child of the courier's online entry, one time.
        syncReference = WilddogSync.getInstance().getReference(Knights_Online + "/" + driver_id + "/l");
        syncReference.addListenerForSingleValueEvent(valueEventListener);
    }


    /**
     * 更新订单数据
     */
    public void updatafreshOrder(String order_id, Map<String, Object> ordermap) {
        syncReference = WilddogSync.getInstance().getReference(WilddogOrders + "/" + order_id);
        // The caller chooses the keys; they are merged into knight_orders/<order_id>, and keys not
        // in ordermap keep their current values.
        syncReference.updateChildren(ordermap);
    }

    /**
     * 更新配送员等待时间和等待费
     */
    public void updataOrderwaiting(String order_id, String waitingtime, String waiting_charge) {
        Map<String, Object> childUpdates = new HashMap<>();
        // Both values are stored as strings exactly as passed.
        childUpdates.put("waiting_time", waitingtime);
        childUpdates.put("waiting_charge", waiting_charge);
        syncReference = WilddogSync.getInstance().getReference(WilddogOrders + "/" + order_id);
        syncReference.updateChildren(childUpdates);
    }

    /**
     * 更新公里数和配送员配送费
     */

    public void updataOrderdistance(String order_id, String distance, String driver_charge) {
        Map<String, Object> childUpdates = new HashMap<>();
        // Stored as strings, so any numeric formatting is up to the caller.
        childUpdates.put("distance", distance);
        childUpdates.put("driver_charge", driver_charge);
        syncReference = WilddogSync.getInstance().getReference(WilddogOrders + "/" + order_id);
        syncReference.updateChildren(childUpdates);
    }

    /**
     * 监听订单信息
     */

    public SyncReference setorderidlistener(String order_id, ValueEventListener valueEventListener) {
        syncReference = WilddogSync.getInstance().getReference(WilddogOrders + "/" + order_id);
        // Listens to the whole order node until the caller detaches through the returned
        // reference.
        syncReference.addValueEventListener(valueEventListener);
        return syncReference;
    }

    /**
     * 监听订单里面某字段
     */
    public SyncReference setorderidvaluelistener(String order_id, String child, ValueEventListener valueEventListener) {
        syncReference = WilddogSync.getInstance().getReference(WilddogOrders + "/" + order_id + "/" + child);
        // Listens to a single field of the order; child may itself contain slashes to reach deeper
        // paths.
        syncReference.addValueEventListener(valueEventListener);
        return syncReference;
    }

    /**
     * 单次查询订单里面某字段
     */
    public void queryordervalue(String order_id, String child, ValueEventListener valueEventListener) {
        // Relative to the current syncReference like the other single-read queries, so it reaches
        // knight_orders/<id>/<child> from the root only after getInstance has reset the field.
        syncReference.child(WilddogOrders).child(order_id).child(child).addListenerForSingleValueEvent(valueEventListener);
    }
}
