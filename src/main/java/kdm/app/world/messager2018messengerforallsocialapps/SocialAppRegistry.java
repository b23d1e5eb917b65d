/*
 * Builds, once per process, a fixed and ordered list of social services, each paired with a
 * localized label and an image resource. The static getInstance creates the registry on first use
 * and returns that same object afterwards. The constructor fills the public apps list at once, so
 * callers can read it as soon as they have the instance. The list order is the order in which
 * loadApps adds the entries.
 */
package kdm.app.world.messager2018messengerforallsocialapps;

import android.content.Context;

import java.util.ArrayList;

public class SocialAppRegistry {
    /**
     * Public and mutable, so any caller holding the shared instance sees changes another caller
     * makes; it starts empty and is filled by loadApps during construction.
     */
    public ArrayList<AppEntry> apps = new ArrayList<>();
    /**
     * Shared by every getInstance call; null until the first call.
     */
    private static SocialAppRegistry instance;
    /**
     * The context from construction, used while loadApps resolves labels; for the shared instance
     * it is whatever context the first getInstance caller passed.
     */
    private Context context;

    /**
     * Public, so code may also build a separate registry with its own list; that object is not the
     * one getInstance returns.
     */
    public SocialAppRegistry(Context context) {
        this.context = context;
        loadApps();
    }

