/*
 * Opens a QuickAction popup at the tapped star that offers the six mark levels as icons, and hands
 * the chosen index to MarkSelectedListener.
 */
package com.syroria;

import android.view.View;

class MarkMenuListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    final int position;

    MarkMenuListener(ItemListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Items are added in mark order because the chosen index becomes the Mk digit.
        // ItemListAdapter draws 0 unchecked, 1 red, 2 orange, 3 yellow, 4 green and 5 blue, so
        // reordering these lines changes which mark each star sets.
        DisplayItem itemNo = new DisplayItem(adapter.inflater.getContext().getResources().getDrawable(R.drawable.star_unchecked));
        DisplayItem itemRed = new DisplayItem(adapter.inflater.getContext().getResources().getDrawable(R.drawable.star_red));
        DisplayItem itemOrange = new DisplayItem(adapter.inflater.getContext().getResources().getDrawable(R.drawable.star_orange));
        DisplayItem itemYellow = new DisplayItem(adapter.inflater.getContext().getResources().getDrawable(R.drawable.star_yellow));
        DisplayItem itemGreen = new DisplayItem(adapter.inflater.getContext().getResources().getDrawable(R.drawable.star_green));
        DisplayItem itemBlue = new DisplayItem(adapter.inflater.getContext().getResources().getDrawable(R.drawable.star_bule));

        QuickAction qaEn = new QuickAction(adapter.inflater.getContext(), true);

        qaEn.addActionItem(itemNo);
        qaEn.addActionItem(itemRed);
        qaEn.addActionItem(itemOrange);
        qaEn.addActionItem(itemYellow);
        qaEn.addActionItem(itemGreen);
        qaEn.addActionItem(itemBlue);

        qaEn.setListener(new MarkSelectedListener(this));
        qaEn.showAt(v);
        qaEn.setAnimationMode(4);
    }
}
