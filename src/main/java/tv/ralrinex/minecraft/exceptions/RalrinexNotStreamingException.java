package tv.ralrinex.minecraft.exceptions;

/**
 *
 * A RalrinexNotStreamingException is thrown when we attempt a write operation (i.e. start or stop streaming, report metric, etc) but the user is in fact not currently streaming.
 */
public class RalrinexNotStreamingException extends RalrinexException {

    private static final String DEFAULT_MESSAGE = "User does not have an active session for this title.";

    /**
     * The constructors that take no message use DEFAULT_MESSAGE and not the parent's.
     */
    public RalrinexNotStreamingException() {
        super(DEFAULT_MESSAGE);
    }

    public RalrinexNotStreamingException(String message) {
        super(message);
    }

    public RalrinexNotStreamingException(Throwable t) {
        super(DEFAULT_MESSAGE, t);
    }

    public RalrinexNotStreamingException(String message, Throwable t) {
        super(message, t);
    }
}
