/*
 * Shows a list of received notifications in a RecyclerView and lets the user delete one through a
 * confirmation dialog opened by a long press on its row. Each bind fills in the title and body,
 * the colors for the read state, an optional image fetched by Picasso, and a received time
 * relative to now. Deleting removes the entry from the Room database named NotificationDB and from
 * the shown list at the same position, so both must hold the same rows in the same order. The
 * context and the database are captured on first use and then shared by every row.
 */
package com.melrinia.pubgrecharge.original.Notification_Fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.melrinia.pubgrecharge.Functions.Listners.addOnDownloadImageListener;
import com.melrinia.pubgrecharge.Notifications.NotificationDataBase.NotificationDataBaseAgent;
import com.melrinia.pubgrecharge.R;
import com.melrinia.pubgrecharge.Utils.dialogs.GeneralDialog;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationAdpter extends RecyclerView.Adapter<NotificationAdpter.MyViewHolder> {

    /**
     * Rows are removed from this very list on delete, so the list object the caller passed in
     * shrinks too.
     */
    private List<NotificationData> notificationDataList;
    private onCLickButtom listner;
    /**
     * Set from the parent view in onCreateViewHolder. RecyclerView binds only holders it has
     * created, so this is set before onBindViewHolder reads it.
     */
    private Context c;
    /**
     * Built on the first bind and reused for every later row.
     */
    private NotificationDataBaseAgent notificationDataBaseAgent;

    public NotificationAdpter(List<NotificationData> notificationDataList, onCLickButtom listner) {
        this.notificationDataList = notificationDataList;
        this.listner = listner;
    }

    /**
     * Looks up the row's child views once per inflated row, so rebinding a recycled row does not
     * search the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, body, timeRecived;
        public ImageView imageNotification;
        public View divider;
        public ConstraintLayout cardView;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title_notif_row);
            body = view.findViewById(R.id.body_notifi_row);
            timeRecived = view.findViewById(R.id.timerecived_notifi_row);
            imageNotification = view.findViewById(R.id.image_notifi_row);
            divider = view.findViewById(R.id.divider5);
            cardView = view.findViewById(R.id.notificationCard_row);


        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the RecyclerView's layout
        // params; RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_row, parent, false);
        c = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // position is valid only for this bind; the delete handler below reads the holder's live
        // position instead.
        final NotificationData notificationData = notificationDataList.get(position);
        holder.title.setText(notificationData.getTitle());
        holder.body.setText(notificationData.getBody());
        // Read items get the layout's colors back, so a recycled row does not keep unread ones.
        if (notificationData.isReaded()) {
            holder.title.setTextColor(c.getResources().getColor(R.color.readTitle));
            holder.body.setTextColor(c.getResources().getColor(R.color.readBody));
            holder.divider.setBackgroundColor(c.getResources().getColor(R.color.divider_grey));
        } else {
            holder.title.setTextColor(c.getResources().getColor(R.color.orangeDarke));
            holder.body.setTextColor(c.getResources().getColor(R.color.orangewhite));
            holder.divider.setBackgroundColor(c.getResources().getColor(R.color.green));
        }
        // The image is shown only for a non-null, non-empty link; any other link hides it.
        if (notificationData.getImageLink() != null && !notificationData.getImageLink().isEmpty()) {
            holder.imageNotification.setVisibility(View.VISIBLE);
            loadProfile(holder.imageNotification, notificationData.getImageLink());
            Log.d("NotificationAdpter", "onBindViewHolder: " + notificationData.getImageLink());
        } else {
            Log.d("NotificationAdpter", "onBindViewHolder: " + notificationData.getImageLink());
            holder.imageNotification.setVisibility(View.GONE);
        }

        // Math.abs drops any sign on the stored time before it is formatted.
        holder.timeRecived.setText(getTimeLessThanOneDay(Math.abs(notificationData.getTimeReceived())));
        Log.d("NotificationAdpter", "onBindViewHolder: " + notificationData.getTimeReceived() + " ");


        // Main-thread queries are allowed because the delete below runs directly in the dialog's
        // click handler on the UI thread. One database serves every row of this adapter.
        if (notificationDataBaseAgent == null) {
            notificationDataBaseAgent = Room.databaseBuilder(c, NotificationDataBaseAgent.class, "NotificationDB").allowMainThreadQueries().build();
        }

        // A new dialog is made on every bind, and the long-click listener below replaces the one
        // from the earlier bind. A recycled row therefore always confirms deletion for the item it
        // now shows.
        final GeneralDialog generalDialog = new GeneralDialog(c);
        generalDialog.createDialog(SweetAlertDialog.WARNING_TYPE, "Are you sure to delete this notification ?",
                null,
                "No",
                "Yes",
                true);

        generalDialog.getSweetAlertDialog().setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Deletes the entry at the same index in getAll(), so getAll() must return rows in
                // the same order as notificationDataList. The row leaves the shown list as well, so
                // later positions keep matching getAll().
                int at = holder.getAdapterPosition();
                notificationDataBaseAgent.notificationObjDao().delete(notificationDataBaseAgent.notificationObjDao().getAll().get(at));
                notificationDataList.remove(at);
                notifyItemRemoved(at);
                generalDialog.dismissDialog();
            }
        });
        generalDialog.getSweetAlertDialog().setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                generalDialog.dismissDialog();
            }
        });

        holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                generalDialog.loadDialog();
                // Returning false leaves the long press unconsumed, so the view's other handling
                // of it still runs.
                return false;
            }
        });

    }

    /**
     * Picasso shows the noti placeholder until the download finishes, and fit() scales the image
     * to the view's measured size. Loading into a recycled view replaces the earlier request for
     * that view. Both callbacks are empty, so a failed load leaves the placeholder in place.
     */
    private void loadProfile(ImageView imageNotification, String imageLink) {

        Picasso.get()
                .load(imageLink)
                .placeholder(R.drawable.noti)
                .fit()
                .into(imageNotification, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    /**
     * Returns "now" when the difference from the current time is under 60 000 ms, which includes
     * any time in the future. For example, 30 s ago gives "now". Five minutes ago goes to
     * DateUtils, which phrases the span relative to now with a minimum resolution of 0 ms, and the
     * time and date flags shape how older spans are shown.
     */
    private String getTimeLessThanOneDay(long timeRecived) {

        String time = "";

        long now = System.currentTimeMillis();


        long diff = now - timeRecived;
        if (diff < 60 * 1000) {
            time = "now";
        } else {
            CharSequence relative = DateUtils.getRelativeTimeSpanString(timeRecived, now, 0L,
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE);
            time = relative.toString();
        }
        return time;
    }

    /**
     * Formats the timestamp with the default pattern of the device locale and puts "At " in front.
     */
    private String getFormattedDateFromTimestamp(long timestampInMilliSeconds) {

        Date date = new Date();
        date.setTime(timestampInMilliSeconds);
        String formattedDate = "At " + new SimpleDateFormat().format(date);
        return formattedDate;
    }

    @Override
    public int getItemCount() {
        return notificationDataList.size();
    }

    /**
     * Callback for row clicks, carrying the clicked view and its position.
     */
    public interface onCLickButtom {
        void setOnClickPostion(View view, int postion);
    }

    /**
     * Replaces the listener given to the constructor.
     */
    public void getClickListner(onCLickButtom listner) {
        this.listner = listner;
    }

    /**
     * Downloads and decodes a bitmap on a background thread, then hands it to the listener and the
     * view on the main thread.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        addOnDownloadImageListener listener;
        ImageView imageView;

        public DownloadImageTask(ImageView imageView, addOnDownloadImageListener listener) {
            this.listener = listener;
            this.imageView = imageView;
        }

        /**
         * Only the first URL is used. Any failure, from a malformed URL to an undecodable stream,
         * is logged and yields null, and try-with-resources closes the stream whenever it was
         * opened.
         */
        protected Bitmap doInBackground(String... urls) {
            String urlOfImage = urls[0];
            Bitmap logo = null;
            try {
                URL url = new URL(urlOfImage);
                try (InputStream inputStream = url.openStream()) { // Download Image from URL
                    logo = BitmapFactory.decodeStream(inputStream); // Decode Bitmap
                }
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e));
                e.printStackTrace();
            }
            return logo;
        }

        /**
         * Runs on the main thread. After a failure the result is null, and it is passed unchanged
         * to both the listener and the view.
         */
        protected void onPostExecute(Bitmap result) {
            listener.downloadCompleted(result);
            imageView.setImageBitmap(result);
        }
    }
}
