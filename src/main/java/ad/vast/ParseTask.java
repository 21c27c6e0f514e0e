/*
 * Downloads XML from a URL on a background thread, builds a DOM document from it with a
 * namespace-aware pull parser, and reports the result through a ParseCallback. The exception field
 * is the state shared between the two phases. doInBackground stores any failure there and cancels
 * the task, and onCancelled maps it to a failure code. On success, onPostExecute passes the
 * document on.
 */
package ad.vast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import jp.lorlevik.fluctsdk.shared.logevent.LorlevikAsyncTask;

import org.w3c.dom.Document;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import nativead.NativeAdTemplate;

public final class ParseTask extends LorlevikAsyncTask
{
    public final NativeAdTemplate xmlParser;
    public final ParseCallback callback;
    public Throwable exception;

    public ParseTask(NativeAdTemplate xmlParser, ParseCallback parseCallback)
    {
        super(LorlevikAsyncTask.Feature.XML_PARSE_URL);
        this.xmlParser = xmlParser;
        this.callback = parseCallback;
    }

    @Override
    public final Object doInBackground(Object[] params)
    {
        // Only the first URL is used. An empty params array throws before the try block, so that
        // case never reaches the callback as a failure.
        String[] urls = (String[]) params;
        String url = urls[0];
        Document document;
        HttpURLConnection connection = null;

        try
        {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each time out after 2000 ms. A timeout surfaces as
            // SocketTimeoutException, which becomes failure code 1.
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            connection.setInstanceFollowRedirects(true);
            connection.connect();

            InputStream inputStream = connection.getInputStream();
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            // The stream is decoded as UTF-8, and NativeAdTemplate.parseDocument builds the
            // Document from the pull events.
            document = NativeAdTemplate.parseDocument(parser);
        }
        catch (Throwable e)
        {
            // Catching Throwable turns every failure, including I/O and parse errors, into stored
            // state instead of a thrown error.
            exception = e;
            cancel(true);
            return null; // handled in onCancelled
        }
        finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }

        return document;
    }

    @Override
    public final void onCancelled()
    {
        Throwable exception = this.exception;
        // Codes are 1 for a timeout, 2 for malformed XML and 3 for anything else. For example, an
        // unknown host yields 3.
        callback.failedToParse(exception instanceof SocketTimeoutException ? 1
                : exception instanceof XmlPullParserException ? 2
                : 3, exception);
    }

    @Override
    public final void onPreExecute()
    {

    }

    @Override
    public final void onPostExecute(Object result)
    {
        Document document = (Document) result;
        callback.parsedSuccessfully(document);
    }
}
