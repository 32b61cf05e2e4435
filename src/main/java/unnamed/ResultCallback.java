package unnamed;

public interface ResultCallback {
    /**
     * Receives a completed result of any payload type.
     */
    public void onResult(Result<?> result);
}
