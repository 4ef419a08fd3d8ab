/*
 * Exercises WilddogController's writes, reads and listeners against the Wilddog sync and geo
 * clients. The test class is itself every listener and appends each value, key event or ready
 * signal to seen. Each test therefore asserts its whole sequence of callbacks as one string. read
 * attaches single-value listeners to children of a node and returns seen so far, and write merges
 * one key into a path.
 */
package com.vellalor.knight.tools;

import static org.junit.Assert.assertEquals;

import com.vellalor.knight.entity.UserInfo;
import com.wilddog.client.DataSnapshot;
import com.wilddog.client.SyncError;
import com.wilddog.client.ValueEventListener;
import com.wilddog.client.WilddogSync;
import com.wilddog.wildgeo.GeoLocation;
import com.wilddog.wildgeo.GeoQueryEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Each listener here is the test itself: seen holds what it is told, in order. */
public class WilddogControllerTest implements ValueEventListener, GeoQueryEventListener {

    /**
     * Path prefix for online presence entries. A knight's location sits under the l child of its
     * id, as read(ONLINE, "c1/l") shows.
     */
    private static final String ONLINE = WilddogController.Knights_Online + "/";
    private final List<Object> seen = new ArrayList<>();

    private static WilddogController wilddog() throws Exception {
        return WilddogController.getInstance();
    }

    private String read(String node, String... children) {
        for (String child : children) {
            WilddogSync.getInstance().getReference(node).child(child).addListenerForSingleValueEvent(this);
        }
        return seen.toString();
    }

    private static void write(String path, String key, Object value) {
        // updateChildren merges, so the other keys at the path are kept.
        WilddogSync.getInstance().getReference(path).updateChildren(Collections.singletonMap(key, value));
    }

    @Test
    public void connectionAndNotificationsReachTheirListeners() throws Exception {
        wilddog().addconnectedlistener(this);
        wilddog().addUsernotifilisvalue(this);
        write(WilddogController.QueryNotifi + "n1", "title", "新订单");
        wilddog().uponlineLocation("c1", 30, 120);
        wilddog().addOnlineDisconnect("c1");
        read(ONLINE, "c1/l");
        WilddogSync.getInstance().goOffline();
        // Going offline reports false to the connection listener. After that the c1 entry reads
        // null, following addOnlineDisconnect.
        assertEquals("[true, null, {n1={title=新订单}}, [30.0, 120.0], false, null]", read(ONLINE, "c1"));
    }

    @Test
    public void knightWritesMergeIntoTheKnight() throws Exception {
        wilddog().uponlineIsshapeReal("w1", "20", "1");
        UserInfo user = new UserInfo();
        user.knight_id = "w1";
        wilddog().updatauser(user, "0", 30.5, 120.5);
        wilddog().updatastatusandisoffline("w1", "2");
        wilddog().removecurrentorder("w1");
        // Each call merges into knights/w1 without erasing the others. removecurrentorder leaves
        // current_order_id as an empty text.
        assertEquals("[w1, 3, 2, 2, 20, ]", read("knights/w1", "id", "stars", "status", "is_offline", "real_weight", "current_order_id"));
    }

    @Test
    public void knightReadsGiveTheStoredValues() throws Exception {
        write("knights/r1", "status", "1");
        write("knights/r1", "current_order_id", "o8");
        wilddog().setdriverSinglelisvalue("r1", "status", this);
        wilddog().queryDriver("r1", this);
        wilddog().adddriverlisvalue("r1", "status", this);
        wilddog().queryfreshOrder("r1", this);
        write("knights/r1", "current_order_id", "o9");
        wilddog().addfreshOrder("r1", this);
        // The o9 after o8 comes from a listener still attached when o9 is written; addfreshOrder
        // then reports o9 as well.
        assertEquals("[1, {current_order_id=o8, status=1}, 1, o8, o9, o9]", seen.toString());
    }

