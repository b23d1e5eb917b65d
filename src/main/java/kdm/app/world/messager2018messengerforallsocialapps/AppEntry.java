package kdm.app.world.messager2018messengerforallsocialapps;

/**
 * One supported site: its display name and its launcher icon resource.
 */
public class AppEntry {

    private String name;
    private int iconRes;

    /**
     * iconRes is a resource id such as a mipmap, not a URL; AppItem carries icon URLs instead.
     */
    public AppEntry(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }
}
