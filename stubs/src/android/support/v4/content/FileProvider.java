// Stand-in for the support library's FileProvider: builds the content URI of a file under an
// authority.
package android.support.v4.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        // Only the file name forms the path and no root is checked, unlike the support library,
        // which throws for a file outside its configured roots.
        return new Uri.Builder().scheme("content").authority(authority).path(file.getName()).build();
    }
}
