/*
 * Colours each slot string of one grid row by value, keeping the text ArrayAdapter binds into
 * docdetail_cell.
 */
package com.dallerio.basic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dallerio.healthjishui.R;

import java.util.List;

/** A row of slots: its label, then "预约" (open), "约满" (full) or "" a day. */
public class DocDetailpaibanSwAdapter extends ArrayAdapter<String> {
    public DocDetailpaibanSwAdapter(Context context, List<String> list) {
        super(context, R.layout.docdetail_cell, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) super.getView(position, convertView, parent);
        String s = getItem(position);
        // Only exact matches recolour. Labels such as "上午" and blanks fall to black, and the
        // colour is reset each call so recycled cells don't keep an old one.
        tv.setTextColor("预约".equals(s) ? Color.rgb(30, 136, 229) : "约满".equals(s) ? Color.GRAY : Color.BLACK);
        return tv;
    }
}
