/*
 * Checked base exception for this client's errors. The no-message and cause-only constructors fall
 * back to a fixed default message.
 */
package tv.ralrinex.client.exceptions;

public class RalrinexException extends Exception
{
    private static final String DEFAULT_MESSAGE = "Fuck.";

    public RalrinexException()
    {
        super(DEFAULT_MESSAGE);
    }

    public RalrinexException(String message)
    {
        super(message);
    }

    public RalrinexException(Throwable t)
    {
        super(DEFAULT_MESSAGE, t);
    }

    public RalrinexException(String message, Throwable t)
    {
        super(message, t);
    }
}
