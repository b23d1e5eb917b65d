/*
 * Shows AppEntry items as rows with an icon and a name, using one of two row layouts picked by
 * layoutType, and opens a matching website in a FinestWebView when a row is tapped. createHolder
 * inflates the row and stores the parent's Context in a shared field. bindHolder fills the row and
 * attaches a click listener that compares the entry's name with app-name string resources and, on
 * a match, loads the paired site resource. After a site opens, the host is told through
 * onSiteOpened: MainActivity if the Context is one, otherwise SeeAllActivity.
 */
package kdm.app.world.messager2018messengerforallsocialapps;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.thefinestartist.finestwebview.FinestWebView;

import java.util.List;

public class SocialAppAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, not copied, so getItemCount and bindHolder read the caller's list as it
     * stands at each call; a change to that list needs the usual notify call before rows reflect
     * it.
     */
    private List<AppEntry> items;

    /**
     * Set in createHolder and read by the click listeners, which use it to resolve strings, build
     * the web view and reach the host activity; a click can only happen on a row whose holder was
     * created, so the field is set by then.
     */
    private Context context;

    /**
     * Overwritten on every createHolder call; it holds the most recently inflated row, while each
     * holder keeps its own view.
     */
    private View inflatedView;

    /**
     * Chooses the row layout in createHolder: 1 gives item_no_install, and any other value, such
     * as 0 or 2, gives item_no_install_type_0. The class has no setter, so the choice is fixed for
     * the adapter's lifetime.
     */
    private int layoutType;

    /**
     * Holds the icon, name and clickable root of one row. Both row layouts must define the three
     * ids looked up below, since findViewById returns null for a missing id and bindHolder would
     * then fail on it.
     */
    public class NoInstallViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconImage;
        private TextView nameText;
        private LinearLayout rootLayout;

        public NoInstallViewHolder(View itemView) {
            super(itemView);

            iconImage = (ImageView) itemView.findViewById(R.id.item_no_instance_logo);
            nameText = (TextView) itemView.findViewById(R.id.item_no_instance_name);
            // R.id.item_no_install is a view id, separate from the layout R.layout.item_no_install
            // of the same name; the type_0 layout must give its root the same id.
            rootLayout = (LinearLayout) itemView.findViewById(R.id.item_no_install);
        }
    }

    public SocialAppAdapter(List<AppEntry> items, int layoutType) {
        this.items = items;
        this.layoutType = layoutType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on but not used, so every row gets the layout chosen by layoutType.
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns a NoInstallViewHolder for every viewType.
        bindHolder((NoInstallViewHolder) holder, position);
    }

    public void bindHolder(NoInstallViewHolder holder, final int position) {
        // The click listener captures entry, so a tap acts on the item bound here even if the list
        // changes before the tap. The two lines below read the same element again through
        // items.get.
        final AppEntry entry = items.get(position);
        // getIconRes must return a drawable resource id, since setImageResource loads the image
        // from resources.
        holder.iconImage.setImageResource(items.get(position).getIconRes());
        holder.nameText.setText(items.get(position).getName());
        // A rebind replaces this listener, so a recycled row acts on its newest item.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the site matching the app name in a web view
                if (entry.getName().equals(context.getString(R.string.app_name_facebook))) {
                    // A new FinestWebView builder is made on each tap and shows the URL held in
                    // the paired site resource.
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_facebook));
                    // With a MainActivity host, the callback is made here and return skips the
                    // SeeAllActivity call after the chain. Every branch below repeats this same
                    // show-then-notify pattern, so a new site is added as one more branch of the
                    // same shape.
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_twitter))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_twitter));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_instagram))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_instagram));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_snapchat))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_snapchat));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_dailymotion))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_dailymotion));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_vk))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_vk));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_pinterest))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_pinterest));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_outlook))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_outlook));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_gmail))) {
                    // Site keys do not always repeat the name key: app_name_gmail pairs with
                    // site_google_mail, so each branch names its site resource explicitly.
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_google_mail));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_quora))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_quora));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_yahoo_messenger))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_yahoo_messenger));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_aol))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_aol));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_yandex_mail))) {
                    // Another pairing that differs: app_name_yandex_mail goes with site_yandex.
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_yandex));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_vine))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_vine));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_badoo))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_badoo));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_flickr))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_flickr));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_9gag))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_9gag));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_google_plus))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_google_plus));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_zoosk))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_zoosk));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_vimeo))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_vimeo));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_linkedin))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_linkedin));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_flipboard))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_flipboard));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_topface))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_topface));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_my_space))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_myspace));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_mocospace))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_mocospace));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_mail_ru))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_mail_ru));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_plenty_of_fish))) {
                    // app_name_plenty_of_fish goes with site_pof.
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_pof));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_buzzfeed))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_buzzfeed));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_weheartit))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_weheartit));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_yelp))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_yelp));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_sound_cloud))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_soundcloud));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_fandango))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_fandango));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_cyworld))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_cyworld));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_digg))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_digg));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_classmates))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_classmates));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_matchandtalk))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_matchandtalk));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_meetme))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_meetme));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_last_fm))) {
                    // app_name_last_fm goes with site_last.
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_last));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_twoo))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_twoo));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_box))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_box));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_ok))) {
                    // app_name_ok goes with site_ok_ru.
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_ok_ru));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_wayn))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_wayn));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_slack))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_slack));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_netflix))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_netflix));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_medium))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_medium));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_meetup))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_meetup));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_whatsapp))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_whatsapp));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_weibo))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_weibo));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_kakao))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_kakao));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_Line))) {
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_line));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else if (entry.getName().equals(context.getString(R.string.app_name_facebook_messenger))) {
                    // app_name_facebook_messenger goes with site_fb_mess.
                    new FinestWebView.Builder(context).show(context.getString(R.string.site_fb_mess));
                    if(context instanceof MainActivity) { ((MainActivity) context).onSiteOpened(); return; }
                } else {
                    return;
                }
                ((SeeAllActivity)context).onSiteOpened();
            }
        });
    }

    @Override
    public int getItemCount() {
        // With an empty list the RecyclerView asks for no rows, so no holder or Context is ever
        // set up.
        return items.size();
    }

    public NoInstallViewHolder createHolder(ViewGroup parent, int viewType) {
        if (layoutType == 1) {
            // attachToRoot is false so that RecyclerView adds the row itself, while the parent
            // still supplies the layout params.
            inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_install, parent, false);
        } else {
            inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_install_type_0, parent, false);
        }
        // Overwritten on every call; listeners read the field at click time, so they use the most
        // recently stored Context.
        context = parent.getContext();
        return new NoInstallViewHolder(inflatedView);
    }
}
