package client.plugins;

import java.util.ArrayList;

/**
 * Two insertion-ordered lists, plus a flag that starts out true.
 */
public final class RequestQueue {
    public final ArrayList pending = new ArrayList();
    public final ArrayList completed = new ArrayList();
    public boolean accepting = true;
}
