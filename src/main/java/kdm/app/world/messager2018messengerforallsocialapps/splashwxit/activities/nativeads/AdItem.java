package kdm.app.world.messager2018messengerforallsocialapps.splashwxit.activities.nativeads;

/**
 * One house ad: the URL of its image and the URL it opens.
 */
public class AdItem {

    private String image;
    private String url;

    /**
     * Built from the "image" and "url" keys of one ad list item.
     */
    public AdItem(String image, String url) {
        this.image = image;
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
