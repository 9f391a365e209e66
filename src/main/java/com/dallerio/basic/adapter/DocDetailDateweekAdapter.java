/*
 * Turns date beans into two-line cells from the docdetail_cell layout, one per bean and in list
 * order.
 */
package com.dallerio.basic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dallerio.basic.bean.AppointmentDocListWeekBean;
import com.dallerio.healthjishui.R;

import java.util.List;

/** Each cell: its weekday over its "MM-dd", blank for the placeholder; today's is highlighted. */
public class DocDetailDateweekAdapter extends ArrayAdapter<AppointmentDocListWeekBean> {
    public DocDetailDateweekAdapter(Context context, List<AppointmentDocListWeekBean> list) {
        super(context, R.layout.docdetail_cell, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs docdetail_cell's root to be a TextView. Every property below is set on
        // each call because ArrayAdapter hands back recycled views.
        TextView tv = (TextView) super.getView(position, convertView, parent);
        AppointmentDocListWeekBean bean = getItem(position);
        tv.setLines(2);
        // substring(5, 10) needs a "yyyy-MM-dd" prefix: "2026-03-05 08:00" becomes "03-05". A null
        // date throws here.
        tv.setText(bean.getDate().isEmpty() ? "" : bean.getWeek() + "\n" + bean.getDate().substring(5, 10));
        // Setting transparent explicitly clears a highlight left on a recycled cell.
        tv.setBackgroundColor(bean.isIsselect() ? Color.rgb(187, 222, 251) : Color.TRANSPARENT);
        return tv;
    }
}
