/*
 * Hosts the bottom navigation and puts a newly built fragment into R.id.container for each
 * selected tab. OffersFragment is used on a fresh start and for any menu id not matched.
 */
package com.cydeno.rewardapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cydeno.rewardapp.fragments.OffersFragment;
import com.cydeno.rewardapp.fragments.ProfileFragment;
import com.cydeno.rewardapp.fragments.ReferralFragment;
import com.cydeno.rewardapp.fragments.WalletTabsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The start: holds R.id.container, shows the offers first, and the bottom navigation puts each
 * tab's fragment into the container.
 */
public class MainActivity extends AppCompatActivity {

    private void replaceFragment(Fragment fragment) {
        // replace removes whatever fragment is in the container. The transaction is not added to
        // the back stack, so Back leaves the activity instead of returning to the previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the shown tab itself. Adding OffersFragment
        // again would replace that restored tab, so it is added only on a fresh start.
        if (savedInstanceState == null) {
            replaceFragment(new OffersFragment());
        }
        BottomNavigationView navigation = findViewById(R.id.bottom_nav);
        navigation.setOnItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.nav_wallet) {
                replaceFragment(new WalletTabsFragment());
            } else if (id == R.id.nav_refer) {
                replaceFragment(new ReferralFragment());
            } else if (id == R.id.nav_profile) {
                replaceFragment(new ProfileFragment());
            } else {
                replaceFragment(new OffersFragment());
            }
            // Returning true marks the tapped item as selected. With no reselect listener, tapping
            // the current tab again also comes here and builds a fresh fragment.
            return true;
        });
    }
}
