/*
 * Shows a list of promoted apps in a RecyclerView, each row with a name, an icon loaded by Glide
 * and, for the first three rows, a shadow background. A tap on a row opens that item's URL with an
 * ACTION_VIEW intent, or shows a toast when no app can handle it. The adapter shares the list
 * given to its constructor, and replaceItems refills that list in place.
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

public class ExitAppAdapter extends RecyclerView.Adapter {

    // Data Variables
    ArrayList<AppItem> items = new ArrayList<>();
    Context context;
    // View Items
    LayoutInflater inflater;
    View currentView;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up
     * here once a notify call redraws.
     */
    public ExitAppAdapter(Context context, ArrayList<AppItem> items) {
        this.context = context;
        this.items = items;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemView.
        bindItem((ExitViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears before copying, so newItems must be a different list from the one held; passing the
     * same list would empty it before addAll reads it.
     */
    public void replaceItems(ArrayList<AppItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void bindItem(ExitViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).getName());
        // Positions 0 to 2 get a shadow; later rows clear the one a recycled holder may carry.
        if (position == 0) {
            holder.container.setBackgroundResource(R.drawable.ad_shadow_4);
        } else if (position == 1) {
            holder.container.setBackgroundResource(R.drawable.ad_shadow_5);
        } else if (position == 2) {
            holder.container.setBackgroundResource(R.drawable.ad_shadow_6);
        } else {
            holder.container.setBackgroundResource(0);
        }
        // Shows the launcher icon until the item's icon has loaded, then crops that icon to fill
        // the view.
        Glide.with(context)
                .load(items.get(position).getIcon())
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.iconView);
    }

    public ExitViewHolder createItemView(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; currentView holds
        // only the most recently inflated row.
        currentView = inflater.inflate(R.layout.ad_list_item_exit, parent, false);
        return new ExitViewHolder(currentView);
    }

    class ExitViewHolder extends RecyclerView.ViewHolder {

        // View Items
        TextView titleView;
        ImageView iconView;
        RelativeLayout container;

        public ExitViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.txt_explore_app_name);
            // A TextView scrolls a marquee ellipsize only while selected, so long names can scroll
            // if the layout asks for it.
            titleView.setSelected(true);

            iconView = (ImageView) itemView.findViewById(R.id.img_explore_app_icon);

            container = (RelativeLayout) itemView.findViewById(R.id.rl_explore_app_single_main);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap during a layout change can have no position, and then does nothing.
                    if (getAdapterPosition() < 0)
                        return;
                    try {
                        // The position is read at tap time rather than bind time, so a recycled
                        // holder opens the item it currently shows.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(getAdapterPosition()).getUrl())));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

}