    @Test
    public void presenceIsWrittenReadAndRemoved() throws Exception {
        wilddog().uponlineLocation("p1", 30, 120);
        wilddog().updriverLocation(WilddogController.Knights_Online, "p1", 31, 121);
        wilddog().queryonlineDriverloc("p1", this);
        wilddog().getUserdataFromOnline("p1", this);
        wilddog().removeFromOnline("p1");
        wilddog().uponlineLocation("p2", 30, 120);
        // The completion callback adds done when removal succeeded, or the error otherwise.
        wilddog().removeFromOnline("p2", (error, ref) -> seen.add(error == null ? "done" : error));
        // Both entries read null after removal; before that, the update had moved p1 to 31, 121.
        assertEquals("[[31.0, 121.0], {l=[31.0, 121.0]}, done, null, null]", read(ONLINE, "p1", "p2"));
    }

    @Test
    public void onlineKnightsNearAPointAreFoundAndFollowed() throws Exception {
        wilddog().uponlineLocation("q1", 39.90, 116.40);
        wilddog().uponlineLocation("q2", 31.23, 121.47);
        // q1 starts inside the query area and q2 far outside it, so only q1 enters before ready.
        wilddog().queryOnlineDrivers(39.91, 116.41, 5, this);
        wilddog().uponlineLocation("q3", 39.92, 116.42);
        wilddog().uponlineLocation("q1", 39.91, 116.40);
        wilddog().removeFromOnline("q3");
        wilddog().uponlineLocation("q1", 40.5, 116.40);
        // q3 enters when added and q1 moves within range. Removing q3 makes it exit, and moving q1
        // to latitude 40.5 takes it out of range.
        assertEquals("[+q1, ready, +q3, ~q1, -q3, -q1]", seen.toString());
    }

    @Test
    public void orderWritesMergeAndReachTheirListeners() throws Exception {
        wilddog().setorderidvaluelistener("o1", "distance", this);
        wilddog().updatafreshOrder("o1", Collections.<String, Object>singletonMap("distance", "1"));
        wilddog().updataOrderwaiting("o1", "10", "5");
        wilddog().updataOrderdistance("o1", "3", "12");
        wilddog().queryordervalue("o1", "waiting_charge", this);
        wilddog().setorderidlistener("o1", this);
        // The value listener first sees null, then 1 from updatafreshOrder, then 3 from
        // updataOrderdistance. queryordervalue reads waiting_charge 5, and the order listener gets
        // the merged map.
        assertEquals("[null, 1, 3, 5, {distance=3, driver_charge=12, waiting_charge=5, waiting_time=10}]", seen.toString());
    }

    @Test
    public void writesWithoutAnIdOrStatusAreSkipped() throws Exception {
        wilddog().updatastatusandisoffline("s1", "");
        wilddog().uponlineIsshapeReal("0", "20", "1");
        wilddog().uponlineLocation("0", 30, 120);
        wilddog().updriverLocation(WilddogController.Knights_Online, "s1", 0, 120);
        wilddog().uponlineLocation("s2", 0, 0);
        // An empty status, the id 0, and a location update with latitude 0 write nothing. A new
        // entry at 0, 0 is still stored.
        assertEquals("[null, null, null, null, [0.0, 0.0]]", read("", "knights/s1", "knights/0", ONLINE + "0", ONLINE + "s1", ONLINE + "s2/l"));
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // getValue gives null for an absent node, and that null is how skipped writes show in
        // seen.
        seen.add(snapshot.getValue());
    }

    /**
     * Cancellations add nothing to seen.
     */
    @Override
    public void onCancelled(SyncError error) {
    }

    @Override
    public void onKeyEntered(String key, GeoLocation location) {
        seen.add("+" + key);
    }

    @Override
    public void onKeyExited(String key) {
        seen.add("-" + key);
    }

    @Override
    public void onKeyMoved(String key, GeoLocation location) {
        seen.add("~" + key);
    }

    @Override
    public void onGeoQueryReady() {
        seen.add("ready");
    }
}
