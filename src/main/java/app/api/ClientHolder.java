package app.api;

public interface ClientHolder {
    /**
     * Created once, when the interface is first initialized, and shared by every user.
     */
    public static final Node defaultClient = new Node();
}
