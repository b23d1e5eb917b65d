/*
 * Fills a RecyclerView with promoted apps, each row showing a name and a Glide-loaded icon, and
 * opens the tapped item's URL through an ACTION_VIEW intent. The list passed to the constructor is
 * shared rather than copied, and replaceItems refills it in place and redraws every row. Unlike
 * the exit list, rows carry no position-based background.
 */
package kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import kdm.app.world.messager2018messengerforallsocialapps.R;
import kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.model.AppItem;

public class SplashAppAdapter extends RecyclerView.Adapter {

    // Data Variables
    ArrayList<AppItem> items = new ArrayList<>();
    Context context;

    // View Items
    LayoutInflater inflater;
    View currentView;

    public SplashAppAdapter(Context context, ArrayList<AppItem> items) {
        this.context = context;
        // Holds the caller's list directly, so replaceItems also changes the list the caller
        // passed in.
        this.items = items;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a SplashViewHolder.
        bindItem((SplashViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Reflects the shared list at call time; after changing it outside replaceItems, a caller
        // needs a notify call for the rows to match.
        return items.size();
    }

    /**
     * Copies the new items before clearing, so passing the adapter's own list keeps it. Everything
     * is redrawn because notifyDataSetChanged is used.
     */
    public void replaceItems(ArrayList<AppItem> newItems) {
        ArrayList<AppItem> copy = new ArrayList<>(newItems);
        items.clear();
        items.addAll(copy);
        notifyDataSetChanged();
    }

    /**
     * Sets only the text and the icon, so a recycled holder has nothing left over from its earlier
     * row to reset.
     */
    public void bindItem(SplashViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).getName());
        // The launcher icon shows while Glide loads the item's icon, which is then center-cropped
        // into the view.
        Glide.with(context)
                .load(items.get(position).getIcon())
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.iconView);
    }

    public SplashViewHolder createItemView(ViewGroup parent, int viewType) {
        // The row is not attached here because the RecyclerView attaches it; currentView keeps
        // only the latest inflated row.
        currentView = inflater.inflate(R.layout.ad_list_item_splash, parent, false);
        return new SplashViewHolder(currentView);
    }

    // Created to hold the views for each item so that that it does not have to look for layout items again
    class SplashViewHolder extends RecyclerView.ViewHolder {

        // View Items
        TextView titleView;
        ImageView iconView;
        RelativeLayout container;

        public SplashViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.txt_explore_app_name);
            // The selected state is what lets a marquee ellipsize scroll long names, if the layout
            // sets one.
            titleView.setSelected(true);

            iconView = (ImageView) itemView.findViewById(R.id.img_explore_app_icon);

            container = (RelativeLayout) itemView.findViewById(R.id.rl_explore_app_single_main);
            // Each holder gets one listener, created once; it looks up the position when tapped,
            // so rebinding needs no new listener.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while this holder has no adapter position does nothing.
                    if (getAdapterPosition() < 0)
                        return;
                    try {
                        // A null URL can throw something other than ActivityNotFoundException,
                        // which is not caught.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(getAdapterPosition()).getUrl())));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

}
