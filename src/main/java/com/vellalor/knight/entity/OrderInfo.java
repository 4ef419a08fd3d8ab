/*
 * Holds one order as plain strings, with field names matching the keys of the order JSON. Each
 * getter returns its field as it is, which is null until set.
 */
package com.vellalor.knight.entity;

/** 订单信息 */
public class OrderInfo {

    public String id;
    /**
     * Order type code. In showOrder, 2, 3 and 4 pick the named types and any other value picks the
     * default.
     */
    public String knight_type;
    public String status;
    public String created_at;
    public String sender_address;
    public String reciever_address;
    public String buy_address;
    public String list_address;
    public String list_content;
    /**
     * Shown on the order list in hours and minutes; the list test's value 75 appears as 1小时15分钟.
     */
    public String list_time;
    public String distance;
    public String good_weight;
    public String subtotal;

    public String getId() { return id; }
    public String getKnight_type() { return knight_type; }
    public String getStatus() { return status; }
    public String getCreated_at() { return created_at; }
    public String getSender_address() { return sender_address; }
    public String getReciever_address() { return reciever_address; }
    public String getBuy_address() { return buy_address; }
    public String getList_address() { return list_address; }
    public String getList_content() { return list_content; }
    public String getList_time() { return list_time; }
    public String getDistance() { return distance; }
    public String getGood_weight() { return good_weight; }
    public String getSubtotal() { return subtotal; }
}
