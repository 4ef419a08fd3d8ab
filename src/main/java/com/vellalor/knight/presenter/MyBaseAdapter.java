/*
 * List adapter over a list the caller owns. Count, items and ids come straight from that list.
 * getView inflates a row only when no recycled view is offered, and each subclass fills the row in
 * initialData.
 */
package com.vellalor.knight.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseAdapter {

    private Context context;
    private int layoutId;
    private List<T> list;

    public MyBaseAdapter(Context context, int layoutId, List<T> list) {
        this.context = context;
        this.layoutId = layoutId;
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Does not call notifyDataSetChanged, so the list view redraws only when the caller does.
     */
    public void setList(List<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // Throws NullPointerException while the list is null.
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        initialData(position, convertView, parent);
        return convertView;
    }

    protected abstract void initialData(int position, View convertView, ViewGroup parent);
}
