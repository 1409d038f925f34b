/*
 * Downloads text from a URL on a background thread and stores the result in a static field of the
 * main activity. The body is read line by line, joined with newlines and trimmed. Any failure
 * yields null, which is stored too and overwrites earlier text.
 */
package app.ads;

import android.os.AsyncTask;

import com.renvomex.moviemaker.mvly.MainActivbracemey;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class TextFetchTask extends AsyncTask<Void, Void, String> {
    public final String url;

    public TextFetchTask(MainActivbracemey host, String url) {
        this.url = url;
    }

    @Override
    public String doInBackground(Void... params) {
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            StringBuilder stringBuilder = new StringBuilder();
            // Reads with the platform default charset; an HTTP error status makes getInputStream
            // throw, which ends in the null result.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                stringBuilder.append(line + "\n");
            }
            bufferedReader.close();
            return stringBuilder.toString().trim();
        } catch (Exception e) {
            return null;
        } finally {
            // The finally block releases the connection on success and on failure alike.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        // onPostExecute runs on the main thread, so the static field is always written there.
        MainActivbracemey.remoteText = result;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
