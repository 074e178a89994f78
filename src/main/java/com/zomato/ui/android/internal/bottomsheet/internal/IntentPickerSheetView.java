/*
 * Builds its whole UI in the constructor: a title, then a GridView backed by a list of
 * ActivityInfo resolved once from the package manager for the given intent. The adapter and the
 * click listener share that list, so a grid position is a direct index into it, and activities
 * installed later do not appear. A pick hands its ActivityInfo to the listener, which can turn it
 * into an explicit intent with getConcreteIntent.
 */
package com.zomato.ui.android.internal.bottomsheet.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Sheet listing, under a title, the activities that can handle an intent (icon and label, in a
 * grid of COLUMNS). Tapping one tells the listener which was picked.
 */
public class IntentPickerSheetView extends LinearLayout {

    private static final int COLUMNS = 3;

    public interface OnIntentPickedListener {
        void onIntentPicked(ActivityInfo activityInfo);
    }

    /**
     * One activity that can handle the intent.
     */
    public static class ActivityInfo {
        public final String label;
        public final Drawable icon;
        /**
         * Built from the resolved activity's package and class name, which is enough to address it
         * directly.
         */
        public final ComponentName componentName;

        ActivityInfo(String label, Drawable icon, ComponentName componentName) {
            this.label = label;
            this.icon = icon;
            this.componentName = componentName;
        }

        /**
         * A copy of the intent addressed to this activity.
         */
        public Intent getConcreteIntent(Intent intent) {
            Intent concrete = new Intent(intent);
            // Setting a component makes the intent explicit, so it starts exactly this activity
            // without being resolved again.
            concrete.setComponent(componentName);
            return concrete;
        }
    }

    public IntentPickerSheetView(Context context, Intent intent, int titleRes, final OnIntentPickedListener listener) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xffffffff);
        // 16 dp in pixels, for example 32 px at density 2. It pads the title on all sides and the
        // grid's sides and bottom.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        TextView title = new TextView(context);
        title.setText(titleRes);
        title.setPadding(padding, padding, padding, padding);
        title.setTextColor(0xff333333);
        addView(title);

        final List<ActivityInfo> activities = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        // Flags of 0 ask for no extra filtering. If nothing matches, the grid stays empty under
        // the title.
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            activities.add(new ActivityInfo(String.valueOf(info.loadLabel(packageManager)), info.loadIcon(packageManager),
                    new ComponentName(info.activityInfo.packageName, info.activityInfo.name)));
        }

        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setPadding(padding, 0, padding, padding);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return activities.size();
            }

            @Override
            public ActivityInfo getItem(int position) {
                return activities.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused only when they are TextViews. Icon, text, gravity and
                // colour are all set again below, so nothing from an earlier item stays.
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                ActivityInfo info = getItem(position);
                int size = (int) (48 * getResources().getDisplayMetrics().density);
                // setCompoundDrawables draws with the drawable's own bounds, so the icon needs 48
                // dp bounds set here to appear. A null icon leaves the cell as text only.
                if (info.icon != null) info.icon.setBounds(0, 0, size, size);
                cell.setCompoundDrawables(null, info.icon, null, null);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                cell.setText(info.label);
                cell.setTextColor(0xff333333);
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter maps positions one to one onto the list, so position picks the
                // matching activity.
                if (listener != null) listener.onIntentPicked(activities.get(position));
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
