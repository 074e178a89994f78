/*
 * Lists the bottom-bar entries that did not fit, passed in through the fragment's arguments. Each
 * entry is drawn from a NavButton, and a tap hands the entry's route to the host. The host
 * receives taps only if the hosting context implements OnOverflowFragmentListener, which onAttach
 * checks.
 */
package com.application.zomato.bake.prototype.fragments.HomePageFragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.application.zomato.bake.prototype.customUI.bottomNavBar.NavButton;
import com.restwla.z822e5e89.R;

import java.util.ArrayList;

/**
 * The "More" page of the bottom navigation bar: the entries that did not fit in the bar. A tap
 * hands the entry's route to the host's onOverflowItemSelected.
 */
public class BottomNavOverflowFragment extends Fragment {

    /**
     * Implemented by the hosting context; the route string is passed on unchanged for the host to
     * navigate with.
     */
    public interface OnOverflowFragmentListener {
        void onOverflowItemSelected(String route);
    }

    private static final String ARG_BUTTONS = "buttons";

    private OnOverflowFragmentListener listener;

    /**
     * The list travels as a Serializable argument so it survives the fragment being recreated.
     * NavButton must therefore be serializable for the arguments to be saved.
     */
    public static BottomNavOverflowFragment newInstance(ArrayList<NavButton> buttons) {
        BottomNavOverflowFragment fragment = new BottomNavOverflowFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_BUTTONS, buttons);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves listener null, and taps are then
        // ignored.
        if (context instanceof OnOverflowFragmentListener) {
            listener = (OnOverflowFragmentListener) context;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bakerest_fragment_list, container, false);
        ArrayList<NavButton> buttons = getArguments() == null ? null
                : (ArrayList<NavButton>) getArguments().getSerializable(ARG_BUTTONS);
        // Missing arguments or a missing list both fall back to an empty list, so the adapter
        // shows nothing rather than failing.
        final ArrayList<NavButton> items = buttons == null ? new ArrayList<NavButton>() : buttons;
        RecyclerView list = (RecyclerView) rootView.findViewById(R.id.bakerest_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around
                // the inflated row.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.bakerest_item_overflow, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // button is final so the click listener created for this row keeps the entry bound
                // at this position.
                final NavButton button = items.get(position);
                ((TextView) holder.itemView.findViewById(R.id.bakerest_overflow_icon)).setText(button.getIconResId());
                ((TextView) holder.itemView.findViewById(R.id.bakerest_overflow_title)).setText(button.getTitle());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked at tap time, so a tap after onAttach found no listener does
                        // nothing.
                        if (listener != null) listener.onOverflowItemSelected(button.getRoute());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        return rootView;
    }
}
