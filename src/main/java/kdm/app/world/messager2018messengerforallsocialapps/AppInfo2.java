package kdm.app.world.messager2018messengerforallsocialapps;

import android.graphics.drawable.Drawable;

/**
 * Plain holder for one app's display data; every field stays null or zero until its setter is
 * called.
 */
public class AppInfo2
{
    private String name;
    /**
     * Written by setIconRes but never read in this class; getIcon returns the Drawable field
     * instead.
     */
    private int iconRes;
    private Drawable icon;
    /**
     * Write-only here; no getter exists in this class.
     */
    private String packageName;
    private String url;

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