    /**
     * Example: getInstance(a) builds the registry from a, then getInstance(b) returns that same
     * object and b is not used, so labels stay in the language resolved at the first call.
     */
    public static SocialAppRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new SocialAppRegistry(context);
        }
        return instance;
    }

    /**
     * Appends 53 entries in a fixed order, each built from a string resource and a mipmap id;
     * labels are read once here, so a later locale change doesn't update them. It runs only from
     * the constructor, and a second run would add every entry again as duplicates.
     */
    private void loadApps() {
        // Index 0; positions in apps follow these lines, so inserting a line shifts the index of
        // every later entry.
        apps.add(new AppEntry(context.getString(R.string.app_name_facebook), R.mipmap.fp_facebook));
        apps.add(new AppEntry(context.getString(R.string.app_name_twitter), R.mipmap.fp_twitter));
        apps.add(new AppEntry(context.getString(R.string.app_name_instagram), R.mipmap.fp_instagram));
        apps.add(new AppEntry(context.getString(R.string.app_name_snapchat), R.mipmap.fp_snapchat));
        apps.add(new AppEntry(context.getString(R.string.app_name_dailymotion), R.mipmap.fp_dailymotion));
        apps.add(new AppEntry(context.getString(R.string.app_name_vk), R.mipmap.fp_vk));
        apps.add(new AppEntry(context.getString(R.string.app_name_pinterest), R.mipmap.fp_pinterest));
        apps.add(new AppEntry(context.getString(R.string.app_name_outlook), R.mipmap.fp_outlook));
        apps.add(new AppEntry(context.getString(R.string.app_name_gmail), R.mipmap.fp_google_mail));
        apps.add(new AppEntry(context.getString(R.string.app_name_quora), R.mipmap.fp_quora));
        apps.add(new AppEntry(context.getString(R.string.app_name_yahoo_messenger), R.mipmap.fp_yahoo));
        apps.add(new AppEntry(context.getString(R.string.app_name_facebook_messenger), R.mipmap.ic_facebook_mes));
        apps.add(new AppEntry(context.getString(R.string.app_name_aol), R.mipmap.fp_aol));
        apps.add(new AppEntry(context.getString(R.string.app_name_yandex_mail), R.mipmap.fp_yandex));
        apps.add(new AppEntry(context.getString(R.string.app_name_vine), R.mipmap.fp_vine));
        apps.add(new AppEntry(context.getString(R.string.app_name_badoo), R.mipmap.fp_badoo));
        apps.add(new AppEntry(context.getString(R.string.app_name_flickr), R.mipmap.fp_flickr));
        apps.add(new AppEntry(context.getString(R.string.app_name_9gag), R.mipmap.fp_9gag));
        apps.add(new AppEntry(context.getString(R.string.app_name_google_plus), R.mipmap.fp_google_plus));
        apps.add(new AppEntry(context.getString(R.string.app_name_zoosk), R.mipmap.fp_zoosk));
        apps.add(new AppEntry(context.getString(R.string.app_name_vimeo), R.mipmap.fp_vimeo));
        apps.add(new AppEntry(context.getString(R.string.app_name_linkedin), R.mipmap.fp_linkedin));
        apps.add(new AppEntry(context.getString(R.string.app_name_flipboard), R.mipmap.fp_flipboard));
        apps.add(new AppEntry(context.getString(R.string.app_name_topface), R.mipmap.fp_topface));
        apps.add(new AppEntry(context.getString(R.string.app_name_my_space), R.mipmap.fp_myspace));
        apps.add(new AppEntry(context.getString(R.string.app_name_mocospace), R.mipmap.fp_thumbnail));
        apps.add(new AppEntry(context.getString(R.string.app_name_tumblr), R.mipmap.fp_tumblr));
        apps.add(new AppEntry(context.getString(R.string.app_name_reddit), R.mipmap.fp_reddit));
        apps.add(new AppEntry(context.getString(R.string.app_name_mail_ru), R.mipmap.fp_mailru));
        apps.add(new AppEntry(context.getString(R.string.app_name_plenty_of_fish), R.mipmap.fp_aaeaaq));
        apps.add(new AppEntry(context.getString(R.string.app_name_buzzfeed), R.mipmap.fp_buzzfeed));
        apps.add(new AppEntry(context.getString(R.string.app_name_weheartit), R.mipmap.fp_weheartit));
        apps.add(new AppEntry(context.getString(R.string.app_name_yelp), R.mipmap.fp_yelp));
        apps.add(new AppEntry(context.getString(R.string.app_name_sound_cloud), R.mipmap.fp_sound_cloud));
        apps.add(new AppEntry(context.getString(R.string.app_name_fandango), R.mipmap.fp_fandango));
        apps.add(new AppEntry(context.getString(R.string.app_name_cyworld), R.mipmap.fp_cyworld));
        apps.add(new AppEntry(context.getString(R.string.app_name_digg), R.mipmap.fp_digg));
        apps.add(new AppEntry(context.getString(R.string.app_name_classmates), R.mipmap.fp_classmates_media));
        apps.add(new AppEntry(context.getString(R.string.app_name_matchandtalk), R.mipmap.fp_136e5a));
        apps.add(new AppEntry(context.getString(R.string.app_name_meetme), R.mipmap.fp_oyybaf));
        apps.add(new AppEntry(context.getString(R.string.app_name_last_fm), R.mipmap.fp_lastfm));
        apps.add(new AppEntry(context.getString(R.string.app_name_twoo), R.mipmap.fp_pyybafil));
        apps.add(new AppEntry(context.getString(R.string.app_name_box), R.mipmap.fp_boxlogo));
        apps.add(new AppEntry(context.getString(R.string.app_name_ok), R.mipmap.fp_q4ybaf));
        apps.add(new AppEntry(context.getString(R.string.app_name_wayn), R.mipmap.fp_33890));
        apps.add(new AppEntry(context.getString(R.string.app_name_slack), R.mipmap.slak));
        apps.add(new AppEntry(context.getString(R.string.app_name_netflix), R.mipmap.fp_netflix));
        apps.add(new AppEntry(context.getString(R.string.app_name_medium), R.mipmap.fp_medium));
        apps.add(new AppEntry(context.getString(R.string.app_name_meetup), R.mipmap.fp_meetup));
        apps.add(new AppEntry(context.getString(R.string.app_name_whatsapp), R.mipmap.ic_whatapp));
        apps.add(new AppEntry(context.getString(R.string.app_name_weibo), R.mipmap.ic_weibo));
        apps.add(new AppEntry(context.getString(R.string.app_name_kakao), R.mipmap.ic_kakao));
        // Last entry, at index 52; adding new services below this line keeps every existing index
        // unchanged.
        apps.add(new AppEntry(context.getString(R.string.app_name_Line), R.mipmap.ic_line));


    }

}
