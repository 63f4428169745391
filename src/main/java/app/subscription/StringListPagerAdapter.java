package app.subscription;

import android.content.Context;

import e.c0.a.a;

import java.util.ArrayList;

public class StringListPagerAdapter extends a {
    public Context context;
    public ArrayList<String> items;

    public StringListPagerAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        // The list is kept by reference, so the page count follows later changes to it.
        this.items = items;
    }

    @Override
    public int a() {
        return items.size();
    }
}
