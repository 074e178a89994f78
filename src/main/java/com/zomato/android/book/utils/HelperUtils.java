/*
 * Static UI helpers: per-activity-class flags that gate dialogs, sizing list and grid views to
 * their content, locale-aware date formatting and parsing, and a share chooser that tailors its
 * text per target app. showAlertDialog reads the flag for the context's class, so an activity
 * calls enableFlag before any dialog can appear and disableFlag to suppress them. Flags live in
 * one static map keyed by class name, so every instance of the same activity class shares one
 * flag.
 */
package com.zomato.android.book.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zomato.android.book.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

public class HelperUtils {

    private static WeakHashMap<String, Boolean> activityFlags = new WeakHashMap<>();

    public static boolean isFlagEnabled(Context context) {
        return activityFlags.get(context.getClass().getName());
    }

    public static void enableFlag(Context context) {
        activityFlags.put(context.getClass().getName(), true);
    }

    public static void disableFlag(Context context) {
        activityFlags.put(context.getClass().getName(), false);
    }

    /**
     * Estimates the grid height from the first item alone, taking every cell to share its height;
     * a missing or empty adapter leaves the layout unchanged. numColumns must be positive once
     * there are more items than columns, or the division throws.
     */
    public static void setGridViewHeight(GridView grid, int numColumns) {
        ListAdapter adapter = grid.getAdapter();

        if (adapter == null || adapter.getCount() == 0) {
            return;
        }

        int totalHeight = 0;
        int size = adapter.getCount();
        View view = adapter.getView(0, null, grid);
        // A width spec of 0 is UNSPECIFIED with size 0, so the item reports its natural height
        // without constraint.
        view.measure(0, View.MeasureSpec.UNSPECIFIED);

        totalHeight = view.getMeasuredHeight();

        // Uses integer division: 7 items in 3 columns with 100px rows give 100 * (7 / 3 + 2) =
        // 400px. With size at most numColumns, the grid gets a single row's height.
        if(size > numColumns) {
            totalHeight = totalHeight * (size / numColumns + 2);
        }

        ViewGroup.LayoutParams params = grid.getLayoutParams();
        params.height = totalHeight;
        grid.setLayoutParams(params);
    }

    /**
     * Sizes the list to show every row without scrolling by measuring each item unconstrained and
     * summing the heights.
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();

        if (adapter == null) {
            return;
        }

        int totalHeight = 0;

        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider per item: 3 rows of 100px with 2px dividers give 300 + 6 = 306px.
        params.height = totalHeight + (listView.getDividerHeight() * adapter.getCount());
        listView.setLayoutParams(params);
    }

    /**
     * Nothing is shown unless the flag for the context's class is enabled. All three texts must be
     * non-null, since each is tested with isEmpty.
     */
    public static void showAlertDialog(Context context, String title, String message, String positiveText, String negativeText, String neutralText, final AlertCallBackWithNeutralInterface callback) {
        if (isFlagEnabled(context)) {
            AlertDialog.Builder alertDialog;

            // Buttons are picked by which texts are empty: ("OK", "", "") takes this branch, ("",
            // "", "Close") takes the neutral-only branch, and three non-empty texts, or three
            // empty ones, fall to the last branch.
            if ((!positiveText.isEmpty() || !negativeText.isEmpty()) && neutralText.isEmpty()) {
                // Use positive and negative
                alertDialog = new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                callback.onPositiveClick();
                            }
                        })
                        .setNegativeButton(negativeText, new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                callback.onNegativeClick();
                            }
                        });
            } else if ((positiveText.isEmpty() || negativeText.isEmpty()) && !neutralText.isEmpty()) {
                // Use a single neutral
                alertDialog = new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                callback.onNeutralClick();
                            }
                        });
            } else {
                //Use all three buttons
                alertDialog = new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                callback.onPositiveClick();
                            }
                        })
                        .setNegativeButton(negativeText, new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                callback.onNegativeClick();
                            }
                        })
                        .setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                callback.onNeutralClick();
                            }
                        });
            }

            // Not cancelable, so back or an outside tap does not close it; the user must press a
            // button, and each button dismisses before calling its callback.
            alertDialog.setCancelable(false).create().show();
        }
    }

    public interface AlertCallBackWithNeutralInterface {
        public void onPositiveClick();

        public void onNeutralClick();

        public void onNegativeClick();
    }

    /**
     * Any failure, such as an invalid pattern or a null date, is printed and yields an empty
     * string rather than an exception.
     */
    public static String formatDate(String format, Date date) {
        String result = "";

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
            result = simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns null when parsing fails or the pattern is invalid, so callers must check the result.
     * Month and day names must match the default locale.
     */
    public static Date parseDate(String format, String input) {
        Date parsedDate = null;

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
            parsedDate = simpleDateFormat.parse(input);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return parsedDate;
    }

    /**
     * Lists every app that accepts plain-text ACTION_SEND and gives each one its own labelled
     * intent carrying the short or the long message, placed first in the chooser.
     */
    public static void shareText(Context context, String msgShort, String msgLong) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        // Getting the sending options
        PackageManager pm = context.getPackageManager();
        // The chooser wraps a copy made before any component or text is set, so its base intent
        // has no EXTRA_TEXT; the tailored intents arrive through EXTRA_INITIAL_INTENTS.
        Intent sendIntent = Intent.createChooser(new Intent(sharingIntent), context.getResources().getString(R.string.intent_chooser_heading));
        List<ResolveInfo> resInfo = pm.queryIntentActivities(sharingIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();

        for (int i = 0; i < resInfo.size(); i++) {
            // Extract the infos
            ResolveInfo resolveInfo = resInfo.get(i);
            String packName = resolveInfo.activityInfo.packageName;
            // The same intent is reused on each pass, with its component and EXTRA_TEXT
            // overwritten before wrapping; the match below is a substring test, so any package
            // name containing twitter or facebook gets msgShort.
            sharingIntent.setComponent(new ComponentName(packName, resolveInfo.activityInfo.name));

            // Facebook and Twitter get the short message, all others the long one
            if (packName.contains("twitter") || packName.contains("facebook")) {
                sharingIntent.putExtra(Intent.EXTRA_TEXT, msgShort);
            } else {
                sharingIntent.putExtra(Intent.EXTRA_TEXT, msgLong);
            }

            intentList.add(new LabeledIntent(sharingIntent, packName, resolveInfo.loadLabel(pm), resolveInfo.icon));
        }

        // Convert intentList to array
        LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
        sendIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        context.startActivity(sendIntent);
    }
}
