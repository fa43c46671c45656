/* Stand-in for a renamed Vungle MRAID internal (mraid.MraidBridge): the instance counter read by androidx.lifecycle.z_2 kind 4. */
package mraid;

public class MraidBridge {
    public static int instanceCount;
}
