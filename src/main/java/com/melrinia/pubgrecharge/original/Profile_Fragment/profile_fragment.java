/*
 * Builds the profile screen: three ProfileOffering cards in a fixed order, shown by ProfileAdpter,
 * with a click listener put on each card as the RecyclerView attaches it.
 */
package com.melrinia.pubgrecharge.original.Profile_Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrinia.pubgrecharge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the three settings screens. A card at position p opens BaseActivitySettings with
 * "settingType" p + 1: personal information, PUBG Mobile ID, general settings.
 */
public class profile_fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_profile, container, false);
        final RecyclerView recyclerView = v.findViewById(R.id.recyclerView_profile);

        // Order matters because a card's adapter position plus one is the settingType sent, so
        // inserting a card here shifts every later type.
        List<ProfileOffering> offeringsList = new ArrayList<>();
        offeringsList.add(new ProfileOffering(getString(R.string.profile_personal_title),
                getString(R.string.profile_personal_desc), R.drawable.man));
        offeringsList.add(new ProfileOffering(getString(R.string.profile_pubg_id_title),
                getString(R.string.profile_pubg_id_desc), R.drawable.pubg_id));
        offeringsList.add(new ProfileOffering(getString(R.string.profile_general_title),
                getString(R.string.profile_general_desc), R.drawable.noti));

        // ProfileAdpter has no click listener of its own, so each card gets one when it is attached.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View card) {
                // Set again on every attach because RecyclerView reuses card views for other
                // positions.
                card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), BaseActivitySettings.class);
                        // The position is read at click time, not attach time, so a reused card
                        // still sends its current position. For example, the third card is at
                        // position 2 and sends 3.
                        intent.putExtra("settingType", recyclerView.getChildAdapterPosition(view) + 1);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View card) {
                // Cleared on detach so a card waiting for reuse holds no listener.
                card.setOnClickListener(null);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new ProfileAdpter(offeringsList));
        return v;
    }
}
