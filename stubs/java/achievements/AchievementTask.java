/* Stand-in for the renamed Play Games services achievement call (id, kind; 2 = unlock). */
package achievements;

public final class AchievementTask {
    public final String id;
    public final int kind;

    public AchievementTask(String id, int kind) {
        this.id = id;
        this.kind = kind;
    }
}
