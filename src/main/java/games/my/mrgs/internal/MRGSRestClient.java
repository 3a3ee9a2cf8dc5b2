/*
 * Performs one HTTP exchange per call with HttpURLConnection and keeps the outcome in public
 * fields. A caller fills url, headers, postParams and files, then calls sendRequest, which opens a
 * connection through openConnection, sets the method and hands it to performRequest.
 * performRequest adds the headers and writes a form or multipart body when there are params or
 * files. It then reads the status, and for status 200 stores the body in responseBody or copies it
 * to the held output stream, before collecting the response headers. Failures inside
 * performRequest are logged and leave responseBody and responseHeaders null, while failures while
 * opening are rethrown unchecked.
 */
package games.my.mrgs.internal;

import android.util.Log;

import games.my.mrgs.MRGSLog;

import holders.NullableHolder;
import network.NetworkState;
import pairs.NameValuePair;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Simple rest client to perform HTTP request
 */
public final class MRGSRestClient
{
    /**
     * REST request methods
     */
    public static enum RequestMethod {
        /**
         * Each toString returns the verb passed to setRequestMethod.
         */
        GET {
            @Override
            public String toString() {
                return "GET";
            }
        },

        POST {
            @Override
            public String toString() {
                return "POST";
            }
        },
        DELETE {
            @Override
            public String toString() {
                return "DELETE";
            }
        };
    }

    /**
     * POST content types
     */
    public static enum POSTType {
        /**
         * Each toString gives the Content-Type value; writePostBody appends a boundary parameter
         * to MULTIPART.
         */
        PLAIN {
            @Override
            public String toString() {
                return "text/plain";
            }
        },
        FORM {
            @Override
            public String toString() {
                return "application/x-www-form-urlencoded";
            }
        },
        MULTIPART {
            @Override
            public String toString() {
                return "multipart/form-data; charset=utf-8";
            }
        };
    }


    public final String url;
    /**
     * Text fields for the form or multipart body, written in list order.
     */
    public final ArrayList<NameValuePair<String, String>> postParams = new ArrayList<NameValuePair<String, String>>();
    public final ArrayList<NameValuePair<String, String>> headers = new ArrayList<NameValuePair<String, String>>();
    /**
     * Each pair is a form field name and a local file path whose contents are sent as one
     * multipart part.
     */
    public final ArrayList<NameValuePair<String, String>> files = new ArrayList<NameValuePair<String, String>>();
    /**
     * Starts as the shared NullableHolder.EMPTY. When the holder has a stream, a 200 body is
     * copied into it instead of into responseBody.
     */
    public final NullableHolder<OutputStream> outputHolder = (NullableHolder<OutputStream>) NullableHolder.EMPTY;
    /**
     * Not final because a failed request sets it to null; entries accumulate across requests on
     * the same instance.
     */
    public ArrayList<NameValuePair<String, String>> responseHeaders = new ArrayList<NameValuePair<String, String>>();

    /**
     * In milliseconds, applied in openConnection together with readTimeout.
     */
    public int connectTimeout = 30000;

    /**
     * Set only from a 200 response read as text, or cleared to null on failure; otherwise it keeps
     * its previous value.
     */
    public String responseBody;

    public int readTimeout = 35000;

    public int responseCode;

    public String responseMessage;

    /**
     * Used only for https URLs, and only when the holder has a factory.
     */
    public final NullableHolder<SSLSocketFactory> sslFactoryHolder = (NullableHolder<SSLSocketFactory>) NullableHolder.EMPTY;

    public final String boundary;

    public MRGSRestClient(String url)
    {
        this.url = url;
        // The boundary is fixed per client: "mrgsclient-" followed by the creation time in
        // milliseconds.
        boundary = "mrgsclient-"+System.currentTimeMillis();
    }

    /**
     * Set headers to request.
     * 
     * @param headerName - header key
     * @param headerValue - header value
     */
    public final void addHeader(String headerName, String headerValue)
    {
        // Headers keep their order and may repeat; performRequest adds each one with
        // addRequestProperty.
        headers.add(new NameValuePair(headerName, headerValue));
    }

    /**
     * 
     * @param method - {@link RequestMethod}
     * @see RequestMethod
     */
    public final void sendRequest(RequestMethod method)
    {
        try
        {
            // GET and DELETE use PLAIN, which writes no body content; only POST builds a multipart
            // body.
            switch (method)
            {
                case GET:
                    // conn is declared here and reused by the later cases, which share the switch
                    // block's scope.
                    HttpURLConnection conn = openConnection(new URL(url));
                    conn.setRequestMethod(method.toString());
                    this.performRequest(conn, POSTType.PLAIN);
                    break;

                case POST:
                {
                    POSTType type = POSTType.MULTIPART;
                    conn=openConnection(new URL(url));
                    conn.setRequestMethod(method.toString());
                    this.performRequest(conn,type);
                }
                    break;

                case DELETE:
                    conn=openConnection(  new URL(url));
                    conn.setRequestMethod(method.toString());
                    this.performRequest(conn,POSTType.PLAIN);
                    break;
            }
        }
        catch (Exception e)
        {
            // Only errors from building the URL, opening the connection or setting the method
            // reach this catch, since performRequest handles its own.
            throw sneakyThrow(e);
        }
    }

