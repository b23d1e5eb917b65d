package kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.model;

/**
 * One promoted app: its name, the URL of its icon and the URL it opens.
 */
public class AppItem {

    private String name;
    private String icon;
    private String url;

    /**
     * icon and url are URLs from the promotion server's "data" items.
     */
    public AppItem(String name, String icon, String url) {
        this.name = name;
        this.icon = icon;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
