package channel;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs a channel's events. Levels run 1 debug, 2 info, 3 warning, 4 error; the message is a
 * MessageFormat pattern over the arguments.
 */
public final class ChannelLogger {
    private static final Level[] LEVELS = {Level.FINE, Level.INFO, Level.WARNING, Level.SEVERE};

    public final Logger logger;

    public ChannelLogger(String name) {
        this.logger = Logger.getLogger(name);
    }

    public void log(String messageFormat, int level, Object... args) {
        Level julLevel = LEVELS[Math.max(0, Math.min(LEVELS.length - 1, level - 1))];
        if (logger.isLoggable(julLevel)) {
            logger.log(julLevel, MessageFormat.format(messageFormat, args));
        }
    }
}
