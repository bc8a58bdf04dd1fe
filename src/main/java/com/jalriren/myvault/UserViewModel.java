/*
 * Gives screens the user list and a way to update a user, through its own Repository built from
 * the Application so it is not tied to one activity. The LiveData is fetched once at construction
 * and the same instance is returned each time.
 */
package com.jalriren.myvault;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;

import java.util.List;

public class UserViewModel extends AndroidViewModel {

    private Repository uRepository;

    private LiveData<List<User>> uAllUsers;

    public UserViewModel (Application application) {
        super(application);
        uRepository = new Repository(application);
        uAllUsers = uRepository.getvAllUsers();
    }

    LiveData<List<User>> getAllUsers() { return uAllUsers; }

    public void update_user(User user) { uRepository.update_user(user); }
}
