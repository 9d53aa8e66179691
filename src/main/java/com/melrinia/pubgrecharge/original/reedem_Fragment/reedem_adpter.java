/*
 * Binds a list of redeemOffering items to rows with a label, an image and a redeem button, and
 * passes a button tap to an onCLickButtom listener with the row's position. The list is held by
 * reference, so the owner's changes appear on the next bind. A listener can be given in the
 * constructor and replaced later through getClickListner.
 */
package com.melrinia.pubgrecharge.original.reedem_Fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrinia.pubgrecharge.R;

import java.util.List;

public class reedem_adpter extends RecyclerView.Adapter<reedem_adpter.MyViewHolder> {
    // Adpter for reedem uc
    private List<redeemOffering> offerList;
    /**
     * This is captured in onCreateViewHolder and used in onBindViewHolder to load drawables.
     * RecyclerView creates a holder before binding it, so it is set by then.
     */
    private Context c;

    public reedem_adpter(List<redeemOffering> offerList, onCLickButtom listner) {
        this.offerList = offerList;
        this.listner = listner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.reedemofferin_row, parent, false);
        c = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        redeemOffering offering = offerList.get(position);
        holder.ucHolder.setImageDrawable(c.getResources().getDrawable(offering.getPicDrawable()));
        holder.amountUC.setText(offering.getAmountUC());
        holder.reedem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not when the row was bound, so it
                // follows the row if it moves. It can be RecyclerView.NO_POSITION (-1) while the
                // row is being removed.
                listner.setOnClickPostion(view, holder.getAdapterPosition());
            }
        });
    }

    public interface onCLickButtom {
        void setOnClickPostion(View v, int postion);
    }

    private onCLickButtom listner;

    public void getClickListner(onCLickButtom listner) {
        this.listner = listner;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView amountUC;
        public Button reedem;
        public ImageView ucHolder;

        public MyViewHolder(View view) {
            super(view);

            amountUC = view.findViewById(R.id.amountUJc_reedem);
            reedem = view.findViewById(R.id.reedembtn_reedem);
            ucHolder = view.findViewById(R.id.ucHolder_reedem);
        }
    }


    @Override
    public int getItemCount() {
        return offerList.size();
    }
}
