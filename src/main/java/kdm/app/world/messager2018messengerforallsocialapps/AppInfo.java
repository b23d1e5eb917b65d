/*
 * Carries one app's open history, package name and display fields as plain get/set state; the
 * constructor fixes the history strings and the package name, and the name, icon and URL are
 * filled in afterwards.
 */
package kdm.app.world.messager2018messengerforallsocialapps;

import android.graphics.drawable.Drawable;

/**
 * Plain holder for one app's display data and open history; the other fields stay null or zero
 * until their setters are called.
 */
public class AppInfo
{
    private String lastOpen;
    private String openCount;
    private String name;
    private int iconRes;
    private Drawable icon;
    private String packageName;
    private String url;

    /**
     * Keeps the three values exactly as passed, with no checks; the open count is text, so a
     * caller wanting a number must parse it.
     */
    public AppInfo(String lastOpen, String openCount, String packageName) {
        this.lastOpen = lastOpen;
        this.openCount = openCount;
        this.packageName = packageName;
    }

    public String getLastOpen() {
        return lastOpen;
    }

    public String getOpenCount() {
        return openCount;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
