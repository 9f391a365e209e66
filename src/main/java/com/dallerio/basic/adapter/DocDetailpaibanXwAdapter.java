package com.dallerio.basic.adapter;

import android.content.Context;

import java.util.List;

/** The afternoon row, shown as the morning one. */
public class DocDetailpaibanXwAdapter extends DocDetailpaibanSwAdapter {
    public DocDetailpaibanXwAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
