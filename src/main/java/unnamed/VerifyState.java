package unnamed;

/**
 * The state of one offer: busy offers can't be bought, and the status is the text shown for it
 * (0 while the server is asked).
 */
public enum VerifyState {
    /**
     * Busy with no text yet, so the offer can't be bought while the answer is pending.
     */
    CHECKING(true, 0),
    PURCHASED(true, R.string.purchase_status_purchased),
    /**
     * The only state that allows buying.
     */
    NOT_PURCHASED(false, R.string.purchase_status_not_purchased);

    public final boolean busy;
    public final int status;

    VerifyState(boolean busy, int status) {
        this.busy = busy;
        this.status = status;
    }

    public boolean isBusy() {
        return busy;
    }

    public int getStatus() {
        return status;
    }
}
