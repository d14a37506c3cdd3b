/*
 * Subtype of RalrinexException for when the server reports no active session for the game. Callers
 * can catch it separately from the broader base type.
 */
package tv.ralrinex.client.exceptions;

public class RalrinexNotStreamingException extends RalrinexException
{
    /**
     * Used by the no-argument and cause-only constructors, following the same pattern as the base
     * class.
     */
    private static final String DEFAULT_MESSAGE = "User does not have an active session for this title.";

    public RalrinexNotStreamingException()
    {
        super(DEFAULT_MESSAGE);
    }

    public RalrinexNotStreamingException(String message)
    {
        super(message);
    }

    public RalrinexNotStreamingException(Throwable t)
    {
        super(DEFAULT_MESSAGE, t);
    }

    public RalrinexNotStreamingException(String message, Throwable t)
    {
        super(message, t);
    }
}
