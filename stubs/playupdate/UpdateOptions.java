// Stand-in for Play in-app update options: the update type asked for (1 immediate, 0 flexible).
package playupdate;

public final class UpdateOptions {
    public final int type;

    private UpdateOptions(int type) {
        this.type = type;
    }

    public static UpdateOptions ofType(int type) {
        return new UpdateOptions(type);
    }
}
