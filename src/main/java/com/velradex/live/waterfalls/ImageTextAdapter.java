/*
 * Adapts two parallel lists, label strings and drawable resource ids, into rows inflated from one
 * layout, each showing a white label and an icon. getItem returns the label for a position, and
 * every item id is 0.
 */
package com.velradex.live.waterfalls;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ImageTextAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<String> names;
    private ArrayList<Integer> images;

    @Override
    public Object getItem(int position) {
        return getName(position);
    }

    public ImageTextAdapter(Activity act, ArrayList<String> names, ArrayList<Integer> images) {
        this.names = names;
        this.images = images;
        activity = act;
    }

    @Override
    public int getCount() {
        // The count comes from names only, so images must hold at least as many entries, or
        // getView fails with an index error for the extra positions.
        return names.size();
    }

    public String getName(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder holder;
        // ViewHolder pattern: the two findViewById lookups and the white text colour happen once
        // per inflated row. When the list recycles the row, they are reused through its tag.
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.gridview_row_old, null);
            holder.label = rowView.findViewById(R.id.txt);
            holder.icon = rowView.findViewById(R.id.img);
            holder.label.setTextColor(Color.WHITE);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        holder.label.setText(names.get(position));

        holder.icon.setImageResource(images.get(position));

        return rowView;
    }

    public static class ViewHolder {
        public ImageView icon;
        public TextView label;
    }
}
