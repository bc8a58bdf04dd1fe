package com.jalriren.myvault;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;

import java.util.List;

@SuppressWarnings("ALL")
public class VaultViewModel extends AndroidViewModel {

    private Repository vRepository;

    private LiveData<List<Vault>> vAllVault;

    public VaultViewModel(Application application) {
        super(application);
        vRepository = new Repository(application);
        // Fetched once here, so every observer shares this LiveData across configuration changes
        // instead of querying again.
        vAllVault = vRepository.getvAllRecs();
    }

    // Allows the activity to observe changes.
    LiveData<List<Vault>> getAllRecs() { return vAllVault; }

    // Wrapper for insert() method.
    public void insert(Vault vault) { vRepository.insert(vault); }

    // Wrapper for delete all records method.
    public void deleteAll() { vRepository.deleteAll(); }

    // Wrapper for delete a vault record.
    public void delete(Vault vault) { vRepository.delete(vault); }

    // Wrapper for update a vault record.
    public void update(Vault vault) { vRepository.update(vault); }

}
