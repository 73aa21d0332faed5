package player;

/**
 * The media view presenter as the screen's ConfirmDialog sees it: the user confirmed stopping the
 * running file operation.
 */
public interface MediaViewController {
    void setConfirmed(boolean confirmed);
}
