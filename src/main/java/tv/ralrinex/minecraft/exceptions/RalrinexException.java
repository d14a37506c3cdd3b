package tv.ralrinex.minecraft.exceptions;

/**
 *
 * RalrinexException is a general-use Exception designed to help us catch and handle errors internally.
 */
public class RalrinexException extends Exception {

    private static final String DEFAULT_MESSAGE = "Fuck.";

    /**
     * The constructors that take no message use DEFAULT_MESSAGE.
     */
    public RalrinexException() {
        super(DEFAULT_MESSAGE);
    }

    public RalrinexException(String message) {
        super(message);
    }

    public RalrinexException(Throwable t) {
        super(DEFAULT_MESSAGE, t);
    }

    public RalrinexException(String message, Throwable t) {
        super(message, t);
    }
}
