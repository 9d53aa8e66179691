/*
 * Binds a list of profile offerings to cards, each showing a title, a description and an image
 * taken from a drawable resource id. Rows are inflated from profile_listview, and each row's child
 * views are looked up once in ViewHolder.
 */
package com.melrinia.pubgrecharge.original.Profile_Fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrinia.pubgrecharge.R;

import java.util.List;

public class ProfileAdpter extends RecyclerView.Adapter<ProfileAdpter.ViewHolder> {

    private Context context;
    private List<ProfileOffering> offeringsList;

    public ProfileAdpter(List<ProfileOffering> offeringsList) {
        this.offeringsList = offeringsList;
    }

    /**
     * Leaves the list unset, so the adapter needs the list from the other constructor before
     * RecyclerView asks for its size or binds a row.
     */
    public ProfileAdpter() {

    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView title;
        private TextView description;
        private ImageView image;
        public ViewHolder(View view){
            super(view);
            title = view.findViewById(R.id.titleHolder_profile);
            description = view.findViewById(R.id.descriptionHolder_profile);
            image = view.findViewById(R.id.imageHolder_Profile);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View profileCardView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_listview, parent, false);
        context = parent.getContext();
        return new ViewHolder(profileCardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProfileOffering  offering = offeringsList.get(position);

        // Concatenating with an empty string turns any value into text, so a null title or
        // description shows as "null" rather than throwing.
        holder.title.setText(""+offering.getTitle());
        holder.description.setText(""+offering.getDesc());
        // getImage() is used as a drawable resource id, so it must name a resource that exists.
        holder.image.setImageResource(offering.getImage());


    }

    @Override
    public int getItemCount() {
        return offeringsList.size();
    }
}
