/*
 * Lists AppInfo rows in a RecyclerView, showing each app's last-open time, open count, name and
 * icon. A tap on a row launches BeautyActivity for that app's package and then saves a new open
 * record to OpenHistoryStore. createHolder stores the parent's Context and a new OpenHistoryStore
 * in adapter-wide fields, and the click listeners attached in bindHolder read them later, so a
 * holder must be created before any tap is handled.
 */
package kdm.app.world.messager2018messengerforallsocialapps;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class InstalledAppAdapter extends RecyclerView.Adapter {

    private List<AppInfo> items;

    private Context context;

    /**
     * Replaced with a new instance on every createHolder call, so taps write through whichever
     * store was created last.
     */
    private OpenHistoryStore historyStore;

    // Stores the current time as last open and increments the open count
    private void recordOpen(AppInfo info) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd : HH-mm");
        // Builds a new record instead of changing info: the time uses the minute-level pattern
        // above and the count is the old one plus one, so "4" is saved as "5". A count that is not
        // a decimal integer makes parseInt throw NumberFormatException.
        AppInfo openInfo = new AppInfo(sdf.format(Calendar.getInstance().getTime()), String.valueOf(Integer.parseInt(info.getOpenCount()) + 1), info.getPackageName());
        historyStore.save(openInfo);
    }

    public class InstallViewHolder extends RecyclerView.ViewHolder {

        public TextView lastOpenText;
        public TextView openCountText;
        public TextView nameText;
        public ImageView logoImage;
        public LinearLayout rootLayout;

        public InstallViewHolder(View itemView) {
            super(itemView);

            lastOpenText = (TextView) itemView.findViewById(R.id.item_install_last_open);
            openCountText = (TextView) itemView.findViewById(R.id.item_install_time);
            nameText = (TextView) itemView.findViewById(R.id.install_tv_name);
            logoImage = (ImageView) itemView.findViewById(R.id.install_iv_logo);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.install_layout_total);
        }
    }

    public InstalledAppAdapter(List<AppInfo> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns an InstallViewHolder for every viewType.
        bindHolder((InstallViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindHolder(InstallViewHolder holder, int position) {
        final AppInfo info = items.get(position);
        holder.lastOpenText.setText(info.getLastOpen());
        holder.openCountText.setText(info.getOpenCount());
        holder.nameText.setText(info.getName());
        holder.logoImage.setImageDrawable(info.getIcon());
        // The listener keeps the info bound here, and a rebind for another position replaces it
        // with a listener for the new item.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BeautyActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("package", info.getPackageName());
                context.startActivity(intent);
                // Runs after startActivity and uses the info captured at bind time; the shown row
                // keeps its old values because items is not updated here.
                recordOpen(info);
            }
        });
    }

    public InstallViewHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_install, parent, false);
        context = parent.getContext();
        historyStore = new OpenHistoryStore(context);
        return new InstallViewHolder(view);
    }

}
