package stubserver;

/**
 * A refused request: its status (not "1") and message go back to the app.
 */
public class ApiError extends RuntimeException {

    final String status;

    public ApiError(String status, String message) {
        super(message);
        this.status = status;
    }

    /** Status "0": bad or missing input. */
    public static ApiError bad(String message) {
        return new ApiError("0", message);
    }
}
