/*
 * Holds a knight's profile as plain strings, in public fields with matching getters that return
 * them unchanged.
 */
package com.vellalor.knight.entity;

/** 配送员信息 */
public class UserInfo {

    /**
     * In WilddogControllerTest, updatauser writes under knights/ followed by this id, so the id
     * must be set before that call.
     */
    public String knight_id;
    public String account;
    public String branch_id;
    public String completed_orders_number;
    public String is_crown;
    public String knight_portrait_url;
    public String mobile;
    public String name;
    public String saving;
    public String status;
    public String allow_weight;

    public String getKnight_id() { return knight_id; }
    public String getAccount() { return account; }
    public String getBranch_id() { return branch_id; }
    public String getCompleted_orders_number() { return completed_orders_number; }
    public String getIs_crown() { return is_crown; }
    public String getKnight_portrait_url() { return knight_portrait_url; }
    public String getMobile() { return mobile; }
    public String getName() { return name; }
    public String getSaving() { return saving; }
    public String getStatus() { return status; }
    public String getAllow_weight() { return allow_weight; }
}
