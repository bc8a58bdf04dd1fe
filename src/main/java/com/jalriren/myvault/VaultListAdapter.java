/*
 * Shows Vault records in a RecyclerView, one row per record with site and login joined by " - ".
 * setVault swaps in a new list and redraws every row, and until it is called getItemCount reports
 * zero rows. Row taps go through a listener held in a static field, so it is shared by all adapter
 * instances and must be set before a row is tapped.
 */
package com.jalriren.myvault;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

@SuppressWarnings("ALL")
public class VaultListAdapter extends RecyclerView.Adapter<VaultListAdapter.VaultViewHolder> {

    private static ClickListener clickListener;

    class VaultViewHolder extends RecyclerView.ViewHolder {
        private final TextView vaultItemView;

        private VaultViewHolder(View itemView) {
            super(itemView);
            vaultItemView = itemView.findViewById(R.id.textView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's current place in the list, so a listener
                    // can pass it to getRecAtPosition to get the tapped record.
                    clickListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }

    private final LayoutInflater vInflater;
    private List<Vault> vVault; // Cached copy of Vault records.

    VaultListAdapter(Context context) { vInflater = LayoutInflater.from(context); }

    @Override
    public VaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView  = vInflater.inflate(R.layout.recycler, parent,false);
        return new VaultViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VaultViewHolder holder, int position) {
        if (vVault != null) {
            Vault current = vVault.get(position);
            holder.vaultItemView.setText(current.getVsite() + " - " + current.getVlogin());
        } else {
            // Covers the case of data not being ready yet
            holder.vaultItemView.setText("No records...");
        }
    }

    void setVault(List<Vault> vault) {
        // The list reference is kept as given, and notifyDataSetChanged rebinds all rows, not only
        // those that changed.
        vVault = vault;
        notifyDataSetChanged();
    }

    // getItemCount() is called many times, and when it is first called, vVault has not been updated
    // (means initially, it's null, and we can't return null).
    @Override
    public int getItemCount() {
        if (vVault != null)
            return vVault.size();
        else return 0;
    }


    /**
     * pos must be from 0 to size minus 1, and setVault must have been called first.
     */
    public Vault getRecAtPosition(int pos) {
        return vVault.get(pos);
    }


    public void setOnItemClickListener(ClickListener clickListener) {
        VaultListAdapter.clickListener = clickListener;
    }


    public interface ClickListener {
        void onItemClick(View v, int position);
    }
}
