/*
 * Screen that hosts BlockedFragment under a back button. onCreate sets the layout and status bar
 * colour, binds the back view, places a new BlockedFragment in the container, makes back close the
 * activity and sends an analytics event naming the profile screen as the source; onDestroy
 * releases the binding.
 */
package com.quadator.android.screens.production;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadator.R;
import com.quadator.android.core.BaseActivity;
import com.quadator.android.segment.SettingEventsKt;

public class BlockedUserActivity extends BaseActivity {

    @BindView(R.id.back_block)
    public ImageView back;

    public Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_layout);
        setTransparentStatusBar(ContextCompat.getColor(this, R.color.status_bar_color));
        unbinder = ButterKnife.bind(this);

        // Each run of onCreate replaces whatever the container holds with a new fragment.
        BlockedFragment blockedFragment = new BlockedFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.blockedFragmentContainer, blockedFragment);
        transaction.commit();
        back.setOnClickListener((view) -> finish());

        SettingEventsKt.sendBlockedPageOpenEvent("Profile Screen");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
