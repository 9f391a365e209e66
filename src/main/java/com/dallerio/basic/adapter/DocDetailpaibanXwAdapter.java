package com.dallerio.basic.adapter;

import android.content.Context;

import java.util.List;

/**
 * Adds nothing: it renders exactly as DocDetailpaibanSwAdapter does.
 */
public class DocDetailpaibanXwAdapter extends DocDetailpaibanSwAdapter {
    public DocDetailpaibanXwAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
