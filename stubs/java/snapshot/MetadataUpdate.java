/* Stand-in for the renamed Play Games services saved-game metadata change (description, cover image). */
package snapshot;

import com.google.android.gms.common.data.BitmapTeleporter;

public final class MetadataUpdate {
    public final String description;
    public final BitmapTeleporter coverImage;

    public MetadataUpdate(String description, Object playedTime, BitmapTeleporter coverImage, Object progress, Object extra) {
        this.description = description;
        this.coverImage = coverImage;
    }
}