    public final void writePostBody(HttpURLConnection connection, POSTType postType)
    {
        // Send data
        if(postParams.size() > 0||files.size() > 0)
        {
            // Without params or files no body is sent, and no Content-Type is added either.
            connection.setDoOutput(true);

            String contentType=postType.toString();
            if (postType==POSTType.MULTIPART)
            {
                // The boundary parameter tells the server how writeMultipart separates the parts.
                contentType=contentType+";boundary="+boundary;
            }
            connection.addRequestProperty("Content-Type",contentType);

            DataOutputStream writer=null;
            try
            {
                // getOutputStream connects, so every request property, including the Content-Type
                // above, must be set before this call.
                writer=new DataOutputStream(connection.getOutputStream());

                switch (postType)
                {
                    case FORM:
                    {
                        // Creates the urlencoded form
                        writeForm(writer);
                        break;
                    }
                    case MULTIPART:
                    {
                        writeMultipart(writer);
                        break;
                    }
                    // PLAIN opens the stream but writes nothing to it.
                    default:
                    {
                        break;
                    }
                }
            }
            catch (IOException ex)
            {
                MRGSLog.error("Error adding POST body", ex);
                // The IOException is rethrown as is and handled by performRequest's IOException
                // catch.
                throw sneakyThrow(ex);
            }
            finally
            {
                // The stream is flushed and closed even when writing failed; errors while closing
                // are only logged.
                if(writer!=null)
                {
                    try
                    {
                        writer.flush();
                        writer.close();
                    }
                    catch (IOException e)
                    {
                        MRGSLog.error(e);
                    }
                }
            }
        }
    }

    /**
     * Each part opens with -- and the boundary on its own line, and the body ends with the
     * boundary followed by --.
     */
    public final void writeMultipart(DataOutputStream writer) throws IOException
    {
        //name-value
        for (NameValuePair<String, String> param : postParams)
        {
            // Names and values are written unescaped and encoded as UTF-8.
            String paramString="--"+boundary+"\r\n"+
                    "Content-Disposition: form-data; name=\""+param.name+"\"\r\n"+
                    "\r\n"+
                    param.value+"\r\n";

            // Text parts are sent as UTF-8 bytes.
            writer.write(paramString.getBytes("UTF-8"));
        }
        //files
        for (NameValuePair<String, String> file : files)
        {
            BufferedInputStream instream = null;
            String fieldName=file.name;
            File f=new File(file.value);
            // The file is opened before the try, so a missing file throws here with nothing to
            // close.
            instream = new BufferedInputStream(new FileInputStream(f));
            try
            {
            String paramString="--"+boundary+"\r\n"+
                    "Content-Disposition: form-data; name=\""+fieldName+"\"; "+
                    "filename=\""+f.getName()+"\""+"\r\n"+
                    "Content-Type: "+"application/octet-stream"+"\r\n"+
                    "\r\n";
            // writeBytes keeps only the low byte of each char, so field and file names are sent as
            // 8-bit text, unlike the UTF-8 text parts above.
            writer.writeBytes(paramString);
            byte[] buf;
            int read;
            // Copies the file in 1024-byte chunks until read returns -1; a read of 0 simply loops
            // again.
            do
            {
                buf = new byte[1024];
                Arrays.fill(buf, (byte)0);
                read = instream.read(buf);
                if (read > 0)
                {
                    writer.write(buf, 0, read);
                }
            } while (read >= 0);
            writer.flush();
            // The CRLF ends the file content before the next boundary line.
            writer.writeBytes("\r\n");
            }
            finally
            {
                instream.close();
            }
        }
        // The closing boundary is written even when only text params were sent.
        String paramString="--"+boundary+"--\r\n";
        writer.writeBytes(paramString);
    }

    public final void writeForm(DataOutputStream writer) throws IOException
    {
        Iterator<NameValuePair<String, String>> iterator = postParams.iterator();

        // Pairs are joined with & and no separator comes before the first, so a=1 and b=2 give
        // a=1&b=2.
        if (iterator.hasNext())
        {
            NameValuePair<String, String> pair = iterator.next();
            while (true)
            {
                // writeBytes sends only the low byte of each char.
                writer.writeBytes(pair.name);
                writer.writeBytes("=");

                // Values are written as they are, without URL encoding
                writer.writeBytes(pair.value);

                if (!iterator.hasNext())
                {
                    break;
                }
                pair = iterator.next();
                writer.writeBytes("&");
            }
        }
    }

