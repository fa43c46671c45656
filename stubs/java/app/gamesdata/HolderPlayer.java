/* Stand-in for a renamed Play Games services player view over one DataHolder row; plain. */
package app.gamesdata;

import com.google.android.gms.common.data.DataHolder;

public class HolderPlayer {
    public final DataHolder holder;
    public final int row;

    public HolderPlayer(DataHolder holder, int row) {
        this.holder = holder;
        this.row = row;
    }
}
