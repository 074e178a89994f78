/*
 * Shows notifications in a RecyclerView as label cells, each titled with the notification's text
 * and subtitled with its time relative to now. The constructor wraps every notification in a
 * ListItem and registers an observer. Each notifyDataSetChanged call then rebuilds those wrappers
 * from the same list before the views rebind. A tap on a cell goes to whichever click listener is
 * set at the moment of the tap, along with the position the cell was bound at.
 */
package com.application.zomato.bake.prototype.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.application.zomato.bake.prototype.data.models.Notification;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.restwla.z822e5e89.R;
import com.zomato.ui.android.CustomViews.ZCustomLabelCell;

import java.util.ArrayList;

public class NotificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    OnClickListeners listener;

    ArrayList<ListItem> listItems;

    /**
     * Keeps the position captured at bind time and looks up the adapter's listener only when
     * clicked, so a listener set after binding still gets the tap; with no listener set the tap is
     * dropped.
     */
    static class OnNotificationClickListener implements View.OnClickListener {
        final NotificationsAdapter adapter;
        int position;

        public OnNotificationClickListener(NotificationsAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (adapter.listener != null) {
                adapter.listener.onItemClick(position, v);
            }
        }
    }

    public interface OnClickListeners {
        void onItemClick(int position, View view);
    }

    static class NotificationViewHolder extends RecyclerView.ViewHolder {
        final NotificationsAdapter adapter;
        private ZCustomLabelCell label;

        public NotificationViewHolder(NotificationsAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;

            label = (ZCustomLabelCell) itemView.findViewById(R.id.notification);
        }

        /**
         * A new click listener is attached on every bind because a recycled holder can be rebound
         * to a different position, and the old listener would report the old position.
         */
        public void bind(int position) {
            Notification notification = adapter.listItems.get(position).notification;
            label.setTitleString(notification.getText());
            // The relative time is formatted with the adapter's context rather than the item
            // view's.
            label.setSubtextString(CommonLib.getRelativeTime(notification.getTime(), adapter.context));

            label.setOnClickListener(new OnNotificationClickListener(adapter, position));
        }
    }

    static class ListItem {
        final NotificationsAdapter adapter;
        public Notification notification;
        public int viewType;

        public ListItem(NotificationsAdapter adapter, Notification notification, int viewType) {
            this.adapter = adapter;
            this.notification = notification;
            this.viewType = viewType;
        }
    }

    private ArrayList<Notification> notifications;

    public void setOnItemClickListener(OnClickListeners onItemClickListener) {
        listener = onItemClickListener;
    }

    public NotificationsAdapter(ArrayList<Notification> notifications, Context context) {
        this.notifications = notifications;
        this.context = context;

        // The list must exist before refreshItems, which clears and refills it.
        listItems = new ArrayList<>();
        refreshItems();
        // dataObserver is already non-null here, because field initializers run before the
        // constructor body.
        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Rebuilds the wrappers in list order, each as a label cell; a null notifications list leaves
     * listItems as it was, which is empty right after construction.
     */
    final void refreshItems() {
        if (notifications != null) {
            listItems.clear();
            for (Notification notification : notifications) {
                listItems.add(new ListItem(this, notification, CUSTOM_LABEL_CELL));
            }
        }
    }

    public static final int CUSTOM_LABEL_CELL = 0;

    // Rebuilds the list items whenever the data set changes.
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        // Only notifyDataSetChanged reaches this callback; the item-range notifications go to
        // observer methods not overridden here, so they do not rebuild listItems.
        @Override
        public void onChanged() {
            refreshItems();
            super.onChanged();
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // A view type other than CUSTOM_LABEL_CELL produces a null holder.
        switch (viewType) {
            case CUSTOM_LABEL_CELL:
                View labelCell = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notifications_list, parent, false);
                viewHolder = new NotificationViewHolder(this, labelCell);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType is not overridden, so the base adapter returns 0 for every position,
        // which matches CUSTOM_LABEL_CELL.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case CUSTOM_LABEL_CELL:
                ((NotificationViewHolder) holder).bind(position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count is the size of the notifications list passed to the constructor.
        return notifications.size();
    }
}