    public final HttpURLConnection openConnection(URL url)
    {
        HttpURLConnection result;

        try
        {
            result=(HttpURLConnection)url.openConnection();
            // Uses the JVM-wide redirect default for this connection.
            result.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
            result.setConnectTimeout(connectTimeout);
            result.setReadTimeout(readTimeout);
            result.setUseCaches(false);
            result.setDoInput(true);

            // The cast relies on an https URL producing an HttpsURLConnection.
            if("https".equals(url.getProtocol())&&sslFactoryHolder.isPresent())
            {
                ((HttpsURLConnection)result).setSSLSocketFactory(sslFactoryHolder.get());
            }
        }
        catch (Exception e)
        {
            // Rethrown unchecked, so sendRequest's catch receives the original exception.
            throw sneakyThrow(e);
        }

        return result;
    }

    public final void performRequest(HttpURLConnection connection, POSTType postType)
    {
        InputStream bodyStream=null;
        MRGSLog.vp("MRGSRestClient performRequest: " + connection.getURL());

        // lets update the headers
        for (NameValuePair<String, String> h : headers) {
            // Headers must be added before writePostBody, which connects when it opens the output
            // stream.
            connection.addRequestProperty(h.name, h.value);
        }

        try
        {
            writePostBody(connection,postType);
            // getResponseCode sends the request if the body step did not already connect.
            responseCode=connection.getResponseCode();
            if (responseCode==-1)
            {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            responseMessage=connection.getResponseMessage();

            // Only exactly 200 reads a body and marks NetworkState online. Other codes, including
            // other 2xx, leave bodyStream null and responseBody untouched, though the headers are
            // still collected.
            if (responseCode == 200)
            {
                // Mark that a request has succeeded
                NetworkState.getInstance().online = true;
                bodyStream = connection.getInputStream();
            }

            if(bodyStream!=null)
            {
                // With an output stream held, the body is copied raw and responseBody is not set.
                if(outputHolder.isPresent())
                {
                    OutputStream output=outputHolder.get();
                    byte[]buf;
                    int read;
                    do
                    {
                        buf = new byte[1024];
                        Arrays.fill(buf, (byte) 0);
                        read = bodyStream.read(buf);

                        if (read > 0)
                        {
                            output.write(buf, 0, read);
                        }
                    }while (read >= 0);
                    output.flush();
                }
                else
                {
                    this.responseBody=readStream(bodyStream);
                }
            }

            // Only the first value of each header is kept. The entry with a null key, which
            // HttpURLConnection uses for the status line, is skipped.
            Map<String,List<String>>rh=connection.getHeaderFields();
            for (Map.Entry<String,List<String>>entry:rh.entrySet())
            {
                if(entry.getKey()!=null)
                {
                    NameValuePair<String, String> pair=new NameValuePair<>(entry.getKey(),entry.getValue().get(0));
                    responseHeaders.add(pair);
                }
            }
        }
        catch (SocketTimeoutException e)
        {
            // Timeouts clear the body and set responseHeaders to null
            MRGSLog.error(e.getMessage(), e);
            responseBody=null;
            // Callers must null-check responseHeaders after a failure, including an IOException
            // rethrown while writing the body.
            responseHeaders=null;
        }
        catch (IOException e)
        {
            // I/O errors clear the body and set responseHeaders to null
            MRGSLog.error(e.getMessage(), e);
            responseBody=null;
            responseHeaders=null;
        }
        catch (Throwable e)
        {
            // Catches runtime exceptions and Errors as well, so failures in this block do not
            // propagate.
            MRGSLog.error(e.getMessage(), e);
            responseBody=null;
            responseHeaders=null;
        }
        finally
        {
            try
            {
                if (bodyStream!=null)
                {
                    bodyStream.close();
                }
                // Disconnect runs on every path after the body stream is closed; errors here are
                // only logged.
                connection.disconnect();
            }
            catch (Exception e)
            {
                MRGSLog.error(e.getMessage(), e);
            }
        }

    }

    public static String readStream(InputStream is)
    {
        // No charset is given, so the platform default charset decodes the body.
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try
        {
            while ((line = br.readLine()) != null)
            {
                // Line breaks are dropped, so lines "a" and "b" become "ab".
                sb.append(line);
            }
        }
        catch (IOException e)
        {
            Log.e("MRGService", e.getMessage(), e);
            throw sneakyThrow(e);
        }
        finally
        {
            try
            {
                is.close();
            }
            catch (IOException e)
            {
                Log.e("MRGService", e.getMessage(), e);
            }
        }
        // Leading and trailing whitespace is trimmed from the joined text.
        return sb.toString().trim();
    }

    /**
     * Rethrows the given exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // T is inferred as RuntimeException at each call site and the cast is erased, so a checked
        // exception leaves unwrapped without a throws clause. The RuntimeException return type
        // lets callers write throw sneakyThrow(e), so the compiler sees the branch end.
        throw (T) thrown;
    }
}
