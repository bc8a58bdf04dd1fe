/*
 * Supplies rows to a RecyclerView, one row per User in the list given to setUser. Each row shows
 * the fixed text "START LOGIN" rather than any user field. A tap forwards the row's adapter
 * position to the ClickListener registered with setOnItemClickListener. Callers map that position
 * back to a User with getUserAtPosition.
 */
package com.jalriren.myvault;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserViewHolder> {

    class UserViewHolder extends RecyclerView.ViewHolder {
        private final TextView userItemView;

        private UserViewHolder(View itemView) {
            super(itemView);
            userItemView = itemView.findViewById(R.id.textView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the static listener, which must be set before any tap or this throws.
                    // getAdapterPosition can be -1 while the layout is changing.
                    clickListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }

    private final LayoutInflater vInflater;
    private List<User> uUser;
    /**
     * Static, so one listener is shared by every instance of this adapter; the last
     * setOnItemClickListener call wins.
     */
    private static ClickListener clickListener;

    UserListAdapter(Context context) {
        vInflater = LayoutInflater.from(context);
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        View itemView = vInflater.inflate(R.layout.recycler, parent, false);
        return new UserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        if (uUser != null) {
            holder.userItemView.setText("START LOGIN");
        } else {
            // Covers the case of data not being ready yet.
            holder.userItemView.setText("No records...");
        }
    }

    /**
     * Keeps the caller's list reference and rebinds every row.
     */
    void setUser(List<User> users){
        uUser = users;
        notifyDataSetChanged();
    }

    // getItemCount() is called many times, and when it is first called,
    // uUser has not been updated (means initially, it's null, and we can't return null).
    @Override
    public int getItemCount() {
        if (uUser != null)
            return uUser.size();
        else return 0;
    }

    /**
     * No bounds or null check: it throws before setUser has run, or for a position of -1.
     */
    public User getUserAtPosition (int position) {
        return uUser.get(position);
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        UserListAdapter.clickListener = clickListener;
    }
    // Allows clicks events to be caught
    public interface ClickListener {
        void onItemClick(View v, int position);
    }
}
