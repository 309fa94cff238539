/*
 * Adapts a list of items, held by reference, to a ListView of check rows built in code, with the
 * row position used as the id. Each bind sets the file name and checked state from the item and
 * installs a fresh click listener for that item.
 */
package com.talrobex.function.appmanage.pkgclean;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

import unnamed.InstallPkgClickListener;
import unnamed.InstallPkgItem;

/**
 * List of the APK files found on the device; tapping a row asks the check listener to check or
 * uncheck its item.
 */
public class BaseInstallPkgAdapter extends BaseAdapter {

    public interface OnItemCheckListener {

        void onCheck(InstallPkgItem item);

        void onUncheck(InstallPkgItem item);
    }

    public final List<InstallPkgItem> items;
    public OnItemCheckListener checkListener;

    public BaseInstallPkgAdapter(List<InstallPkgItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public InstallPkgItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a new row gets the theme's multiple-choice check
        // mark, read from the style attribute.
        CheckedTextView view = (CheckedTextView) convertView;
        if (view == null) {
            Context context = parent.getContext();
            view = new CheckedTextView(context);
            TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.listChoiceIndicatorMultiple});
            view.setCheckMarkDrawable(array.getDrawable(0));
            // The TypedArray is recycled once the drawable has been read, as the platform
            // requires.
            array.recycle();
        }
        InstallPkgItem item = getItem(position);
        view.setText(item.file.getName());
        view.setChecked(item.checked);
        // The listener is replaced on every bind, so a recycled row never acts on its previous
        // item.
        view.setOnClickListener(new InstallPkgClickListener(this, item));
        return view;
    }
}
