/*
 * Runnable that, when run, calls one method on an a_2 client, chosen by index: d for 0, b for 1
 * and g for any other value.
 */
package ralnenor;

public final class ClientTask implements Runnable {
    public final int index;
    public final com.elvovia.ad.internal.http.client.a_2 client;

    public ClientTask(com.elvovia.ad.internal.http.client.a_2 client, int index) {
        this.index = index;
        this.client = client;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                client.d();
                return;
            case 1:
                client.b();
                return;
            default:
                client.g();
        }
    }
}
